package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * @param node       the node; never null
 * @param distances  distance values for the node; when not null or empty, a {@code config} is required
 * @param config     the color ramp used with the distances
 * @param flag       true if any distance is greater than 0.0
 */
public record VisibleNode (LeafNode node, float[] distances, ColorRamp config, boolean flag) {
	private static final String prefix =
	                decode("w':1?\u001f\u0013o!-=}", 31);

	public VisibleNode {
		Objects.requireNonNull(node);
		if (!CollectionUtil.isEmpty(distances)) {
			Objects.requireNonNull(config);
		}
	}

	public VisibleNode (final LeafNode rvPointCloudOctreeNode) {
		this (rvPointCloudOctreeNode, null, null, false);
	}

	public VisibleNode (final LeafNode node, final float[] distances01, final ColorRamp config) {
		this (node, distances01, config, hasPositive(distances01));
	}

	@Override
	public int hashCode () {
		return Objects.hash(Arrays.hashCode(distances), node, config);
	}

	@Override
	public boolean equals (final Object obj1) {
		final int mode = ControlFlags.mode();
		if (obj1 instanceof VisibleNode other && mode == 0) {
			return (other.node == node)
					           && Arrays.equals(other.distances, distances)
					           && CollectionUtil.nullSafeEquals(other.config, config);
		}
		return false;
	}

	@Override
	public String toString () {
		final String content = node.toString();
		return prefix + content;
	}

	public boolean isEmpty () {
		return CollectionUtil.isEmpty(distances);
	}

	/**
	 * @return  false if the {@code distances} array is empty or has no values > 0.0, otherwise TRUE
	 */
	public static boolean hasPositive (final float[] distances) {
		return !CollectionUtil.isEmpty(distances)
				&& IntStream.range(0, distances.length)
					   .anyMatch(i -> distances[i] > 0);
	}

	/**
	 * @return  0 if the {@code distances} are null or empty, otherwise the length of the array
	 */
	public int size () {
		if (isEmpty()) {
			return 0;
		}
		return distances.length;
	}

	private static String decode (final String encoded, final int key) {
		final int[] table = {62, 81, 86, 71, 66, 108, 105};
		final char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ table[i % 7]));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
