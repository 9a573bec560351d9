package view.postAcquisition;

import java.util.List;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.TilePane;

/**
 * The view of an acquisition's results: thumbnails on the left, the chosen image on the right.
 */
public class AcquisitionResults {

	private final TilePane thumbnails;
	private final ImageView image = new ImageView();
	private final ScrollPane leftNode;
	private final ScrollPane rightNode;

	public AcquisitionResults(Orientation orientation, boolean smooth) {
		thumbnails = new TilePane(orientation);
		image.setSmooth(smooth);
		leftNode = new ScrollPane(thumbnails);
			leftNode.setFitToWidth(true);
		rightNode = new ScrollPane(image);
	}

	/**
	 * Shows a thumbnail of each image, and the first at full size.
	 */
	public void setImages(List<Image> images) {
		thumbnails.getChildren().clear();
		for(Image img : images) {
			ImageView thumbnail = new ImageView(img);
				thumbnail.setFitWidth(100);
				thumbnail.setPreserveRatio(true);
				thumbnail.setOnMouseClicked(event -> image.setImage(img));
			thumbnails.getChildren().add(thumbnail);
		}
		image.setImage(images.isEmpty() ? null : images.get(0));
	}

	public Node getLeftNode() {
		return leftNode;
	}

	public Node getRightNode() {
		return rightNode;
	}

	public double getSeparatorPosition() {
		return 0.25;
	}
}
