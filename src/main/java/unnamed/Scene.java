package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

/**
 * The loaded data of one view, one item per source of the program.
 */
public class Scene {
	private final Map<Projector, ViewCanvasItem> items = new HashMap<>();
	private final BranchGroup root = new BranchGroup();
	private OverlayBuilder overlay;

	public Scene() {
		root.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		root.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		root.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
	}

	/** The group of the view's scene graph that tools and overlays hang their groups on. */
	public BranchGroup getRoot() {
		return root;
	}

	/** The builder of the overlay the view shows over its picture. */
	public void setOverlay(OverlayBuilder overlay) {
		this.overlay = overlay;
	}

	public OverlayBuilder getOverlay() {
		return overlay;
	}

	/** Gives each source its item in this view. */
	public synchronized void prepare() {
		for (Projector projector : Projectors.current().getProjectors()) {
			items.computeIfAbsent(projector, p -> new ViewCanvasItem());
		}
	}

	public synchronized ViewCanvasItem lookup(Projector projector) {
		return items.get(projector);
	}
}
