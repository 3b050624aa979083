/*
 * Base item listener that keeps the target, command text and owner component for subclasses to
 * use; its own itemStateChanged does nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BaseItemListener implements ItemListener {
    protected Object target;
    protected String text;
    protected Component component;
    public BaseItemListener(Object thisObject, String actionCommand, Component owner) {
        int[] flags = BaseAction.getFlags();
        this.target = thisObject;
        this.text = actionCommand;
        this.component = owner;
        // When BaseAction has no flags yet, Session2 gets a new three-slot array.
        if ( flags == null )
            Session2.setFlags(new int[3]);
    }
    @Override
    public void itemStateChanged(ItemEvent selectionEvent) {

    }
}
