/*
 * Holds a fixed palette of AWT colours, role aliases that point at palette entries, and two
 * helpers that shift all three RGB channels of a colour by the same amount while keeping its
 * alpha.
 */
package unnamed;

import java.awt.Color;

public class Colors {

    public static final Color ORANGE = new Color(242, 121, 0);
    public static final Color AMBER = new Color(255, 200, 0);
    public static final Color PALE_YELLOW = new Color(255, 228, 138);
    public static final Color RED = new Color(220, 0, 0);
    public static final Color DUSTY_ROSE = new Color(200, 170, 170);
    public static final Color GREEN = new Color(0, 160, 0);
    public static final Color BRIGHT_GREEN = new Color(0, 220, 0);
    public static final Color SAGE = new Color(170, 200, 170);
    public static final Color PURPLE = new Color(112, 85, 164);
    public static final Color LAVENDER = new Color(205, 175, 248);
    public static final Color CYAN = new Color(0, 255, 255);
    public static final Color MAGENTA = new Color(255, 0, 255);
    public static final Color YELLOW = new Color(255, 255, 0);
    public static final Color BLUE = new Color(0, 0, 255);
    public static final Color SKY_BLUE = new Color(135, 206, 250);
    public static final Color DARK_BLUE = new Color(0, 0, 139);
    public static final Color LIGHT_GREY = new Color(225, 225, 225);

    public static final Color HIGHLIGHT = PALE_YELLOW;
    public static final float SHADE_STEP_SMALL = 0.05f;

    public static final Color PRIMARY = ORANGE;
    public static final float SHADE_STEP_LARGE = 0.1f;

    /**
     * BACKGROUND and HIGHLIGHT both resolve to the PALE_YELLOW instance, so all three names share
     * one Color object.
     */
    public static final Color BACKGROUND = HIGHLIGHT;

    /**
     * Subtracts step from each channel and clamps each at 0 on its own, so hue can drift near
     * black; ORANGE (242,121,0) with step 130 gives (112,0,0).
     */
    public static Color darken(Color color, int step) {
        int r = color.getRed() - step;
        int g = color.getGreen() - step;
        int b = color.getBlue() - step;

        if (r < 0) r = 0;
        if (g < 0) g = 0;
        if (b < 0) b = 0;

        return new Color(r, g, b, color.getAlpha());
    }

    /**
     * Mirrors darken but adds step and clamps each channel at 255; PALE_YELLOW (255,228,138) with
     * step 40 gives (255,255,178).
     */
    public static Color brighten(Color color, int step) {
        int r = color.getRed() + step;
        int g = color.getGreen() + step;
        int b = color.getBlue() + step;

        if (r > 255) r = 255;
        if (g > 255) g = 255;
        if (b > 255) b = 255;

        return new Color(r, g, b, color.getAlpha());
    }
}
