package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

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
}
