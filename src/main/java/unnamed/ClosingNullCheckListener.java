/*
 * On a close request, removes the ChoiceDialog from the current AppContext3's handlers, skipping
 * that step when no context is current. It then sets the option pane value to -1, JOptionPane's
 * CLOSED_OPTION value.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingNullCheckListener extends WindowAdapter
{

    final ChoiceDialog owner;

    ClosingNullCheckListener(ChoiceDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        if (null != AppContext3.current())
        {
            AppContext3.current().removeHandler(owner);
        }
        owner.optionPane.setValue(new Integer(-1));
    }
}
