package com.galrolia.utils.fx.widgets;

import javafx.concurrent.Task;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Runs long jobs out of the JavaFX thread, with a progress window and an error dialog owned by
 * the main stage.
 */
public class BackgroundTask {

	private static Stage owner;

	public static void init(Stage stage) {
		owner = stage;
	}

	/**
	 * Runs job in a new thread, then onSucceeded on the JavaFX thread. A failure is shown with
	 * message. Must be called on the JavaFX thread.
	 */
	public static void doInBackground(Runnable job, Runnable onSucceeded, String message, boolean showProgress) {
		Stage progressWindow = new Stage(StageStyle.UTILITY);
			progressWindow.initOwner(owner);
			progressWindow.setScene(new Scene(new VBox(10, new ProgressIndicator(), new Label(message))));
		if(showProgress)
			progressWindow.show();

		Task<Void> task = new Task<>() {
			@Override
			protected Void call() {
				job.run();
				return null;
			}
		};
		task.setOnSucceeded(event -> {
			progressWindow.close();
			onSucceeded.run();
		});
		task.setOnFailed(event -> {
			progressWindow.close();
			DisplayError.display(owner, message+" : "+task.getException().getMessage());
		});

		new Thread(task).start();
	}
}
