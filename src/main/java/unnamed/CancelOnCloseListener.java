/*
 * Records CANCEL as the ConflictDialog's result when the user closes its window, so closing counts
 * as cancelling.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CancelOnCloseListener extends WindowAdapter
{

    final ConflictDialog owner;

    CancelOnCloseListener(ConflictDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.result = ConflictChoice.CANCEL;
    }
}
