/*
 * A combo box whose value is the shown results controller and whose items are the opened ones,
 * each listed by its toString, the effective name.
 */
package view;

import controller.postAcquisition.AcquisitionResultsCtrl;

import javafx.beans.property.ObjectProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;

/**
 * Lists the opened results and holds the one shown.
 */
public class AcquisitionResultSelector extends ComboBox<AcquisitionResultsCtrl> {

	public AcquisitionResultSelector(AcquisitionResultsCtrl current) {
		// The value may be set while the item list is still empty.
		setValue(current);
	}

	public ObjectProperty<AcquisitionResultsCtrl> currentResultCtrlProperty() {
		return valueProperty();
	}

	public AcquisitionResultsCtrl getCurrentResultCtrl() {
		return getValue();
	}

	public ObservableList<AcquisitionResultsCtrl> getResultCtrlList() {
		return getItems();
	}
}
