package unnamed;

class Utils {
    /** Swing choosers everywhere but on the Mac, where the native AWT dialog is the one users know */
    static boolean useSwingDialogs() {
        return !System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
