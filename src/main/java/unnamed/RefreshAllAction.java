/*
 * Action that walks the Application2 singleton's documents, refreshing only those that report
 * needing it.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class RefreshAllAction extends BaseAction {

    final Workspace menu;

    RefreshAllAction(Workspace menu, Object thisObject, String actionCommand, Component owner) {
        super(thisObject,actionCommand,owner);
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Application2 mainUi = Application2.getInstance();
        mainUi.getDocuments().forEach(m -> {
            if ( m.needsRefresh() )
                m.refresh();
        });
        // The view is updated once after all refreshes rather than once per document.
        mainUi.updateView();
    }
}
