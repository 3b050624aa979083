package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingRemoveWListener extends WindowAdapter
{

    final Dialog5 owner;

    ClosingRemoveWListener(Dialog5 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        AppContext3.current().removeHandler(owner);
        owner.result.setValue(new Integer(-1));
    }
}
