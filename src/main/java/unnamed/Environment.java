package unnamed;

/**
 * Flags of the running environment that the code tests. Nothing is
 * overridden: no operating system name, state, user log folder or name of
 * its own (null), and the flag of the normal run ("").
 */
public class Environment {

    public static String getOsName() {
        return null;
    }

    public static String getState() {
        return null;
    }

    public static String getUserLogDir() {
        return null;
    }

    public static String getName() {
        return null;
    }

    public static String getFlag() {
        return "";
    }
}
