package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

/**
 * A menu entry ticked while a setting is on; choosing it switches the setting.
 */
public class ToggleMenuEntry extends MenuEntry2 {

    private EntryStyle style = EntryStyle.DEFAULT;

    private ToggleMenuEntry(Message2 text, Runnable action) {
        super(text, true, (Icon) null, action);
    }

    /** @return the entry, ticked and showing selectedText while the getter reads true */
    public static ToggleMenuEntry create(Message2 text, Message2 selectedText,
                                         Function<Object, Boolean> getter, Consumer<Boolean> setter) {
        boolean on = getter.apply(null);
        ToggleMenuEntry entry = new ToggleMenuEntry(on ? selectedText : text, () -> setter.accept(!getter.apply(null)));
        entry.setSelected(on);
        return entry;
    }

    public ToggleMenuEntry withStyle(EntryStyle style) {
        this.style = style;
        return this;
    }
}
