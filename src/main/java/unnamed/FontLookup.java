package unnamed;

import java.awt.Font;

/**
 * Finds the fonts of the system by their family name.
 */
public class FontLookup {
    /** The font of the family, or null when it cannot show plain letters */
    public static Font find(String family) {
        final Font font = new Font(family, Font.PLAIN, 12);
        return font.canDisplay('A') ? font : null;
    }
}
