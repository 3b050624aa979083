package unnamed;

/**
 * The drawing budget of a 3D viewer: the time a frame may take, in nanoseconds (the frame interval
 * of the viewer's context), and whether the bounding boxes of the drawn nodes are shown.
 */
public class PointLimit {

	private final BaseView view;
	private boolean showBb;

	public PointLimit(BaseView view) {
		this.view = view;
	}

	public long getValue() {
		return view.getContext() == null ? 10000000L : (long) (view.getContext().getFrameInterval() * 1000000.0);
	}

	public boolean isShowBb() {
		return showBb;
	}

	public void setShowBb(boolean showBb) {
		this.showBb = showBb;
	}
}
