package gui;

import java.awt.Graphics2D;

import unnamed.EventKind;
import unnamed.InputEvent2;

/**
 * One entry of a widget drawn over a view: a button, a separator, a widget of its own.
 */
public abstract class Item {

    private boolean enabled = true;

    public abstract int getWidth();

    public abstract int getHeight();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Draws the item with its top left corner at (x, y) of the view; by default nothing (a widget draws itself). */
    protected void paint(Graphics2D g, int x, int y) {
    }

    /** The user pressed or released the mouse on the item; true when the item took the event. */
    protected boolean handle(EventKind kind, InputEvent2 event) {
        return false;
    }
}
