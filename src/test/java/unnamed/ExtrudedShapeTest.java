package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import geometry.Point3f;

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
}
