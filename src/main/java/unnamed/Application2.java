package unnamed;

/**
 * The running application's user interface state shared by its panels and actions.
 */
public class Application2 {

    private static final Application2 instance = new Application2();

    /** Whether the interactive (game-like) navigation of the view is on. */
    private boolean gameEnabled;

    public static Application2 getInstance() {
        return instance;
    }

    public void setGameEnabled(boolean gameEnabled) {
        this.gameEnabled = gameEnabled;
    }
}
