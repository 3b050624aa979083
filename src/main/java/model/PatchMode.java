package model;

/**
 * How a patch is made from a project.
 */
public enum PatchMode {
    DISABLED("Disabled"),
    DEMO_PATCH("Demo patch"),
    DEMO_HQ_FLATTEN("Demo HQ flatten"),
    VIRTUAL("Virtual"),
    AUGMENT("Augment");

    private final String displayName;

    PatchMode(String displayName) {
        this.displayName = displayName;
    }

    /** The name shown in dialog titles. */
    public String getDisplayName() {
        return displayName;
    }
}
