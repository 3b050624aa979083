package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Point3f;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExtrudedShape2Test {

	@Test
	void rectangularPlateTakesSizeAndCentreFromItsFourPoints() {
		ExtrudedShape2 plate = new ExtrudedShape2();
		plate.settings.put("shape", ExtrudedShape2.BOX_SHAPE_TYPE);
		plate.controlPoints = new ArrayList<>(List.of(new Point3f(0, 0, 0), new Point3f(4, 0, 0), new Point3f(4, 2, 0),
				new Point3f(0, 2, 0)));
		plate.hasOutline = true;

		plate.recalculate();

		assertEquals(4.0, plate.getWidth(), 1e-6);
		assertEquals(2.0, plate.getDepth(), 1e-6);
		Point32 centre = plate.targetCoordinates.getPosition();
		assertEquals(2.0, centre.x, 1e-6);
		assertEquals(1.0, centre.y, 1e-6);
		assertEquals(plate.controlPoints, plate.getOutline());
	}

	@Test
	void roundPlateIsTheCircleThroughItsFirstThreePoints() {
		ExtrudedShape2 plate = new ExtrudedShape2();
		plate.settings.put("shape", "round");
		// three points on the circle of radius 5 about (1, 1, 0)
		plate.controlPoints = new ArrayList<>(List.of(new Point3f(6, 1, 0), new Point3f(1, 6, 0), new Point3f(-4, 1, 0)));
		plate.hasOutline = true;

		plate.recalculate();

		assertEquals(10.0, plate.getWidth(), 1e-5);
		assertEquals(1.0, plate.targetCoordinates.getPosition().x, 1e-5);
		assertEquals(1.0, plate.targetCoordinates.getPosition().y, 1e-5);
		assertEquals(ExtrudedShape2.CYLINDER_SMOOTHNESS, plate.getOutline().size());
	}

	@Test
	void bothSidesShowTheSameNotesEndSideFirst() {
		ExtrudedShape2 start = new ExtrudedShape2();
		start.names.add("plate");
		start.setNotes("start notes", false, false);
		ExtrudedShape2 end = new ExtrudedShape2();
		end.names.add("plate_end");
		end.setNotes("end notes", false, false);
		start.attributes.put(Mode3.COUNTERPART_KEY, end);
		end.attributes.put(Mode3.COUNTERPART_KEY, start);

		assertEquals("end notes\nstart notes", start.getNotes());
		assertEquals("end notes\nstart notes", end.getNotes());
	}

	@Test
	void plateIsSavedAndLoadedInTextAndBinaryForm() {
		ExtrudedShape2 plate = new ExtrudedShape2();
		plate.parseState(List.of("shape=box", "points=0.0 0.0 0.0;4.0 0.0 0.0;4.0 2.0 0.0;0.0 2.0 0.0"), null);
		assertEquals(4.0, plate.getWidth(), 1e-6);
		assertEquals(2.0, plate.getDepth(), 1e-6);
		List<String> lines = plate.describeState();
		assertTrue(lines.contains("points=0.0 0.0 0.0;4.0 0.0 0.0;4.0 2.0 0.0;0.0 2.0 0.0"), lines.toString());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		plate.writeState(new DataSink().setStream(new DataOutputStream(bytes)));
		ExtrudedShape2 fromBinary = new ExtrudedShape2();
		assertTrue(fromBinary.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(plate.controlPoints, fromBinary.controlPoints);
		assertEquals(1.0, fromBinary.targetCoordinates.getPosition().y, 1e-6);
		assertEquals(4.0, fromBinary.getWidth(), 1e-6);
	}
}
