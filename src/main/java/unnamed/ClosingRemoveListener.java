package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingRemoveListener extends WindowAdapter
{

    final Dialog22 owner;

    ClosingRemoveListener(Dialog22 owner)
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
