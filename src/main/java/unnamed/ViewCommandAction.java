/*
 * A named Swing action that calls cancel() on its ItemGenerationTask each time it fires; the event
 * itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewCommandAction extends AbstractAction
{
    final ItemGenerationTask owner;

    ViewCommandAction( ItemGenerationTask owner_, String objectName )
    {
        super( objectName );
        owner = owner_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        owner.cancel( );

    }
}
