/*
 * Converts colors between java.awt Color and the cadex appearance and color types, in both
 * directions. toAppearance wraps toModelColor, and toColor reads an appearance back into a Color.
 * The logged message is decoded once, in the static initializer, when the class loads.
 */
package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_Color;

import java.awt.Color;

public class AppearanceConverter {
	private static final String errorMessage;

	static {
		errorMessage = decode("%\010t\033[f\017\026\010c\033\027j\025\012^r\006C)\023\027\010z\035Dz\023\012O", 24);
	}

	/**
	 * Each character is XORed with key ^ mask, and the mask cycles through seven values by index %
	 * 7. For example, index 8 gives 8 % 7 = 1, so it uses mask 48.
	 */
	private static String decode(String text, int key) {
		char[] chars = text.toCharArray();
		int index = 0;

		// the first character is decoded before the length is checked
		do {
			int mask;
			switch(index % 7) {
				case 0:
					mask = 124;
					break;
				case 1:
					mask = 48;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 47;
					break;
				case 5:
					mask = 17;
					break;
				default:
					mask = 98;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while(index < chars.length);

		return new String(chars).intern();
	}

	/**
	 * Any info that is not an ItemInfo yields an empty appearance with no color set.
	 */
	public static ModelData_Appearance toAppearance(Constraint2 info) {
		if(info instanceof ItemInfo)
			return toAppearance(((ItemInfo)info).getColor());
		return new ModelData_Appearance();
	}

	public static ModelData_Appearance toAppearance(Color color) {
		ModelData_Appearance appearance = new ModelData_Appearance();

		if(color != null)
			appearance.Set(toModelColor(color));

		return appearance;
	}

	public static ModelData_Color toModelColor(Color color) {
		int[] flags = RuntimeFlags.current();
		ModelData_Color appearance = new ModelData_Color();

		// A null color skips Set, so execution falls through to the error log below.
		if(color != null) {
			appearance.Set(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
			// the error is logged as well when the flags are set
			if(flags == null)
				return appearance;
		}

		Log.LOGGER.error(errorMessage);

		return appearance;
	}

	public static Color toColor(ModelData_Appearance appearance) {
		if(appearance != null) {
			ModelData_Color md_color = new ModelData_Color();
			// When ToColor reports false, the method falls through and returns null, the same as
			// for a null appearance.
			if(appearance.ToColor(md_color))
				return new Color(md_color.R(), md_color.G(), md_color.B(), md_color.A());
		}
		return null;
	}
}
