package main.application;

/**
 * The stylesheets shared by every window.
 */
public class CssFiles {

	public static final String[] ALL_FILES = {
		CssFiles.class.getResource("frame.css").toExternalForm()
	};
}
