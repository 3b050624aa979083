package unnamed;

import model.ClipMode;

/**
 * Something a picked point can refer to: it tells whether it counts for the
 * pick and how it is clipped.
 */
public interface ItemRef {

    boolean isRelevant();

    ClipMode getClipMode();
}
