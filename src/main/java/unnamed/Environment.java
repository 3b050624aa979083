package unnamed;

/**
 * Flags of the running environment that the reports test. The operating
 * system's name is not overridden (null: the reports read the system's own).
 */
public class Environment {

    public static String getOsName() {
        return null;
    }
}
