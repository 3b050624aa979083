package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.license4j.ActivationStatus;
import com.license4j.License;
import com.license4j.ValidationStatus;

import org.junit.jupiter.api.Test;

// the licence check of each mode (key, floating server, licence text, key with online timer) over the refusing stand-in
class LicenseCheckWorkerTest
{
	private static License check(int mode)
	{
		return new LicenseParser("KEY-0042", mode, null, ProductType.MYSURVEYAPPLICATION).parse(true);
	}

	@Test
	void everyModeIsRefused()
	{
		for (int mode : new int[] { 1, 3, 4 })
		{
			License license = check(mode);
			assertEquals(ValidationStatus.LICENSE_INVALID, license.getValidationStatus());
			assertEquals("KEY-0042", license.getLicenseString());
		}
		// the floating server (here the local host) answers no licence
		assertEquals(ActivationStatus.ACTIVATION_SERVER_CONNECTION_ERROR, check(2).getActivationStatus());
		// an unknown mode checks nothing
		assertNull(check(7));
	}
}
