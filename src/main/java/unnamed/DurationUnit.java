package unnamed;

/**
 * Units of time.
 */
public enum DurationUnit implements Unit {

    MILLISECONDS("ms", 0.001),
    SECONDS("s", 1.0),
    MINUTES("min", 60.0);

    private final String symbol;
    private final double scale;

    DurationUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public String symbol() {
        return symbol;
    }

    /** Seconds in one of this unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ObservableEvent getKind() {
        return ObservableEvent.TIME;
    }
}
