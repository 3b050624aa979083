package unnamed;

/**
 * The first adjustment values of an image: size (rank), brightness in percent (order) and
 * automatic enhancement (enabled).
 */
public interface Settings3 {
    String getName();

    void setName(String name);

    int getRank();

    void setRank(int rank);

    int getOrder();

    void setOrder(int order);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** The preset with the same values, or this one when there is none */
    Settings3 findMatchingPreset();
}
