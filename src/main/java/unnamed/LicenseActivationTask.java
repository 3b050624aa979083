package unnamed;

import javax.swing.SwingWorker;

/**
 * activates the licence of the licence dialog in the background: a License4J licence through an
 * ActivationWorker under a wait dialog, a Cryptlex licence through its client; then shows the answer
 */
class LicenseActivationTask extends SwingWorker<String, Void>
{
	private final LicenseDialog dialog;

	private final WaitDialog wait = new WaitDialog(null, false);

	private LicenseParser parser;

	LicenseActivationTask(LicenseDialog dialog)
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
			license.deactivate(false);
			return license.getActivationStatus();
		}
		parser = new LicenseParser(license.getLicenseToken(), license.getProduct());
		ActivationWorker worker = new ActivationWorker(parser, wait);
		worker.execute();
		worker.get();
		return worker.license.getActivationStatus().toString();
	}

	@Override
	protected void done()
	{
		wait.setVisible(false);
		// the worker has told the parser its answer before this runs
		if ( parser != null && parser.getStatus() != 0 )
		{
			dialog.license.loadLicense(parser.fallbackKey);
		}
		dialog.refreshView();
		dialog.offlineButton.setEnabled(!dialog.license.isCryptlexOnPremise());
		try
		{
			dialog.errorLabel.setText(dialog.license.isActivated() ? " " : get());
		}
		catch (Exception e)
		{
			dialog.errorLabel.setText(Log.describe(e));
		}
	}
}
