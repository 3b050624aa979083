package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// feature levels as LicenseManager2.applyLicenceType maps them
class LicenseManager2Test
{
	@Test
	void standardLevel()
	{
		LicenseManager2.applyLicenceType(EdfMode.STANDARD);
		assertTrue(Feature.Export.isEnabled());
		assertTrue(Feature.DEMOL_VIEW.isEnabled());
		assertFalse(Feature.Sharing2All.isEnabled());
		assertFalse(Feature.Model3DLibrary.isEnabled());
	}

	@Test
	void edfStandardTakesBackThe3dView()
	{
		LicenseManager2.applyLicenceType(EdfMode.EDFSTANDARD);
		assertFalse(Feature.view3D.isEnabled());
		assertTrue(Feature.EXPORT_EDF_DIPDE.isEnabled());
		assertTrue(Feature.SaveInDatabase.isEnabled());
	}

	@Test
	void undefinedLevelKeepsOnlyTheViewer()
	{
		LicenseManager2.applyLicenceType(EdfMode.UNDEFINED);
		assertEquals(3, LicenseManager2.getFeaturesByState(true).size());
		assertTrue(Feature.Viewport.isEnabled());
	}
}
