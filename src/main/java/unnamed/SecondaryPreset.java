package unnamed;

/**
 * The sharpening values of an image: radius (major), threshold (minor) and amount (patch).
 */
public interface SecondaryPreset {
    String getName();

    void setName(String name);

    int getMajor();

    void setMajor(int major);

    int getMinor();

    void setMinor(int minor);

    int getPatch();

    void setPatch(int patch);

    /** The preset level with the same values, or this one when there is none */
    SecondaryPreset findMatchingPreset();
}
