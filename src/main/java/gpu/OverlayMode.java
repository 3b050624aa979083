package gpu;

/**
 * Overlays the view can draw over the rendered points, each switched on and off by its toolbar button.
 */
public enum OverlayMode {
    CLASHES,
    DEMOLITION;

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        enabled = !enabled;
    }
}
