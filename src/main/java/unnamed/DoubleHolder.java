package unnamed;

/**
 * A double a lambda can change (the running minimum of a search).
 */
public class DoubleHolder {

    private double value;

    public DoubleHolder(double value) {
        this.value = value;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        this.value = value;
    }
}
