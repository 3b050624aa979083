package unnamed;

import input.modifiers.InputModifiers;
import input.modifiers.KeyCombo;

import java.awt.event.InputEvent;
import java.util.List;

/**
 * The mouse settings of the 3D views: buttons, rotation and zoom speeds, the speed of moving and
 * the height of the eye above the ground when walking.
 */
public class Mouse3DSettings
{
    private static final List<KeyCombo> buttons = List.of(
            new KeyCombo(Kind.ROTATE, new Message2("mouse.rotate"), new InputModifiers(InputEvent.BUTTON1_DOWN_MASK)),
            new KeyCombo(Kind.PAN, new Message2("mouse.pan"), new InputModifiers(InputEvent.BUTTON3_DOWN_MASK)));

    public static List<KeyCombo> getButtons()
    {
        return buttons;
    }

    public static Message2 getTitle()
    {
        return new Message2("3D views");
    }

    /** Negative: the view turns against the mouse. */
    public static int getRotationSpeed()
    {
        return MouseSettings.getInt(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED_IN_3D, -5);
    }

    public static void setRotationSpeed(int speed)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED_IN_3D, speed);
    }

    public static int getZoomSpeed()
    {
        return MouseSettings.getInt(PreferenceKey.MOUSE_ZOOM_SPEED_IN_3D, 5);
    }

    public static void setZoomSpeed(int speed)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ZOOM_SPEED_IN_3D, speed);
    }

    public static boolean isZoomInverted()
    {
        return MouseSettings.getBoolean(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT_IN_3D);
    }

    public static void setZoomInverted(boolean inverted)
    {
        MouseSettings.put(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT_IN_3D, inverted);
    }

    public static double getLinearSpeed()
    {
        return MouseSettings.getDouble(PreferenceKey.LINEAR_SPEED_3D, 1.0);
    }

    public static void setLinearSpeed(double speed)
    {
        MouseSettings.put(PreferenceKey.LINEAR_SPEED_3D, speed);
    }

    /** In metres. */
    public static double getHumanHeight()
    {
        return MouseSettings.getDouble(PreferenceKey.HEIGHT_HUMAN_METERS, 1.7);
    }

    public static void setHumanHeight(float height)
    {
        MouseSettings.put(PreferenceKey.HEIGHT_HUMAN_METERS, height);
    }
}
