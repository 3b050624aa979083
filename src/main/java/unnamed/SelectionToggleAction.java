/*
 * On each action it takes the source's picked item, resets the source, and has the app context
 * select that item for the source, or null when the source does not accept it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionToggleAction extends AbstractAction
{
    final SelectionSource selectionSource;

    SelectionToggleAction( SelectionSource selectionSource_, final String name )
    {
        super( name );
        selectionSource = selectionSource_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        // The picked item is read before reset() runs, so the value passed on is the one held
        // before the reset.
        final Pickable picked = selectionSource.getPicked( );
        selectionSource.reset( );
        Pickable selection = selectionSource.accepts( ( Object )picked ) ? picked : null;
        
        final AppContext4 appCtx = AppContext4.getInstance( );
        appCtx.selectPickable( selectionSource, selection );
    }
}
