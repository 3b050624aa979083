package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * A value with its unit: a length, a surface, a volume, an angle or a time.
 */
public class Length<U extends Unit> extends Number {

    private final U unit;
    private final double value;

    public Length(U unit, double value) {
        this.unit = unit;
        this.value = value;
    }

    public U getUnit() {
        return unit;
    }

    public ObservableEvent getKind() {
        return unit.getKind();
    }

    public boolean isOfKind(ObservableEvent kind) {
        return getKind() == kind;
    }

    public boolean hasDimension(ObservableEvent kind) {
        return isOfKind(kind);
    }

    /** The same quantity in another unit of its kind. */
    public <V extends Unit> Length<V> convertTo(V target) {
        return new Length<>(target, value * unit.getScale() / target.getScale());
    }

    public <V extends Unit> Length<V> in(V target) {
        return convertTo(target);
    }

    public <V extends Unit> Length<V> to(V target) {
        return convertTo(target);
    }

    /** The number in its unit. */
    public Length<U> getAmount() {
        return this;
    }

    /** The number rounded to the given decimals. */
    public double valueAt(int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public String format() {
        return String.valueOf(value);
    }

    public String format(int precision) {
        return String.format("%." + precision + "f", value);
    }

    public String format(int precision, Locale locale) {
        return String.format(locale, "%." + precision + "f %s", value, unit.symbol());
    }

    @Override
    public String toString() {
        return value + " " + unit.symbol();
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
