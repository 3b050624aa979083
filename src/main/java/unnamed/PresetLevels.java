package unnamed;

/**
 * The sharpening presets offered beside the values the user sets.
 */
public enum PresetLevels implements SecondaryPreset {
    SMALL(1, 5, 25),
    MEDIUM(2, 10, 50),
    POWERFUL(3, 15, 100);

    private String name;
    private int major;
    private int minor;
    private int patch;

    PresetLevels(int major, int minor, int patch) {
        this.name = name().toLowerCase();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public void setMajor(int major) {
        this.major = major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public void setMinor(int minor) {
        this.minor = minor;
    }

    @Override
    public int getPatch() {
        return patch;
    }

    @Override
    public void setPatch(int patch) {
        this.patch = patch;
    }

    @Override
    public SecondaryPreset findMatchingPreset() {
        return this;
    }

    @Override
    public String toString() {
        return Message2.format(name, new Object[0]);
    }
}
