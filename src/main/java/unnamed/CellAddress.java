package unnamed;

/**
 * The address of one value cell of an object: the key name, the level and index it is read at, and
 * how the value is taken (nominal or measured, lower or upper bound, relative, as a number). The
 * text form (source) is the key the object keeps the value under.
 */
public class CellAddress {

	public final String source;
	public final String name;

	public CellAddress(String source) {
		this.source = source;
		int end = source.length();
		for (char c : new char[] {'@', '#', '!'}) {
			int i = source.indexOf(c);
			if (i >= 0 && i < end) end = i;
		}
		this.name = source.substring(0, end);
	}

	public static CellAddress parse(String text) {
		return new CellAddress(text);
	}

	public static CellAddress buildKey(String name, int level, int index, boolean nominal, boolean lower, boolean upper, boolean relative, boolean numeric) {
		StringBuilder text = new StringBuilder(name);
		if (level >= 0) text.append('@').append(level);
		if (index >= 0) text.append('#').append(index);
		String flags = (nominal ? "n" : "") + (lower ? "l" : "") + (upper ? "u" : "") + (relative ? "r" : "") + (numeric ? "" : "t");
		if (!flags.isEmpty()) text.append('!').append(flags);
		return new CellAddress(text.toString());
	}

	/** The address of a cell's state: key, level and index only. */
	public static CellAddress buildSimpleKey(String name, int level, int index) {
		return buildKey(name, level, index, false, false, false, false, true);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CellAddress && ((CellAddress) o).source.equals(source);
	}

	@Override
	public int hashCode() {
		return source.hashCode();
	}

	@Override
	public String toString() {
		return source;
	}
}
