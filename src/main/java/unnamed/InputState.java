package unnamed;

import app.image.Context;

/**
 * Filter on the quality class of a point: which points a pick, an export or an index takes.
 */
public interface InputState {
    boolean accept(Context p);
}
