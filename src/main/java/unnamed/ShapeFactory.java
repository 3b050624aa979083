package unnamed;

import org.jogamp.java3d.TransformGroup;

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
}
