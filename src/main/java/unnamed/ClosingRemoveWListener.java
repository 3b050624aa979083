/*
 * On a close request, removes the ChoiceDialog from the current AppContext3's handlers and sets
 * the option pane value to -1, JOptionPane's CLOSED_OPTION value. A current context must exist.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingRemoveWListener extends WindowAdapter
{

    final ChoiceDialog owner;

    ClosingRemoveWListener(ChoiceDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        AppContext3.current().removeHandler(owner);
        owner.optionPane.setValue(new Integer(-1));
    }
}
