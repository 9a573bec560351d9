package com.galrolia.utils.fx.undecorator2;

import javafx.css.PseudoClass;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.kordamp.ikonli.ionicons.Ionicons;
import org.kordamp.ikonli.javafx.FontIcon;

/**
 * Draws the frame of a transparent stage around its root: a thin border, and the minimize,
 * maximize/restore and close buttons in the top right corner.
 */
public class UndecoratorRoot extends StackPane {

	private static final PseudoClass MAXIMIZED = PseudoClass.getPseudoClass("maximized");

	public UndecoratorRoot(Node root) {
		Button minimize = new Button(null, new FontIcon(Ionicons.ION_ANDROID_REMOVE));
			minimize.setOnAction(event -> getStage().setIconified(true));
		Button maximize = new Button(null, new FontIcon(Ionicons.ION_ANDROID_EXPAND));
			maximize.setOnAction(event -> {
				boolean maximized = !getStage().isMaximized();
				getStage().setMaximized(maximized);
				setMaximized(maximized);
			});
		Button close = new Button(null, new FontIcon(Ionicons.ION_ANDROID_CLOSE));
			close.setOnAction(event -> getStage().close());

		HBox buttons = new HBox(minimize, maximize, close);
			buttons.getStyleClass().add("frameButtons");
			buttons.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
			StackPane.setAlignment(buttons, Pos.TOP_RIGHT);

		getChildren().addAll(root, buttons);
		getStyleClass().add("undecorator");
	}

	/**
	 * Tells the frame the window's state: it has no border while maximized.
	 */
	public void setMaximized(boolean maximized) {
		pseudoClassStateChanged(MAXIMIZED, maximized);
	}

	private Stage getStage() {
		return (Stage) getScene().getWindow();
	}
}
