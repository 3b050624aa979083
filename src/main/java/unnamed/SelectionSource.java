package unnamed;

/**
 * Collects the picks that a tool needs before it can act.
 */
public interface SelectionSource {

    /** Whether the picked object is one this selection takes. */
    boolean accepts(Object picked);

    /** The number of picks collected so far. */
    int count();

    /** Takes one pick. */
    void addInput(Pickable input);

    Pickable getPicked();

    /** Whether all the picks the tool needs are collected. */
    boolean isComplete();

    void reset();
}
