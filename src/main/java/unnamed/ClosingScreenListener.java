/*
 * Turns a close request on the Screen's window into a call to its cancel method.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingScreenListener extends WindowAdapter
{

    final Screen owner;

    ClosingScreenListener(Screen owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.cancel();
    }
}
