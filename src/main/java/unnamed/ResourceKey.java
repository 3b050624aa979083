package unnamed;

import annotations.NonNull;

import java.util.Objects;

/**
 * A key holding a non-null text.
 *
 * @param  text  a meaningful name
 */
public record ResourceKey (String text) implements Describable {
	private static final String nullMessage =
					decode("k7\u0002@\u0010<Hl&ZZ_%\u001d}7ZZE=Q", 124);
	public ResourceKey (final @NonNull String text) {
		this.text = Objects.requireNonNull(text, nullMessage);
	}

	private static String decode (final String encoded, final int key) {
		final int[] table = {99, 46, 6, 72, 76, 45, 65};
		final char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ table[i % 7]));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
