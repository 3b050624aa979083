package unnamed;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog that its editors and key handlers can close.
 */
public class DialogHost extends JDialog {

    /** Closes the dialog on Escape while it is shown. */
    private final EscapeKeyListener escapeListener = new EscapeKeyListener(this);

    public DialogHost(Window owner) {
        super(owner);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            AppContext3.current().addHandler(escapeListener);
        } else {
            AppContext3.current().removeHandler(escapeListener);
        }
        super.setVisible(visible);
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    public static Window getOwner(DialogHost host) {
        return host.getOwner();
    }
}
