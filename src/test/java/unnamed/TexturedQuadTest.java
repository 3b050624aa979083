package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class TexturedQuadTest {

	@Test
	void pointIsSavedAndLoadedInTextAndBinaryForm() {
		TexturedQuad quad = new TexturedQuad();
		quad.setPosition(new Point3d(1.5, -2, 3.25), false);

		List<String> lines = quad.getInfoLines();
		assertEquals(List.of("reference=", "point=1.5 -2.0 3.25"), lines);
		TexturedQuad fromText = new TexturedQuad();
		fromText.loadProperties(lines, null);
		assertEquals(new Point3d(1.5, -2, 3.25), fromText.getPoint());
		assertTrue(fromText.isModified());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		quad.saveTo(new DataSink().setStream(new DataOutputStream(bytes)));
		assertEquals(24, bytes.size());
		TexturedQuad fromBinary = new TexturedQuad();
		assertTrue(fromBinary.loadFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(new Point3d(1.5, -2, 3.25), fromBinary.getPoint());

		// a record cut short after x is refused and leaves the point where it was
		TexturedQuad cut = new TexturedQuad();
		assertFalse(cut.loadFrom(new DataInputStream(new ByteArrayInputStream(new byte[8])), null, null));
		assertEquals(new Point3d(), cut.getPoint());
	}
}
