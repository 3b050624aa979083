package unnamed;

import java.awt.Color;

/**
 * Colour helpers: packing channels into one ARGB pixel and writing a colour as text.
 */
public class Colors2 {

	/** The ARGB pixel of the given alpha, red, green and blue (each 0..255). */
	public static int pack(int alpha, int red, int green, int blue) {
		return (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | (blue & 0xff);
	}

	public static String toHex(Color color) {
		return CollectionUtil.toHex(color);
	}
}
