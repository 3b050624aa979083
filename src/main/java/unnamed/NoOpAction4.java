/*
 * A named action whose actionPerformed is empty; it only supplies a name, and firing it has no
 * effect.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpAction4 extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    NoOpAction4( String string )
    {
        super( string );
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {}
}
