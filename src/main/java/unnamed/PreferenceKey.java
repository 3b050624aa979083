package unnamed;

/**
 * The mouse settings a preset can set, with the kind of value each holds; the name is the key the
 * value is stored under.
 */
public enum PreferenceKey
{
    MOUSE_ROTATION_IN_PANEL_MODE(ColumnType2.ENUMERATION),
    MOUSE_ROTATION_DIRECTION_SPEED(ColumnType2.INTEGER),
    MOUSE_ZOOM_CONTROL_INVERT(ColumnType2.BOOLEAN),
    MOUSE_ZOOM_SPEED(ColumnType2.INTEGER),
    MOUSE_ROTATION_DIRECTION_SPEED_IN_3D(ColumnType2.INTEGER),
    MOUSE_ZOOM_CONTROL_INVERT_IN_3D(ColumnType2.BOOLEAN),
    MOUSE_ZOOM_SPEED_IN_3D(ColumnType2.INTEGER),
    LINEAR_SPEED_3D(ColumnType2.SCALE),
    HEIGHT_HUMAN_METERS(ColumnType2.SCALE),
    MOUSE_BUTTON_ROTATE(ColumnType2.MOUSE_BUTTON),
    MOUSE_BUTTON_PAN(ColumnType2.MOUSE_BUTTON);

    private final ColumnType2 type;

    PreferenceKey(ColumnType2 type)
    {
        this.type = type;
    }

    public ColumnType2 getType()
    {
        return type;
    }
}
