/*
 * Action that asks the Owner's controller to select the owner's item, passing true for both of
 * select's flags on each event.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

class OwnerActionListener extends BaseAction {


    final Owner owner;

    OwnerActionListener(Owner owner, Object thisObject, String actionCommand, Component component) {
        super(thisObject,actionCommand,component);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.getController().select(owner.item, true, true);
    }
}
