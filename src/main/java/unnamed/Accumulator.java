package unnamed;

/**
 * A count that lambdas and listeners can change: items seen, progress reached, totals.
 */
public class Accumulator {

    private int value;

    public Accumulator() {
    }

    public Accumulator(int value) {
        this.value = value;
    }

    public void increment() {
        value++;
    }

    public void add(int delta) {
        value += delta;
    }

    public void set(int value) {
        this.value = value;
    }

    public void setCount(int value) {
        this.value = value;
    }

    public void setProgress(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public int value() {
        return value;
    }

    public int getTotal() {
        return value;
    }

    public int getProgress() {
        return value;
    }
}
