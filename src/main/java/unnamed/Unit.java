package unnamed;

/**
 * A unit of measure: its symbol, what it measures, and how many base units
 * (metre, square metre, cubic metre, radian, second) one of it is.
 */
public interface Unit {

    String symbol();

    double getScale();

    ObservableEvent getKind();

    /** The name of the unit (its enum constant). */
    String name();
}
