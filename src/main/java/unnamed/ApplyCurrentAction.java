/*
 * On each action it resets the selection source and then has the app context select the current
 * body for that source, passing null when the source does not accept it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyCurrentAction extends AbstractAction
{
    final SelectionSource selectionSource;

    ApplyCurrentAction( SelectionSource selectionSource_, String name )
    {
        super( name );
        selectionSource = selectionSource_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        // Reset always runs first, so the source is cleared even when the body is rejected and
        // null is selected.
        selectionSource.reset( );
        final AppContext4 appCtx = AppContext4.getInstance( );
        final Body current = appCtx.getCurrentBody( );
        appCtx.selectBody( selectionSource, selectionSource.accepts( ( Object )current ) ? current : null );
    }
}
