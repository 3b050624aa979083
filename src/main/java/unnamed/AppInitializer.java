package unnamed;

/**
 * The set-up of the running application: tells the panels what the started application allows.
 */
public class AppInitializer {
    private static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /** @return whether changes may be stored: not when the application was started read-only */
    public boolean canCommit() {
        return !AppContext.getInstance().isReadOnly();
    }
}
