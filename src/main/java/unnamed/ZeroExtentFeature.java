/*
 * Geometry feature that stores three extents, dx, dy and dz, and turns them into a Box2 editor
 * with the feature's transform. A degenerate extent set gets no editor at all.
 */
package unnamed;

public class ZeroExtentFeature extends GeometryFeature {


	private static final String kind;
	public double dx;
	public double dy;
	public double dz;

	// decodes the stored feature kind
	static {
		char[] chars = "s>v".toCharArray();
		int len = chars.length;
		int[] keyMask = { 110, 46, 113, 115, 53, 33, 104 };
		int key = 95;
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ keyMask[i % 7]));
			i++;
		} while (i < len);
		kind = new String(chars).intern();

	}

	public ZeroExtentFeature (KeyedLineLog key) {
		super (kind, key);
	}


	@Override
	protected Body createEditor(boolean isPreviewOrRebuild, AppContext3 doc, AppContext6 rulers,
			boolean persistData, boolean isSlave_notUsed) {
		if (isEmpty())
			return null;

		Box2 builder = new Box2(rulers);
		// The extents go to setSize in the order dx, dz, dy.
		builder.setSize(dx, dz, dy, true);
		builder.setTransform(getTransform());
		// The builder is committed only when data is persisted; otherwise it is returned
		// uncommitted.
		if (persistData)
			builder.commit();
		return builder;


	}

	public boolean isEmpty() {
		return isDegenerate(dx, dy, dz);
	}

	public static boolean isDegenerate(double dx, double dy, double dz) {
		// True when at least two extents are exactly zero, e.g. (5, 0, 0), while (5, 0, 2) with
		// one zero is not degenerate.
		return dx == 0. && dz == 0. || dx == 0. && dy == 0. || dy == 0. && dz == 0.;
	}

}
