/*
 * Drives the whole viewer through its scene graph. The JavaFX toolkit starts once per class, and
 * each test points user.home at a temporary folder and starts the app on a fresh stage. Files are
 * opened through the private openFile method, as a drop would open them. Loads finish on other
 * threads, so the tests poll with waitFor, and fx runs every scene read or action on the JavaFX
 * thread.
 */
package com.galrolia.imageviewer;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.TilePane;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageViewerAppTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ImageViewerApp app;
	private Parent root;

	@BeforeClass
	public static void startToolkit() {
		// Hiding every window between tests would otherwise end the toolkit, and Platform.startup
		// may run only once per JVM.
		Platform.setImplicitExit(false);
		Platform.startup(() -> {});
	}

	@Before
	public void startApp() throws Exception {
		// Set before start, so the log file is created in the temporary folder, where the tests
		// look for it.
		System.setProperty("user.home", folder.getRoot().getPath());
		app = new ImageViewerApp();
		root = fx(() -> {
			// The windows are copied first because hiding one removes it from Window.getWindows;
			// hiding the previous test's dialogs keeps errors counting only this test's.
			Window.getWindows().stream().collect(Collectors.toList()).forEach(Window::hide);
			Stage stage = new Stage();
			app.start(stage);
			return stage.getScene().getRoot();
		});
	}

	@Test
	public void startShowsTheEmptyStateAndCreatesTheLog() throws Exception {
		assertTrue(root.lookup(".noProjectBackground").isVisible());
		assertFalse(selector().isVisible());
		assertTrue(new File(folder.getRoot(), "galrolia.log").exists());
		assertEquals("0", Version.getPatch());
	}

	@Test
	public void projectIsNamedAfterItsFolderAndShowsItsImages() throws Exception {
		File exp1 = folder.newFolder("data", "exp1");
		Files.writeString(new File(exp1, "run.cbf").toPath(), "{\"name\":\"old\",\"suffix\":3}");
		tiff(new File(exp1, "b.tiff"), 40);
		tiff(new File(exp1, "a.tif"), 30);

		open(new File(exp1, "run.cbf"));
		waitFor(() -> !selector().getItems().isEmpty());

		// The project takes its folder's name, not the JSON name "old" with suffix 3.
		assertEquals("exp1", title());
		assertEquals("exp1", selector().getValue().toString());
		List<Node> thumbnails = ((TilePane) ((ScrollPane) center().getItems().get(0)).getContent()).getChildren();
		assertEquals(2, thumbnails.size());
		// The files are sorted, so a.tif, 30 wide, is shown first although b.tiff was written
		// first.
		assertEquals(30, shownImageWidth(), 0);
		fx(() -> {
			// A primary single click on the second thumbnail, b.tiff, which is 40 wide.
			Event.fireEvent(thumbnails.get(1), new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, false, false, false, null));
			return null;
		});
		assertEquals(40, shownImageWidth(), 0);
	}

	@Test
	public void imagesAreListedAndTheSelectorSwitchesBetweenThem() throws Exception {
		tiff(folder.newFile("first.tif"), 30);
		tiff(folder.newFile("second.tiff"), 40);

		open(new File(folder.getRoot(), "first.tif"));
		// Each load is awaited before the next, since both run in the background.
		waitFor(() -> selector().getItems().size()==1);
		open(new File(folder.getRoot(), "second.tiff"));
		waitFor(() -> selector().getItems().size()==2);
		assertEquals("second.tiff", title());
		assertEquals(40, shownImageWidth(), 0);

		fx(() -> {
			selector().getSelectionModel().select(0);
			return null;
		});
		// Selecting the first entry switches the title and image at once, so no wait is needed.
		assertEquals("first.tif", title());
		assertEquals(30, shownImageWidth(), 0);
	}

	@Test
	public void failedLoadsShowAnErrorAndOtherFilesAreIgnored() throws Exception {
		// A .txt file starts no load, so no progress window joins the main stage.
		open(folder.newFile("notes.txt"));
		// A load would show its progress window beside the main one.
		assertEquals(1, (int) fx(() -> Window.getWindows().size()));
		File badProject = folder.newFile("bad.cbf");
		Files.writeString(badProject.toPath(), "not json");
		open(badProject);
		// The JSON error is read without waiting: it is expected to be shown while opening, and
		// its stack trace to reach the log through System.err.
		List<String> errors = fx(ImageViewerAppTest::errors);
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith("Failed to load project : "));
		assertTrue(Files.readString(new File(folder.getRoot(), "galrolia.log").toPath()).contains("JSONException"));

		// Text with a .tif name cannot be decoded, so the load fails with a message naming the
		// file and adds no entry.
		Files.writeString(folder.newFile("bad.tif").toPath(), "not an image");
		open(new File(folder.getRoot(), "bad.tif"));
		waitFor(() -> errors().size()==2);
		assertTrue(fx(ImageViewerAppTest::errors).get(1).contains("bad.tif"));
		assertTrue(selector().getItems().isEmpty());
	}

	private static void tiff(File file, int width) throws Exception {
		// Only the width matters to the tests; the height is fixed at 20.
		ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "tif", file);
	}

	/**
	 * Opens a file as a drop does.
	 */
	private void open(File file) throws Exception {
		// openFile is private, so it is reached by reflection and invoked on the JavaFX thread.
		Method openFile = ImageViewerApp.class.getDeclaredMethod("openFile", File.class);
		openFile.setAccessible(true);
		fx(() -> openFile.invoke(app, file));
	}

	private ComboBox<?> selector() {
		// lookup returns the first node with that style class found from the root.
		return (ComboBox<?>) root.lookup(".combo-box");
	}

	private SplitPane center() {
		return (SplitPane) root.lookup(".split-pane");
	}

	private String title() throws Exception {
		return fx(() -> ((Text) root.lookup(".subtitle")).getText());
	}

	private double shownImageWidth() throws Exception {
		// The split pane's second item is the scroll pane holding the full-size image view.
		return fx(() -> ((ImageView) ((ScrollPane) center().getItems().get(1)).getContent()).getImage().getWidth());
	}

	private static List<String> errors() {
		// Windows whose root holds no dialog pane are skipped; each alert contributes its content
		// text.
		return Window.getWindows().stream()
			.map(window -> window.getScene().getRoot().lookup(".dialog-pane"))
			.filter(dialog -> dialog!=null)
			.map(dialog -> ((DialogPane) dialog).getContentText())
			.collect(Collectors.toList());
	}

	private static <T> T fx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		// Waits at most 10 seconds; an exception from the call comes back wrapped in an
		// ExecutionException.
		return task.get(10, TimeUnit.SECONDS);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times, 100 ms apart, and returns quietly on timeout, leaving the failure
		// to the next assertion.
		for(int i=0; i<100 && !fx(condition); i++)
			Thread.sleep(100);
	}
}
