package unnamed;

/**
 * Size an image is brought to: the original, or a fixed width and height.
 */
public enum ResizeMode {
    ORIG(0, 0),
    PREVIEW(1024, 768),
    THUMBNAIL(256, 192);

    private final int width;
    private final int height;

    ResizeMode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getScaleWidth() {
        return width;
    }

    public int getScaleHeight() {
        return height;
    }

    public int getTargetWidth() {
        return width;
    }
}
