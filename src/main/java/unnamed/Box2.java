package unnamed;

/**
 * A box in the scene: placed by its coordinates, reaching the half sizes either side of their origin along each
 * axis; a node's clip box, a probe or the shape of a tile. An active box clips what the views show of its node.
 */
public class Box2 extends Body implements TracedShape {

	private final BoundingBox box = new BoundingBox();

	public Box2(AppContext6 context) {
		super(null, context);
	}

	/**
	 * A box about the origin of the placement, with the half sizes along its axes, named. The layer and the
	 * drawing flags (hidden, locked, filled, edged, shaded) are the drawing's: the views draw boxes alike.
	 */
	public static Box2 create(Coordinates placement, AppContext6 context, double halfX, double halfY, double halfZ,
			String name, float layer, boolean hidden, boolean locked, boolean filled, boolean edged, boolean shaded) {
		Box2 b = new Box2(context);
		b.setCoordinates(placement);
		b.box.include(-halfX, -halfY, -halfZ);
		b.box.include(halfX, halfY, halfZ);
		b.setName(name, false);
		return b;
	}

	/** A box over the bounds, in world coordinates. */
	public static Box2 from(BoundingBox bounds, AppContext3 context) {
		Box2 b = new Box2(null);
		b.box.copyFrom(bounds);
		return b;
	}

	/** Boxes are model items: they lie on the group layer. */
	@Override
	public Layer getLayer() {
		return Layer.GROUP;
	}

	/** Whether the point lies in the box, given along the axes of its coordinates (in world ones without them). */
	@Override
	public boolean contains(double x, double y, double z) {
		Coordinates c = getCoordinates();
		return c == null ? box.contains(new geometry.Point32(x, y, z), 0)
				: box.contains(new geometry.Point32(c.toLocalX(x, y, z), c.toLocalY(x, y, z), c.toLocalZ(x, y, z)), 0);
	}

	@Override
	public BoundingBox getBoundingBox() {
		return box;
	}

	/** A box is valid when it encloses something. */
	@Override
	public boolean isValid() {
		return box.isValid();
	}
}
