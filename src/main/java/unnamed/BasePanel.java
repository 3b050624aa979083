package unnamed;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

// Base of the button panels beside the views: holds the application context and the button size
public abstract class BasePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    // font of the button captions on a touch screen
    protected static final Font touchFont = new Font(Font.SANS_SERIF, Font.BOLD, 16);

    private static boolean active = true;
    private static boolean altFlow = true;

    protected final AppContext7 context;
    private final int buttonSize;

    protected BasePanel(AppContext7 context, int buttonSize) {
        this.context = context;
        this.buttonSize = buttonSize;
    }

    // a tool bar: its buttons in a row or in a column, with no application context
    protected BasePanel(PanelOrientation orientation, int buttonSize) {
        this.context = null;
        this.buttonSize = buttonSize;
        setLayout(new BoxLayout(this, orientation == PanelOrientation.HORIZONTAL ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
    }

    public abstract boolean initialize();

    public boolean refresh() {
        return true;
    }

    public AppContext3 getController() {
        return context.getController();
    }

    // icon folder of the panel buttons
    public String getButtonStyle() {
        return "actions";
    }

    // caption of the panel buttons: they show their icons only
    public String getDefaultText() {
        return "";
    }

    public int getButtonContext() {
        return buttonSize;
    }

    public JSplitPane getSplitPane() {
        return (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, this);
    }

    protected void updateToggle(JToggleButton toggle, boolean enabled) {
        toggle.setEnabled(enabled);
    }

    static boolean isActive() {
        return active;
    }

    static boolean flowFlag() {
        return !active;
    }

    static boolean altFlowFlag() {
        return altFlow;
    }

    static void setAltFlowFlag(boolean flag) {
        altFlow = flag;
    }
}
