package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingRemoveGListener extends WindowAdapter
{

    final CalcDialogBase owner;

    ClosingRemoveGListener(CalcDialogBase owner)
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
