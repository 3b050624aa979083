package unnamed;

/**
 * Loads the OpenCV native library that comes inside the openpnp jar, once.
 */
public class NativeLoader {
    private static boolean loaded;

    public static synchronized void load() {
        if (!loaded) {
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        }
    }
}
