package unnamed;

import java.util.List;

/**
 * A box in the scene: placed by its coordinates, reaching the half sizes either side of their origin along each
 * axis; a node's clip box, a probe or the shape of a tile. An active box clips what the views show of its node.
 */
public class Box2 extends ZoomConfig implements TracedShape {

	private final BoundingBox box = new BoundingBox();
	/** The faces left open when the box is drawn: -x, +x, -y, +y, -z, +z. */
	private boolean[] openFaces = new boolean[6];

	public Box2(AppContext6 context) {
		super(null, context);
	}

	/** A box of the project's items, read back from its items file. */
	public Box2(AppContext3 application, AppContext6 context) {
		this(context);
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

	/** A box between the corners (x0, y0, z0) and (x1, y1, z1), given along the axes of the placement, named. */
	public static Box2 create(Coordinates placement, AppContext6 context, double x0, double y0, double z0, double x1,
			double y1, double z1, String name, float layer, boolean hidden, boolean locked, boolean filled, boolean edged,
			boolean shaded) {
		Box2 b = create(placement, context, 0, 0, 0, name, layer, hidden, locked, filled, edged, shaded);
		b.box.prepare();
		b.box.include(x0, y0, z0);
		b.box.include(x1, y1, z1);
		return b;
	}

	/** A box about the origin of the placement, with the half sizes along its axes. */
	public static Box2 create(Coordinates placement, AppContext6 context, double halfX, double halfY, double halfZ) {
		return create(placement, context, halfX, halfY, halfZ, null, 0.0F, false, false, false, false, false);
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

	/** The body's lines, then the box's corners along its axes as "box=x0 y0 z0 x1 y1 z1" (FeatureReader.fromLines reads it back). */
	@Override
	public List<String> describeProperties() {
		List<String> lines = super.describeProperties();
		if (box.isValid()) {
			lines.add("box=" + box.getMin().x + " " + box.getMin().y + " " + box.getMin().z + " " + box.getMax().x + " "
					+ box.getMax().y + " " + box.getMax().z);
		}
		return lines;
	}

	/** The box's lines in the project's items file: its placement and its corners along the placement's axes. */
	@Override
	public List<String> describeState() {
		List<String> lines = new java.util.ArrayList<>();
		if (getCoordinates() != null) {
			lines.add("placement=" + getCoordinates().serialize());
		}
		lines.add("box=" + box.getMin().x + " " + box.getMin().y + " " + box.getMin().z + " " + box.getMax().x + " "
				+ box.getMax().y + " " + box.getMax().z);
		return lines;
	}

	@Override
	public void parseState(List<String> tokens, Account account) {
		for (String token : tokens) {
			if (token.startsWith("placement=")) {
				Coordinates placement = new Coordinates();
				placement.parse(token.substring("placement=".length()));
				setCoordinates(placement);
			} else if (token.startsWith("box=")) {
				String[] c = token.substring("box=".length()).trim().split(" ");
				box.prepare();
				box.include(Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2]));
				box.include(Double.parseDouble(c[3]), Double.parseDouble(c[4]), Double.parseDouble(c[5]));
			}
		}
	}

	/** The corners of the box where its placement puts them, the low one first. */
	private geometry.Point32[] corners() {
		geometry.Point32[] corners = new geometry.Point32[8];
		for (int i = 0; i < 8; i++) {
			double x = (i & 1) == 0 ? box.getMin().x : box.getMax().x;
			double y = (i & 2) == 0 ? box.getMin().y : box.getMax().y;
			double z = (i & 4) == 0 ? box.getMin().z : box.getMax().z;
			corners[i] = getCoordinates() != null ? getCoordinates().toWorld(x, y, z) : new geometry.Point32(x, y, z);
		}
		return corners;
	}

	/** The box's extent in the scene (a plate's body): its bounds where its placement puts it. */
	@Override
	public BoundingBox getExtent() {
		return getBounds();
	}

	/** The bounds of the box in the scene, where its placement puts it (the views fit them). */
	@Override
	public BoundingBox getBounds() {
		BoundingBox bounds = new BoundingBox();
		if (box.isValid()) {
			for (geometry.Point32 corner : corners()) {
				bounds.include(corner.x, corner.y, corner.z);
			}
		}
		return bounds;
	}

	/** The twelve edges of the box, where its placement puts them, for a view. */
	public org.jogamp.java3d.BranchGroup createBranchGroup(AppearanceProvider view) {
		org.jogamp.java3d.BranchGroup group = new org.jogamp.java3d.BranchGroup();
		if (!box.isValid()) {
			return group;
		}
		geometry.Point32[] corners = corners();
		java.awt.Color color = getColor() != null ? getColor() : AppearanceFactory.LIGHT_GRAY_COLOR;
		for (int i = 0; i < 8; i++) {
			for (int bit = 1; bit < 8; bit <<= 1) {
				if ((i & bit) == 0) {
					geometry.Point32 a = corners[i], b = corners[i | bit];
					LineRenderer.drawLine(group, a.x, a.y, a.z, b.x, b.y, b.z, color, null, false, 1f, false, view, false, false, false, null);
				}
			}
		}
		return group;
	}

	/** A box is valid when it encloses something. */
	@Override
	public boolean isValid() {
		return box.isValid();
	}

	/** Places the box by the coordinates, from the low to the high corner in their frame. */
	public void setBounds(Coordinates placement, double minX, double minY, double minZ, double maxX, double maxY,
			double maxZ) {
		setCoordinates(placement);
		box.prepare();
		box.include(minX, minY, minZ);
		box.include(maxX, maxY, maxZ);
	}

	public void setExtent(Coordinates placement, double minX, double minY, double minZ, double maxX, double maxY,
			double maxZ) {
		setBounds(placement, minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** Sizes the box along its axes: about its origin when centred, else from it. */
	public void setSize(double sizeX, double sizeY, double sizeZ, boolean centered) {
		double f = centered ? 0.5 : 0.0;
		setBounds(getCoordinates(), -f * sizeX, -f * sizeY, -f * sizeZ, (1 - f) * sizeX, (1 - f) * sizeY, (1 - f) * sizeZ);
	}

	public void setOpenFaces(boolean[] openFaces) {
		this.openFaces = openFaces;
	}

	/** Full size along the box's own x axis; a placement does not change it, in world or not. */
	public double getSizeX(boolean world) {
		return box.getWidth();
	}

	public double getSizeY(boolean world) {
		return box.getHeight();
	}

	public double getSizeZ(boolean world) {
		return box.getDepth();
	}

	/** Whether the box has a size along every axis. */
	public boolean isRadiusValid() {
		return box.isValid() && box.getWidth() > 0 && box.getHeight() > 0 && box.getDepth() > 0;
	}
}
