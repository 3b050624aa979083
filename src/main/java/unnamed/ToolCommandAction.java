/*
 * A named Swing action that calls cleanup() on its BatchProcessTask each time it fires; the event
 * itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolCommandAction extends AbstractAction
{
    final BatchProcessTask owner;

    ToolCommandAction( BatchProcessTask owner_, final String s )
    {
        super( s );
        owner = owner_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        owner.cleanup( );
    }
}
