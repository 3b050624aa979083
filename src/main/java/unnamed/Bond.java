package unnamed;

import geometry.FloatPoint;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform2;
import geometry.Vector3;

import java.util.Arrays;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Vector3f;

/**
 * A straight round member between two end points (a bar, a pipe, a bolt):
 * its vertices are the two ends, it has a diameter, and each end is open or closed.
 */
public class Bond extends BaseShape {

	public static final byte TYPE_DEFAULT = 0;
	public static final byte TYPE_SPECIAL = 1;
	public static final byte TYPE_SPECIAL_ALT = 2;
	public static final byte TYPE_SPECIAL_EXTRA = 3;

	private double diameter;
	private boolean[] openEnds = { false, false };

	public Bond(AppContext3 document, AppContext6 context) {
		super(document, context);
		setVertices(Arrays.asList(new Point32(), new Point32()));
		setColor(AppearanceFactory.LIGHT_GRAY_COLOR, false, false);
	}

	/** A member is a leaf of the items found in a cloud (the work window's tables). */
	@Override
	public String getType() {
		return "LEAF";
	}

	/** Puts the ends and the diameter; the bond's placement stands at its middle, z along its axis (the ends stay where they are). */
	public void set(Point32 start, Point32 end, double diameter) {
		this.diameter = diameter;
		setVertices(Arrays.asList(start, end));
		placement.set(getTransform());
		placement.setOrigin(getCentre(false));
	}

	/** Puts the ends and the radius (what the first-commit callers pass: half the diameter). */
	public void setEndpoints(Point32 start, Point32 end, double radius) {
		set(start, end, 2 * radius);
	}

	public void setEndpoints(Point3f start, Point3f end, double radius) {
		setEndpoints(new Point32(start), new Point32(end), radius);
	}

	public void setEnds(Point32 start, Point32 end, double diameter) {
		set(start, end, diameter);
	}

	public void setEndPoint(int index, Point32 point) {
		setPoint(index, point);
	}

	public Point32 getEndpoint(int index, boolean world) {
		return new Point32(getPoint(index, world));
	}

	public Point32 getEndPoint(int index, boolean world) {
		return getEndpoint(index, world);
	}

	public Point3f getEndpointFloat(int index, boolean world) {
		return getPoint(index, world);
	}

	public Point32 getCentre(boolean world) {
		return getCenter(world);
	}

	public Point3f getCenterFloat(boolean world) {
		return new Point3f(getCenter(world));
	}

	public double getLength(boolean world) {
		return getEndpoint(0, world).distance(getEndpoint(1, world));
	}

	/** Unit vector from the first end to the second. */
	public Vector3 getDirection(boolean world) {
		Vector3 d = new Vector3();
		d.sub(getEndpoint(1, world), getEndpoint(0, world));
		if (d.length() > 0) {
			d.normalize();
		}
		return d;
	}

	public Vector3 getTangent(boolean world) {
		return getDirection(world);
	}

	/** @return the direction as an axis vector */
	public geometry.Body getBody(boolean world) {
		return new geometry.Body(getDirection(world));
	}

	/** The frame of the bond: origin at its first end, z along its direction. */
	@Override
	public Transform2 getTransform() {
		Transform2 t = new Transform2();
		t.setAxis(getDirection(false), false);
		t.setOrigin(getPoint(0, false));
		return t;
	}

	/** Slenderness: length over diameter (0 without a diameter). */
	public double getRatio(boolean world) {
		double d = getDiameter(world);
		return d > 0 ? getLength(world) / d : 0;
	}

	public float getDiameter(boolean world) {
		return (float) diameter;
	}

	public float getRadius(boolean world) {
		return (float) (diameter / 2);
	}

	public double getWidth(boolean world) {
		return diameter;
	}

	public void setOpenEnds(boolean[] openEnds) {
		this.openEnds = openEnds;
	}

	/** Both ends are closed. */
	@Override
	public boolean isClosed() {
		return !openEnds[0] && !openEnds[1];
	}

	/** Both ends are open. */
	public boolean isOpen() {
		return openEnds[0] && openEnds[1];
	}

	/** Too thin to have a round section. */
	public boolean isFlat() {
		return diameter <= 0;
	}

