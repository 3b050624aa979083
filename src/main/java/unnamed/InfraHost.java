package unnamed;

/**
 * The services the record dialogs reach from anywhere: the running launcher and the record cache.
 */
public class InfraHost {
    private static final InfraHost instance = new InfraHost();
    private final RecordCache recordCache = new RecordCache();

    public static InfraHost getInstance() {
        return instance;
    }

    public Launcher getLauncherService() {
        return Launcher.getInstance();
    }

    public RecordCache getRecordCache() {
        return recordCache;
    }
}
