package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the start's licence check over the refusing licence-server stand-ins
class LicenseManager4Test
{
	@TempDir
	Path folder;

	private AppContext2 context()
	{
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		return ctx;
	}

	@Test
	void startWithoutLicenceIsRefused()
	{
		AppContext2 ctx = context();
		LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION);
		ctx.setLicence(licence);
		assertFalse(licence.validate(false));
		assertFalse(licence.checkAll());
		assertFalse(licence.isActivated());
	}

	@Test
	void licenceTextIsRefused()
	{
		LicenseManager4 licence = new LicenseManager4(context(), ProductType.MYSURVEYAPPLICATION, false);
		assertFalse(licence.loadLicense("# Licensee: Jane Doe\nLEVEL=EXPERT"));
		assertEquals(LicenseType.LICENSE4J, licence.getLicenseType());
		assertFalse(licence.isActivated());
	}

	@Test
	void cryptlexKeyIsRefused()
	{
		LicenseManager4 licence = new LicenseManager4(context(), "A1B2C3-D4E5F6-A1B2C3-D4E5F6-A1B2C3-D4E5F6");
		assertEquals(LicenseType.CRYPTLEX, licence.getLicenseType());
		assertFalse(licence.checkAll());
		assertFalse(licence.loadLicense("A1B2C3-D4E5F6-A1B2C3-D4E5F6-A1B2C3-D4E5F6"));
	}
}
