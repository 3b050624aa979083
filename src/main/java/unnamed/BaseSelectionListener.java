/*
 * Base list-selection listener holding the target, command text and owner component for
 * subclasses, which override valueChanged; the default handler does nothing.
 */
package unnamed;

import java.awt.Component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BaseSelectionListener implements ListSelectionListener {
    protected Object target;
    public BaseSelectionListener(Object thisObject, String actionCommand, Component owner) {
        this.target = null;
        this.target = thisObject;
        this.text = actionCommand;
        this.component = owner;
        // Unlike BaseItemListener, this checks Session2's flags and, only when they are already
        // set, gives BaseAction a new four-slot array.
        if ( Session2.getFlags() != null )
            BaseAction.setFlags(new int[4]);

    }

    protected String text;
    protected Component component;


    @Override
    public void valueChanged(ListSelectionEvent selectionEvent) {
    }
}
