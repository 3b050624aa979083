package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources that tell the dock titles when to draw themselves again.
 */
public class TitleHighlighter {
    private final List<HighlightSource> sources = new ArrayList<>();

    /** Whether every matching prefix colours a title; off, the first one does. */
    public static boolean isHighlightOn() {
        return false;
    }

    public List<HighlightSource> getSources() {
        return sources;
    }
}
