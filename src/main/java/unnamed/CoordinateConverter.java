package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

/**
 * Converts between the scene's frame and the frame positions are written in (files, keyframes). The frames
 * share their origin and axes (as the projector's frames do), so a conversion gives an independent copy.
 */
public class CoordinateConverter {

	/** @return the transform from the written frame to the scene's: none, as they share origin and axes */
	public static Transform getTransform() {
		return new Transform();
	}

	public static Transform2 exportTransform(Transform2 sceneTransform) {
		return new Transform2(sceneTransform);
	}

	public static Transform2 importTransform(Transform2 fileTransform) {
		return new Transform2(fileTransform);
	}

	public static Point3f exportPoint(Point3f scenePoint) {
		return new Point3f(scenePoint);
	}

	public static Point3f importPoint(Point3f filePoint) {
		return new Point3f(filePoint);
	}

	/** @return the scene point as the user reads it */
	public static Point3f convert(Point3f p) {
		return new Point3f(p);
	}

	/** @return the scene point as the user reads it */
	public static Vector3 convert(double x, double y, double z) {
		return new Vector3(x, y, z);
	}

	/** @return the point moved by the transform, the point itself changed in place */
	public static Point32 convert(Point32 p, Transform3 transform) {
		transform.transform(p);
		return p;
	}

	/**
	 * @return the transform of the position dialog: it scales about the point, turns about it by the angles
	 * (degrees about x, then y, then z) and moves it by the offset (relative) or to the offset (absolute);
	 * the formats share their axes
	 */
	public static Transform createTransform(boolean relative, Point32 point, Vector3 offset, Vector3 angles,
			Vector3 scale, AppContext6 context, Item targetFormat, Item sourceFormat) {
		Transform result = new Transform();
		result.setTranslation(relative ? new Vector3(point.x + offset.x, point.y + offset.y, point.z + offset.z) : offset);
		Transform step = new Transform();
		step.rotZ(Math.toRadians(angles.z));
		result.mul(step);
		step.rotY(Math.toRadians(angles.y));
		result.mul(step);
		step.rotX(Math.toRadians(angles.x));
		result.mul(step);
		step.setIdentity();
		step.m00 = scale.x;
		step.m11 = scale.y;
		step.m22 = scale.z;
		result.mul(step);
		step.setIdentity();
		step.setTranslation(new Vector3(-point.x, -point.y, -point.z));
		result.mul(step);
		return result;
	}

	/** @return the direction the user typed, in the scene */
	public static Vector3 fromDisplay(double x, double y, double z) {
		return new Vector3(x, y, z);
	}

	/** @return the point the user typed, in the scene */
	public static Point32 toPoint(double x, double y, double z) {
		return new Point32(x, y, z);
	}

	/** Converts a scene point to the file frame in place. */
	public static void applyA(Point3f p) {
	}

	/** Converts a file point to the scene frame in place. */
	public static void applyB(Point3f p) {
	}

	/** @return the scene point as the user reads it */
	public static Vector3 toDisplay(double x, double y, double z) {
		return new Vector3(x, y, z);
	}

	/** @return the scale, then the rotation, the map's transform and the warp applied in turn; null parts are left out */
	public static Transform buildTransform(double scale, Transform map, Transform rotation, Transform warp) {
		Transform result = new Transform();
		result.setScale(scale);
		for (Transform part : new Transform[] { rotation, map, warp }) {
			if (part != null)
				result.mul(part, result);
		}
		return result;
	}

	/** @return the point of the x/z plane as a point of the page's plane (x, z, 1) */
	public static Point32 toPlane(Point32 p) {
		return new Point32(p.x, p.z, 1);
	}

	/** @return the page's plane point (x, y, w) back on the x/z plane */
	public static Point32 fromPlane(Point32 p) {
		return new Point32(p.x, 0, p.y);
	}

	/** @return the point moved by the transform (a displacement) */
	public static Point32 apply(Point3f p, Transform displacement) {
		Point32 moved = new Point32(p);
		displacement.transform(moved);
		return moved;
	}
}
