package unnamed;

/**
 * The look-and-feel themes the program offers, in the order of the theme
 * lists of ThemeManager.
 */
public enum LookAndFeelTheme {
    AERO("com.jtattoo.plaf.aero.AeroLookAndFeel", "Aero"),
    FAST("com.jtattoo.plaf.fast.FastLookAndFeel", "Fast"),
    MCWIN("com.jtattoo.plaf.mcwin.McWinLookAndFeel", "McWin"),
    ALUMINIUM("com.jtattoo.plaf.aluminium.AluminiumLookAndFeel", "Aluminium"),
    GRAPHITE("com.jtattoo.plaf.graphite.GraphiteLookAndFeel", "Graphite"),
    HIFI("com.jtattoo.plaf.hifi.HiFiLookAndFeel", "HiFi"),
    NOIRE("com.jtattoo.plaf.noire.NoireLookAndFeel", "Noire"),
    TEXTURE("com.jtattoo.plaf.texture.TextureLookAndFeel", "Texture"),
    NIMBUS("javax.swing.plaf.nimbus.NimbusLookAndFeel", "Nimbus");

    private final String className;
    private final String displayName;

    LookAndFeelTheme(String className, String displayName) {
        this.className = className;
        this.displayName = displayName;
    }

    public static LookAndFeelTheme fromIndex(int index) {
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }

    public String getClassName() {
        return className;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
