package unnamed;

/**
 * Units of volume. PIVOT is the unit of the model's coordinates (cubic metres).
 */
public enum VolumeUnit implements Unit {

    LITRE("l", 0.001),
    METRE3("m³", 1.0),
    PIVOT("m³", 1.0);

    private final String symbol;
    private final double scale;

    VolumeUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public String symbol() {
        return symbol;
    }

    /** Cubic metres in one of this unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ObservableEvent getKind() {
        return ObservableEvent.VOLUME;
    }
}
