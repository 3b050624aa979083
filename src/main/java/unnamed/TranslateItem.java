package unnamed;

import org.jogamp.java3d.BranchGroup;

/**
 * The part of the translate tool that follows the edited object: an edition of the object
 * starts a new edition of the tool, and each step of it is gathered into that edition.
 */
public class TranslateItem extends ToolItem {

	public TranslateItem(Tool tool) {
		super(tool);
	}

	@Override
	protected BranchGroup createBranchGroup(BaseView view) {
		BranchGroup group = new BranchGroup();
		group.setCapability(BranchGroup.ALLOW_DETACH);
		return group;
	}

	@Override
	public void handle(Event event) {
		if (event.getType() == EventType.EDITION_START) {
			tool.newEdition();
		} else if (event.getType() == EventType.ON_GOING && event.getEdition() != null) {
			tool.getEdition().merge(event.getEdition());
		}
	}
}
