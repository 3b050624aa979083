package gui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RectangularShape;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseView;
import unnamed.EventKind;
import unnamed.InputEvent2;
import unnamed.RenderPhase;

/**
 * A column of items drawn over a view (after each frame of its canvas); the mouse presses and releases on the
 * view's canvas go to its items.
 */
public class Widget extends Item {

    protected final BaseView view;
    /** The items; the canvas's render thread walks them while buttons are added. */
    protected final List<Item> children = new CopyOnWriteArrayList<>();
    protected Paint fill;
    protected Paint hover;
    protected Paint border;
    /** The gap between the items, in pixels. */
    protected int layout;
    private boolean shortcutEnabled;

    public Widget(BaseView view) {
        this.view = view;
        if (view != null) {
            view.getCanvas().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    dispatch(EventKind.EVT_TYPE_MOUSE_PRESSED, e.getX(), e.getY());
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    dispatch(EventKind.EVT_TYPE_MOUSE_RELEASED, e.getX(), e.getY());
                    view.getCanvas().updateView();
                }
            });
            view.getCanvas().addRenderListener(phase -> {
                if (phase == RenderPhase.POST_RENDER) {
                    paint(view.getCanvas().getGraphics2D());
                }
                return false;
            });
            view.getCanvas().updateView();
        }
    }

    /** Draws the widget, while it is enabled, where it lies in the view: its box and its enabled items one below the other. */
    protected void paint(Graphics2D g) {
        if (!isEnabled()) {
            return;
        }
        RectangularShape shape = getShape(view.getSize());
        if (fill != null) {
            g.setPaint(fill);
            g.fill(shape);
        }
        if (border != null) {
            g.setPaint(border);
            g.draw(shape);
        }
        int top = (int) shape.getY();
        for (Item item : children) {
            if (item.isEnabled()) {
                item.paint(g, (int) shape.getX(), top);
                top += item.getHeight() + layout;
            }
        }
    }

    public BaseView getView() {
        return view;
    }

    public void add(Item item) {
        children.add(item);
    }

    protected boolean isDraggable() {
        return true;
    }

    /** The kinds of event the widget takes, as a mask of EventKind bits. */
    protected int getEventMask() {
        return EventKind.EVT_TYPE_MOUSE_PRESSED.or(EventKind.values());
    }

    /** Whether the keys of the view may press the widget's buttons too. */
    public void setShortcutEnabled(boolean shortcutEnabled) {
        this.shortcutEnabled = shortcutEnabled;
    }

    @Override
    public int getWidth() {
        int width = 0;
        for (Item item : children) {
            if (item.isEnabled()) {
                width = Math.max(width, item.getWidth());
            }
        }
        return width;
    }

    @Override
    public int getHeight() {
        int height = 0;
        for (Item item : children) {
            if (item.isEnabled()) {
                height += item.getHeight() + layout;
            }
        }
        return height;
    }

    /** Where the widget lies in a view of the given size. */
    public RectangularShape getShape(Dimension d) {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }

    /** Gives a mouse event at (x, y) of the view to the item under it; true when an item took it. */
    public boolean dispatch(EventKind kind, int x, int y) {
        if (!isEnabled() || (getEventMask() & kind.or()) == 0) {
            return false;
        }
        RectangularShape shape = getShape(view.getSize());
        if (!shape.contains(x, y)) {
            return false;
        }
        InputEvent2 event = new InputEvent2();
        event.x = x;
        event.y = y;
        int top = (int) shape.getY();
        for (Item item : children) {
            if (!item.isEnabled()) {
                continue;
            }
            if (y < top + item.getHeight()) {
                return item.handle(kind, event);
            }
            top += item.getHeight() + layout;
        }
        return false;
    }
}
