package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ValueKeyListener extends KeyAdapter
{

    final SettingsDialog owner;

    ValueKeyListener(SettingsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        owner.modified = true;
        owner.pathChanged = true;
        owner.updateState();
    }
}
