package unnamed;

/**
 * A boolean that a lambda can set: the flag of a search run over a tree of items.
 */
public class Toggle {

    private boolean enabled;

    public Toggle() {
    }

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
