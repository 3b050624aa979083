package unnamed;

import org.jogamp.java3d.BranchGroup;

/**
 * A scene object as it is drawn for a view: the group of its shapes, the appearances of the view it was drawn
 * with and its parts by name.
 */
public class RenderOptions {

	public BranchGroup group;
	public AppearanceProvider appearance;
	private final PropertyMap properties = new PropertyMap();

	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties.merge(properties);
	}
}
