package gui;

import java.awt.Color;

import unnamed.EventKind;
import unnamed.InputEvent2;
import unnamed.Message2;

/**
 * A widget button that stays down, showing its selected icon, until it is pressed again.
 */
public class ToggleItem extends IconButton {

    private final Glyph selectedGlyph;
    private boolean selected;

    public ToggleItem(Glyph glyph, Glyph selected, Glyph over, Color background, Message2 tooltip, EventKind... kinds) {
        super(glyph, over, background, tooltip, kinds);
        this.selectedGlyph = selected;
        setGlyph(() -> this.selected ? selectedGlyph : glyph);
    }

    @Override
    protected boolean handle(EventKind kind, InputEvent2 event) {
        boolean took = super.handle(kind, event);
        if (took && kind == EventKind.EVT_TYPE_MOUSE_RELEASED) {
            selected = !selected;
        }
        return took;
    }
}
