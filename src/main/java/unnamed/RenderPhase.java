package unnamed;

/** The moments of a frame at which the listeners of a canvas are called. */
public enum RenderPhase {
    PRE_RENDER,
    POST_RENDER
}
