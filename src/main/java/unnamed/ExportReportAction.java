package unnamed;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class ExportReportAction extends AbstractAction {
	final MainWindow owner;
	ExportReportAction(final MainWindow owner, final String name) {
		super(name);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		final String lst = MainWindow.getCurrentTag();
		if (this.owner.controller == null)
			return;
		final var choose = ExportFileChooser.chooseFile(
			Message2.format(strings[4]),
			null,
			strings[0],
			AppContext3.getInstance().getWorkingDirectory(),
			0,
			null,
			true
		);
		var fd = choose != null && !AppPaths.isWritableDirectory(choose.getParent()) ? null : choose;
		if (fd == null)
			return;
		var name = fd.toFile().getAbsolutePath();
		final String ext = strings[14];
		if (name.endsWith(ext))
			name = name.substring(0, name.length() - ext.length());
		final Map<String, String> header = new LinkedHashMap<>();
		header.put(strings[3], strings[13]);
		header.put(strings[5], strings[11]);
		header.put(strings[19], strings[1]);
		header.put(strings[7], strings[10]);
		header.put(strings[9], strings[18]);
		final var file = new File(name + ext);
		try (final var writer = new BufferedWriter(new FileWriter(file))) {
			writer.write(String.join("\t", header.values()) +  '\n');
			List<Body> bs = this.owner.controller.getBodies();
			if (!CollectionUtil.isEmpty(bs)) {
				final Iterator<Body> it = bs.iterator();
				// without a tag the first entry is read before the first check
				boolean first = lst == null;
				while (first || it.hasNext()) {
					first = false;
					final Body b = it.next();
					String key = b.getName();
					if (key == null)
						key = "";
					final List<String> data = new ArrayList<>();
					data.add(key);
					key = String.format(strings[16], 100.0D * b.getFraction());
					data.add(key != null ? key : "");
					key = String.format(strings[2], 100.0D * b.getMinFraction());
					data.add(key != null ? key : "");
					key = String.format(strings[2], 100.0D * b.getMaxFraction());
					data.add(key != null ? key : "");
					key = b.describe(false);
					data.add(key != null ? key : "");
					writer.write(String.join("\t", data) + '\n');
				}
			}
		} catch (final IOException e1) {
			Log.logger.error(strings[12] + Log.describe(e1));
			return;
		}
		Log.logger.info(strings[6] + file);
		final Path parent = file.toPath().getParent();
		final var message =
			  Message2.format(strings[15])
			+ parent + '\n'
			+ Message2.format(strings[17]);
		final int answer = JOptionPane.showConfirmDialog(this.owner, message, strings[8], JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION)
			Browser.open(parent);
	}

	// Decodes the string table from two packed strings, each segment XOR-ed with a rotating key.
	static {
		final String[] decoded = new String[20];
		int count = 0;
		String packed = "Aw5\u0007xf/\"\u0008\u0003\u000b\u0004\u0010!s-\u0004[n,.\rpw1$\u0017\u0002FGj1$\u0017\u0002\u0008S} (\u0011\u001f\t[\u0010gj1$\u0017\u0002FB}(?\u0011\u0013\u0008\u000f/\u0003Xn9\rpw1$\u0017\u0002FGj1$\u0017\u0002\u000bQj2(\u0017\u001f\u0016Af.%\u0007xn9\"\u0008\u0003\u000b\u0008s} (\u0011\u001f\t[\u0019vn/%\n\u0002FB}(?\u0000V\u0012]ja9\u0000\u0006\tG{{k\u0004{n,.\u0004\u001b{9?%ag$k\u0017\u0013\u0016Z}5k\u0012\u0017\u0015\u0015x3\"\u0011\u0002\u0003[/5$E\u0002\u000eP/'$\t\u0012\u0003G/\u0004\u0010!s-\u0015z\u007f$%E\u0002\u000e\\|a-\n\u001a\u0002P}a%\n\u0001Y\u000bqj2(\u0017\u001f\u0016Af.%";
		int packedLength = "Aw5\u0007xf/\"\u0008\u0003\u000b\u0004\u0010!s-\u0004[n,.\rpw1$\u0017\u0002FGj1$\u0017\u0002\u0008S} (\u0011\u001f\t[\u0010gj1$\u0017\u0002FB}(?\u0011\u0013\u0008\u000f/\u0003Xn9\rpw1$\u0017\u0002FGj1$\u0017\u0002\u000bQj2(\u0017\u001f\u0016Af.%\u0007xn9\"\u0008\u0003\u000b\u0008s} (\u0011\u001f\t[\u0019vn/%\n\u0002FB}(?\u0000V\u0012]ja9\u0000\u0006\tG{{k\u0004{n,.\u0004\u001b{9?%ag$k\u0017\u0013\u0016Z}5k\u0012\u0017\u0015\u0015x3\"\u0011\u0002\u0003[/5$E\u0002\u000eP/'$\t\u0012\u0003G/\u0004\u0010!s-\u0015z\u007f$%E\u0002\u000e\\|a-\n\u001a\u0002P}a%\n\u0001Y\u000bqj2(\u0017\u001f\u0016Af.%".length();
		char segmentLength = '\u0003';
		int seed = 50;
		boolean secondPart = false;
		int offset = -1;
		while (true) {
			offset++;
			final char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				switch (j % 7) {
				case 0:
					key = 7;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 121;
					break;
				case 4:
					key = 87;
					break;
				case 5:
					key = 68;
					break;
				default:
					key = 84;
					break;
				}
				chars[j] = (char) (chars[j] ^ (seed ^ key));
			}
			decoded[count++] = new String(chars).intern();
			if ((offset += segmentLength) < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			if (secondPart)
				break;
			packed = "\u0019'n";
			packedLength = "\u0019'n".length();
			segmentLength = '\u0003';
			seed = 115;
			secondPart = true;
			offset = -1;
		}
		strings = decoded;
	}

	private static final String[] strings;
}
