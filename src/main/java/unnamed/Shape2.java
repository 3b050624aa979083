package unnamed;

import geometry.Transform2;

import geometry.Point32;

import java.util.function.Predicate;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Tuple3d;

/**
 * A solid of the scene given by its signed distance (negative inside), used to
 * select and clip points and tiles. Its elements are the parts it is built of.
 */
public interface Shape2 extends Predicate<Context> {

	/**
	 * The shapes in one: a union is what no complement of them leaves out.
	 */
	static Shape2 combine(CombineMode mode, Shape2... shapes) {
		if (mode == CombineMode.INTERSECTION) {
			return new IntersectionNode(shapes);
		}
		Shape2[] complements = new Shape2[shapes.length];
		for (int i = 0; i < shapes.length; i++) {
			complements[i] = new NegatedNode(shapes[i]);
		}
		return new NegatedNode(new IntersectionNode(complements));
	}

	/** A shape that holds the same points (the double complement). */
	static Shape2 copy(Shape2 shape) {
		return new NegatedNode(new NegatedNode(shape));
	}

	Transform2 getTransform();

	void setTransform(Transform2 transform);

	Transform2 buildReducedTransform(Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine, boolean reduce);

	Transform2 buildTransform(Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine);

	boolean move(float dx, float dy, float dz, boolean relative);

	boolean contains(double x, double y, double z);

	Point3d getPosition();

	ElementSpec getElement(int index);

	ElementSpec getSourceElement(int index);

	int getElementCount();

	int getSourceElementCount();

	boolean hasElements();

	boolean hasElement(int index);

	int getElementLimit();

	void setElement(int index, ElementSpec spec);

	Classification classify(BoundingBox box);

	double signedDistance(double x, double y, double z);

	/** Distance from the shape, 0 inside it. */
	default double absDistance(double x, double y, double z) {
		return Math.max(0, signedDistance(x, y, z));
	}

	double boundDistance(double x, double y, double z);

	boolean debugContains(BoundingBox box);

	default boolean containsBox(BoundingBox box) {
		return classify(box) == Classification.INCLUDED;
	}

	default boolean overlapsBounds(BoundingBox box) {
		return classify(box) != Classification.EXCLUDED;
	}

	/** @return the box that holds the corners of the box taken through the transform */
	static BoundingBox transform(BoundingBox box, Matrix4d t) {
		BoundingBox result = new BoundingBox();
		for (Point32 corner : box.getCorners()) {
			org.jogamp.vecmath.Point3d p = new org.jogamp.vecmath.Point3d(corner.x, corner.y, corner.z);
			t.transform(p);
			result.include(p);
		}
		return result;
	}

	default boolean intersects(BoundingBox box) {
		return overlapsBounds(box);
	}

	/** Whether the point, given in a frame the transform takes to the shape's, lies in the shape. */
	default boolean containsPoint(double u, double v, double w, Matrix4d t) {
		org.jogamp.vecmath.Point3d p = new org.jogamp.vecmath.Point3d(u, v, w);
		t.transform(p);
		return contains(p.x, p.y, p.z);
	}

	@Override
	default boolean test(Context c) {
		return contains(c.getX(), c.getY(), c.getZ());
	}

	default boolean containsPoint(Tuple3d p) {
		return contains(p.x, p.y, p.z);
	}

	default double pointDistance(Tuple3d p) {
		return absDistance(p.x, p.y, p.z);
	}
}
