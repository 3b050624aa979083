/*
 * Passes the ImportDialog's window-closing event to its closeDialog method, so the title-bar close
 * button runs that method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingDialogListener extends WindowAdapter
{

    final ImportDialog owner;

    ClosingDialogListener(ImportDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.closeDialog();
    }
}
