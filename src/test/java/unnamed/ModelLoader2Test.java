package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelLoader2Test {

	@TempDir
	Path dir;

	@Test
	void descriptorSavedAndReadAgainKeepsNameAndPlacement() throws Exception {
		Path xml = dir.resolve("pump.xml");
		Files.writeString(xml, "<model><name> Pump </name><author>Ann</author><version>2</version><order>3</order>"
				+ "<kind>cad</kind><enabled>no</enabled><placementMin>1 2 3</placementMin><placementMax>4 5 6</placementMax></model>");
		ModelLoader2 first = new ModelLoader2(null, xml, null);
		// the descriptor gives x z y with x mirrored: (1 2 3) -> (-1 3 2), (4 5 6) -> (-4 6 5)
		assertEquals(-4, first.getPlacement().getMin().x, 1e-6);
		assertEquals(6, first.getPlacement().getMax().y, 1e-6);

		Path saved = dir.resolve("saved.xml");
		first.saveConfig(saved.toString());
		String text = Files.readString(saved);
		assertTrue(text.contains("<author>Ann</author>"));
		assertTrue(text.contains("<enabled>0</enabled>"));            // "no" is not "1": disabled
		assertTrue(text.contains("<placementMin>4.0 2.0 3.0</placementMin>"));

		ModelLoader2 second = new ModelLoader2(null, saved, null);
		assertEquals("Pump", second.getName());
		assertEquals(-4, second.getPlacement().getMin().x, 1e-6);
		assertEquals(2, second.getPlacement().getMin().z, 1e-6);
		assertEquals(-1, second.getPlacement().getMax().x, 1e-6);
	}
}
