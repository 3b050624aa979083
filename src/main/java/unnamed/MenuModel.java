package unnamed;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A menu entry that switches a setting on and off. Its text follows the setting (one text while it is
 * on, one while it is off); choosing it hands the new state to onToggle. It shows as a ToggleMenuItem.
 */
public class MenuModel extends MenuEntry2 {

	final Consumer<Boolean> onToggle;
	private final Supplier<Boolean> state;
	private final Message2 checkedText;
	private final Message2 uncheckedText;

	private MenuModel(Message2 checkedText, Message2 uncheckedText, Consumer<Boolean> onToggle, Supplier<Boolean> state) {
		super(checkedText, true, (Icon) null, null);
		this.checkedText = checkedText;
		this.uncheckedText = uncheckedText;
		this.onToggle = onToggle;
		this.state = state;
	}

	public static MenuModel createToggle(Message2 checkedText, Message2 uncheckedText, Consumer<Boolean> onToggle,
			Supplier<Boolean> state) {
		return new MenuModel(checkedText, uncheckedText, onToggle, state);
	}

	public boolean isChecked() {
		return Boolean.TRUE.equals(state.get());
	}

	public String getLabel() {
		return (isChecked() ? checkedText : uncheckedText).toString();
	}

	@Override
	public String getText() {
		return getLabel();
	}

	@Override
	public Runnable getAction() {
		return () -> onToggle.accept(!isChecked());
	}

	@Override
	public JComponent createComponent() {
		return new ToggleMenuItem(this);
	}
}
