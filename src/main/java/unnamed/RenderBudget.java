package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The share of the drawing that the 3D view may spend per frame.
 */
public class RenderBudget {
    /** Points drawn per frame, in thousands */
    public static int budget = 2000;

    /** The status bar lines of the budget. */
    public List<String> getStatusLines() {
        List<String> lines = new ArrayList<>();
        lines.add(budget + "k");
        return lines;
    }
}
