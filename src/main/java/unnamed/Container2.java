package unnamed;

/**
 * A part read from a macro file that holds other parts (the elements created inside it).
 */
public class Container2 extends Component2 {

	public Container2(String name) {
		this.name = name;
	}

	/** the part of the given name below this one (only its own parts unless deep), or null */
	public Component2 findComponent(String name, boolean deep) {
		if (children == null)
			return null;
		for (Component2 child : children) {
			if (name.equals(child.getName()))
				return child;
			if (deep && child instanceof Container2) {
				Component2 found = ((Container2) child).findComponent(name, true);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
