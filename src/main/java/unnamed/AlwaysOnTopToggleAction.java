/*
 * Applies the selected state of the tracker's own toggle to its always-on-top setting; the event's
 * source is not read, so any component can fire it.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AlwaysOnTopToggleAction extends AbstractAction
{
    final FocusTracker toolWindow;

    AlwaysOnTopToggleAction( FocusTracker agentControlSheet_, String actionName )
    {
        super( actionName );
        toolWindow = agentControlSheet_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        toolWindow.setAlwaysOnTop( toolWindow.alwaysOnTopToggle.isSelected( ) );
    }
}
