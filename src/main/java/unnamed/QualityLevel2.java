package unnamed;

/**
 * Quality of the point cloud in the 3D view, lowest first. Each level says how far
 * images are brought down in size while viewing and while zooming.
 */
public enum QualityLevel2 {
    NONE(ResizeMode.THUMBNAIL, ResizeMode.PREVIEW),
    MEDIUM(ResizeMode.PREVIEW, ResizeMode.ORIG),
    HIGH(ResizeMode.ORIG, ResizeMode.ORIG);

    private final ResizeMode viewMode;
    private final ResizeMode zoomMode;

    QualityLevel2(ResizeMode viewMode, ResizeMode zoomMode) {
        this.viewMode = viewMode;
        this.zoomMode = zoomMode;
    }

    public ResizeMode getViewMode() {
        return viewMode;
    }

    public ResizeMode getZoomMode() {
        return zoomMode;
    }

    public boolean isLevel(QualityLevel2 level) {
        return this == level;
    }

    /** True when this level is above the given one */
    public boolean exceeds(QualityLevel2 level) {
        return ordinal() > level.ordinal();
    }

    public Message2 getDisplayName() {
        return new Message2(name().toLowerCase());
    }

    public static QualityLevel2 fromIndex(int index) {
        return values()[index];
    }
}
