package unnamed;

import annotations.NonNull;
import geometry.ColorStop;

import java.awt.Color;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.jogamp.vecmath.Tuple3f;

/**
 * A color configuration made of up to {@link #MAX_STOPS} color stops placed at cumulative positions.
 * <p>
 * The stops are arranged to match the positions: the stop at an index belongs to the position
 * at the same index.
 *
 * @param  positions    reference to the cumulative array of positions
 * @param  stops        the stops, in the order of the positions
 * @param  blend        if color blending should be enabled
 * @param  count        the number of colors within this ramp
 * @param  totalLength  the sum of all band lengths
 * @param  granularity  the granularity of this ramp
 */
public record ColorRamp (
		@NonNull Float[] positions,
		@NonNull ColorStop[] stops,
		boolean blend,
		int count,
		float totalLength,
		float granularity)
{
	private static final double EPSILON = 0.0001;

	private static final String[] messages = decodeMessages();

	private static final ColorStop blackStop = new ColorStop(Color.BLACK);

	public static final int MAX_STOPS = 6;
	public static final Float[] DEFAULT_DISTANCES =
	                IntStream.range(1, MAX_STOPS).mapToObj(i -> -1.0f).toArray(Float[]::new);
	public static final Tuple3f[] DEFAULT_VECTORS =
	                IntStream.range(0, MAX_STOPS).mapToObj(i -> blackStop).toArray(Tuple3f[]::new);
	private static final float MIN_SEGMENT = 0.0001f;

	/**
	 * Validates the positions against the stops.  Positions before index {@code count - 1} must lie
	 * strictly between 0.0 and 1.0, the position at {@code count - 1} must be (nearly) 1.0 and all
	 * following positions must be negative.
	 */
	public ColorRamp {
		final int len = Objects.requireNonNull(positions).length;
		if (Objects.requireNonNull(stops).length != MAX_STOPS) {
			throw new IllegalArgumentException(messages[4]);
		}
		if (stops.length != len) {
			throw new IllegalArgumentException(messages[12]);
		}

		final String failPrefix = CollectionUtil.format(messages[8],
				Stream.of(positions).map(String::valueOf).collect(Collectors.joining(messages[9])), messages[11], messages[5]);

		int i = 0;

		for (final ColorStop stop : stops) {
			Objects.requireNonNull(stop);
			final Float f = positions[i];
			CollectionUtil.format(failPrefix, i, f);
			if (i < count - 1) {
				if (f <= 0.0f) {
					throw new IllegalArgumentException(messages[3] + failPrefix);
				}
				if (f >= 1.0f) {
					throw new IllegalArgumentException(messages[6] + failPrefix);
				}
			} else if (i == count - 1) {
				// the last used position must be (nearly) 1
				if (!CollectionUtil.nearlyEqualWithin(f, 1.0, EPSILON)) {
					throw new IllegalArgumentException(messages[7] + failPrefix);
				}
			} else {
				if (f >= 0.0f) {
					throw new IllegalArgumentException(messages[10] + failPrefix);
				}
			}
			i++;
		}
	}

	/**
	 * Immutable copy with another granularity.
	 * @param granularity  the granularity of the copy
	 */
	public ColorRamp withGranularity (final float granularity) {
		return new ColorRamp(positions, stops, blend, count, totalLength,
				granularity);
	}

	/**
	 * @param lengthsInMeters  size of each color band, in meters
	 * @param  colors  the colors of the bands
	 * @param blend  if color blending should be enabled
	 * @param granularity  the granularity of this ramp
	 * @throws IllegalArgumentException if there are more than 6 lengths or colors, or no colors
	 */
	public ColorRamp(@NonNull
	                 final float[] lengthsInMeters, @NonNull
	                 final Color[]colors, final boolean blend, final float granularity) {
		this (	toCumulative(lengthsInMeters), toStops(colors), blend,
				colors.length, total(lengthsInMeters), granularity);
	}

	private static ColorStop[] toStops (final Color[] colors) {
		if (colors.length > MAX_STOPS) {
			throw new IllegalArgumentException(messages[1]);
		}
		if (colors.length == 0) {
			throw new IllegalArgumentException(messages[2]);
		}
		final ColorStop[] stops = new ColorStop[MAX_STOPS];
		int i = 0;
		for (; i < colors.length; i++) {
			stops[i] = new ColorStop(colors[i]);
		}
		// the unused slots repeat the first color
		final ColorStop opaq = new ColorStop(colors[0]);
		for (; i < MAX_STOPS; i++) {
			stops[i] = opaq;
		}
		return stops;
	}

	@Override
	public int hashCode () {
		return Objects.hash(Arrays.hashCode(positions), Arrays.hashCode(stops),
				blend);
	}

	@Override
	public boolean equals (final Object obj) {
		final int state = ControlFlags.state();
		if (obj instanceof ColorRamp other && state != 0) {
			return (other.blend == blend)
					&& CollectionUtil.nearlyEqualWithin(other.totalLength, totalLength, EPSILON)
					&& CollectionUtil.nearlyEqualWithin(other.granularity, granularity, EPSILON)
					&& Arrays.equals(other.positions, positions)
					&& Arrays.equals(other.stops, stops);
		}
		return false;
	}

	@Override
	public String toString () {
		return messages[0];
	}

	/**
	 * Converts an array of lengths (floats) into a cumulative distance array, normalized by the
	 * total length.  Lengths that are not positive count as {@link #MIN_SEGMENT}.
	 * @param  distances  lengths (non-cumulative)
	 * @return   an array of length 6, the cumulative values followed by {@code -Float.MAX_VALUE}
	 */
	public static Float[] toCumulative (final float[] distances) {
		if (distances.length > MAX_STOPS) {
			throw new IllegalArgumentException(messages[1]);
		}
		final int len = distances.length;
		final Float[] copy = new Float[6];
		final float total = total(distances);
		float sum = 0;

		int i = 0;
		for (; i < len; i++) {
			float f = distances[i];
			f = f <= 0 ? MIN_SEGMENT : f;
			sum += f;
			copy[i] = sum / total;
		}

		for (i = len; i < copy.length; i++) {
			copy[i] = -Float.MAX_VALUE;
		}
		return copy;
	}

	private static float total (final float[] distances) {
		final int len = distances.length;
		final double sum = IntStream
						.range(0, len)
						.mapToDouble(i -> distances[i] <= 0 ? MIN_SEGMENT : distances[i])
						.sum();
		return sum <= 0 ? len * MIN_SEGMENT : (float) sum;
	}

	/**
	 * Recovers the band lengths from the cumulative positions, scaled by {@link #totalLength()}.
	 * @return  the matching lengths, corresponding the {@link ColorStop}s, as a mutable array
	 */
	public float[] lengths () {
		final float[] lengths = new float[count()];
		float sub = 0;
		// the first bound check is skipped when the runtime state is zero
		boolean checkBound = ControlFlags.state() != 0;

		int i = 0;

		for (; !checkBound || i < lengths.length; i++) {
			final Float f = positions[i];
			lengths[i] = (f - sub) * totalLength();
			sub = f;
			checkBound = true;
		}
		return lengths;
	}

	/**
	 * @return  the colors of the first {@link #count()} stops
	 */
	public Color[] colors () {
		final int mode = ControlFlags.mode();
		final Color[] colors = new Color[count];
		int i = 0;
		// the first bound check is skipped when the runtime mode is not zero
		boolean checkBound = mode == 0;
		for (; !checkBound || i < colors.length; i++) {
			colors[i] = stops[i].toColor();
			checkBound = true;
		}
		return colors;
	}

	/**
	 * @param value  a length in meters; its size counts, not its sign
	 * @return  the color of the band the length falls in, blended toward the next band's when blending is on;
	 *          the last color beyond the ramp
	 */
	public Color colorAt (final float value) {
		final float t = Math.abs(value) / totalLength;
		float start = 0;
		for (int i = 0; i < count; i++) {
			final float end = positions[i];
			if (t <= end) {
				final Color a = stops[i].toColor();
				if (!blend || i == count - 1) {
					return a;
				}
				final Color b = stops[i + 1].toColor();
				final float f = (t - start) / (end - start);
				return new Color(
						Math.round(a.getRed() + f * (b.getRed() - a.getRed())),
						Math.round(a.getGreen() + f * (b.getGreen() - a.getGreen())),
						Math.round(a.getBlue() + f * (b.getBlue() - a.getBlue())));
			}
			start = end;
		}
		return stops[count - 1].toColor();
	}

	/**
	 * @return  reference to the cumulative array of position values underlying this object
	 */
	@NonNull
	public Float[] positions () {
		return positions;
	}

	/**
	 * @return  the color stops underlying this object, as defined in the object's constructor
	 */
	@NonNull
	public ColorStop[] stops () {
		return stops;
	}

	private static String[] decodeMessages () {
		final String[] decoded = new String[13];
		int count = 0;
		count = decodePacked(decoded, count, " &\u001b\u0017/qI\u000e9(\"=W\u00152P\\C\u007fW\u001b2OG\u0011:W\u0017/\u0003D\u0006'\u0010\u000c5P\u0008\u0002;\u0012X<OD\u000c>\u0012\u001cs\u001d\"=W\u00148B[\u0017i\u0018\u00168\u0003K\u000c%\u0018\n}J[C'\u0012\u001d9FLM-\"i\u0007\u0017.J\\\n&\u0019X?FN\u000c;\u0012X)KMC%\u0016\u000b)\u0003G\r,W\u0011.\u0003F\u000c=W\u0019?L^\u0006iG#\"i\u0014\u00171LZC;\u0016\u0015-\u0003F\u0006,\u0013\u000b}FP\u0002*\u0003\u0014$\u0003\u001eC:\u0003\u0017-P\u0006\u0001>-\"i\u0007\u0017.J\\\n&\u0019X?FN\u000c;\u0012X)KMC%\u0016\u000b)\u0003G\r,W\u0011.\u0003F\u000c=W\u001a8OG\u0014iF\u001a7!\u0012X1B[\u0017i\u0007\u0017.J\\\n&\u0019X4P\u0008\r&\u0003Xl\u0016Ca\u0007\u0017.J\\\n&\u0019\u000b}X\u0019\u001e2G\u0005&\u0011UJ\u0002Oi-\"i\u0007\u0017.J\\\n&\u0019X<E\\\u0006;W\u000c5F\u0008\u000f(\u0004\u000c}LF\u0006i\u001e\u000b}MG\u0017i\u0019\u001d:B\\\n?\u0012\u00018", '\u0009', 96);
		decodePacked(decoded, count, "\\JyaSh.}Qh3T-ciQ<~W&:(Rs`_<*gLo3W;c{VscEf", '\u0029', 11);
		return decoded;
	}

	// each segment of a packed string is followed by the length of the next segment
	private static int decodePacked (final String[] out, int count, final String packed,
			int segmentLength, final int key) {
		final int length = packed.length();
		int pos = 0;
		while (true) {
			out[count++] = decode(packed.substring(pos, pos + segmentLength), key);
			pos += segmentLength;
			if (pos >= length) {
				return count;
			}
			segmentLength = packed.charAt(pos);
			pos++;
		}
	}

	private static String decode (final String encoded, final int key) {
		final int[] table = {3, 41, 23, 24, 61, 67, 72};
		final char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ table[i % 7]));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
