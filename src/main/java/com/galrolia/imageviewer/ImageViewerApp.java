/*
 * Builds a single-window JavaFX viewer that opens project files (.cbf) or TIFF images, either from
 * the "Open" menu or by drag and drop, and shows the loaded result in a split pane. Both opening
 * paths end in addProject, which reloads a new result controller through BackgroundTask and then
 * adds it to the selector and makes it current. A listener on the selector's current controller
 * calls showProject, which swaps the split pane's items. Bindings keep the header title, the
 * selector's visibility and the empty-state icon in step with that state.
 */
package com.galrolia.imageviewer;

import basicElement.mda.summary.MultiMdaSummary;
import basicElement.project.InscoperProject;

import com.galrolia.utils.file.FileUtils;
import com.galrolia.utils.fx.undecorator2.UndecoratorRoot;
import com.galrolia.utils.fx.widgets.BackgroundTask;
import com.galrolia.utils.fx.widgets.DisplayError;
import com.galrolia.utils.fx.widgets.InscFileChooser;
import com.galrolia.utils.logger.Logger;

import controller.TabSelecterCtrl;
import controller.postAcquisition.AcquisitionResultsCtrl;

import java.io.File;

import javafx.application.Application;
import javafx.beans.binding.Bindings;
import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.image.ImageView;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import main.application.CssFiles;
import main.application.ResourcesImagesIIS;

import org.json.JSONObject;
import org.kordamp.ikonli.ionicons.Ionicons;
import org.kordamp.ikonli.javafx.FontIcon;

import view.AcquisitionResultSelector;
import view.postAcquisition.AcquisitionResults;

/**
 * Contains the main GUI and logic to open Acquisition Results.
 */	
public class ImageViewerApp extends Application {

	/**
	 * Owner window for the file dialogs and error popups, assigned at the start of start.
	 */
	private Stage stage;

	private BorderPane root;
	/**
	 * Holds the current result's left and right nodes, and is empty when no result is current.
	 */
	private SplitPane center;

	/**
	 * Keeps the list of loaded result controllers and which one is current; the current property
	 * drives both showProject and the title.
	 */
	private AcquisitionResultSelector projectSelector;
	
	@Override
	public void start (Stage primaryStage) throws Exception {
		// Creates the log file
		Logger.createLog();

		this.stage = primaryStage;
		this.center = new SplitPane();
		
		Menu projectMenu = new Menu("Open");
			projectMenu.getStyleClass().add("openMenu");
			projectMenu.setGraphic(new FontIcon(Ionicons.ION_DOCUMENT));
			
			MenuItem openProjectItem = new MenuItem("Open Project");
			openProjectItem.setOnAction(event->openProject());
			projectMenu.getItems().add(openProjectItem);
			MenuItem openImageItem = new MenuItem("Open Image");
			openImageItem.setOnAction(event->openImage());
			projectMenu.getItems().add(openImageItem);
			
		projectSelector = new AcquisitionResultSelector(null);
		// Every change of the current controller, including a change to null, replaces the split
		// pane contents.
		projectSelector.currentResultCtrlProperty().addListener((obs, oldV, newV)-> showProject(newV));
		
		Text title = new Text();
			title.getStyleClass().add("subtitle");
			// Recomputed only when the current-controller property changes; with no current result
			// the binding yields null, so the title shows no text.
			title.textProperty().bind(Bindings.createStringBinding(()-> {
				AcquisitionResultsCtrl currentResultCtrl = projectSelector.getCurrentResultCtrl();
				if(currentResultCtrl!=null)
					return currentResultCtrl.getSummary().getEffectiveName();
				else
					return null;
			}, projectSelector.currentResultCtrlProperty()));
		
		// Hidden until at least one result is loaded, and through managed it also takes no header
		// space while hidden.
		projectSelector.visibleProperty().bind(Bindings.isNotEmpty(projectSelector.getResultCtrlList()));
		projectSelector.managedProperty().bind(projectSelector.visibleProperty());
		
		StackPane noProjectBackground = new StackPane(new FontIcon(Ionicons.ION_IMAGES));
			noProjectBackground.getStyleClass().add("noProjectBackground");
			// Stacked over the split pane in the same StackPane, so the icon shows only while the
			// pane has no items.
			noProjectBackground.visibleProperty().bind(Bindings.isEmpty(center.getItems()));
		
		ImageView logo = new ImageView(ResourcesImagesIIS.LOGO_FULL);
			logo.setPreserveRatio(true);
			logo.setFitHeight(33);
			logo.setSmooth(true);
		
		// Create root header
		HBox top = new HBox(
			logo,
			new MenuBar(projectMenu),
			title,
			projectSelector
		);
		top.getStyleClass().add("imageViewerHeader");
		
		
		// Assemble root
		root = new BorderPane();
			root.setTop(top);
			root.setCenter(new StackPane(center, noProjectBackground));
			root.getStyleClass().add("root");

		// Handle drag and drop
		root.setOnDragOver(event -> {
			// Drags that carry no files are not accepted here.
			if (event.getDragboard().hasFiles())
				event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
			event.consume();
		});
		root.setOnDragDropped(event -> {
			Dragboard db = event.getDragboard();
			boolean success = false;
			if (db.hasFiles()) {
				// Only the first dropped file is used, and the drop reports success even when
				// openFile ignores the file's extension.
				openFile(db.getFiles().get(0));
				success = true;
			}
			event.setDropCompleted(success);
			event.consume();
		});
		
		// Make the decorated window
		UndecoratorRoot undecorator = new UndecoratorRoot(root);
		// Transparent stage style plus transparent scene fill leave the window frame to
		// UndecoratorRoot.
		primaryStage.initStyle(StageStyle.TRANSPARENT);
		Scene scene = new Scene(undecorator);
			scene.getStylesheets().addAll(CssFiles.ALL_FILES);
			scene.getStylesheets().add("imageviewer.css"); // Our styles
			scene.setFill(Color.TRANSPARENT);

		BackgroundTask.init(primaryStage);
		
		// Display everything
		primaryStage.setScene(scene);
		primaryStage.setWidth(900);
		primaryStage.setHeight(600);
		primaryStage.show();
		
		undecorator.setMaximized(true);
		primaryStage.setMaximized(true);
	}
	
