package unnamed;

import input.modifiers.InputModifiers;
import input.modifiers.KeyCombo;

import java.awt.event.InputEvent;
import java.util.List;

/**
 * The mouse settings of the panel views: buttons, how the view turns, rotation and zoom speeds.
 */
public class MousePanelSettings
{
    private static final List<KeyCombo> buttons = List.of(
            new KeyCombo(Kind.ROTATE, new Message2("mouse.rotate"), new InputModifiers(InputEvent.BUTTON1_DOWN_MASK)),
            new KeyCombo(Kind.PAN, new Message2("mouse.pan"), new InputModifiers(InputEvent.BUTTON2_DOWN_MASK)));

    public static List<KeyCombo> getButtons()
    {
        return buttons;
    }

    public static Message2 getTitle()
    {
        return new Message2("Panel views");
    }

    public static RotationMode getRotationMode()
    {
        return RotationMode.valueOf(MouseSettings.get(PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE, RotationMode.MANUAL));
    }

    public static void setRotationMode(RotationMode mode)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE, mode);
    }

    /** Negative: the view turns against the mouse. */
    public static int getRotationSpeed()
    {
        return MouseSettings.getInt(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED, 5);
    }

    public static void setRotationSpeed(int speed)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED, speed);
    }

    public static int getZoomSpeed()
    {
        return MouseSettings.getInt(PreferenceKey.MOUSE_ZOOM_SPEED, 5);
    }

    public static void setZoomSpeed(int speed)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ZOOM_SPEED, speed);
    }

    public static boolean isZoomInverted()
    {
        return MouseSettings.getBoolean(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT);
    }

    public static void setZoomInverted(boolean inverted)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT, inverted);
    }
}
