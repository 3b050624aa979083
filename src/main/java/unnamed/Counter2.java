package unnamed;

/**
 * A count of the calls made on it.
 */
public class Counter2 {
    public int count;

    public Counter2(int count) {
        this.count = count;
    }

    public void update() {
        count++;
    }
}
