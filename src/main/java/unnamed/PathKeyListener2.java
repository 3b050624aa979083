package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PathKeyListener2 extends KeyAdapter
{

    final SettingsDialog owner;

    PathKeyListener2(SettingsDialog owner)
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
