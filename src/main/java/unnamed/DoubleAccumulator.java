package unnamed;

/**
 * A double value that lambdas can change: sums and residuals.
 */
public class DoubleAccumulator {

    private double value;

    public DoubleAccumulator(double value) {
        this.value = value;
    }

    public void set(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }
}
