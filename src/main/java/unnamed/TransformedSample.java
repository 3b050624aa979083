package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;

import org.jogamp.vecmath.Point3d;

/**
 * A point sample that a ray hit or a transform placed: its position, colour and
 * surface normal, and the transform of the shape it lies on.
 */
public class TransformedSample extends Context {

	private Body normal;
	private Transform2 transform;

	public static TransformedSample copyOf(Context context) {
		TransformedSample copy = new TransformedSample();
		copy.set(context.getX(), context.getY(), context.getZ());
		copy.setIndex(context.getIndex());
		copy.setIntensity(context.getIntensity());
		copy.setRgb(context.getRgb());
		return copy;
	}

	public void setPosition(float x, float y, float z, int rgb) {
		set(x, y, z);
		setRgb(rgb);
	}

	public void setPosition(float x, float y, float z) {
		set(x, y, z);
	}

	public void setColor(int rgb) {
		setRgb(rgb);
	}

	public void setPoint(Point32 point) {
		set((float) point.x, (float) point.y, (float) point.z);
	}

	public Point32 getHitPoint() {
		return getPoint();
	}

	public Body getNormal() {
		return normal;
	}

	public void setNormal(Body normal) {
		this.normal = normal;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public void setTransform(Transform2 transform) {
		this.transform = transform;
	}

	/** Moves the sample by the transform. */
	public void transform(Transform m) {
		Point3d p = new Point3d(getX(), getY(), getZ());
		m.transform(p);
		set((float) p.x, (float) p.y, (float) p.z);
		if (normal != null) {
			m.transform(normal);
		}
	}
}
