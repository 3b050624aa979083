/*
 * A named Swing action that calls refresh() on its ExportTask each time it fires; the event itself
 * is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction3 extends AbstractAction
{
    final ExportTask owner;

    RefreshAction3( ExportTask projectWindow_, final String string )
    {
        super( string );
        owner = projectWindow_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        owner.refresh( );
    }
}
