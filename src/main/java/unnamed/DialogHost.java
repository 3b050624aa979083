package unnamed;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * A dialog that its editors and key handlers can close.
 */
public class DialogHost extends JDialog {

    public DialogHost(Window owner) {
        super(owner);
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    public static Window getOwner(DialogHost host) {
        return host.getOwner();
    }
}
