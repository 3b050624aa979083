package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DirKeyListener extends KeyAdapter
{

    final SettingsDialog owner;

    DirKeyListener(SettingsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        owner.modified = true;
        owner.updateState();
    }
}
