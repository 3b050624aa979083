/*
 * Deactivates the license online on a background thread; when deactivation completes, it clears
 * the stored license and resets the owner's status to 0, and it always hides the wait dialog.
 */
package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;

import javax.swing.SwingWorker;

class DeactivationWorker extends SwingWorker {

    final LicenseParser owner;
    License license;
    private final WaitDialog dialog;

    DeactivationWorker(LicenseParser owner, WaitDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override protected void done() {
        // Any other outcome leaves the stored license and status as they were.
        if (license.getActivationStatus() == ActivationStatus.DEACTIVATION_COMPLETED) {
            owner.storeLicense(null);
            owner.setStatus(0);
        }
        dialog.setVisible(false);
    }

    @Override protected License doInBackground() {
        license = LicenseValidator.autoDeactivate(owner.buildParams(false), owner.deactivationOptions);
        return license;
    }
}
