/*
 * Reads a whole file into one string, decoded as UTF-8.
 */
package com.galrolia.utils.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

	public static String readFile(File file) throws IOException {
		return Files.readString(file.toPath());
	}
}
