package unnamed;

/**
 * The state of the picture of a view: whether it is locked, forced (shown as it is, not refreshed by
 * itself), suspended or active, and whether a lock was asked for.
 */
public class ViewState {

    public boolean locked;
    public boolean forced;
    public boolean lockRequested;
    public boolean suspended;
    public boolean active = true;
    /** The picture must be drawn again. */
    public boolean needsRepaint;
    /** A background job of the view runs. */
    public boolean busy;

    /** Takes over the lock of the renderer the view leaves. */
    public void attach(Scene3 renderer) {
        if (renderer != null) {
            locked = renderer.isLocked();
        }
    }
}
