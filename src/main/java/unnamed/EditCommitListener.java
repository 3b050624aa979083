/*
 * Handles the commit action of an edit session by applying any pending changes and then closing
 * the session.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditCommitListener implements ActionListener {
    final EditSession owner;

    EditCommitListener(EditSession session) {
        this.owner = session;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // apply any changes
        if(owner.isDirty()) owner.apply();
        // Runs even when nothing was dirty, so a commit with no changes still ends editing before
        // finish is called.
        owner.setEditing(false);
        owner.finish();
    }
}
