package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ModelPartTest {

	private static final String PROTOTYPE = "<points type=\"CompressedVector\" recordCount=\"50\"><prototype type=\"Structure\">"
			+ "<cartesianX type=\"Float\"/><cartesianY type=\"Float\"/><cartesianZ type=\"Float\"/><intensity type=\"Float\"/>"
			+ "<rowIndex type=\"Integer\" minimum=\"0\" maximum=\"4\"/><columnIndex type=\"Integer\" minimum=\"0\" maximum=\"9\"/>"
			+ "</prototype></points>";

	private static ModelPart scan(String name, String extra) throws Exception {
		String xml = "<vectorChild type=\"Structure\"><name type=\"String\">" + name + "</name>" + extra + PROTOTYPE + "</vectorChild>";
		Element data3D = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		return new ModelPart(null, (Element) data3D.getElementsByTagName("points").item(0), data3D, name, "");
	}

	@Test
	void scanPrototypeGivesFieldsLimitsBoundsAndPose() throws Exception {
		ModelPart placed = scan("Scan 1", "<pose type=\"Structure\"><rotation type=\"Structure\"><w type=\"Float\">0.70710678</w>"
				+ "<x type=\"Float\">0</x><y type=\"Float\">0</y><z type=\"Float\">0.70710678</z></rotation>"
				+ "<translation type=\"Structure\"><x type=\"Float\">1</x><y type=\"Float\">2</y><z type=\"Float\">3</z></translation></pose>"
				+ "<indexBounds type=\"Structure\"><rowMaximum type=\"Integer\">4</rowMaximum><columnMaximum type=\"Integer\">9</columnMaximum></indexBounds>"
				+ "<intensityLimits type=\"Structure\"><intensityMinimum type=\"Float\">0.5</intensityMinimum>"
				+ "<intensityMaximum type=\"Float\">2</intensityMaximum></intensityLimits>");
		int[] xyz = new int[3];
		assertTrue(placed.fillColorComponents(xyz));
		assertArrayEquals(new int[] {0, 1, 2}, xyz);
		assertTrue(placed.hasIndex());
		assertEquals(5, placed.rowCount());
		assertEquals(10, placed.columnCount());
		assertEquals(2f, placed.scaleX);
		assertEquals(0.5f, placed.scaleY);
		// a quarter turn about z: x goes to y
		assertEquals(-1, placed.getTransform().m01, 1e-6);
		assertEquals(1, placed.getTransform().m10, 1e-6);
		assertEquals(3, placed.getOffset().z, 1e-9);

		// a scan without pose, index bounds and limits: identity, no grid, intensity 0..255
		ModelPart bare = scan("Scan 2", "");
		assertFalse(bare.hasIndex());
		assertEquals(1, bare.getTransform().m00, 1e-12);
		assertEquals(0, bare.getOffset().x, 1e-12);
		assertEquals(255f, bare.scaleX);
	}
}
