package main.application;

import javafx.scene.image.Image;

/**
 * The images shipped with the program.
 */
public class ResourcesImagesIIS {

	public static final Image LOGO_FULL = new Image(ResourcesImagesIIS.class.getResource("logo_full.png").toExternalForm());
}
