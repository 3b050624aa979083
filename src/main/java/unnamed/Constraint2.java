package unnamed;

import geometry.Point32;
import geometry.Transform2;
import geometry.Vector3;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the scene holds, items and the bodies in them: a named, identified
 * thing with bounds, shown or not in each view, that can be picked and dragged.
 */
public abstract class Constraint2 {

	private boolean selected;
	private boolean deleted;
	private boolean shownInTop = true;
	private boolean shownIn3d = true;
	private boolean shownInPov = true;
	private Date createdDate = new Date();
	private Date modifiedDate;
	private String sourceName;
	private String sourceVersion;
	private Projector projector;

	public abstract String getName();

	public abstract long getId();

	public abstract String getLabel();

	public abstract boolean isHidden();

	public abstract boolean isLocked();

	public abstract BoundingBox getBounds();

	public abstract void refresh();

	/** Fills the menu with the entries of the item's submenu: drawing it in 3D and in the map, and reloading it. */
	public void fillMenu(Details menu, Constraint2 item) {
		List<MenuEntry> entries = new ArrayList<>();
		ContextMenus.addDrawnItems(entries, item);
		ContextMenus.addDrawnInMapItems(entries, item);
		menu.setItems(entries);
	}

	public BoundingBox getBoundingBox() {
		return getBounds();
	}

	public String describe() {
		return getName() + " (" + getId() + ")";
	}

	/** Appends the report line of this thing, indented by its depth below the root. */
	public void appendLines(List<String> lines, int depth, Constraint2 root, List<Color> colorFilter, Transform3 transform) {
		lines.add("\t".repeat(depth) + describe());
	}

	/** Appends the summary line of this thing, name and id parted by the separator; measures only when asked. */
	public void appendLines(List<String> lines, int depth, Constraint2 root, Transform3 transform, String separator,
			boolean withMeasures) {
		if (withMeasures || !(this instanceof Measure)) {
			lines.add("\t".repeat(depth) + getName() + separator + getId());
		}
	}

	public PropertyMap getPropertyMap() {
		return new PropertyMap();
	}

	public Transform2 getTransform() {
		return new Transform2();
	}

	/** @return the transform the properties give (a "matrix" entry), else the item's own */
	public Transform2 computeTransform(PropertyMap properties) {
		Object m = properties.get("matrix");
		return m instanceof Transform2 ? (Transform2) m : getTransform();
	}

	public AppContext6 getReference() {
		return null;
	}

	public Projector getProjector() {
		return projector;
	}

	public DragMode[] getDragModes() {
		return isDraggable() ? DragMode.values() : new DragMode[0];
	}

	public boolean isDraggable() {
		return isMovable();
	}

	/** Whether it can be dragged in the mode. */
	public boolean canDrag(DragMode mode, DragOptions options) {
		return java.util.Arrays.asList(getDragModes()).contains(mode);
	}

	public boolean isMovable() {
		return !isLocked() && !deleted;
	}

	/** Whether it can be dragged in the view; when asked, not while hidden or locked. */
	public boolean canApply(BaseView view, boolean visibleOnly, boolean unlockedOnly) {
		return view.accepts(this) && !(visibleOnly && isHidden()) && !(unlockedOnly && isLocked());
	}

	public boolean isContainer() {
		return false;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/** Shows or hides it where the key says: everywhere, in the map (top view) or in 3D. */
	public void setProperty(PropertyKey key, boolean shown, boolean undoable) {
		switch (key) {
			case DRAWN -> applyFreeze(shown, undoable);
			case DRAWN_IN_MAP -> applyLock(shown, undoable);
			case DRAWN_IN_3D -> applyHighlight(shown, undoable);
			default -> { }
		}
	}

	/** @return 1 when it lies in the group, else 0 */
	public int getState(EncodingFactory group) {
		return this instanceof ItemInfo info && group.includes(info) ? 1 : 0;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		refreshView();
	}

	public boolean isSelected() {
		return selected;
	}

	/** Shows or hides it in the top view. */
	public void applyLock(boolean shown, boolean undoable) {
		this.shownInTop = shown;
		modified();
	}

	/** Shows or hides it in the 3D view. */
	public void applyHighlight(boolean shown, boolean undoable) {
		this.shownIn3d = shown;
		modified();
	}

	/** Shows or hides it in the point-of-view images. */
	public void applyVisibility(boolean shown, boolean undoable) {
		this.shownInPov = shown;
		modified();
	}

	/** Shows or hides it in all views. */
	public void applyFreeze(boolean shown, boolean undoable) {
		this.shownInTop = shown;
		this.shownIn3d = shown;
		this.shownInPov = shown;
		modified();
	}

	private void modified() {
		this.modifiedDate = new Date();
		refreshView();
		onShownChanged();
	}

	/** Where it is shown changed; a thing that no project keeps has nothing more to do. */
	protected void onShownChanged() {
	}

	/** Whether the views of the kind show it: the top view, 3D and the pictures each as it was set; other views show it. */
	public boolean isShownIn(Pick kind) {
		return switch (kind) {
			case TOP_VIEW -> shownInTop;
			case VIEW3D -> shownIn3d;
			case POV -> shownInPov;
			default -> true;
		};
	}

	/** Where it is shown, as the project keeps it: 1 (shown) or 0 for the top view, 3D and the pictures. */
	public String getShownState() {
		return (shownInTop ? "1" : "0") + (shownIn3d ? "1" : "0") + (shownInPov ? "1" : "0");
	}

	/** Takes where it is shown from the text getShownState gave. */
	public void setShownState(String state) {
		shownInTop = state.charAt(0) == '1';
		shownIn3d = state.charAt(1) == '1';
		shownInPov = state.charAt(2) == '1';
	}

	public void refreshView() {
		refresh();
	}

	/** Hits of a pick ray on its shape; none for a thing without a shape of its own. */
	public int rayHits(int x, int y, AppearanceProvider view, Point32 target, double tolerance) {
		return 0;
	}

	public int boundsHits(int x, int y, AppearanceProvider view, Point32 target, double tolerance) {
		BoundingBox box = getBoundingBox();
		return box != null && !isHidden() && box.contains(target, tolerance) ? 1 : 0;
	}

	public int shapeHits(int x, int y, AppearanceProvider view, Point32 target, double tolerance) {
		return 0;
	}

	/** Hits of a pick on the thing as the tracked camera carries it; none for a thing the camera does not carry. */
	public int trackedHits(int x, int y, AnimationUtil tracking, AppearanceProvider view, Point32 target, Vector3 direction, double tolerance) {
		return 0;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getSourceVersion() {
		return sourceVersion;
	}
}
