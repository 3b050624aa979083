package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingPageListener extends WindowAdapter
{

    final SettingsDialog owner;

    ClosingPageListener(SettingsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.onClose();
    }
}
