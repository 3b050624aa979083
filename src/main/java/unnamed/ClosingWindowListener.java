/*
 * Closes the LibraryBrowserDialog through its closeDialog method when its window is closing;
 * opening the window triggers nothing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingWindowListener extends WindowAdapter
{

    final LibraryBrowserDialog owner;

    ClosingWindowListener(LibraryBrowserDialog owner)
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
        owner.closeDialog();
    }
}
