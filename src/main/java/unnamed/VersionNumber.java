package unnamed;

import java.util.Arrays;

/**
 * A version number of two to four parts (major.minor[.patch[.build]]),
 * compared part by part.
 */
public class VersionNumber implements Comparable<VersionNumber> {

    public final int major;
    public final int minor;
    public final int patch;
    public final int build;

    public VersionNumber(int... parts) {
        int[] p = Arrays.copyOf(parts, 4);
        this.major = p[0];
        this.minor = p[1];
        this.patch = p[2];
        this.build = p[3];
    }

    /** The version the text names ("1.3", "1.4.2.0"); 0.0 for a text that names none. */
    public static VersionNumber parse(String text) {
        if (text == null) {
            return new VersionNumber(0, 0);
        }
        String[] fields = text.trim().split("\\.");
        int[] parts = new int[Math.min(fields.length, 4)];
        try {
            for (int i = 0; i < parts.length; i++) {
                parts[i] = Integer.parseInt(fields[i].trim());
            }
        } catch (NumberFormatException e) {
            return new VersionNumber(0, 0);
        }
        return new VersionNumber(parts);
    }

    @Override
    public int compareTo(VersionNumber other) {
        int c = Integer.compare(major, other.major);
        if (c == 0) c = Integer.compare(minor, other.minor);
        if (c == 0) c = Integer.compare(patch, other.patch);
        if (c == 0) c = Integer.compare(build, other.build);
        return c;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VersionNumber v && compareTo(v) == 0;
    }

    @Override
    public int hashCode() {
        return ((major * 31 + minor) * 31 + patch) * 31 + build;
    }

    @Override
    public String toString() {
        return major + "." + minor + (patch != 0 || build != 0 ? "." + patch : "") + (build != 0 ? "." + build : "");
    }
}
