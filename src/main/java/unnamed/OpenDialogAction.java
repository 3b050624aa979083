/*
 * A Swing action that opens a dialog through DialogHost, passing the owner's frame and the
 * Application2 singleton.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenDialogAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final ToolPanel owner;

    OpenDialogAction(final ToolPanel owner, final String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final Application2 app = Application2.getInstance();
        // The parent frame comes from the owner panel's view, so that view and its frame must
        // exist before the action fires.
        DialogHost.open(this.owner.getView().getFrame(), app);
    }
}
