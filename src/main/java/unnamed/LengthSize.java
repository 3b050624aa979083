package unnamed;

/**
 * The size classes of lengths, each shown in its own unit.
 */
public enum LengthSize
{
    /** Thicknesses and offsets: millimetres. */
    LENGTH_SMALL(LengthUnit.MILLIMETER);

    private final LengthUnit unit;

    LengthSize(LengthUnit unit)
    {
        this.unit = unit;
    }

    public LengthUnit getUnit()
    {
        return unit;
    }
}
