package unnamed;

import input.modifiers.InputModifiers;
import input.modifiers.KeyCombo;

import java.awt.event.InputEvent;
import java.util.List;

/**
 * The mouse buttons of the image views.
 */
public class MouseViewSettings
{
    private static final List<KeyCombo> buttons = List.of(
            new KeyCombo(Kind.PAN, new Message2("mouse.pan"), new InputModifiers(InputEvent.BUTTON1_DOWN_MASK)));

    public static List<KeyCombo> getButtons()
    {
        return buttons;
    }

    public static Message2 getTitle()
    {
        return new Message2("Image views");
    }
}