	private void openFile(File file) {
		// Extension checks are case-sensitive, so "scan.TIF" matches neither branch and nothing is
		// opened.
		if(file.getName().endsWith(".cbf"))
			openProject(file);
		else if(file.getName().endsWith(".tiff") || file.getName().endsWith(".tif"))
			openImage(file);
	}

	private void openProject(File projectFile) {
		try {
			// For /data/exp1/p.cbf, directoryName is "exp1" and root is "/data"; any exception
			// from here on is caught and shown in the error dialog.
			String directoryName = projectFile.getParentFile().getName();
			String root = projectFile.getParentFile().getParentFile().getAbsolutePath();
				
			JSONObject json = new JSONObject(FileUtils.readFile(projectFile));
			InscoperProject galroliaProject = new InscoperProject(json, projectFile);
			MultiMdaSummary summaries = galroliaProject.getSummary();
			// The save path points at the parent of the project's own directory.
			summaries.getSave().path = root;
			
			// Use the name of the containing directory as project name and reset the suffix
			if(!summaries.getName().equals(directoryName)) {
				summaries.setName(directoryName);
				summaries.setSuffix(0);
			}
			addProject(summaries);
		}
		catch(Exception e) {
			DisplayError.display(stage, "Failed to load project : "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void showProject(AcquisitionResultsCtrl ctrl) {
		if(ctrl!=null) {
			center.getItems().setAll(
				ctrl.getView().getLeftNode(),
				ctrl.getView().getRightNode()
			);
			// The divider is set from the view's separator position each time a result is shown.
			center.setDividerPositions(ctrl.getView().getSeparatorPosition());
		} else {
			// Clearing the items makes the placeholder icon visible through its binding.
			center.getItems().clear();
		}
	}

	
	
	/*
	 * OPEN FILES
	 */
	
	private void openImage() {
		InscFileChooser inscFileChooser = new InscFileChooser();
		inscFileChooser.addExtensionFilter("TIFF", "*.tif", "*.tiff");
		File imgFile = inscFileChooser.showOpenDialog(stage);
		
		// A null file means no file was chosen in the dialog, so nothing is opened.
		if(imgFile!=null)
			openImage(imgFile);
	}
	
	private void openProject() {
		InscFileChooser inscFileChooser = new InscFileChooser();
			inscFileChooser.addExtensionFilter("Galrolia Project", "*.cbf");
		File projectFile = inscFileChooser.showOpenDialog(stage);
		
		if(projectFile!=null)
			openProject(projectFile);
	}
	
	private void openImage(File imgFile) {
		try {
			MultiMdaSummary project = TabSelecterCtrl.createProjectFromImgFile(imgFile);
			addProject(project);
		}
		catch(Exception e) {
			// Unlike project loading, no stack trace is printed here; only the dialog is shown.
			DisplayError.display(stage, "Failed to load image : "+e.getMessage());
		}
	}
	
	
	/*
	 * ADD PROJECTS
	 */
	
	/**
	 * Adds a project to the current project selection menu and display it.
	 */
	protected void addProject(MultiMdaSummary project) {
		// Each opened file gets its own view and controller, so switching results in the selector
		// reuses the nodes already built.
		AcquisitionResults acquisitionResults = new AcquisitionResults(Orientation.HORIZONTAL, false);
		AcquisitionResultsCtrl ctrl = new AcquisitionResultsCtrl(acquisitionResults);
		
		// ctrl.reload is handed to BackgroundTask under the label "Loading Images"; the second
		// callback registers the controller in the selector.
		BackgroundTask.doInBackground(
			()->ctrl.reload(project), 
			()-> {
				projectSelector.getResultCtrlList().add(ctrl);
				// Making it current fires the listener set up in start, which puts this result's
				// nodes into the split pane.
				projectSelector.currentResultCtrlProperty().set(ctrl);
			}, 
			"Loading Images", true);
	}
}
