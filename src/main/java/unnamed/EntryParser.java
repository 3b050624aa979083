package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Reads the header of an MSZ archive: the format tag, then a count and that many key and value texts; and writes
 * items whole as such an archive: the header, the items tag and version, then the item tree.
 */
public class EntryParser {

	public static PropertyMap parse(DataInputStream in, MessageView listener) throws IOException {
		String tag = in.readUTF();
		if (!ArchiveImporter.magicTag.equals(tag)) {
			listener.error("Not an MSZ archive: " + tag);
			return null;
		}
		PropertyMap header = new PropertyMap();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			String key = in.readUTF();
			header.put(key, in.readUTF());
		}
		return header;
	}

	/** the item and those below it as an archive that holds them whole, with their bodies */
	public static byte[] encode(ItemInfo item, boolean withBodies, boolean withChildren, boolean compressed, Object options, Object settings) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeUTF(ArchiveImporter.magicTag);
			out.writeInt(2);
			out.writeUTF("title");
			out.writeUTF(String.valueOf(item.getName()));
			out.writeUTF("options");
			out.writeUTF(ArchiveImporter.headerTag);
			out.writeUTF("ITEMS");
			out.writeUTF("1.0");
			writeItem(out, item, withBodies, withChildren);
		}
		return bytes.toByteArray();
	}

	/**
	 * Writes the project of the source (the item of a body) into the package folder as an archive named after
	 * the base name in the given format; a single body goes without the items below its item.
	 *
	 * @return the archive, null when it cannot be written
	 */
	public static byte[] parse(Constraint2 source, boolean withBodies, boolean singleBody, String application, Path dir,
			String baseName, DirectoryFolder format, String sessionKey, String prefix, AppContext3 context, boolean compress,
			BiConsumer<Float, String> progress, boolean debug, boolean overwrite, boolean withSettings) {
		ItemInfo item = source instanceof Body ? ((Body) source).getMeta() : (ItemInfo) source;
		Path target = dir.resolve(format.resolve(prefix != null ? prefix + baseName : baseName, false));
		try {
			if (!overwrite && Files.exists(target)) {
				Log.logger.error("The package file exists already: " + target);
				return null;
			}
			byte[] content = encode(item, withBodies, !singleBody, compress, sessionKey, withSettings ? context : null);
			Files.write(target, content);
			if (debug) {
				Log.logger.debug(application + ": " + content.length + " bytes written to " + target);
			}
			if (progress != null) {
				progress.accept(1f, target.getFileName().toString());
			}
			return content;
		} catch (IOException e) {
			Log.logger.error(Log.stackTraceOf(e));
			return null;
		}
	}

	/** Reads back the header of each project archive in the package folder: throws when one is not an archive. */
	public static void parse(Constraint2 source, File dir) throws IOException {
		File[] files = dir.listFiles(file -> ReportExporter.nameFormat.matches(file));
		for (File file : files != null ? files : new File[0]) {
			try (DataInputStream in = new DataInputStream(Files.newInputStream(file.toPath()))) {
				if (parse(in, new MessageView() {}) == null) {
					throw new IOException("Not a project archive: " + file);
				}
			}
		}
	}

	public static void write(ItemInfo item, File file) throws IOException {
		Files.write(file.toPath(), encode(item, true, true, false, null, null));
	}

	private static void writeItem(DataOutputStream out, ItemInfo item, boolean withBodies, boolean withChildren) throws IOException {
		out.writeUTF(String.valueOf(item.getName()));
		List<Body> bodies = withBodies ? item.getLeafChildren() : List.of();
		out.writeInt(bodies.size());
		for (Body body : bodies) {
			out.writeInt(body.getLabel() != null ? 4 : 3);
			out.writeUTF("id");
			out.writeByte('I');
			out.writeInt((int) body.getId());
			out.writeUTF("type");
			out.writeByte('I');
			out.writeInt(body.getTypeId());
			out.writeUTF("name");
			out.writeByte('S');
			out.writeUTF(String.valueOf(body.getName()));
			if (body.getLabel() != null) {
				out.writeUTF("label");
				out.writeByte('S');
				out.writeUTF(body.getLabel());
			}
		}
		int children = withChildren ? item.getChildCount() : 0;
		out.writeInt(children);
		for (int i = 0; i < children; i++)
			writeItem(out, item.getChild(i), withBodies, withChildren);
	}

	/** a point from its text "x y z" (blanks, commas or semicolons between the numbers) */
	public static Point3d parsePoint(String text) {
		String[] parts = text.trim().split("[\\s,;]+");
		return new Point3d(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
	}

	/** the point as the text parsePoint reads */
	public static String formatPoint(geometry.Coordinate p) {
		return p.x + " " + p.y + " " + p.z;
	}

	public static void writePoint(geometry.Coordinate p, DataOutputStream out) throws IOException {
		out.writeDouble(p.x);
		out.writeDouble(p.y);
		out.writeDouble(p.z);
	}

	public static void readPoint(DataInputStream in, geometry.Coordinate p) throws IOException {
		p.set(in.readDouble(), in.readDouble(), in.readDouble());
	}
}
