package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree of scene nodes a project shows, with the listeners told when a node changes.
 * Its static flag is tested by the obfuscated code; it holds the value under which that code
 * takes its normal path.
 */
public class Scene2 {

	private static boolean flagged = false;

	/** The file name of the icon of the module last chosen in the option panel. */
	public static String iconName;

	private final SceneNode root = new SceneNode(this);
	private final List<ItemListener2> listeners = new ArrayList<ItemListener2>();

	public static boolean isFlagged() {
		return flagged;
	}

	public static void setFlag(boolean flag) {
		flagged = flag;
	}

	public SceneNode getRoot() {
		return root;
	}

	/** The node of that name below the root, or null. */
	public SceneNode findEntry(String name) {
		return root.findChild(name);
	}

	public List<ItemListener2> getListeners() {
		return listeners;
	}
}
