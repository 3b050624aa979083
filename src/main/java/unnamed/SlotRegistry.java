package unnamed;

/** Sessions registered for slots; none in the normal run of the program. */
public class SlotRegistry {
    private static Session2[] sessions = null;

    public static Session2[] getSessions() {
        return sessions;
    }

    public static void setSessions(Session2[] sessions) {
        SlotRegistry.sessions = sessions;
    }
}
