package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CacheKeyListener extends KeyAdapter
{

    final SettingsDialog owner;

    CacheKeyListener(SettingsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        owner.modified = true;
        owner.cacheChanged = true;
        owner.updateState();
    }
}
