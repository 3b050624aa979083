/*
 * Cancels the RecordEditDialog when its window is closing; opening the window triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingViewerListener extends WindowAdapter
{

    final RecordEditDialog owner;

    ClosingViewerListener(RecordEditDialog owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Opening needs no action, which matches WindowAdapter's own empty default.
     */
    @Override
    public void windowOpened(WindowEvent e)
    {
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.cancel();
    }
}
