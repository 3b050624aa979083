package unnamed;

/** Called by a canvas at each phase of a frame. */
@FunctionalInterface
public interface RenderListener {

    /** @return whether the listener drew the frame itself */
    boolean onRenderPhase(RenderPhase phase);
}
