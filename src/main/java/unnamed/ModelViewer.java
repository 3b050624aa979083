package unnamed;

/**
 * A view that shows the model of a context (registered with {@link AppContext3#addViewer(ModelViewer)}).
 */
public interface ModelViewer {
}
