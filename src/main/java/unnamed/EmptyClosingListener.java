/*
 * Adds no behaviour to the ImportDialog's window: its closing handler is empty, which leaves
 * closing to the window's default close operation.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EmptyClosingListener extends WindowAdapter
{

    final ImportDialog owner;

    EmptyClosingListener(ImportDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
    }
}
