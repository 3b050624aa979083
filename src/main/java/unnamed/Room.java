package unnamed;

import geometry.Point32;

/**
 * A 3D view of one room of the model: the item it shows gives the view its name; a page view shows its
 * nodes in it.
 */
@SuppressWarnings("serial")
public class Room extends BaseView implements ModelViewer {

    private ItemInfo info;
    private ExportItem displayedNode;
    private float scale = 1;
    private final FrameLimiter frameLimiter = FrameLimiter.getInstance();

    public Room(AppContext3 context, ToolMode mode, String name) {
        super(context, false, true, Pick.VIEW3D);
        this.toolMode = mode;
        setName(name);
    }

    /** The item of the room shown, or null while none is. */
    public ItemInfo getInfo() {
        return info;
    }

    public void setViewName(String name) {
        setName(name);
    }

    public void setViewLabel(String label) {
        setHeaderKey(label);
    }

    /** Lets the user turn and move the camera, or locks it. */
    public void setInteractive(boolean interactive) {
        setLockCamera(!interactive);
    }

    /** Shows the node, the camera looking at the point when one is given. */
    public void showNode(ExportItem node, Point32 cameraPos, Projector projector) {
        displayedNode = node;
        if (cameraPos != null) {
            centerOn(cameraPos, projector, -1);
        }
    }

    public ExportItem getDisplayedNode() {
        return displayedNode;
    }

    public void clearDisplay() {
        displayedNode = null;
    }

    /** Turns the camera to the point; a positive distance places it that far from it. */
    public void centerOn(Point32 point, Projector projector, double distance) {
        getCamera().setCenter(point, this);
        if (distance > 0) {
            getCamera().setDistance(distance);
        }
    }

    /** Turns the camera to the point at that scale. */
    public void placeCamera(Point32 point, Projector projector, float scale) {
        this.scale = scale;
        centerOn(point, projector, -1);
    }

    /** How the room draws the field of view of the point-of-view panels. */
    public FrameLimiter getFrameLimiter() {
        return frameLimiter;
    }

    public float getScale() {
        return scale;
    }

    /** Shows the station of that index (a negative index: none). */
    public void selectIndex(int index) {
        setStationsShown(index >= 0, true);
    }
}
