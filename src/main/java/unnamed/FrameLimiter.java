package unnamed;

/**
 * How a 3D room draws the field of view of the point-of-view panels: the frustum and its outline, at
 * which distance (-1: the distance of the settings) and how opaque (0: not drawn).
 */
public class FrameLimiter {
    private static final FrameLimiter instance = new FrameLimiter();

    private final float opacity = 0.5F;
    private final boolean drawingFrustum = true;
    private final boolean drawingOutline = true;
    private final float spacing = -1.0F;

    public static FrameLimiter getInstance() {
        return instance;
    }

    public float getOpacity() {
        return opacity;
    }

    public boolean isDrawingFrustum() {
        return drawingFrustum;
    }

    public boolean isDrawingOutline() {
        return drawingOutline;
    }

    public float getSpacing() {
        return spacing;
    }
}
