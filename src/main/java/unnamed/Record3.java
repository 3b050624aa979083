package unnamed;

import geometry.Point32;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A record of a list of records (see ListImporter): a named point of the scene with notes, a link,
 * tags and texts stored under keys (its title).
 */
public class Record3 extends BaseObject {

	private Browser link;
	private final List<String> tags = new ArrayList<>();

	public Record3() {
	}

	public Record3(AppContext3 appContext, AppContext6 frame) {
		super(appContext, frame);
	}

	/** Places the record at the point. */
	public void setLocation(Point32 location, Object owner, boolean undoable) {
		move((float) location.x, (float) location.y, (float) location.z, false);
	}

	public Browser getLink() {
		return link;
	}

	public void setLink(Browser link, boolean undoable) {
		this.link = link;
	}

	@Override
	public List<String> getTags() {
		return tags;
	}

	/** The tags written in the text, separated by commas; they replace the old ones unless asked to add. */
	public void setTags(String text, boolean undoable, boolean replace) {
		if (replace)
			tags.clear();
		Arrays.stream(text.split(",")).map(String::trim).filter(tag -> !tag.isEmpty()).forEach(tags::add);
	}

	public Object getValue(String key) {
		return attributes.get(key);
	}

	public void setValue(String key, String value, boolean undoable) {
		attributes.put(key, value);
	}

	public void clearValue(String key, boolean undoable) {
		attributes.remove(key);
	}

	/** Puts the record below the item. */
	public void setParent(ItemInfo parent, Object owner) {
		register(parent, owner, false, false, false, false);
	}
}
