/*
 * Treats closing the PositionDialog's window as a cancel, calling its cancel method when the close
 * request arrives.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingFrameListener extends WindowAdapter
{

    final PositionDialog owner;

    ClosingFrameListener(PositionDialog owner)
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
