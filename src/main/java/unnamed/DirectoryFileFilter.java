package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectoryFileFilter extends FileFilter {
	private final static String description;

	@Override
	public boolean accept(final File test) {
		return test.isDirectory();
	}

	@Override
	public String getDescription() {
		return description;
	}

	// Decodes the description, XOR-ed with a rotating key.
	static {
		final char[] chars = "A3\\\u0007')3w3K\u0011".toCharArray();
		for (int j = 0; j < chars.length; j++) {
			int key;
			switch (j % 7) {
			case 0:
				key = 14;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 37;
				break;
			case 3:
				key = 105;
				break;
			case 4:
				key = 79;
				break;
			case 5:
				key = 86;
				break;
			default:
				key = 87;
				break;
			}
			chars[j] = (char) (chars[j] ^ (11 ^ key));
		}
		description = new String(chars).intern();
	}
}
