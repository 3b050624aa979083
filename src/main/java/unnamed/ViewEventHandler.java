package unnamed;

/**
 * Passes the selection changes and detection steps the program reports on to a scene panel, while it is open.
 */
public class ViewEventHandler implements ModelListener2, DetectionListener {

	private final ScenePanel3D panel;

	public ViewEventHandler(ScenePanel3D panel) {
		this.panel = panel;
	}

	@Override
	public void onSelectionEvent(ChangeEvent3 event) {
		panel.onSelectionEvent(event);
	}

	@Override
	public void onEvent(ValueEvent event) {
		panel.onEvent(event);
	}
}
