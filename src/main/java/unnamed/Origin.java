package unnamed;

/**
 * A sample a trace takes from a layer: a copy of the point, from which the section planes are fitted.
 */
public class Origin extends Context {

    public Origin(Context sample) {
        super(sample);
    }
}
