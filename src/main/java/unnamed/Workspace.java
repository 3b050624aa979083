package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Window;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 * A workspace: the session of a survey with its documents, its groups of measured geometries (samples, projects),
 * its charts and the view it was left in.
 */
public class Workspace implements ProjectProvider {
	private final String name;
	private final String version;
	private final Path location;
	private final List<Document2> objects = new ArrayList<>();
	private final List<Geometry3> groups = new ArrayList<>();
	private final List<Chart> charts = new ArrayList<>();
	private final List<SequenceDialog> sequences = new ArrayList<>();
	private final List<Page2> pages = new ArrayList<>();
	private final Map<String, PropertyMap> properties = new LinkedHashMap<>();
	private final Map<Geometry3, TreeNode> nodes = new LinkedHashMap<>();
	private Geometry3 currentSample;
	private Point32 origin = new Point32();
	private Point32 focus = new Point32();
	private Vector3 direction = new Vector3(0, 0, -1);
	private boolean modified;
	private Track track;
	private final List<Allocation> allocations = new ArrayList<>();
	private final Map<JFrame, Object> constraints = new LinkedHashMap<>();
	private final List<Record4> records = new ArrayList<>();
	private final List<Date> flagged = new ArrayList<>();
	private final EventListenerList listeners = new EventListenerList();
	private final RootHolder timeline = new RootHolder();
	/** The sections of the timeline by chart and its rows by step: kept while the charts change, with what they book and play */
	private final Map<Chart, Section> chartSections = new HashMap<>();
	private final Map<Account2, Subsection> stepRows = new HashMap<>();

	public Workspace(String name, String version, Path location) {
		this.name = name;
		this.version = version;
		this.location = location;
	}

	/** @return the folder files are looked for in first */
	public static String getDefaultPath() {
		return System.getProperty("user.home");
	}

	/** @return a mark of this moment, for the names of backups and exports */
	public static String getMarker() {
		return Long.toHexString(System.currentTimeMillis());
	}

	public static String getTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public Path getLocation() {
		return location != null ? location : Paths.get(getDefaultPath(), name);
	}

	public boolean isModified() {
		return modified;
	}

	/** @return where the windows of the workspace register while they have the focus: the window manager */
	public AppContext3 getFocusRegistry() {
		return AppContext3.getWindowManager();
	}

	// --- documents ---

	public List<Document2> getObjects() {
		return objects;
	}

	public List<Document2> getItems() {
		return objects;
	}

	/** @return the stored properties of the document of the id (its state as it is when asked, else made empty) */
	public PropertyMap getProperties(String id) {
		objects.stream().filter(o -> o.getId().equals(id)).findFirst().ifPresent(o -> properties.put(id, o.getProperties()));
		return properties.computeIfAbsent(id, k -> new PropertyMap());
	}

	public void updatePage(Page2 page) {
		if (page != null && !pages.contains(page)) {
			pages.add(page);
		}
		modified = true;
	}

	public Document2 findObject(String name) {
		for (Document2 o : objects) {
			if (o.getName().equals(name)) {
				return o;
			}
		}
		return null;
	}

	/** Takes the documents of the item out of the workspace. */
	public void removeItem(Constraint2 item) {
		if (item != null) {
			objects.removeIf(o -> o.getName().equals(item.getName()));
			modified = true;
		}
	}

	// --- geometries ---

	public List<Geometry3> getGroups() {
		return groups;
	}

	public List<Geometry3> getProjects() {
		return groups;
	}

	public List<Geometry3> getSamples() {
		return groups;
	}

	public Geometry3 findGroup(String name) {
		for (Geometry3 g : groups) {
			if (g.getName().equals(name)) {
				return g;
			}
		}
		return null;
	}

