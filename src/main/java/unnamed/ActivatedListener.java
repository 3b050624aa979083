/*
 * Refreshes the owning MainFrame2's selection each time its window is activated, by passing
 * windowActivated on to refreshSelection.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ActivatedListener extends WindowAdapter
{

    final MainFrame2 owner;

    ActivatedListener(MainFrame2 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowActivated(WindowEvent event)
    {
        owner.refreshSelection();
    }
}
