package unnamed;

import geometry.Transform2;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of a workspace (a sequence of accounts): its name, accounts and elements, which of them are selected
 * and whether it is shown.
 */
public class Chart implements Element2 {
	private final Object source;
	private final String id;
	private String name;
	private final long start;
	private Transform2 transform;
	private Interpolation interpolation = Interpolation.Sequenceur_Perspective;
	private final List<Account2> accounts = new ArrayList<>();
	private final List<Element2> elements = new ArrayList<>();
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

	public void setName(String name) {
		this.name = name;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public void setTransform(Transform2 transform) {
		this.transform = transform;
	}

	/** @return how the views between the accounts are played: as the camera moves, or in perspective */
	public Interpolation getInterpolation() {
		return interpolation;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}

	public List<Account2> getAccounts() {
		return accounts;
	}

	public void addAccounts(List<Account2> added) {
		accounts.addAll(added);
		elements.addAll(added);
	}

	/** @return the account of the name, or null */
	public Account2 findAccount(String name) {
		for (Account2 a : accounts) {
			if (name.equals(a.getName())) {
				return a;
			}
		}
		return null;
	}

	public void removeAccount(Account2 account) {
		accounts.remove(account);
		elements.remove(account);
	}

	public List<Element2> getElements() {
		return elements;
	}

	/** Plays the row (of the timeline) in place of the one played before: the rows dialog shows one row checked. */
	public void addItem(ChildItem item) {
		clearItems();
		elements.add(item);
	}

	/** Takes the items it plays (the rows of the timeline) out of its elements; its accounts stay. */
	public void clearItems() {
		elements.removeIf(element -> element instanceof ChildItem);
		selection.clear();
	}

	/** Keeps the note among the elements of the chart (once). */
	public void saveNote(Note note) {
		if (!elements.contains(note)) {
			elements.add(note);
		}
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
