/*
 * Ends the whole process with exit status 0 as soon as the watched window has been closed and
 * disposed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosedExitListener extends WindowAdapter
{

    final Application2 owner;

    ClosedExitListener(Application2 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent event)
    {
        System.exit(0);
    }
}
