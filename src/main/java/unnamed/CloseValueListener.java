/*
 * Sets the ChoiceDialog's option pane value to -1, JOptionPane's CLOSED_OPTION value, when the
 * user closes the dialog window.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseValueListener extends WindowAdapter
{

    final ChoiceDialog owner;

    CloseValueListener(ChoiceDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.optionPane.setValue(new Integer(-1));
    }
}
