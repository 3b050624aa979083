package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

/**
 * One part of a tool: it listens to the edited object and keeps, for each view the tool is
 * shown in, the group of the scene that draws it.
 */
public abstract class ToolItem implements Listener {

	protected final Tool tool;

	private final Map<BaseView, BranchGroup> groups = new HashMap<BaseView, BranchGroup>();

	protected ToolItem(Tool tool) {
		this.tool = tool;
	}

	/** The group that draws this item in the given view, made the first time it is asked for. */
	public BranchGroup getBranchGroup(BaseView view) {
		BranchGroup group = groups.get(view);
		if (group == null) {
			group = createBranchGroup(view);
			groups.put(view, group);
		}
		return group;
	}

	protected abstract BranchGroup createBranchGroup(BaseView view);
}
