package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point3f;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExtrudedShapeTest {

	/** A 2 m x 3 m rectangle extruded by 0.5 m: height, areas and volume, and the same after a save and load as text. */
	@Test
	void extrudesPolygonAndLoadsItBackFromText() {
		ExtrudedShape shape = new ExtrudedShape();
		shape.applyOffset(Arrays.asList(new Point3f(0, 0, 0), new Point3f(2, 0, 0), new Point3f(2, 3, 0), new Point3f(0, 3, 0)),
				null, null, 0.5, true);
		shape.rebuild();

		assertEquals(0.5, shape.getThickness(true), 1e-6);
		assertEquals(6.0, shape.getBaseArea(), 1e-6);
		assertEquals(3.0, shape.getVolume(), 1e-6);
		// two caps of 6 m2 and sides 0.5 m high around a 10 m outline
		assertEquals(17.0, shape.computeArea(), 1e-6);
		// area and volume follow the shape: they cannot be set
		assertFalse(shape.setProperty(ExtrudedShape.Property.VOLUME, 1.0, false));

		List<String> lines = shape.describeState();
		ExtrudedShape loaded = new ExtrudedShape();
		loaded.parseState(lines, null);

		assertEquals(0.5, loaded.getThickness(true), 1e-6);
		assertEquals(4, loaded.getVertexCount());
		assertEquals(6.0, loaded.getBaseArea(), 1e-6);
		assertEquals(3.0, loaded.getVolume(), 1e-6);
	}

	/** A triangle extruded by 2 m, written in binary form and read back; a record cut short is refused. */
	@Test
	void loadsItBackFromBinary() {
		ExtrudedShape shape = new ExtrudedShape();
		shape.applyOffset(Arrays.asList(new Point3f(0, 0, 0), new Point3f(4, 0, 0), new Point3f(0, 3, 0)),
				null, null, 2.0, true);
		shape.rebuild();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		shape.writeState(new DataSink().setStream(new DataOutputStream(bytes)));

		ExtrudedShape loaded = new ExtrudedShape();
		assertTrue(loaded.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(3, loaded.getVertexCount());
		assertEquals(6.0, loaded.getBaseArea(), 1e-6);
		assertEquals(12.0, loaded.getVolume(), 1e-6);

		byte[] cut = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 2);
		assertFalse(new ExtrudedShape().readState(new DataInputStream(new ByteArrayInputStream(cut)), null, null));
	}

	/** The exported mesh of a 2 m x 3 m plate: both outlines, four sides, the top and the bottom. */
	@Test
	void exportsItsMesh() {
		ExtrudedShape shape = new ExtrudedShape();
		shape.applyOffset(Arrays.asList(new Point3f(0, 0, 0), new Point3f(2, 0, 0), new Point3f(2, 3, 0), new Point3f(0, 3, 0)),
				null, null, 0.5, true);
		shape.rebuild();
		Mesh mesh = shape.buildMesh(false, false, 0, 0, 0, false, true);

		assertEquals(8, mesh.vertices.length);
		List<Face> faces = mesh.rings.get(0).faces;
		assertEquals(6, faces.size());
		// the first side joins the last vertex of the inner outline to the first, then the outer ones back
		assertEquals(List.of(3, 0, 4, 7), faces.get(0).vertices);
		assertEquals(List.of(3, 2, 1, 0), faces.get(5).vertices);
	}
}
