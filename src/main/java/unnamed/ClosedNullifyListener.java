/*
 * Clears the owning AppContext7's activeWindow reference once its window has closed, so the
 * context stops pointing at that window.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosedNullifyListener extends WindowAdapter
{

    final AppContext7 owner;

    ClosedNullifyListener(AppContext7 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
        owner.activeWindow = null;
    }
}
