package unnamed;

/**
 * The notice a {@link ConstraintListener} gets: the dragger that changed and what changed.
 */
public class ListenerNotice {

	private final ConstraintDragger source;
	private final ConstraintEvent event;

	public ListenerNotice(ConstraintDragger source, ConstraintEvent event) {
		this.source = source;
		this.event = event;
	}
}
