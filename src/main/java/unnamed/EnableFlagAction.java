/*
 * Sets the panel's flagEnabled to true on every action; nothing here clears it, so firing it again
 * changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableFlagAction extends AbstractAction
{
    final CellPanel options;

    EnableFlagAction( CellPanel optionsPanel, String actionName )
    {
        super( actionName );
        options = optionsPanel;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        options.flagEnabled = true;
    }

}
