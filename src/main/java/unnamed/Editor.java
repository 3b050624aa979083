package unnamed;

import javax.swing.JComponent;

/**
 * Editor of one property (a {@link Node5}): makes the component that shows the value, shows the value it is
 * bound to, and notes when the user changes it.
 *
 * @param <T> the type of the value
 */
public abstract class Editor<T> {

	/** The property the editor edits. */
	protected final Node5 annotations;
	private Pair2 binding;
	private Object target;
	private JComponent component;
	private boolean updating;
	private boolean changed;
	private Runnable onChange;

	protected Editor(Node5 annotations) {
		this.annotations = annotations;
	}

	protected Node5 getModel() {
		return annotations;
	}

	protected State getState() {
		return annotations.getState();
	}

	protected ColumnType2 getColumnType() {
		return annotations.getType();
	}

	protected String getDescription() {
		return annotations.getDescription();
	}

	protected String getLabel() {
		return annotations.getName();
	}

	protected abstract JComponent createComponent();

	/** @return the editor's component, made when first asked for */
	public JComponent getComponent() {
		if (component == null) {
			component = createComponent();
		}
		return component;
	}

	/** Names the component after the property, so it can be found by it. */
	protected void registerComponent(JComponent c) {
		c.setName(annotations.getName());
	}

	/** Sets the object whose property the editor edits. */
	public void setTarget(Object target) {
		this.target = target;
	}

	/** @return the object whose property the editor edits */
	@SuppressWarnings("unchecked")
	protected <O> O getTarget() {
		return (O) target;
	}

	/** @return the value the editor shows for its target before it is bound to one */
	protected T getDefaultValue() {
		return null;
	}

	/** Binds the editor to the value of a key. */
	protected void bind(Pair2 binding) {
		this.binding = binding;
	}

	/** @return the value the editor is bound to */
	protected Object get() {
		return binding == null ? null : binding.getValue();
	}

	@SuppressWarnings("unchecked")
	protected T readValue() {
		return (T) get();
	}

	public T getValue() {
		return readValue();
	}

	/** Shows the value in the component. */
	public abstract void setValue(T value);

	/** Shows the value without taking it for a change by the user. */
	public void accept(T value) {
		updating = true;
		setValue(value);
		updating = false;
	}

	void setUpdating(boolean updating) {
		this.updating = updating;
	}

	/** Notes a change made by the user, and tells whoever follows the editor; changes made while the editor shows a value are not. */
	protected void valueChanged() {
		if (!updating) {
			changed = true;
			if (onChange != null) {
				onChange.run();
			}
		}
	}

	/** Runs the task after each change the user makes (the row of the editor writes the value back). */
	public void setOnChange(Runnable onChange) {
		this.onChange = onChange;
	}

	public boolean isChanged() {
		return changed;
	}

	/** @return the value to store for the edited one */
	Object convert(T value) {
		return value;
	}

	protected String getValueText() {
		T value = getValue();
		return value == null ? null : value.toString();
	}

	public String getCurrentText() {
		return getValueText();
	}
}
