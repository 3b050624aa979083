package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FieldKeyListener extends KeyAdapter
{

    final PathChooserPanel owner;

    FieldKeyListener(PathChooserPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
        // a typed path is a path of its own
        if (!owner.customButton.isSelected()) {
            owner.customButton.setSelected(true);
        }
        owner.updatePath();
    }
}
