package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtensionFileFilterTest {

	@TempDir
	File dir;

	@Test
	void acceptsFoldersAndTheTypesGivenInAnyCase() {
		ExtensionFileFilter filter = new ExtensionFileFilter("Models", new DirectoryFolder("stp"), new DirectoryFolder("IFC"));
		assertEquals("Models", filter.getDescription());
		assertTrue(filter.accept(dir));
		assertTrue(filter.accept(new File(dir, "pump.STP")));
		assertTrue(filter.accept(new File(dir, "hall.ifc")));
		assertFalse(filter.accept(new File(dir, "notes.txt")));
		assertFalse(filter.accept(new File(dir, "stp")));
	}

	@Test
	void awtFiltersTakeTheExtensionsAndFolders() {
		new File(dir, "sub").mkdir();
		ExtensionFilenameFilter byExtension = new ExtensionFilenameFilter(new String[] { "xml" });
		assertTrue(byExtension.accept(dir, "model.XML"));
		assertFalse(byExtension.accept(dir, "modelxml"));
		assertTrue(new DirectoryFilenameFilter().accept(dir, "sub"));
		assertFalse(new DirectoryFilenameFilter().accept(dir, "model.xml"));
	}
}
