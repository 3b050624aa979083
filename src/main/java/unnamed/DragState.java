package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What the mouse does over the timeline: the last event (its id and click count), the row under it and the
 * row clicked, the section under it, the spans it is over and the spans selected.
 */
public class DragState {
	public int eventId;
	public int clickCount;
	public RootItem hovered;
	public RootItem focused;
	public RootItem owner;
	public ArrayList<Span> matches;
	public List<Span> selection;
}
