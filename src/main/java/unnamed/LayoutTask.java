package unnamed;

/**
 * Lays a shown scene panel out once Swing has sized it: the scene is built again and the camera fitted.
 */
public class LayoutTask implements Runnable {

	private final ScenePanel3D panel;

	public LayoutTask(ScenePanel3D panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.refresh(false, true);
	}
}
