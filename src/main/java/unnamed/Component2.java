package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A named part of a loaded model: its properties and the parts below it.
 */
public class Component2 {
	protected String name;
	protected PropertyMap properties;
	protected List<Component2> children;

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

	/** the colour given in the properties, or null */
	public Color getColor() {
		return properties == null ? null : (Color) properties.get("color");
	}

	public List<? extends Component2> getChildren() {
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

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	/** this part and all parts below it, depth first */
	public void forEachComponent(Consumer<Component2> action) {
		action.accept(this);
		if (children != null)
			for (Component2 child : children)
				child.forEachComponent(action);
	}
}
