package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseValueListener extends WindowAdapter
{

    final SettingsHolder owner;

    CloseValueListener(SettingsHolder owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        owner.result.setValue(new Integer(-1));
    }
}
