package unnamed;

import javax.swing.JDialog;

/**
 * the manual request form of a Cryptlex licence: the request goes to the Cryptlex server's page
 */
class CryptlexBugReportDialog extends BugReportDialog
{
	private static final long serialVersionUID = 1L;

	CryptlexBugReportDialog(JDialog owner, boolean main, String rBody, String rSource, LicenseManager4 mgr)
	{
		super(owner, main, rBody, rSource, mgr);
	}
}
