package unnamed;

/** Something dragged onto a view that knows itself what the drop does there. */
public interface DropHandler {
    void dropOn(BaseView view);
}
