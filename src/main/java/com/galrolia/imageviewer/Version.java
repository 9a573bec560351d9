package com.galrolia.imageviewer;

import java.io.IOException;

public class Version {

	public final static String VERSION = "1.1.1";
	public final static String COMMIT = "b4011f35eba9ac3b9b81814db7b84ad5811a332e";
	
	public static final String getPatch() {
		try {
			// Reads the bundled "patch" resource next to this class as text.
			return new String(Version.class.getResourceAsStream("patch").readAllBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// Reached only when reading fails, so callers must handle null.
		return null;
	}
}
