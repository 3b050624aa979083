package unnamed;

import geometry.Point32;
import geometry.Point3f;
import geometry.Transform2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A scene object sized by one radius about its centre (a sphere, a round marker): the radius, whether
 * it was set, the bounds it gives in the object's own frame and in the scene, and the scale the frame adds.
 */
public abstract class RadialItem extends BaseObject {

	protected float radius;
	protected boolean defined;
	protected BoundingBox localBounds = new BoundingBox();
	protected BoundingBox worldBounds = new BoundingBox();
	protected float boundingRadius;
	/** how opaque the object is drawn, from 0 (not at all) to 1 */
	protected float opacity = 1f;

	protected RadialItem() {
	}

	protected RadialItem(AppContext3 context, AppContext6 frame) {
		super(context, frame);
	}

	/** whether a radius other than zero was given */
	public boolean isRadiusValid() {
		return defined && radius != 0;
	}

	public void setRadius(double radius, boolean notify) {
		this.radius = (float) radius;
		defined = true;
		updateDerived();
		if (notify) {
			fireChange(ChangeType.APPEARANCE_MODIFIED, true);
		}
	}

	public void setOpacity(float opacity, boolean notify) {
		this.opacity = opacity;
		if (notify) {
			fireChange(ChangeType.APPEARANCE_MODIFIED, true);
		}
	}

	/** the scale the object's frame puts on its own lengths */
	public float getScale() {
		return (float) getMatrix().getScale();
	}

	/** the radius, in the object's own units or (scaled) as the scene has it */
	public float getSizeZ(boolean scaled) {
		return scaled ? radius * getScale() : radius;
	}

	/** the centre: where the object's transform puts its origin */
	@Override
	public Point3f getCenter() {
		Transform2 m = getMatrix();
		return new Point3f((float) m.m03, (float) m.m13, (float) m.m23);
	}

	/** Takes the bounds again from the centre and the radius. */
	@Override
	public void refresh() {
		updateDerived();
	}

	/** the bounds in the scene, as the last updateDerived took them */
	@Override
	public BoundingBox getBoundingBox() {
		return worldBounds;
	}

	/** moves the centre to the point */
	public void moveTo(Point32 p) {
		move((float) p.x, (float) p.y, (float) p.z, false);
	}

	/** the volume the object encloses; -1 while it has none */
	public double volume() {
		return -1.0;
	}

	/** Adds the radius and the centre, x, y and z, to the written state. */
	@Override
	public void writeState(DataSink sink) {
		super.writeState(sink);
		try {
			DataOutputStream out = sink.getStream();
			Point3f c = getCenter();
			out.writeFloat(radius);
			out.writeFloat(c.x);
			out.writeFloat(c.y);
			out.writeFloat(c.z);
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
		}
	}

	@Override
	public boolean readState(DataInputStream in, String version, String nestedVersion) {
		if (!super.readState(in, version, nestedVersion)) {
			return false;
		}
		try {
			float r = in.readFloat();
			float x = in.readFloat();
			float y = in.readFloat();
			float z = in.readFloat();
			move(x, y, z, false);
			setRadius(r, false);
			return true;
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}
}