	public void updateGeometry() {
		rebuild();
	}

	/** A copy of the bond lengthened by the distance at both ends. */
	public Bond offset(double distance) {
		Vector3 d = getDirection(false);
		Point32 a = getEndpoint(0, false);
		Point32 b = getEndpoint(1, false);
		a.scaleAdd(-distance, d, a);
		b.scaleAdd(distance, d, b);
		Bond copy = new Bond(getDocument(), getFrame());
		copy.set(a, b, diameter);
		return copy;
	}

	/** Whether the point lies in the round bar: within the radius of the segment between the ends. */
	@Override
	public boolean contains(double x, double y, double z) {
		Point32 a = getEndpoint(0, false);
		Vector3 d = new Vector3();
		d.sub(getEndpoint(1, false), a);
		Vector3 p = new Vector3(x - a.x, y - a.y, z - a.z);
		double len2 = d.lengthSquared();
		double t = len2 > 0 ? Math.max(0, Math.min(1, p.dot(d) / len2)) : 0;
		p.scaleAdd(-t, d, p);
		return p.length() <= getRadius(false);
	}

	/** Marks the shape for rebuilding (false) after its ends moved. */
	public void setShapeValid(boolean valid) {
		if (!valid) {
			invalidate();
		}
	}

	/** The box of the two ends, grown by the radius on every side. */
	@Override
	public BoundingBox getBoundingBox() {
		BoundingBox box = new BoundingBox();
		double r = getRadius(true);
		for (int i = 0; i < 2; i++) {
			Point32 p = getEndpoint(i, true);
			box.include(p.x - r, p.y - r, p.z - r);
			box.include(p.x + r, p.y + r, p.z + r);
		}
		return box;
	}

	/** Scales the bond about its middle, ends and diameter, so that its box's largest size becomes the largest of the sizes. */
	@Override
	public void applyDimensions(double[] size, boolean undoable, boolean notify) {
		double scale = Math.max(size[0], Math.max(size[1], size[2])) / (2 * getBoundingBox().getExtent());
		Point32 c = getCentre(false), a = getEndpoint(0, false), b = getEndpoint(1, false);
		a.interpolate(c, a, scale);
		b.interpolate(c, b, scale);
		set(a, b, diameter * scale);
		if (notify) {
			fireChange(ChangeType.RECALCULATE_SHAPE, undoable);
		}
	}

	/** The tube from end to end, a lid on each closed end, in its colour (orange when selected); empty without a length or a diameter. */
	@Override
	public BranchGroup createBranchGroup(AppearanceProvider provider) {
		BranchGroup group = new BranchGroup();
		Point32 a = getEndpoint(0, true);
		Point32 b = getEndpoint(1, true);
		if (a.distance(b) == 0 || diameter <= 0) {
			return group;
		}
		Appearance appearance = AppearanceProvider.appearanceFor(isSelected() ? HandleStyle.SELECTED : HandleStyle.UNSELECTED, "", "",
				false, null, getColor(), provider, true);
		FloatPoint[] ends = { new FloatPoint(a), new FloatPoint(b) };
		group.addChild(CylinderFactory.create(List.of(ends), getRadius(true), appearance, false));
		// a closed end has its lid, turned away from the other end
		for (int i = 0; i < 2; i++) {
			if (!openEnds[i]) {
				Vector3f out = new Vector3f(ends[i]);
				out.sub(ends[1 - i]);
				group.addChild(CylinderFactory.disc(ends[i], out, getRadius(true), appearance));
			}
		}
		return group;
	}

	/** Adds the diameter to the saved state (the ends are the vertices). */
	@Override
	public List<String> describeState() {
		List<String> lines = super.describeState();
		lines.add("diameter=" + diameter);
		return lines;
	}

	@Override
	public void parseState(List<String> tokens, Account account) {
		super.parseState(tokens, account);
		for (String token : tokens) {
			if (token.startsWith("diameter=")) {
				set(getEndpoint(0, false), getEndpoint(1, false), Double.parseDouble(token.substring("diameter=".length())));
			}
		}
	}

	/** The unit the bond's lengths are shown in. */
	public LengthUnit getUnit() {
		return LengthUnit.current();
	}
}
