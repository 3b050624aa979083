package unnamed;

/**
 * Units of length. PIVOT is the unit of the model's coordinates (metres).
 */
public enum LengthUnit implements Unit {

    MILLIMETER("mm", 0.001),
    CENTIMETER("cm", 0.01),
    METRE("m", 1.0),
    INCH("in", 0.0254),
    PIVOT("m", 1.0);

    private static LengthUnit preferred = METRE;

    private final String symbol;
    private final double scale;

    LengthUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    /** The unit lengths are shown in. */
    public static LengthUnit current() {
        return preferred;
    }

    public static LengthUnit getPreferred() {
        return preferred;
    }

    /**
     * Reads a length such as "12.5", "12.5 cm" or "3in" as metres; a number
     * without a unit is in the current unit. Null when the text is no length.
     */
    public static Double parse(String text) {

        String s = text.trim();
        int end = s.length();
        while (end > 0 && Character.isLetter(s.charAt(end - 1))) {
            end--;
        }
        String symbol = s.substring(end);
        LengthUnit unit = symbol.isEmpty() ? current() : null;
        for (LengthUnit u : values()) {
            if (unit == null && u.symbol.equals(symbol)) {
                unit = u;
            }
        }
        try {
            return unit == null ? null : Double.parseDouble(s.substring(0, end).trim()) * unit.scale;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Length<LengthUnit> of(double value) {
        return new Length<>(this, value);
    }

    @Override
    public String symbol() {
        return symbol;
    }

    /** Metres in one of this unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public ObservableEvent getKind() {
        return ObservableEvent.LENGTH;
    }
}