	/**
	 * @return the other geometries of the same name, or of the same file when byFile (none for a geometry without a file of its
	 * own); when open, only those that an editor shows, the given one among them
	 */
	public ArrayList<Geometry3> findMatches(Geometry3 node, boolean byFile, boolean open) {
		ArrayList<Geometry3> matches = new ArrayList<>();
		for (Geometry3 g : groups) {
			boolean same = byFile ? g.hasFile() && g.getFilePath().equals(node.getFilePath()) : g.getName().equals(node.getName());
			if (open ? (same || g == node) && isEdited(g) : same && g != node) {
				matches.add(g);
			}
		}
		return matches;
	}

	/** @return whether an editor of the geometry is open */
	private static boolean isEdited(Geometry3 g) {
		return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof RecordEditorFrame editor && editor.project == g);
	}

	public Geometry3 createProject() {
		return new Geometry3(Geometry3.defaultLabel());
	}

	public void addProject(Geometry3 project) {
		if (!groups.contains(project)) {
			groups.add(project);
		}
		modified = true;
		fire(Listener3::onItemsAppended, "nodes", new ArrayList<>(groups));
	}

	/** Makes the new station an item of the open project (a shape through its points), kept in its items. */
	public void addStation(Geometry3 project) {
		AppContext6 open = AppContext4.getCurrent();
		if (open != null) {
			BaseShape station = new BaseShape(AppContext3.getInstance(), open);
			station.setName(project.getName(), false);
			List<Point32> points = new ArrayList<>();
			project.getMeasurePoints().forEach(point -> points.add(point.getPosition()));
			station.setVertices(points);
			station.register(open.getExporter().bundle().getItem(), open.getExporter().bundle(), false, true, false, false);
		}
	}

	public void saveProject(Geometry3 project) {
		project.commit();
		addProject(project);
	}

	public void addSample(Geometry3 sample) {
		addProject(sample);
	}

	public Geometry3 getCurrentSample() {
		return currentSample;
	}

	public void selectSample(Geometry3 sample) {
		this.currentSample = sample;
	}

	public void removeGeometry(Geometry3 g) {
		groups.remove(g);
		nodes.remove(g);
		if (currentSample == g) {
			currentSample = null;
		}
		modified = true;
		fire(Listener3::onChildRemoved, "child", g);
	}

	public TreeNode getNode(Geometry3 g) {
		return nodes.get(g);
	}

	/** Keeps the node that shows the geometry in a tree of the workspace. */
	public void putNode(Geometry3 g, TreeNode node) {
		nodes.put(g, node);
	}

	// --- listeners: the trees and tables that show the workspace ---

	public void addListener(Listener3 listener) {
		listeners.add(Listener3.class, listener);
	}

	public void addListener(ProjectListener listener) {
		listeners.add(ProjectListener.class, listener);
	}

	/** Tells the listeners of a change: the event carries the workspace and the named value. */
	private void fire(java.util.function.BiConsumer<Listener3, ProgressEvent2> event, String key, Object value) {
		PropertyMap values = new PropertyMap();
		values.put("workspace", this);
		values.put(key, value);
		for (Listener3 listener : listeners.getListeners(Listener3.class)) {
			event.accept(listener, new ProgressEvent2(this, values));
		}
	}

	public void deleteNode(TreeNode node, boolean removeGeometry) {
		for (Map.Entry<Geometry3, TreeNode> e : new ArrayList<>(nodes.entrySet())) {
			if (e.getValue() == node) {
				if (removeGeometry) {
					removeGeometry(e.getKey());
				} else {
					nodes.remove(e.getKey());
				}
			}
		}
	}

	// --- charts and view ---

	public List<Chart> getCharts() {
		return charts;
	}

	public void updateChart(Chart chart) {
		if (!charts.contains(chart)) {
			charts.add(chart);
		}
		modified = true;
		fireCharts();
	}

	public void removeChart(Chart chart) {
		charts.remove(chart);
		modified = true;
		fireCharts();
	}

	/** Tells the listeners that the charts are read anew: their tree, and the tables that show it; the timeline is made anew. */
	private void fireCharts() {
		buildTimeline();
		fire(Listener3::onChartsReloaded, "charts", new ArrayList<>(charts));
		fire(Listener3::onDataLoaded, "charts", new ArrayList<>(charts));
		for (ProjectListener listener : listeners.getListeners(ProjectListener.class)) {
			listener.onNodeChanged(new ProjectEvent(this));
		}
	}

	/** @return the timeline of the charts that the work window's calendar draws (its root holds a section for each chart) */
	public RootHolder getTimeline() {
		if (timeline.getRoot() == null) {
			buildTimeline();
		}
		return timeline;
	}

	/**
	 * Makes the timeline: a section for each chart, a row for each of its steps over the step's time, the step's body booked
	 * in it when the row is made; the clashes (one body in rows at the same time) are the track's spans, each row knows its own.
	 * A chart's section and a step's row, once made, are kept: only the step's dates are taken anew.
	 */
	private void buildTimeline() {
		List<Section> sections = new ArrayList<>();
		List<Subsection> rows = new ArrayList<>();
		for (Chart chart : charts) {
			Section section = chartSections.computeIfAbsent(chart, c -> new Section(c.getName()));
			section.getChildren().clear();
			section.setWorkspace(this);
			section.attachTo(chart);
			for (Account2 step : chart.getAccounts()) {
				if (step.getTimeRange() != null) {
					Subsection row = stepRows.get(step);
					if (row == null) {
						row = new Subsection(section, step.getName());
						if (step.getDocument() != null && step.getDocument().getShape() != null) {
							row.addEntry(createAllocation(step.getDocument().getShape()));
						}
						stepRows.put(step, row);
					}
					boolean changed = row.modified;
					section.addChild(row);
					row.setDates(step.getStartTime(), step.getEndTime());
					row.modified = changed;
					rows.add(row);
				}
			}
			sections.add(section);
		}
		java.util.Collections.sort(rows);
		getTrack().setSegments(Span.findAllIntersections(rows));
		for (Subsection row : rows) {
			row.setConflicts(getTrack().findSegments(row));
		}
		if (timeline.getRoot() == null) {
			timeline.setRoot(new Section());
			timeline.getRoot().setWorkspace(this);
		}
		timeline.applyFilters(sections, new TreeMap<>(), true);
	}

	/** @return the tree of the work window's history: each chart with its steps (accounts) below it */
	@Override
	public Mesh createTree() {
		Mesh root = new Mesh(new ObjectTransferable(null));
		for (Chart chart : charts) {
			Mesh row = new Mesh(new ObjectTransferable(chart));
			for (Account2 account : chart.getAccounts()) {
				row.add(new Mesh(new ObjectTransferable(new AccountNode(account))));
			}
			root.add(row);
		}
		return root;
	}

	public List<SequenceDialog> getSequences() {
		return sequences;
	}

	public void addSequence(SequenceDialog sequence) {
		sequences.add(sequence);
		modified = true;
	}

	/** @return what the steps of a new sequence are made from: the workspace's documents */
	public List<Document2> getTemplates() {
		return objects;
	}

	public List<Chart> findCharts(Predicate<Chart> filter) {
		List<Chart> result = new ArrayList<>();
		for (Chart chart : charts) {
			if (filter.test(chart)) {
				result.add(chart);
			}
		}
		return result;
	}

	public Point32 getOrigin() {
		return origin;
	}

	public Point32 getFocus() {
		return focus;
	}

	public Vector3 getDirection() {
		return direction;
	}

	/** @return the data sources of the program whose scene is loaded, or when asked still loading */
	public List<Projector> getLoaded(boolean loading) {
		List<Projector> loaded = new ArrayList<>();
		for (Projector p : Projectors.current().getProjectors()) {
			ModelLoader2 loader = p.getLoader();
			if (loader != null && (loader.isLoaded() || (loading && loader.isLoading()))) {
				loaded.add(p);
			}
		}
		return loaded;
	}

	// --- timeline ---

	/** @return the spans of the timeline, made when first asked */
	public Track getTrack() {
		if (track == null) {
			track = new Track(getFocusRegistry());
		}
		return track;
	}

	/** @return the bodies booked in the rows of the timeline, each with its rows */
	public List<Allocation> getAllocations() {
		return allocations;
	}

	/** @return the allocation of the body: the one it already has, else a new one */
	public Allocation createAllocation(Body body) {
		for (Allocation a : allocations) {
			if (a.getBody() == body) {
				return a;
			}
		}
		Allocation a = new Allocation(body);
		allocations.add(a);
		return a;
	}

	// --- constraints chosen in the sequence dialogs ---

	/** @return what applies the constraints chosen in the workspace's dialogs: the workspace itself */
	public Workspace getController() {
		return this;
	}

	/** Takes the body as the constraint of what the dialog edits. */
	public void applyBody(Body body, JFrame dialog) {
		constraints.put(dialog, body);
		modified = true;
	}

	/** Takes the item as the constraint of what the dialog edits. */
	public void applyItem(ItemInfo item, JFrame dialog) {
		constraints.put(dialog, item);
		modified = true;
	}

	/** Asks, over the window, which station or project to take out of the workspace, and takes it out with the constraint chosen in the window. */
	public void removeItem(JFrame dialog) {
		Object name = groups.isEmpty() ? null : JOptionPane.showInputDialog(dialog, Message2.format("Remove"), Message2.format("Remove"),
				JOptionPane.QUESTION_MESSAGE, null, groups.stream().map(Geometry3::getName).toArray(), null);
		if (name != null) {
			removeGeometry(findGroup(name.toString()));
		}
		constraints.remove(dialog);
		modified = true;
	}

	/** Marks the row as changed, so it is saved and drawn as changed. */
	public void fireChanged(Subsection row) {
		row.modified = true;
		modified = true;
	}

	/** Redraws the body of the allocation after its rows changed. */
	public void refresh(Allocation allocation) {
		allocation.getBody().refresh();
		modified = true;
	}

	// --- backups: the groups as text, read back by load ---

	/**
	 * Writes the groups (only the given one when set): each its name on a line, its points as rows (see
	 * Geometry3.write) and an empty line after them.
	 */
	public void export(StreamWriter out, String separator, String newline, List<MeasurePoint> selection, boolean header,
			String[] columns, Geometry3 group) throws IOException {
		for (Geometry3 g : groups) {
			if (group != null && g != group) {
				continue;
			}
			out.write((g.getName() + newline).getBytes(StandardCharsets.UTF_8));
			g.write(out, separator, newline, selection, header, columns);
			out.write(newline.getBytes(StandardCharsets.UTF_8));
		}
		out.flush();
	}

	/**
	 * Reads the groups export wrote and adds them as projects, each once its points are read (at the empty line after them);
	 * into the target group instead when one is given.
	 * @return whether a group was read
	 */
	public boolean load(SessionReader reader, Geometry3 target) throws IOException {
		Geometry3 group = null;
		boolean read = false;
		for (String[] row = reader.readRow(); row != null; row = reader.readRow()) {
			if (row.length == 0) {
				if (group != null) {
					addProject(group);
					read = true;
				}
				group = null;
			} else if (group == null) {
				group = target != null ? target : new Geometry3(row[0]);
			} else {
				geometry.Body position = new geometry.Body();
				position.set(Double.parseDouble(row[1]), Double.parseDouble(row[2]), Double.parseDouble(row[3]));
				group.addPoint(Integer.parseInt(row[0]), position, Float.parseFloat(row[4]), row[5], Long.parseLong(row[6]),
						row[7]);
			}
		}
		return read;
	}

	/** Reads the groups export wrote, for the account they are imported into (see load). */
	public boolean load(SessionReader reader, Geometry3 target, Account account) throws IOException {
		return load(reader, target);
	}

	/** Stamps the workspace with the moment picked (month from 0, as Calendar counts). */
	public void addFlagged(int year, int month, int day, int hour, int minute, int second) {
		flagged.add(new GregorianCalendar(year, month, day, hour, minute, second).getTime());
		modified = true;
	}

	// --- records of the workspace, exported as a list ---

	/** @return where the workspace keeps its records: the workspace itself */
	public Workspace getRepository() {
		return this;
	}

	public List<Record4> getRecords() {
		return records;
	}
}
