package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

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

	/**
	 * Reads a body from the lines its properties were written as, one "key value" (or "key=value")
	 * a line, between the "properties" and "endProperties" lines; "type" gives its type; a "box" line
	 * (as Box2 writes it) makes it a box with those corners.
	 */
	public static Body fromLines(List<String> lines, AppContext6 context) {
		if (lines == null || lines.isEmpty())
			return null;
		Body body = lines.stream().anyMatch(line -> "box".equals(line.trim().split("[ =]", 2)[0])) ? new Box2(context) : new Body(null, context);
		for (String line : lines) {
			String[] tokens = line.trim().split("[ =]", 2);
			String value = tokens.length == 2 ? tokens[1].trim() : "";
			if ("properties".equals(tokens[0]) || "endProperties".equals(tokens[0]))
				continue;
			if ("type".equals(tokens[0]))
				body.setTypeId(Integer.parseInt(value));
			else if ("name".equals(tokens[0]))
				body.setName(value, false);
			else if ("box".equals(tokens[0])) {
				String[] v = value.split(" ");
				((Box2) body).setBounds(null, Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]),
						Double.parseDouble(v[3]), Double.parseDouble(v[4]), Double.parseDouble(v[5]));
			}
			else
				body.getPropertyMap().put(tokens[0], value);
		}
		return body;
	}
}
