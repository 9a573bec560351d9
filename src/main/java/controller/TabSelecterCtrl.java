package controller;

import basicElement.mda.summary.MultiMdaSummary;

import java.io.File;

public class TabSelecterCtrl {

	/**
	 * The summary of one image: save path/effective name is the image itself.
	 */
	public static MultiMdaSummary createProjectFromImgFile(File imgFile) {
		MultiMdaSummary summary = new MultiMdaSummary(imgFile.getName(), 0);
		summary.getSave().path = imgFile.getAbsoluteFile().getParent();
		return summary;
	}
}
