package unnamed;

/**
 * Something whose changes alter how dock titles are drawn.
 */
public interface HighlightSource {

    void register(HighlightListener listener);
}
