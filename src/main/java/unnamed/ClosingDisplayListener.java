/*
 * While the window is closing, refreshes the ItemSetDialog for the layer of its current entry;
 * currentEntry must be non-null at that point.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingDisplayListener extends WindowAdapter
{

    final ItemSetDialog owner;

    ClosingDisplayListener(ItemSetDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.refreshForItem(owner.currentEntry.getLayer());
    }
}
