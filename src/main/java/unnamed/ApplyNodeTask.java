package unnamed;

import geometry.Point32;

/**
 * Opens a node in a page view: its 3D view or its page, the camera at the given place.
 */
public class ApplyNodeTask implements Runnable {
	private final HtmlPageView view;
	private final ExportItem node;
	private final boolean refreshWindow;
	private final Point32 cameraPos;
	private final Projector projector;

	public ApplyNodeTask(HtmlPageView view, ExportItem node, Object viewSettings, boolean refreshWindow,
			Point32 cameraPos, Projector projector) {
		this.view = view;
		this.node = node;
		this.refreshWindow = refreshWindow;
		this.cameraPos = cameraPos;
		this.projector = projector != null ? projector : AppContext5.getInstance().getCurrentProjector();
	}

	@Override
	public void run() {
		view.loadNodeIntoView(projector, node, cameraPos);
		if (refreshWindow) {
			view.refreshComponent();
		}
	}
}
