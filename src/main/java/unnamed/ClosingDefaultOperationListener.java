/*
 * Decides on each close request whether the Window2 may go. The app context is asked through a
 * BEFORE_REMOVE_WINDOW dispatch, and only a true result leads to a REMOVE_WINDOW dispatch,
 * detaching the window's context and disposing it. Otherwise the default close operation is set to
 * DO_NOTHING_ON_CLOSE, so the window stays open.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

class ClosingDefaultOperationListener extends WindowAdapter
{

    final Window2 owner;

    ClosingDefaultOperationListener(Window2 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        String[] names = BaseView.getNames();
        AppContext3 appContext = owner.context.getAppContext();
        if ((boolean) appContext.dispatch(ActionType.BEFORE_REMOVE_WINDOW,
                this))
        {
            if (appContext != null)
            {
                appContext.dispatch(ActionType.REMOVE_WINDOW, owner.context);
            }
            owner.context.detach();
            owner.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            owner.dispose();
            // When BaseView reports no names, control falls through, and the default operation is
            // set to DO_NOTHING_ON_CLOSE even after disposal.
            if (names != null)
            {
                return;
            }
        }
        owner.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }
}
