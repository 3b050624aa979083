package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A named part of a loaded model (a group of an imported archive): its properties and the parts below it.
 */
public class Component2 {
	protected String name;
	protected PropertyMap properties;
	protected List<Component2> children;
	private boolean loaded;
	private ItemInfo owner;
	private List<Body> bodies;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}

	/** the text value of the property, or null */
	public String getAttribute(String key) {
		return properties == null ? null : (String) properties.get(key);
	}

	public void setAttribute(String key, String value) {
		if (properties == null)
			properties = new PropertyMap();
		properties.put(key, value);
	}

	/** the colour given in the properties, or null */
	public Color getColor() {
		return properties == null ? null : (Color) properties.get("color");
	}

	public List<Component2> getChildren() {
		return children;
	}

	public void addChild(Component2 child) {
		if (children == null)
			children = new ArrayList<>();
		children.add(child);
	}

	public Component2 getChild(int i) {
		return children.get(i);
	}

	/** the bodies read into this part, null while it has none */
	public List<Body> getChildList() {
		return bodies;
	}

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** the item the part was read into, null while it has none */
	public ItemInfo getOwner() {
		return owner;
	}

	/** a part with exactly one part below it stands for that part */
	public boolean isExpandable() {
		return children != null && children.size() == 1;
	}

	/** this part and all parts below it, depth first */
	public void forEachComponent(Consumer<Component2> action) {
		action.accept(this);
		if (children != null)
			for (Component2 child : children)
				child.forEachComponent(action);
	}
}
