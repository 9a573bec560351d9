/*
 * Opens an error alert on the given owner stage; show returns at once rather than waiting for the
 * user.
 */
package com.galrolia.utils.fx.widgets;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Stage;

/**
 * Shows an error to the user.
 */
public class DisplayError {

	public static void display(Stage owner, String message) {
		Alert alert = new Alert(AlertType.ERROR, message);
			alert.initOwner(owner);
		alert.show();
	}
}
