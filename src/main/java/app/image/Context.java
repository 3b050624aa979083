package app.image;

import unnamed.InputState;

/**
 * Quality class of a scanned point. Each class is also the filter that takes only its own points.
 */
public enum Context implements InputState {
    STANDARD,
    FOREIGN,
    PSEUDO,
    NOPOINT,
    SKIM,
    CLEANED;

    /** Points a pick or an export may take: standard and foreign ones. */
    public static final InputState pickableFilterPointQuality = new StandardOrForeignFilter();

    /** Points an octree index keeps: every classified one. */
    public static final InputState octreeFilterPointQuality = new NotNullPointFilter();

    @Override
    public boolean accept(Context p) {
        return p == this;
    }
}
