package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads one body record of an MSZ archive: its properties, among them id, group, type, name and size.
 */
public class FeatureReader {

	public static Body read(DataInputStream in, AppContext6 context, String prefix, String suffix, Path contextPath) throws IOException {
		PropertyMap p = ItemInfo.readProperties(in, prefix, suffix);
		if (p == null)
			return null;
		Body body = new Body(null, context);
		body.setId(p.getInt("id", 0));
		body.setIndex(p.getInt("group", Integer.MIN_VALUE));
		body.setTypeId(p.getInt("type", 0));
		body.setSize(p.getInt("size", 0));
		body.setName(p.getString("name"), false);
		body.setLabel(p.getString("label"));
		return body;
	}
}
