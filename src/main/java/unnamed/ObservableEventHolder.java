package unnamed;

/**
 * Holds the workspace the running program works in, for the parts of the
 * program that are not handed it (the console commands).
 */
public class ObservableEventHolder {

    private static final ObservableEventHolder instance = new ObservableEventHolder();

    private Workspace workspace = null;

    public static ObservableEventHolder getInstance() {
        return instance;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }
}
