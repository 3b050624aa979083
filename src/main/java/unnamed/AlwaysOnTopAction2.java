/*
 * A Swing action fired by a radio button: it copies the button's selected state into the static
 * MainWindowState.alwaysOnTop flag and applies that flag to the window's frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JRadioButton;

class AlwaysOnTopAction2 extends AbstractAction
{
    private static final long serialVersionUID = -6886011373235917976L;
    final MainWindowState window;

    AlwaysOnTopAction2( MainWindowState mainWindowState, final String name )
    {
        super( name );
        this.window = mainWindowState;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        Object src;
        // Events from any other source are ignored, so neither the flag nor the frame changes.
        if( ( src = e.getSource( ) ) instanceof JRadioButton )
        {
            // The flag is static and so shared by every MainWindowState; it is set first, so the
            // frame call below uses the same value.
            MainWindowState.alwaysOnTop = ( ( JRadioButton )src ).isSelected( );
            window.frame.setAlwaysOnTop( MainWindowState.alwaysOnTop );
        }
    }
}
