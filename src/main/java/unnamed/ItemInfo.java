package unnamed;

import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import javafx.util.Pair;

/**
 * The description of an item (an asset of the record store): its name, texts, category, color, level and dates,
 * its place in the item tree (parent, child items, bodies) and how it is shown.
 */
public class ItemInfo extends Constraint2 {

	// the columns of the assets table (see DbRowHelper)
	private static final String ID = "ID";
	private static final String PARENT_ID = "PARENT_ID";
	private static final String GROUP_ID = "GROUP_ID";
	private static final String NAME = "NAME";
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String COMMENTS = "COMMENTS";
	private static final String CATEGORY = "CATEGORY";
	private static final String COLOR = "COLOR";
	private static final String ITEM_LEVEL = "ITEM_LEVEL";
	private static final String CREATED = "CREATED";
	private static final String MODIFIED = "MODIFIED";
	private static final String ACTIVE = "ACTIVE";
	private static final String ITEM_COUNT = "ITEM_COUNT";

	/** The category of an item, written by its code. */
	public static class Category {
		private final String code;

		public Category(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		@Override
		public String toString() {
			return code;
		}
	}

	private final AppContext3 context;
	private ArchiveImporter importer;
	private ItemDetails details;
	private long id;
	private ItemInfo parent;
	private final List<ItemInfo> children = new ArrayList<>();
	private final List<Body> bodies = new ArrayList<>();
	private final List<Pair<Body, ElementSpec>> pairs = new ArrayList<>();
	private Pair<Body, ElementSpec> pair;
	private Bundle bundle;
	private String name;
	private String description;
	private String comment;
	private String statusText;
	private Category category = new Category("");
	private Color color = Color.GRAY;
	private int level;
	private int depth;
	private int count;
	private int stars;
	private int flags;
	// the state of the group's files and the process it comes from
	private Notifier fileState = Notifier.NONE;
	private EncodingFactory fileStateSource;
	private int permissions = ~0;
	private long size;
	private double progress = 1;
	private Date created = new Date();
	private Date modified;
	private Date timestamp;
	private Transform2 transform = new Transform2();
	private final PropertyMap meta = new PropertyMap();
	private boolean active = true;
	private boolean expanded = true;
	private boolean locked;
	private boolean readOnly;
	private boolean placeholder;
	private boolean mediaContainer;
	private boolean faceIdEnabled = true;
	private boolean drawnInMain = true;
	private boolean drawnInMap = true;
	private boolean drawnInLegend = true;
	private Boolean showLabelsInMain;
	private Boolean showLabelsInMap;

	public ItemInfo(AppContext3 context) {
		this.context = context;
	}

	// --- record store ---

	/** @return the values of the assets row of this item, by column name */
	public PropertyMap toProperties() {
		PropertyMap p = new PropertyMap();
		p.put(ID, (int) id);
		p.put(PARENT_ID, parent != null ? (int) parent.getId() : 0);
		p.put(GROUP_ID, (int) getGroup().getId());
		p.put(NAME, name);
		p.put(DESCRIPTION, description);
		p.put(COMMENTS, comment);
		p.put(CATEGORY, category.getCode());
		p.put(COLOR, color.getRed() + " " + color.getGreen() + " " + color.getBlue());
		p.put(ITEM_LEVEL, level);
		p.put(ITEM_COUNT, count);
		p.put(CREATED, new Timestamp(created.getTime()));
		p.put(MODIFIED, new Timestamp((modified != null ? modified : created).getTime()));
		p.put(ACTIVE, active ? 1 : 0);
		return p;
	}

