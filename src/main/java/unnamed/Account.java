package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account records (scans, frame folders) are kept in, by their key.
 */
public class Account {

	private final Map<String, DataRecord2> records = new LinkedHashMap<>();

	/** The number format positions kept in the account are shown with. */
	private String format = "%.3f";

	public String getFormat() {
		return format;
	}

	/** print the changes made in tables over this account */
	boolean debug;

	/** @return the record kept under the key, or null */
	public DataRecord2 findRecord(String key) {
		return records.get(key);
	}

	/** The root of the account's pages: the groups shown in a page view. */
	private final ExportItem rootNode;

	/** An account without pages of its own: its root group has no name and no records. */
	public Account() {
		this(new ExportItem("", new ArrayList<>()));
	}

	/** An account whose pages begin at the root group. */
	public Account(ExportItem rootNode) {
		this.rootNode = rootNode;
	}

	public ExportItem getRootNode() {
		return rootNode;
	}

	/** The projection the positions of the account's records are given in: that of its project. */
	public Projector getKey() {
		return AppContext5.findProjector(this);
	}
}
