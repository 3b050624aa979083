package unnamed;

import java.util.List;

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

    /** The documents of the workspace the views show. */
    public List<Document2> getDocuments() {
        return AppContext4.getInstance().getWorkspace().getObjects();
    }

    /** Redraws the frame, its windows and the 3D views. */
    public void updateView() {
        AppContext3 context = AppContext3.getInstance();
        if (context != null) {
            context.refresh();
        }
    }
}
