package unnamed;

/**
 * Detail of the images shown in the 3D view, lowest first.
 */
public enum DetailLevel {
    VERY_LOW,
    LOW,
    MEDIUM;

    /** True when this level is above the given one */
    public boolean exceeds(DetailLevel level) {
        return ordinal() > level.ordinal();
    }

    public boolean isAtLeast(DetailLevel level) {
        return ordinal() >= level.ordinal();
    }

    public static DetailLevel fromIndex(int index) {
        return values()[index];
    }
}
