package unnamed;

/**
 * The actions of the context menu of items; each one opens a sub-menu with an entry per view.
 */
public enum ContextAction {
	UNKNOWN("", null),
	LOCATE("Locate", "icons/actions/locate.png"),
	SHOW("Show", "icons/actions/show.png"),
	HIDE("Hide", "icons/actions/hide.png"),
	ISOLATE("Show only", "icons/actions/isolate.png");

	private final String label;
	private final String icon;

	ContextAction(String label, String icon) {
		this.label = label;
		this.icon = icon;
	}

	public Message2 label() {
		return new Message2(label);
	}

	public String icon() {
		return icon;
	}
}
