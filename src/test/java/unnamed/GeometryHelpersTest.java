package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;


import org.junit.jupiter.api.Test;

/** Geometry helpers: torus samples, circles from three points, shape specs. */
class GeometryHelpersTest
{
	@Test
	void torusPointsLieOnTheTubeAroundTheMidCircle()
	{
		// inner radius 1, outer 3: tube radius 1 around a mid circle of radius 2, 8 segments of a full turn
		TorusData torus = CircleMath.buildTorus((float) (2 * Math.PI), 1f, 3f, 6, (float) (Math.PI / 4));

		assertEquals(8, torus.segments);
		// a full turn in 256 steps: more segments than a byte holds
		assertEquals(256, CircleMath.buildTorus((float) (2 * Math.PI), 1f, 3f, 6, (float) (2 * Math.PI) / 256).segments);
		assertEquals(6 * 9, torus.points.length);
		assertEquals(2f, torus.midRadius, 1e-6);
		assertEquals(4 * Math.PI * Math.PI * 2, torus.surfaceArea, 1e-3);   // 2pi*R * 2pi*r
		assertEquals(2 * Math.PI * Math.PI * 2, torus.volume, 1e-3);        // pi*r^2 * 2pi*R
		for (Point3f p : torus.points)
		{
			double rho = Math.sqrt(p.x * p.x + p.y * p.y);
			assertEquals(1.0, Math.hypot(rho - 2, p.z), 1e-5);
		}
	}

	@Test
	void circleThroughThreePoints()
	{
		Point2d c = Geometry2.circumcenter2(new Point2d(0, 0), new Point2d(2, 0), new Point2d(0, 2));
		assertEquals(1.0, c.x, 1e-9);
		assertEquals(1.0, c.y, 1e-9);
		assertNull(Geometry2.circumcenter2(new Point2d(0, 0), new Point2d(1, 1), new Point2d(2, 2)));

		Point32 o = Geometry2.circumcenter3(new Point3f(1, 0, 5), new Point3f(-1, 0, 5), new Point3f(0, 1, 5));
		assertEquals(0.0, o.x, 1e-5);
		assertEquals(0.0, o.y, 1e-5);
		assertEquals(5.0, o.z, 1e-5);

		Mesh disc = CircleGeometry.createCircleMesh(2, 1);
		assertEquals(25, disc.vertices.length);                 // 24 rim points and the centre
		assertEquals(2.0, disc.vertices[0].x, 1e-6);
		assertEquals(1.0, disc.vertices[6].y, 1e-6);            // a quarter turn: the z radius
	}

	@Test
	void specStringIsParsedAndUnknownKeysMakeItInvalid()
	{
		SpecParser spec = new SpecParser("radius=2.5;Height=10;center=1 2 3");

		assertTrue(spec.isValid());
		assertEquals(2.5, spec.getFirst(), 1e-9);
		assertEquals(10.0, spec.getSecond(), 1e-9);
		assertEquals(new Point3f(-1, 3, 2), spec.getVector());     // x negated, y and z swapped
		assertFalse(spec.isSpecialType());

		SpecParser mode = new SpecParser("createMode=none");
		assertTrue(mode.isValid());
		assertTrue(mode.isExplicitSet());

		assertFalse(new SpecParser("radius=1;colour=red").isValid());
	}
}
