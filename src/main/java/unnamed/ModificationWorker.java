/*
 * Sends a license modification with the given data on a background thread. If the modification
 * completes now or had completed before, it stores the returned license string and sets the
 * owner's status to 1, and it hides the wait dialog either way.
 */
package unnamed;

import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ModificationStatus;

import javax.swing.SwingWorker;

class ModificationWorker extends SwingWorker {

    final LicenseParser owner;
    License license;
    private final WaitDialog dialog;
    private final String modificationData;

    ModificationWorker(LicenseParser owner, WaitDialog dialog, String modificationData) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.modificationData = modificationData;
    }

    @Override protected void done() {
        if (license.getModificationStatus() == ModificationStatus.MODIFICATION_COMPLETED || license.getModificationStatus() == ModificationStatus.MODIFICATION_COMPLETED_PREVIOUSLY) {
            owner.storeLicense(license.getLicenseString());
            owner.setStatus(1);
        }
        dialog.setVisible(false);
    }

    @Override protected License doInBackground() {
        // buildParams receives false here, as in deactivation, whereas activation passes true.
        license = LicenseValidator.modifyLicense(owner.buildParams(false), owner.modificationOptions, modificationData);
        return license;
    }
}
