package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a list of items into a bundle: an xml file (each element with a name attribute) or a
 * csv file as the export writes it (a line of column names, then one line an item, values parted
 * by ';'; the item's name is in the column "name", else in the first one). Each item becomes an
 * element of that name in the bundle; the log tells what was read.
 */
public class FileImporter {

	private static final String NAME = "name";
	private static final String SEPARATOR = ";";

	private final AppContext3 session;
	private final KeyedLineLog log;

	public FileImporter(AppContext3 session, KeyedLineLog log) {
		this.session = session;
		this.log = log;
	}

	/**
	 * @param path the path in the bundle the items go under (the bundle itself when null)
	 * @return whether the file was read
	 */
	public boolean importFile(String file, Bundle bundle, String[] path) {
		List<String> names;
		try {
			names = file.toLowerCase().endsWith(".xml") ? readXml(new File(file)) : readCsv(new File(file));
		} catch (Exception e) {
			log.addValue(file, e.toString());
			return false;
		}
		Bundle parent = path == null ? bundle : bundle.resolvePath(path, true, true, true, false);
		for (String name : names) {
			parent.resolvePath(new String[] { name }, true, true, true, false);
			log.addValue(file, name);
		}
		session.refresh();
		return true;
	}

	private static List<String> readXml(File file) throws Exception {
		List<String> names = new ArrayList<>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		NodeList elements = factory.newDocumentBuilder().parse(file).getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			String name = ((Element) elements.item(i)).getAttribute(NAME);
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		return names;
	}

	private static List<String> readCsv(File file) throws IOException {
		List<String> names = new ArrayList<>();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		if (lines.isEmpty()) {
			return names;
		}
		int column = Math.max(0, Arrays.asList(lines.get(0).split(SEPARATOR)).indexOf(NAME));
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split(SEPARATOR);
			if (column < values.length && !values[column].isBlank()) {
				names.add(values[column].trim());
			}
		}
		return names;
	}
}
