package app.image;

/**
 * The sizes a panorama of a virtual scene is rendered at: full equirectangular views, twice as
 * wide as high.
 */
public enum Vector3d {
    _2K(2048, 1024),
    _4K(4096, 2048),
    _8K(8192, 4096);

    /** The size used when the caller names none. */
    public static final Vector3d defaultDim = _2K;

    private final int width;
    private final int height;

    Vector3d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The names shown for the sizes, in their order. */
    public static String[] names() {
        final Vector3d[] all = values();
        final String[] names = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            names[i] = all[i].name().substring(1);
        }
        return names;
    }
}
