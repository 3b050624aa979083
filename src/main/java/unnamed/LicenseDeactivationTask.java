package unnamed;

import javax.swing.SwingWorker;

/**
 * releases the licence of the licence dialog in the background: a License4J licence through a
 * DeactivationWorker under a wait dialog, a Cryptlex licence through its client; then shows the answer
 */
class LicenseDeactivationTask extends SwingWorker<String, Void>
{
	private final LicenseDialog dialog;

	private final WaitDialog wait = new WaitDialog(null, false);

	private LicenseParser parser;

	LicenseDeactivationTask(LicenseDialog dialog)
	{
		this.dialog = dialog;
		wait.setVisible(true);
	}

	@Override
	protected String doInBackground() throws Exception
	{
		LicenseManager4 license = dialog.license;
		if ( license.getLicenseType() != LicenseType.LICENSE4J )
		{
			license.releaseLicense();
			return license.getActivationStatus();
		}
		parser = new LicenseParser(license.getLicenseToken(), license.getProduct());
		parser.setStatus(1);
		DeactivationWorker worker = new DeactivationWorker(parser, wait);
		worker.execute();
		worker.get();
		return worker.license.getActivationStatus().toString();
	}

	@Override
	protected void done()
	{
		wait.setVisible(false);
		// the worker has told the parser its answer before this runs
		if ( parser != null && parser.getStatus() == 0 )
		{
			dialog.license.releaseLicense();
		}
		dialog.refreshView();
		dialog.offlineButton.setEnabled(!dialog.license.isCryptlexOnPremise());
		try
		{
			dialog.errorLabel.setText(dialog.license.isDeactivated() ? " " : get());
		}
		catch (Exception e)
		{
			dialog.errorLabel.setText(Log.describe(e));
		}
	}
}
