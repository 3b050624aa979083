package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SharingKeyListener extends KeyAdapter
{

    final SettingsDialog owner;

    SharingKeyListener(SettingsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        owner.modified = true;
        owner.dirChanged = true;
        owner.updateState();
    }
}
