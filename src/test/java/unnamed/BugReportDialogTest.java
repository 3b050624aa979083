package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Locale;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the manual licence request form: the mail text names version, build date, licence and hardware id
class BugReportDialogTest
{
	@Test
	void theRequestMailNamesVersionLicenceAndHardware(@TempDir Path folder) throws Exception
	{
		BundleMessage.applyLocale(Locale.ENGLISH);
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION, false);
		String[] body = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			BugReportDialog form = new BugReportDialog(null, true, "1.2.3", "HW-0042", licence);
			body[0] = form.buildEmailBody(true, "1.2.3", licence);
			form.dispose();
		});
		assertTrue(body[0].contains(BuildInfo.getVersionString() + " " + BuildInfo.getBuildDate()), body[0]);
		assertTrue(body[0].contains(licence.getLicenseNumber() + ""), body[0]);
		assertTrue(body[0].contains("1.2.3"), body[0]);
		assertTrue(body[0].contains("HW-0042"), body[0]);
	}
}
