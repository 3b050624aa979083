package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/**
 * A slider over decimal values from min to max in steps; its int positions count the steps.
 */
public class DoubleSlider extends JSlider {

    private static final long serialVersionUID = 1L;

    private final double min;
    private final double step;

    public DoubleSlider(double min, double max, double step) {
        super(0, (int) Math.round((max - min) / step));
        this.min = min;
        this.step = step;
    }

    /** From a slider position to its value. */
    public Function<Integer, Double> valueMapping() {
        return position -> min + position * step;
    }

    public double getDoubleValue() {
        return valueMapping().apply(getValue());
    }

    public void setDoubleValue(double value) {
        setValue((int) Math.round((value - min) / step));
    }
}
