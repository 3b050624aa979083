package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Point3f;
import geometry.Vector3;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExtrudedShapeTest {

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

	/** The rays of a view whose eye is at (1, -10, 10): screen x 0 looks at the first point, x 1 at the second. */
	private static AppearanceProvider view(Point32 from, Point32 to) {
		Point32 eye = new Point32(1, -10, 10);
		return (AppearanceProvider) Proxy.newProxyInstance(AppearanceProvider.class.getClassLoader(),
				new Class<?>[] {AppearanceProvider.class}, (proxy, method, args) -> switch (method.getName()) {
					case "getEye" -> eye;
					case "getViewRay" -> {
						Point32 p = (Integer) args[0] == 0 ? from : to;
						Vector3 ray = new Vector3(p.x - eye.x, p.y - eye.y, p.z - eye.z);
						ray.normalize();
						yield ray;
					}
					default -> null;
				});
	}

	/** Picks the vertex or face, drags it from one point to the other and lets it go. */
	private static boolean drag(ExtrudedShape shape, PickType type, int index, Point32 from, Point32 to) {
		shape.setPickEntry(new PickEntry(type, index, PickSource.SCENE));
		InputEvent2 event = new InputEvent2();
		event.x = 1;
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		boolean moved = type == PickType.VERTEX ? shape.handleVertexDrag(dragger, view(from, to), event, 0, 0, null, false, null)
				: shape.handleFaceDrag(dragger, view(from, to), event, 0, 0, null, false, null);
		AngleMarker.getInstance().reset();
		shape.rebuild();
		return moved;
	}

	private static void assertPoint(double x, double y, double z, Point3f p) {
		assertEquals(x, p.x, 1e-5);
		assertEquals(y, p.y, 1e-5);
		assertEquals(z, p.z, 1e-5);
	}

	/** A 2 m x 3 m x 0.5 m box: a base vertex, a top vertex (its side edge) and the top face dragged; a side face is not. */
	@Test
	void dragsVertexSideEdgeAndTopFace() {
		ExtrudedShape shape = new ExtrudedShape();
		shape.applyOffset(Arrays.asList(new Point3f(0, 0, 0), new Point3f(2, 0, 0), new Point3f(2, 3, 0), new Point3f(0, 3, 0)),
				null, null, 0.5, true);
		shape.rebuild();

		// base vertex 2 from (2, 3) to (3, 4): base (0,0) (2,0) (3,4) (0,3), 8.5 m2
		assertTrue(drag(shape, PickType.VERTEX, 2, new Point32(2, 3, 0), new Point32(3, 4, 0)));
		assertPoint(3, 4, 0.5, shape.getVertex(6, true));
		assertEquals(8.5, shape.getBaseArea(), 1e-5);

		// top vertex 7 moves the side edge above (0, 3) to x = -1: base 10.5 m2, volume 5.25 m3
		assertTrue(drag(shape, PickType.VERTEX, 7, new Point32(0, 3, 0.5), new Point32(-1, 3, 0.5)));
		assertPoint(-1, 3, 0, shape.getVertex(3, true));
		assertEquals(10.5, shape.getBaseArea(), 1e-5);
		assertEquals(5.25, shape.getVolume(), 1e-5);

		// the top face dragged 1 m up: height 1.5 m, volume 15.75 m3, the base stays
		assertTrue(drag(shape, PickType.FACE, 5, new Point32(1, 1.5, 0.5), new Point32(1, 1.5, 1.5)));
		assertEquals(1.5, shape.getThickness(true), 1e-5);
		assertEquals(15.75, shape.getVolume(), 1e-4);
		assertPoint(3, 4, 1.5, shape.getVertex(6, true));

		// only the top and bottom faces are dragged
		assertFalse(drag(shape, PickType.FACE, 1, new Point32(1, 3.5, 0.5), new Point32(1, 4.5, 0.5)));
		assertEquals(15.75, shape.getVolume(), 1e-4);
	}
}
