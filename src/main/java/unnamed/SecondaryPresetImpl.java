/*
 * Mutable preset made of a name and a major, minor and patch number, with constructors for the
 * default numbers, explicit numbers or a copy of another preset. The name starts as a string built
 * in the static block. findMatchingPreset compares only the three numbers against the PresetLevels
 * constants and returns the first that matches, or this object itself.
 */
package unnamed;

public final class SecondaryPresetImpl implements SecondaryPreset {

    private String name;
    private int major;
    private int minor;
    private int patch;

    private static final String defaultName;

    static {
        // decodes the default name
        char[] chars = "=\r\u0011UvK".toCharArray();
        // Each char is XORed with 78 combined with a salt chosen by its position modulo 7, so the
        // salts repeat every seven chars; the result is interned and used as the name in every
        // constructor except the copy constructor.
        int index = 0;
        do {
            int salt;
            switch (index % 7) {
                case 0:
                    salt = 16;
                    break;
                case 1:
                    salt = 54;
                    break;
                case 2:
                    salt = 44;
                    break;
                case 3:
                    salt = 111;
                    break;
                case 4:
                    salt = 87;
                    break;
                case 5:
                    salt = 104;
                    break;
                default:
                    salt = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (78 ^ salt));
            index++;
        } while (index < chars.length);
        defaultName = new String(chars).intern();
    }

    public SecondaryPresetImpl() {
        // Default numbers 1, 5 and 10, with the built-in name.
        this(1, 5, 10);
    }

    public SecondaryPresetImpl(int major, int minor, int patch) {
        setName(defaultName);
        setMajor(major);
        setMinor(minor);
        setPatch(patch);
    }

    /**
     * Copies all four values through the setters; a null argument throws NullPointerException at
     * the first getter call.
     */
    public SecondaryPresetImpl(SecondaryPreset clonefrom) {
        setName(clonefrom.getName());
        setMajor(clonefrom.getMajor());
        setMinor(clonefrom.getMinor());
        setPatch(clonefrom.getPatch());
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
    public String toString() {
        // The name goes through Message2.format as a pattern with an empty argument array.
        return Message2.format(name, new Object[0]);
    }

    @Override
    public SecondaryPreset findMatchingPreset() {
        // The constants are scanned in declaration order, so if two share the same numbers, the
        // earlier one wins; the name plays no part. For example, 1.5.10 returns the first constant
        // whose numbers are 1, 5 and 10, and if there is none, this object is returned.
        final PresetLevels[] lvl = PresetLevels.values();
        for (int i = 0, llen = lvl.length; i < llen; i++) {
            boolean isProfMatch = true;
            SecondaryPreset profile = lvl[i];
            isProfMatch &= profile.getMajor () == this.getMajor ();
            isProfMatch &= profile.getMinor () == this.getMinor ();
            isProfMatch &= profile.getPatch () == this.getPatch ();
            if (isProfMatch)
                return profile;
        }
        return this;
    }

}