	/** @return the item of an assets row, as DbRowHelper.readRow gives it */
	public static ItemInfo fromProperties(PropertyMap p) {
		ItemInfo info = new ItemInfo(null);
		info.id = ((Number) p.get(ID)).longValue();
		info.name = (String) p.get(NAME);
		info.description = (String) p.get(DESCRIPTION);
		info.comment = (String) p.get(COMMENTS);
		if (p.get(CATEGORY) != null) {
			info.category = new Category((String) p.get(CATEGORY));
		}
		if (p.get(COLOR) != null) {
			String[] rgb = ((String) p.get(COLOR)).split(" ");
			info.color = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		}
		if (p.get(ITEM_LEVEL) != null) {
			info.level = ((Number) p.get(ITEM_LEVEL)).intValue();
		}
		if (p.get(ITEM_COUNT) != null) {
			info.count = ((Number) p.get(ITEM_COUNT)).intValue();
		}
		if (p.get(CREATED) != null) {
			info.created = new Date(((Date) p.get(CREATED)).getTime());
		}
		if (p.get(MODIFIED) != null) {
			info.modified = new Date(((Date) p.get(MODIFIED)).getTime());
		}
		if (p.get(ACTIVE) != null) {
			info.active = ((Number) p.get(ACTIVE)).intValue() != 0;
		}
		return info;
	}

	/** Reads the properties an item was written with: a count, then key and value texts. */
	public static PropertyMap read(DataInputStream input, String name, String encoding) throws IOException {
		PropertyMap properties = new PropertyMap();
		int n = input.readInt();
		for (int i = 0; i < n; i++) {
			String key = input.readUTF();
			properties.put(key, input.readUTF());
		}
		properties.put(NAME, name);
		return properties;
	}

	/**
	 * Reads the typed properties of a record: a count (negative for a record left out), then for each a key,
	 * a type letter (I int, L long, D double, Z boolean, S text) and the value.
	 */
	public static PropertyMap readProperties(DataInputStream input, String prefix, String suffix) throws IOException {
		int n = input.readInt();
		if (n < 0) {
			return null;
		}
		PropertyMap properties = new PropertyMap();
		for (int i = 0; i < n; i++) {
			String key = input.readUTF();
			switch (input.readByte()) {
				case 'I':
					properties.put(key, input.readInt());
					break;
				case 'L':
					properties.put(key, input.readLong());
					break;
				case 'D':
					properties.put(key, input.readDouble());
					break;
				case 'Z':
					properties.put(key, input.readBoolean());
					break;
				default:
					properties.put(key, input.readUTF());
					break;
			}
		}
		return properties;
	}

	/**
	 * Reads an item written whole below the parent: its name, its bodies (a count, then each record) and its
	 * child items (a count, then each item).
	 */
	public static ItemInfo readItem(ByteSource in, String prefix, String suffix, ItemInfo parent, String name, Color color,
			Color outline, Bundle bundle, boolean useHandler, boolean strict, boolean usecountertag, Path contextPath,
			Transform scene, StyleSpec style, File root, Map<String, List<ZipItem>> zipEntries, LoadListener listener,
			BiConsumer<Long, Long> progressListener, long[] timing, PropertyMap prefixCounts, AtomicInteger attemptCount,
			AtomicInteger failureCount, Accumulator accumulator) throws IOException {
		String itemName = in.readUTF();
		Bundle itemBundle = Bundle.create(null, null, null, name != null ? name : itemName, color, outline, bundle, useHandler, strict);
		ItemInfo item = itemBundle.getItem();
		if (parent != null && item.getParent() == null) {
			parent.addChild(item);
		}
		int bodies = in.readInt();
		for (int i = 0; i < bodies; i++) {
			SceneFileLoader.trackStream(in, accumulator, progressListener, listener);
			if (ArchiveImporter.loadEntry(in, prefix, suffix, contextPath, scene, style, root, zipEntries, useHandler, strict,
					itemBundle, item.getOwner(), null, null, null, listener, timing, prefixCounts, attemptCount, failureCount) == null) {
				return item;
			}
		}
		int children = in.readInt();
		for (int i = 0; i < children; i++) {
			readItem(in, prefix, suffix, item, null, color, outline, itemBundle, useHandler, strict, usecountertag, contextPath,
					scene, style, root, zipEntries, listener, progressListener, timing, prefixCounts, attemptCount, failureCount,
					accumulator);
		}
		return item;
	}

	/** Keeps the details of the file the item was read from. */
	public void apply(ItemDetails details) {
		details.setInfo(this);
		setDetails(details);
	}

	public ItemDetails getDetails() {
		return details;
	}

	public void setDetails(ItemDetails details) {
		this.details = details;
	}

