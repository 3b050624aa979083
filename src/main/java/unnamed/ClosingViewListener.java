/*
 * Calls exportSettings on the EntryPickerDialog when its window is about to close, so each close
 * runs that export step.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingViewListener extends WindowAdapter
{

    final EntryPickerDialog owner;

    ClosingViewListener(EntryPickerDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.exportSettings();
    }
}
