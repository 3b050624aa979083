/*
 * Runs StitchExporter.export for one record on a background thread and returns its result as the
 * worker's value.
 */
package unnamed;

import app.calibration.StitchExporter;

import javax.swing.SwingWorker;

class ItemCheckWorker extends SwingWorker<Boolean, Boolean> {

    private final DataRecord2 item;

    ItemCheckWorker(DataRecord2 item) {
        super();
	this.item = item;
    }

    @Override protected Boolean doInBackground() {
	Boolean result = StitchExporter.export(item);
	return result;
    }
}
