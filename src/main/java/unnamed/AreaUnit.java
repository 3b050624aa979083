package unnamed;

/**
 * Units of surface. PIVOT is the unit of the model's coordinates (square metres).
 */
public enum AreaUnit implements Unit {

    SQUARE_MILLIMETER("mm²", 1e-6),
    METRE2("m²", 1.0),
    PIVOT("m²", 1.0);

    private final String symbol;
    private final double scale;

    AreaUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public String symbol() {
        return symbol;
    }

    /** Square metres in one of this unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ObservableEvent getKind() {
        return ObservableEvent.SURFACE;
    }
}
