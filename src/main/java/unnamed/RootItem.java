package unnamed;

import java.awt.Graphics2D;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import geometry.Cursor2;

/**
 * An item of the timeline: a section (a group of rows) or a subsection (one row with its bar, dates,
 * links to other rows and the allocations booked in it).
 */
public abstract class RootItem implements Drawable {

	/** Whether the timeline draws disabled rows. */
	public static class Options {
		private boolean showDisabled = true;

		public boolean showDisabled() {
			return showDisabled;
		}

		public void setShowDisabled(boolean showDisabled) {
			this.showDisabled = showDisabled;
		}
	}

	/** Whether a section is shown. */
	public static class State {
		private boolean visible = true;

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}

	/** The clashes of an item with the bookings of other items. */
	public static class Conflict {
		private final List<Span> spans;

		public Conflict(List<Span> spans) {
			this.spans = spans;
		}

		public List<Span> getSpans() {
			return spans;
		}

		/** @return the clashes, one after the other, each followed by the separator; with the times when asked */
		public String describe(String separator, boolean withTimes) {
			String text = "";
			for (Span span : spans) {
				text += (withTimes ? span.toDescription() : span.getTag()) + separator;
			}
			return text;
		}
	}

	private static final Layout LAYOUT = new Layout();

	protected static Options options = new Options();

	protected String name = "";
	protected String title = "";
	protected String[] params;
	protected ArrayList<String> items = new ArrayList<>();
	protected String description = "";
	protected String url = "";
	protected String guid = "";
	protected String colorPair = "";
	protected String status = "";
	protected Chart chart = null;

	protected Calendar startDate = Calendar.getInstance();
	protected Calendar stopDate = Calendar.getInstance();
	protected Calendar baselineStart = Calendar.getInstance();
	protected Calendar baselineStop = Calendar.getInstance();
	protected Calendar earliestStart = Calendar.getInstance();
	protected Calendar earliestStop = Calendar.getInstance();
	protected Calendar latestStart = Calendar.getInstance();
	protected Calendar latestStop = Calendar.getInstance();
	protected Calendar created;
	protected Calendar modifiedDate;
	protected long duration;

	protected List<RootItem> children = new ArrayList<>();
	protected List<RootItem> predecessors = new ArrayList<>();
	protected List<RootItem> successors = new ArrayList<>();

	protected State state = new State();
	protected boolean expanded = true;
	protected boolean enabled = true;
	protected boolean modified;
	protected boolean occupied;
	protected int offset;
	protected int offsetY;
	protected Conflict conflict;
	protected Workspace workspace;

	protected RootItem() {
	}

	protected RootItem(String[] params, String name, ArrayList<String> items, String description, String url,
			String guid, Calendar start, Calendar stop, Calendar created, Calendar modifiedDate,
			Calendar baselineStart, Calendar baselineStop, String colorPair, String status) {
		this.params = params;
		this.name = name;
		this.title = name;
		if (items != null)
			this.items = items;
		this.description = description;
		this.url = url;
		this.guid = guid;
		this.startDate = start;
		this.stopDate = stop;
		this.created = created;
		this.modifiedDate = modifiedDate;
		this.baselineStart = baselineStart;
		this.baselineStop = baselineStop;
		this.earliestStart = start;
		this.earliestStop = stop;
		this.latestStart = start;
		this.latestStop = stop;
		this.colorPair = colorPair;
		this.status = status;
		this.duration = (stop.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000);
	}

	/** Binds the item to the chart that plays it. */
	public void attachTo(Chart chart) {
		this.chart = chart;
	}

	public void detachFrom(Chart chart) {
		if (this.chart == chart) {
			this.chart = null;
		}
	}

	/** Flow guard of the obfuscator: no key is set, so the loops take their normal path. */
	public static String currentKey() {
		return null;
	}

	public static String flowGuard() {
		return null;
	}

