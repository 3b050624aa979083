package unnamed;

import java.util.Objects;

/**
 * The form an image is kept in: its size and its colour mode. Also names the record property and flags
 * the image code reads.
 */
public final class ImageKey {
    /** Property of a record: its base name. */
    public static final String NAME = "name";

    /** Record flags: the record holds the primary, the secondary image. */
    public static final int FLAG_PRIMARY = 1;
    public static final int FLAG_SECONDARY = 2;

    private final ResizeMode flag;
    private final ColorMode colorMode;

    public ImageKey(ResizeMode flag, ColorMode colorMode) {
        this.flag = flag;
        this.colorMode = colorMode;
    }

    public ResizeMode getFlag() {
        return flag;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageKey && ((ImageKey) o).flag == flag && ((ImageKey) o).colorMode == colorMode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(flag, colorMode);
    }

    @Override
    public String toString() {
        return flag + "/" + colorMode;
    }
}
