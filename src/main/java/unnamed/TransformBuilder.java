package unnamed;

import geometry.Transform;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Builds a rigid transform from an origin and two axes: x along the side direction, y along the up
 * direction (made normal to x), z normal to both.
 */
public class TransformBuilder {

    private final Transform transform = new Transform();

    public TransformBuilder() {
        transform.setIdentity();
    }

    public void setOrigin(Tuple3d origin) {
        transform.setOrigin(origin);
    }

    /** Turns the axes onto the side (x) and up (y) directions; the flags turn each axis the other way. */
    public void lookAt(Vector3 side, Vector3 up, boolean flipSide, boolean flipUp) {
        Vector3d x = new Vector3d(side);
        x.normalize();
        if (flipSide) {
            x.negate();
        }
        Vector3d z = new Vector3d();
        z.cross(x, up);
        z.normalize();
        Vector3d y = new Vector3d();
        y.cross(z, x);
        if (flipUp) {
            y.negate();
            z.negate();
        }
        transform.m00 = x.x; transform.m01 = y.x; transform.m02 = z.x;
        transform.m10 = x.y; transform.m11 = y.y; transform.m12 = z.y;
        transform.m20 = x.z; transform.m21 = y.z; transform.m22 = z.z;
    }

    public Transform build() {
        return new Transform(transform);
    }
}
