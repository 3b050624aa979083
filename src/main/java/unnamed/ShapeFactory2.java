package unnamed;

/**
 * Reads the specification text of a shape: "key=value" entries, one a line or
 * separated by ';'.
 */
public class ShapeFactory2 {

	public static PropertyMap create(String spec) {
		return parseProperties(spec);
	}

	public static PropertyMap parseProperties(String spec) {
		PropertyMap map = new PropertyMap();
		map.parse(spec.replace(';', '\n'));
		return map;
	}
}
