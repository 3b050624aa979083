package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import geometry.Point32;
import geometry.Point3f;

import org.junit.jupiter.api.Test;

/** Features and solids: half-spaces, their intersection and negation, prisms, empty boxes. */
class SolidsTest
{
	/** The half-space below z = 0, from three points turning anticlockwise seen from above. */
	private static Plane floor()
	{
		return new Plane(new Point3f(0, 0, 0), new Point3f(1, 0, 0), new Point3f(0, 1, 0));
	}

	@Test
	void planeThroughThreePointsClassifiesBoxes()
	{
		Plane plane = floor();

		assertEquals(3.0, plane.signedDistance(5, -2, 3), 1e-9);
		assertTrue(plane.contains(4, 4, -1));
		assertFalse(plane.contains(4, 4, 1));
		assertEquals(Classification.INCLUDED, plane.classify(new BoundingBox(new Point32(0, 0, -2), new Point32(1, 1, -1))));
		assertEquals(Classification.PARTIALLY, plane.classify(new BoundingBox(new Point32(0, 0, -1), new Point32(1, 1, 1))));
		assertEquals(Classification.EXCLUDED, plane.classify(new BoundingBox(new Point32(0, 0, 1), new Point32(1, 1, 2))));
	}

	@Test
	void slabIsTheIntersectionOfTwoHalfSpacesAndItsNegationTheOutside()
	{
		// z <= 1 and z >= 0
		Plane top = new Plane(new Point32(0, 0, 1), new geometry.Vector3(0, 0, 1));
		Plane bottom = new Plane(new Point32(0, 0, 0), new geometry.Vector3(0, 0, -1));
		IntersectionNode slab = new IntersectionNode(top, bottom);
		NegatedNode outside = new NegatedNode(slab);

		assertTrue(slab.contains(7, 3, 0.5));
		assertFalse(slab.contains(7, 3, 2));
		assertEquals(2.0, slab.signedDistance(0, 0, 3), 1e-9);
		assertEquals(-0.25, slab.signedDistance(0, 0, 0.75), 1e-9);
		// inside the slab just below its top, but 5 beyond the half-space x <= 0: outside the intersection, 5 from it
		IntersectionNode corner = new IntersectionNode(top, new Plane(new Point32(0, 0, 0), new geometry.Vector3(1, 0, 0)));
		assertEquals(5.0, corner.signedDistance(5, 0, 0.9), 1e-9);
		assertEquals(Classification.PARTIALLY, slab.classify(new BoundingBox(new Point32(0, 0, 0.5), new Point32(1, 1, 3))));

		assertTrue(outside.contains(7, 3, 2));
		assertFalse(outside.contains(7, 3, 0.5));
		assertEquals(-2.0, outside.signedDistance(0, 0, 3), 1e-9);
	}

	@Test
	void straightPrismHasItsEndsAtHalfTheLength()
	{
		// square ends: width 4 at the end side, height 2 at the start side, length 10, no tilt
		Prism prism = Prism.create(4, 2, 0, 0, 10, 0, 0, 0, 0, 4);

		assertEquals(8, prism.vertexCount);
		assertEquals(10f, prism.diagonal, 1e-5);
		for (int i = 0; i < 4; i++)
		{
			Point3f end = prism.vertices[i], start = prism.vertices[4 + i];
			assertEquals(5f, end.z, 1e-5);
			assertEquals(2f, Math.hypot(end.x, end.y), 1e-5);
			assertEquals(-5f, start.z, 1e-5);
			assertEquals(1f, Math.hypot(start.x, start.y), 1e-5);
		}
	}

	@Test
	void boxWithTwoZeroSidesIsEmpty()
	{
		assertTrue(ZeroExtentFeature.isDegenerate(2, 0, 0));
		assertTrue(ZeroExtentFeature.isDegenerate(0, 3, 0));
		assertFalse(ZeroExtentFeature.isDegenerate(2, 3, 0));
		assertFalse(ZeroExtentFeature.isDegenerate(2, 3, 4));
	}
}
