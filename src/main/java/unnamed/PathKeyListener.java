package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PathKeyListener extends KeyAdapter
{

    final FilePathPanel owner;

    PathKeyListener(FilePathPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        owner.commitPath();
    }
}
