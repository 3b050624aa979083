package unnamed;

import geometry.Transform2;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of a workspace (a sequence of accounts): its name, accounts and elements, which of them are selected
 * and whether it is shown.
 */
public class Chart {
	private final Object source;
	private final String id;
	private final String name;
	private final long start;
	private final Transform2 transform;
	private final List<Account2> accounts = new ArrayList<>();
	private final List<Object> elements = new ArrayList<>();
	private final List<Object> selection = new ArrayList<>();
	private boolean visible = true;

	/** A chart of the source (what the camera shows) with its id, name, start time and transform. */
	public Chart(Object source, String id, String name, long start, Transform2 transform) {
		this.source = source;
		this.id = id;
		this.name = name;
		this.start = start;
		this.transform = transform;
	}

	public String getName() {
		return name;
	}

	public List<Account2> getAccounts() {
		return accounts;
	}

	public List<Object> getElements() {
		return elements;
	}

	public void clearItems() {
		accounts.clear();
		elements.clear();
		selection.clear();
	}

	public int getSelectionCount() {
		return selection.size();
	}

	/** @return the first selected element, or null */
	public Object getSelection() {
		return selection.isEmpty() ? null : selection.get(0);
	}

	public boolean isVisible() {
		return visible;
	}

	/** Shows or hides the chart; the owner is the view asking. */
	public void setVisible(Object owner, boolean visible) {
		this.visible = visible;
	}
}
