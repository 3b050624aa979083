package unnamed;

/**
 * A copy of a sample keeping the index of the scan it came from and its colour, the form the scatter grid
 * keeps its samples in.
 */
public class ConstructorRef2 extends Context {

    public ConstructorRef2(Context other) {
        super(other);
        this.index = other.index;
        this.flags = other.getFlags();
        this.intensity = other.getIntensity();
        this.rgb = other.getRgb();
    }
}
