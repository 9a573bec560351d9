package com.galrolia.utils.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The program's log: a file in the user's home that System.err is sent to.
 */
public class Logger {

	public static void createLog() {
		File logFile = new File(System.getProperty("user.home"), "galrolia.log");
		try {
			// Appended, so that the log of earlier runs stays.
			System.setErr(new PrintStream(new FileOutputStream(logFile, true), true));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
