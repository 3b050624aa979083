package gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.function.Consumer;
import java.util.function.Supplier;

import unnamed.EventKind;
import unnamed.InputEvent2;
import unnamed.Message2;

/**
 * A square button of a widget showing an icon, and another one while the mouse is over it; a press
 * followed by a release on it runs its action.
 */
public class IconButton extends Item {

    private final int size;
    private final Color background;
    private Message2 tooltip;
    private Supplier<Paint> glyph;
    private Supplier<Paint> overGlyph;
    private EventKind pressKind = EventKind.EVT_TYPE_MOUSE_PRESSED;
    private EventKind releaseKind = EventKind.EVT_TYPE_MOUSE_RELEASED;
    private Consumer<InputEvent2> action;
    private boolean armed;

    /** A button of the icon's size; the first kind of event arms it, the last one runs its action. */
    public IconButton(Glyph glyph, Glyph over, Color background, Message2 tooltip, EventKind... kinds) {
        this.size = glyph.getImage().getWidth();
        this.background = background;
        this.tooltip = tooltip;
        this.glyph = () -> glyph;
        this.overGlyph = () -> over;
        if (kinds.length > 0) {
            pressKind = kinds[0];
            releaseKind = kinds[kinds.length - 1];
        }
    }

    /** A button whose icons are attached later (Icons.attachShow, attachHide). */
    public IconButton(int size, Message2 tooltip) {
        this.size = size;
        this.background = null;
        this.tooltip = tooltip;
    }

    public void setAction(Consumer<InputEvent2> action) {
        this.action = action;
    }

    public void setTooltip(Message2 tooltip) {
        this.tooltip = tooltip;
    }

    void setGlyph(Supplier<Paint> glyph) {
        this.glyph = glyph;
    }

    void setOverGlyph(Supplier<Paint> overGlyph) {
        this.overGlyph = overGlyph;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

    /** Draws the button's background and its icon. */
    @Override
    protected void paint(Graphics2D g, int x, int y) {
        if (background != null) {
            g.setColor(background);
            g.fillRect(x + 1, y + 1, size - 2, size - 2);
        }
        Paint icon = glyph != null ? glyph.get() : null;
        if (icon != null) {
            g.translate(x, y);
            g.setPaint(icon);
            g.fillRect(0, 0, size, size);
            g.translate(-x, -y);
        }
    }

    @Override
    protected boolean handle(EventKind kind, InputEvent2 event) {
        if (kind == pressKind && kind != releaseKind) {
            armed = true;
            return true;
        }
        if (kind == releaseKind && (armed || pressKind == releaseKind)) {
            armed = false;
            if (action != null) {
                action.accept(event);
            }
            return true;
        }
        return false;
    }
}