	public Layout getLayout() {
		return LAYOUT;
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
		for (RootItem child : children)
			child.setWorkspace(workspace);
	}

	public String getName() {
		return name;
	}

	/** @return the name of the item as the timeline's tables list it: its name, else its title (a section's) */
	@Override
	public String toString() {
		return name.isEmpty() ? title : name;
	}

	public List<RootItem> getChildren() {
		return children;
	}

	public void addChild(RootItem child) {
		children.add(child);
		child.setWorkspace(workspace);
	}

	public List<String> getSubitems() {
		return items;
	}

	public List<RootItem> getPredecessors() {
		return predecessors;
	}

	public List<RootItem> getSuccessors() {
		return successors;
	}

	/** Links this item before the other one. */
	public void addSuccessor(RootItem next) {
		successors.add(next);
		next.predecessors.add(this);
	}

	public Calendar getStartTime() {
		return startDate;
	}

	public Calendar getEndTime() {
		return stopDate;
	}

	/** Sets the dates of the item; without slack, its earliest, latest and baseline dates are the same. */
	public void setDates(Calendar start, Calendar stop) {
		startDate = start;
		stopDate = stop;
		earliestStart = latestStart = baselineStart = start;
		earliestStop = latestStop = baselineStop = stop;
		duration = (stop.getTimeInMillis() - start.getTimeInMillis()) / (24L * 60 * 60 * 1000);
		modified = true;
	}

	/** @return the earliest start of the children, or the own start without children */
	public Calendar getStart() {
		Calendar start = children.isEmpty() ? startDate : children.get(0).getStart();
		for (RootItem child : children)
			if (child.getStart().before(start))
				start = child.getStart();
		return start;
	}

	/** @return the latest end of the children, or the own end without children */
	public Calendar getEnd() {
		Calendar end = children.isEmpty() ? stopDate : children.get(0).getEnd();
		for (RootItem child : children)
			if (child.getEnd().after(end))
				end = child.getEnd();
		return end;
	}

	/** @return the number of rows (children, or this one) */
	public int getAmount() {
		return children.isEmpty() ? 1 : children.size();
	}

	public boolean isConflicting() {
		return conflict != null && !conflict.getSpans().isEmpty();
	}

	public Conflict getConflictInfo() {
		return conflict;
	}

	public void setConflicts(List<Span> spans) {
		conflict = spans == null ? null : new Conflict(spans);
	}

	public boolean hasEntries() {
		return occupied;
	}

	/** Keeps the sections of the list (all of them in the global workspace, else the shown ones) and maps
	 * each of their rows by name. */
	public void applyFilters(List<Section> list, TreeMap<String, RootItem> continousMap, boolean isGlobalWorkspace) {
		children.clear();
		for (Section section : list) {
			if (!isGlobalWorkspace && !section.state.isVisible())
				continue;
			children.add(section);
			for (RootItem row : section.children)
				continousMap.put(row.getName(), row);
		}
	}

	/** Places the item's rows from the given offset. */
	public abstract boolean setOffset(int offset);

	/** Draws (or, without painting, hit-tests) the header column of the item's rows. */
	public abstract boolean drawHeader(boolean paint, Cursor2 mouse, Graphics2D g, Calendar now,
			Timeframe timeframe, DragState dragState, int width);

	/** Draws (or hit-tests) the bars of the item's rows. */
	public abstract boolean drawBody(boolean paint, Cursor2 mouse, Graphics2D g, Calendar now,
			Timeframe timeframe, DragState dragState, int width);

	public abstract boolean hasEntryFor(Body body);

	public abstract String toText();

	public abstract String getTypeName();

	public boolean writeTo(DataOutputStream os) {
		return false;
	}

	/** @return the line saved for the item: name, start and stop in milliseconds, duration */
	public String toSaveString() {
		return name + "\t" + startDate.getTimeInMillis() + "\t" + stopDate.getTimeInMillis() + "\t" + duration + "\n";
	}
}
