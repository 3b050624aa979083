package unnamed;

import javax.swing.SwingWorker;

/**
 * activates the licence of the licence dialog in the background, then shows the answer
 */
class LicenseActivationTask extends SwingWorker<Boolean, Void>
{
	private final LicenseDialog dialog;

	LicenseActivationTask(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground()
	{
		dialog.license.deactivate(false);
		return dialog.license.isActivated();
	}

	@Override
	protected void done()
	{
		dialog.refreshView();
		if ( !dialog.license.isActivated() )
		{
			dialog.errorLabel.setText(dialog.license.getActivationStatus());
		}
		dialog.offlineButton.setEnabled(!dialog.license.isCryptlexOnPremise());
	}
}
