package unnamed;

/**
 * What a drag of a handle does to the picked object.
 */
public enum DragMode {
    DEFAULT,
    TRANSLATE,
    ROTATE;

    private static Session2[] sessions;

    public static Session2[] getSessions() {
        return sessions;
    }

    public static void setSessions(Session2[] value) {
        sessions = value;
    }
}
