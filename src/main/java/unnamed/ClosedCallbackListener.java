/*
 * Calls the owning AppContext7's cleanup once its window has been closed, which is after disposal,
 * not on the close request.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosedCallbackListener extends WindowAdapter
{

    final AppContext7 owner;

    ClosedCallbackListener(AppContext7 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosed(WindowEvent event)
    {
        owner.cleanup();
    }
}
