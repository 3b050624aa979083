/*
 * Stops the TimerDialog's controller as soon as the user asks to close the window, before the
 * window is disposed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingDisposeListener extends WindowAdapter
{

    final TimerDialog owner;

    ClosingDisposeListener(TimerDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.controller.stop();
    }
}