	/** Ties the item to the importer that fills it. */
	public void attach(ArchiveImporter importer) {
		this.importer = importer;
	}

	/** Numbers this item and those below it in visit order, from the counter on by the step. */
	public void begin(AtomicLong counter, int step) {
		visitAll(item -> item.id = counter.addAndGet(step));
	}

	// --- tree ---

	public ItemInfo getParent() {
		return parent;
	}

	public ItemInfo getParentItem() {
		return parent;
	}

	// the group of the item: the top item above it
	private ItemInfo getGroup() {
		return parent != null ? parent.getGroup() : this;
	}

	public void addChild(ItemInfo child) {
		child.parent = this;
		child.depth = depth + 1;
		children.add(child);
	}

	public void removeChild(ItemInfo child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public ItemInfo getChild(int i) {
		return children.get(i);
	}

	public int getChildCount() {
		return children.size();
	}

	public void add(Body body) {
		if (!bodies.contains(body)) {
			bodies.add(body);
		}
	}

	public void addBody(Body body) {
		add(body);
	}

	public List<Body> getLeafChildren() {
		return bodies;
	}

	public List<Body> childrenOf(List<Integer> typeIds) {
		List<Body> result = new ArrayList<>();
		for (Body body : bodies) {
			if (typeIds == null || typeIds.contains(body.getTypeId())) {
				result.add(body);
			}
		}
		return result;
	}

	/** @return the body that stands for the item: its only one; none when it holds several, each a row of its own */
	public Body getDrawable() {
		return bodies.size() == 1 ? bodies.get(0) : null;
	}

	public ItemInfo getContents() {
		return this;
	}

	/** @return the item that holds this one's display settings: itself */
	public ItemInfo getInfo(boolean create) {
		return this;
	}

	/** Runs the action on this item's child items. */
	public void forEachChild(Consumer<ItemInfo> action) {
		children.forEach(action);
	}

	/** Runs the action on this item and every item below it. */
	public void visitAll(Consumer<ItemInfo> action) {
		action.accept(this);
		for (ItemInfo child : new ArrayList<>(children)) {
			child.visitAll(action);
		}
	}

	/** @return this item or the item below it with the given id, or null */
	public ItemInfo findItem(long id) {
		if (this.id == id) {
			return this;
		}
		for (ItemInfo child : children) {
			ItemInfo found = child.findItem(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void visit(Consumer<ItemInfo> action) {
		visitAll(action);
	}

	public void forEach(Consumer<ItemInfo> action) {
		visitAll(action);
	}

	/** Runs the action on the items below that have no child items. */
	public void forEachLeaf(Consumer<ItemInfo> action) {
		visitAll(item -> {
			if (item.getChildCount() == 0) {
				action.accept(item);
			}
		});
	}

	/** Appends the item's report line, then those of its child items and bodies one level deeper. */
	@Override
	public void appendLines(List<String> lines, int depth, Constraint2 root, List<Color> colorFilter, Transform3 transform) {
		super.appendLines(lines, depth, root, colorFilter, transform);
		for (ItemInfo child : children) {
			child.appendLines(lines, depth + 1, root, colorFilter, transform);
		}
		for (Body body : bodies) {
			body.appendLines(lines, depth + 1, root, colorFilter, transform);
		}
	}

	@Override
	public void appendLines(List<String> lines, int depth, Constraint2 root, Transform3 transform, String separator,
			boolean withMeasures) {
		super.appendLines(lines, depth, root, transform, separator, withMeasures);
		for (ItemInfo child : children) {
			child.appendLines(lines, depth + 1, root, transform, separator, withMeasures);
		}
		for (Body body : bodies) {
			body.appendLines(lines, depth + 1, root, transform, separator, withMeasures);
		}
	}

	/** The prefix of the names made for the context: the item's name and an underscore. */
	public String getPrefix(Constraint2 context, boolean validateLength) {
		return getName() + "_";
	}

	/** The bodies a report of the context covers: the body itself, or every body of the item and below it. */
	public static List<Body> bodiesOf(Constraint2 context) {
		List<Body> result = new ArrayList<>();
		if (context instanceof Body body) {
			result.add(body);
		} else if (context instanceof ItemInfo item) {
			item.forEachItem(result::add);
		}
		return result;
	}

	/** Runs the action on every body of this item and of the items below it. */
	public void forEachItem(Consumer<Body> action) {
		visitAll(item -> new ArrayList<>(item.bodies).forEach(action));
	}

	public void forEachElement(Consumer<Body> action) {
		forEachItem(action);
	}

	public int getLevel() {
		return level;
	}

	/** @return how many levels the item lies below the system folder of its document (0: the folder itself), -1 outside it */
	public int getLevel(EncodingFactory folder) {
		AppContext6 owner = getOwner();
		if (owner == null || owner.getExporter() == null)
			return -1;
		ItemInfo target = owner.getExporter().getInfo(folder);
		int depth = 0;
		for (ItemInfo item = this; item != null; item = item.getParent(), depth++)
			if (item == target)
				return depth;
		return -1;
	}

	/** @return whether the item is part of the selection */
	public boolean isSelected() {
		return AppContext4.getInstance().getSelected().contains(this);
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public String getPath() {
		return parent != null ? parent.getPath() + "/" + name : name;
	}

	public Bundle getBundle() {
		return bundle;
	}

	void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public BoundingBox getBounds() {
		BoundingBox box = new BoundingBox();
		forEachItem(body -> box.include(body.getBounds()));
		return box;
	}

	/** @return the up direction of the item, as its transform turns it */
	public Vector3 getOrientation() {
		Vector3 up = new Vector3(0.0, 1.0, 0.0);
		transform.transform(up);
		return up;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public Transform2 getMatrix() {
		return transform;
	}

	public AppContext3 getContext() {
		return context;
	}

	/** @return the context of the file the item belongs to: that of its bundle */
	public AppContext6 getOwner() {
		return bundle != null ? bundle.getContext() : null;
	}

	// --- texts ---

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getNumericId() {
		return id;
	}

	public long getNumber() {
		return id;
	}

	public String getIdentifier() {
		return String.valueOf(id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name, boolean undoable) {
		this.name = name;
		touch(undoable);
	}

	public String getLabel() {
		return name;
	}

	public String getTitleText() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDescriptionText() {
		return description != null ? description : "";
	}

	public String getDetail() {
		return getDescriptionText();
	}

	public String getComment() {
		return comment;
	}

	public String getSummary() {
		return name + " (" + getCount() + ")";
	}

	public String getValueText() {
		return String.valueOf(getCount());
	}

	public int getValue() {
		return getCount();
	}

	public String getStatusText() {
		return statusText;
	}

	public String getStringValue(String key) {
		return meta.getString(key);
	}

	public String getMetaString(String key) {
		return meta.getString(key, "");
	}

	public void setStringValue(String key, String value) {
		meta.put(key, value);
	}

	public Category getCategory() {
		return category;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public int getCount() {
		return count > 0 ? count : bodies.size();
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getStars() {
		return stars;
	}

	public double getProgress() {
		return progress;
	}

	public boolean isDone() {
		return progress >= 1;
	}

	// --- dates ---

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified, boolean undoable) {
		this.modified = modified;
	}

	public void setDate(Date date, boolean undoable) {
		setModified(date, undoable);
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
		if (created == null) {
			created = timestamp;
		}
	}

	private void touch(boolean undoable) {
		setModified(new Date(), undoable);
	}

	// --- state ---

	public boolean isActive() {
		return active;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean isProtected() {
		return readOnly || locked;
	}

	/** @return whether any body uses the item */
	public boolean isUsed() {
		return !bodies.isEmpty();
	}

	public void setFaceIdEnabled(boolean enabled) {
		this.faceIdEnabled = enabled;
	}

	public boolean hasPermission(int permission) {
		return (permissions & permission) != 0;
	}

	public boolean hasFlag(int flag) {
		return (flags & (1 << flag)) != 0;
	}

	public void setFlag(ChangeType flag, boolean set) {
		if (set) {
			flags |= 1 << flag.ordinal();
		} else {
			flags &= ~(1 << flag.ordinal());
		}
	}

	/** Shows the state of the group's files, as the process named found it. */
	public void setState(Notifier state, EncodingFactory source) {
		this.fileState = state;
		this.fileStateSource = source;
	}

	/** @return the process that last set the state of the group's files, or null */
	public EncodingFactory getStateSource() {
		return fileStateSource;
	}

	public boolean isPlaceholder() {
		return placeholder;
	}

	public boolean isMediaContainer() {
		return mediaContainer;
	}

	public ItemInfo getAlternate() {
		return null;
	}

	public boolean isHidden() {
		return !drawnInMain && !drawnInMap;
	}

	public boolean isVisible() {
		return !isHidden();
	}

	public boolean isShownIn3D() {
		return drawnInMain;
	}

	public boolean isShownInMap() {
		return drawnInMap;
	}

	public boolean isDrawnInMain() {
		return drawnInMain;
	}

	public boolean isDrawnInMap() {
		return drawnInMap;
	}

	public boolean isDrawnInLegend() {
		return drawnInLegend;
	}

	public Boolean isShowLabelsInMain() {
		return showLabelsInMain;
	}

	public Boolean isShowLabelsInMap() {
		return showLabelsInMap;
	}

	/** Sets whether the item is drawn in that place. */
	public void set(DrawFlag flag, boolean drawn, boolean undoable) {
		setDisplayState(flag == DrawFlag.DRAWN_IN_3D ? drawn : null, flag == DrawFlag.DRAWN_IN_MAP ? drawn : null, null,
				null, null, undoable);
	}

	/** Whether the item is drawn in the view: in the map for a map view, else in the 3D views. */
	public boolean isAllowed(BaseView view) {
		return view instanceof MapView ? drawnInMap : drawnInMain;
	}

	/** Sets where the item is drawn; a null leaves that place as it is. */
	public void setDisplayState(Boolean inMain, Boolean inMap, Boolean inLegend, Boolean labelsInMain, Boolean labelsInMap,
			boolean undoable) {
		if (inMain != null) drawnInMain = inMain;
		if (inMap != null) drawnInMap = inMap;
		if (inLegend != null) drawnInLegend = inLegend;
		if (labelsInMain != null) showLabelsInMain = labelsInMain;
		if (labelsInMap != null) showLabelsInMap = labelsInMap;
		touch(undoable);
	}

	public boolean trySetProperty(Attribute2 key, Object value, boolean autoRetry) {
		if (locked || readOnly) {
			return false;
		}
		boolean result = true;
		for (Body body : bodies) {
			if (!body.trySetProperty(key, value, autoRetry)) result = false;
		}
		for (ItemInfo child : children) {
			if (!child.trySetProperty(key, value, autoRetry)) result = false;
		}
		return result;
	}

	public State getStatus(Attribute2 key, Object value) {
		if (locked || readOnly) {
			return State.DISABLED;
		}
		for (Body body : bodies) {
			if (body.getStatus(key, value) == State.DISABLED) return State.DISABLED;
		}
		for (ItemInfo child : children) {
			if (child.getStatus(key, value) == State.DISABLED) return State.DISABLED;
		}
		return State.ENABLED;
	}

	/** Brings the counts up to date, and those of the items above when asked. */
	public void update(boolean counts, boolean parents) {
		if (counts) {
			count = 0;
			count = getCount();
			for (ItemInfo child : children) {
				count += child.getCount();
			}
		}
		if (parents && parent != null) {
			parent.update(counts, true);
		}
	}

	public void refresh() {
		forEachItem(Body::refresh);
	}

	public void reset() {
		bodies.clear();
		children.clear();
		count = 0;
	}

	/** @return the (item, element) pairs the item picker offers for this item: each element of each of its bodies */
	public List<Pair<Body, ElementSpec>> getPairs() {
		pairs.clear();
		for (Body body : bodies) {
			for (ElementSpec spec : body.getElements()) {
				pairs.add(new Pair<>(body, spec));
			}
		}
		return pairs;
	}

	/** @return the pair picked last, or null */
	public Pair<Body, ElementSpec> getPair() {
		return pair;
	}

	public void setPair(Pair<Body, ElementSpec> pair) {
		this.pair = pair;
	}
}
