package com.galrolia.imageviewer;

import java.util.logging.Logger;

import javafx.application.Application;

/**
 * A single image viewer, to view images and projects.
 */
public class ImageViewerLauncher {

	private static final Logger logger = Logger.getLogger(ImageViewerLauncher.class.getName());

	public static void main(String[] args) {

		logger.getLevel();
		
		// Starts the JavaFX toolkit, runs ImageViewerApp.start, and blocks until the application
		// exits.
		Application.launch(ImageViewerApp.class, args);
	}
}
