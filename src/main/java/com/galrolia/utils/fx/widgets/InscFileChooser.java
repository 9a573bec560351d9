package com.galrolia.utils.fx.widgets;

import java.io.File;

import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Window;

/**
 * A file chooser filtered by extensions.
 */
public class InscFileChooser {

	private final FileChooser fileChooser = new FileChooser();

	public void addExtensionFilter(String description, String... patterns) {
		fileChooser.getExtensionFilters().add(new ExtensionFilter(description, patterns));
	}

	/**
	 * Returns the chosen file, or null when the dialog is cancelled.
	 */
	public File showOpenDialog(Window owner) {
		return fileChooser.showOpenDialog(owner);
	}
}
