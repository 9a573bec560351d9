/*
 * Holds fixed version and commit strings and reads patch text from a classpath resource named
 * "patch" next to this class.
 */
package com.galrolia.imageviewer;

import java.io.IOException;
import java.io.InputStream;

public class Version {

	public final static String VERSION = "1.1.1";
	public final static String COMMIT = "b4011f35eba9ac3b9b81814db7b84ad5811a332e";
	
	public static final String getPatch() {
		try (InputStream in = Version.class.getResourceAsStream("patch")) {
			return new String(in.readAllBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// Reached only after an IOException while reading.
		return null;
	}
}
