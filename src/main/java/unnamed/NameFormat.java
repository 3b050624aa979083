package unnamed;

import java.util.Objects;

/**
 * The picture format the point-of-view panel shows a location in: colour or gray, full or reduced
 * resolution, panorama or ground level, and whether the view is locked (editable) or pinned.
 * Formats are values: the with... methods return changed copies.
 */
public final class NameFormat {

    /** The full-resolution colour picture. */
    public static final NameFormat PRIMARY = new NameFormat(ColorMode.COLOR, true, false, false, false, false);
    /** The reduced colour picture. */
    public static final NameFormat SECONDARY = new NameFormat(ColorMode.COLOR, false, false, false, false, false);
    public static final NameFormat PANORAMIC = new NameFormat(ColorMode.COLOR, true, true, false, false, false);
    public static final NameFormat GROUND_LEVEL = new NameFormat(ColorMode.COLOR, true, false, true, false, false);
    /** The format a location must allow to be edited in. */
    public static final NameFormat EDITABLE = new NameFormat(ColorMode.COLOR, true, false, false, true, false);

    private final ColorMode colorMode;
    private final boolean full;
    private final boolean panoramic;
    private final boolean groundLevel;
    private final boolean locked;
    private final boolean pinned;

    private NameFormat(ColorMode colorMode, boolean full, boolean panoramic, boolean groundLevel, boolean locked,
                       boolean pinned) {
        this.colorMode = colorMode;
        this.full = full;
        this.panoramic = panoramic;
        this.groundLevel = groundLevel;
        this.locked = locked;
        this.pinned = pinned;
    }

    /** @return a copy of this format, pinned or not */
    public NameFormat copy(boolean pinned) {
        return new NameFormat(colorMode, full, panoramic, groundLevel, locked, pinned);
    }

    public NameFormat withLocked(boolean locked) {
        return new NameFormat(colorMode, full, panoramic, groundLevel, locked, pinned);
    }

    public NameFormat withPinToggled() {
        return copy(!pinned);
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public boolean isFull() {
        return full;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NameFormat)) {
            return false;
        }
        NameFormat other = (NameFormat) o;
        return colorMode == other.colorMode && full == other.full && panoramic == other.panoramic
                && groundLevel == other.groundLevel && locked == other.locked && pinned == other.pinned;
    }

    @Override
    public int hashCode() {
        return Objects.hash(colorMode, full, panoramic, groundLevel, locked, pinned);
    }
}
