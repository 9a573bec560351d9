package controller.postAcquisition;

import basicElement.mda.summary.MultiMdaSummary;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import javax.imageio.ImageIO;

import view.postAcquisition.AcquisitionResults;

/**
 * Loads the images of an acquisition's results into its view.
 */
public class AcquisitionResultsCtrl {

	private final AcquisitionResults view;
	private MultiMdaSummary summary;

	public AcquisitionResultsCtrl(AcquisitionResults view) {
		this.view = view;
	}

	public AcquisitionResults getView() {
		return view;
	}

	public MultiMdaSummary getSummary() {
		return summary;
	}

	/**
	 * Reads the results at save path/effective name: the TIFF files of that folder in name order,
	 * or that one file. Runs out of the JavaFX thread.
	 */
	public void reload(MultiMdaSummary summary) {
		File results = new File(summary.getSave().path, summary.getEffectiveName());
		File[] files = results.isDirectory()
			? results.listFiles((dir, name)-> name.endsWith(".tif") || name.endsWith(".tiff"))
			: new File[] {results};
		Arrays.sort(files);

		List<Image> images = new ArrayList<>();
		for(File file : files) {
			BufferedImage image;
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read "+file.getName(), e);
			}
			if(image==null)
				throw new IllegalArgumentException("Cannot read "+file.getName());
			images.add(SwingFXUtils.toFXImage(image, null));
		}
		this.summary = summary;
		view.setImages(images);
	}

	@Override
	public String toString() {
		return summary.getEffectiveName();
	}
}
