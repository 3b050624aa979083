package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Point3d;

/**
 * Makes the groups of the scene graph the 3D views hang their shapes on.
 */
public class ShapeFactory {

	/** A named transform group; a writable one can be moved and given children while it is live. */
	public static TransformGroup createTransformGroup(String name, boolean writable) {
		TransformGroup group = new TransformGroup();
		group.setName(name);
		group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		if (writable) {
			group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
			group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		}
		return group;
	}

	/** A transform group set to the transform; a writable one can be moved and given children while it is live. */
	public static TransformGroup createTransformGroup(geometry.Transform2 transform, boolean writable) {
		TransformGroup group = createTransformGroup((String) null, writable);
		group.setTransform(new Transform3D(transform));
		return group;
	}

	/** The body drawn for the view as the edges of its bounds; null while it has none. */
	public static RenderOptions create(Body body, ViewCanvas view) {
		BoundingBox bounds = body.getBounds();
		if (!BoundingBox.isValid(bounds)) {
			return null;
		}
		Point3d min = bounds.getMin();
		Point3d max = bounds.getMax();
		double[] lo = { min.x, min.y, min.z };
		double[] hi = { max.x, max.y, max.z };
		// four edges along each axis, at the corners of the other two
		LineArray edges = new LineArray(24, LineArray.COORDINATES);
		int n = 0;
		for (int axis = 0; axis < 3; axis++) {
			int a = (axis + 1) % 3;
			int b = (axis + 2) % 3;
			for (int corner = 0; corner < 4; corner++) {
				double[] from = lo.clone();
				double[] to = hi.clone();
				from[a] = to[a] = (corner & 1) == 0 ? lo[a] : hi[a];
				from[b] = to[b] = (corner & 2) == 0 ? lo[b] : hi[b];
				edges.setCoordinate(n++, from);
				edges.setCoordinate(n++, to);
			}
		}
		RenderOptions options = new RenderOptions();
		options.appearance = view;
		options.group = new BranchGroup();
		options.group.setCapability(BranchGroup.ALLOW_DETACH);
		options.group.addChild(new Shape3D(edges));
		return options;
	}
}
