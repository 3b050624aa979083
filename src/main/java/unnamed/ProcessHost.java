package unnamed;

/**
 * Holds the registration token of a batch run. A normal run has none, so every record is checked.
 */
public class ProcessHost {
    private static String token;

    public static String getToken() {
        return token;
    }

    public static void record(String token) {
        ProcessHost.token = token;
    }
}
