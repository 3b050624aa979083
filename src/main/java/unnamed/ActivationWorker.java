/*
 * Activates the license online on a background thread, then stores the returned license string,
 * updates the owner's status and hides the wait dialog.
 */
package unnamed;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.LicenseValidator;

import javax.swing.SwingWorker;

class ActivationWorker extends SwingWorker {

    final LicenseParser owner;
    License license;
    private final WaitDialog dialog;

    ActivationWorker(LicenseParser owner, WaitDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override protected void done() {
        boolean floating = LicenseManager4.isFloating();
        // done reads the field that doInBackground set; any outcome other than a completed
        // activation leaves the stored license and status unchanged.
        if (license.getActivationStatus() == ActivationStatus.ACTIVATION_COMPLETED) {
            owner.storeLicense(license.getLicenseString());
            // Status ends as 1 only for a floating license with license text; every other
            // completed activation ends as 3.
            if (license.getLicenseText() != null) {
                owner.setStatus(1);
                if (! floating) {
                    owner.setStatus(3);
                }
            } else {
                owner.setStatus(3);
            }
        }
        dialog.setVisible(false);
    }

    @Override protected License doInBackground() {
        license = LicenseValidator.autoActivate(owner.buildParams(true), owner.activationOptions);
        return license;
    }
}
