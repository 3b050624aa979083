package unnamed;

/**
 * Units of angle.
 */
public enum AngleUnit implements Unit {

    RADIAN("rad", 1.0),
    DEGREE("°", Math.PI / 180);

    private static AngleUnit preferred = DEGREE;

    private final String symbol;
    private final double scale;

    AngleUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    /** The unit angles are shown in. */
    public static AngleUnit getPreferred() {
        return preferred;
    }

    @Override
    public String symbol() {
        return symbol;
    }

    /** Radians in one of this unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ObservableEvent getKind() {
        return ObservableEvent.ANGLE;
    }
}
