package unnamed;

/**
 * Packs a unit vector into an int colour: each component from [-1, 1] to an
 * unsigned value of the given number of bits, x in the high bits.
 */
public class ColorCode {

	public static int encode(double x, double y, double z, int bits) {
		int max = (1 << bits) - 1;
		return (channel(x, max) << (2 * bits)) | (channel(y, max) << bits) | channel(z, max);
	}

	private static int channel(double v, int max) {
		return (int) Math.round((Math.max(-1, Math.min(1, v)) + 1) / 2 * max);
	}
}
