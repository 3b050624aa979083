/*
 * Swing action that ignores the event's details and calls apply on the AppContext7 it was built
 * with, each time it fires.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class AppContextApplyAction extends BaseAction {

    final AppContext7 context;

    AppContextApplyAction(AppContext7 context, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.context = context;

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        context.apply();
    }
}
