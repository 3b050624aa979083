package unnamed;

import javax.swing.SwingWorker;

/**
 * releases the licence of the licence dialog in the background, then shows the answer
 */
class LicenseDeactivationTask extends SwingWorker<Boolean, Void>
{
	private final LicenseDialog dialog;

	LicenseDeactivationTask(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground()
	{
		dialog.license.releaseLicense();
		return dialog.license.isDeactivated();
	}

	@Override
	protected void done()
	{
		dialog.refreshView();
		if ( dialog.license.isActivated() )
		{
			dialog.errorLabel.setText(dialog.license.getActivationStatus());
		}
		dialog.offlineButton.setEnabled(!dialog.license.isCryptlexOnPremise());
	}
}
