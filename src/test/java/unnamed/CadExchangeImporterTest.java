package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import cadex.IFC_Reader;
import cadex.SLD_Reader;
import cadex.STEP_Reader;

import org.junit.jupiter.api.Test;

class CadExchangeImporterTest {

	@Test
	void registersACadReaderForEachFormat() {
		// what the engine registers once its libraries and licence are there (Import models: the stand-in refuses)
		assertTrue(CadExchangeImporter.registerPlugins());
		assertEquals(STEP_Reader.class, FormatRegistry.readerFor("stp"));
		assertEquals(STEP_Reader.class, FormatRegistry.readerFor("STEP"));
		assertEquals(IFC_Reader.class, FormatRegistry.readerFor("ifc"));
		assertEquals(SLD_Reader.class, FormatRegistry.readerFor("sldasm"));
		assertNull(FormatRegistry.readerFor("xyz"));
		// the stand-in's reader reads nothing: the file is refused, not converted
		assertFalse(new LoadContext("part.step", null, null, null).prepare("part.step", null, true, true, null));
		assertFalse(new LoadContext("part.xyz", null, null, null).prepare("part.xyz", null, true, true, null));
	}
}
