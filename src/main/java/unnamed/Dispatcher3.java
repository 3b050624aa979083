package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Makes the Swing components of the items of generated panels.
 */
public class Dispatcher3 {

	/** The makers of the editors of properties, by the kind of the property (TypeOrdinalMap). */
	private static final List<Function<Node5, Editor<?>>> editorFactories = new ArrayList<>();

	public static void register(final Function<Node5, Editor<?>> factory) {
		editorFactories.add(factory);
	}

	/**
	 * @return the editor of the property: the one a registered maker gives for its kind, else the text editor of a text and
	 *         the check box of a yes or no; null for another kind
	 */
	public static Editor<?> createEditor(final Node5 property) {
		for (final Function<Node5, Editor<?>> factory : editorFactories) {
			final Editor<?> editor = factory.apply(property);
			if (editor != null) {
				return editor;
			}
		}
		switch (property.getType()) {
		case STRING:
		case STRING_LOG:
		case STRING_MULTILINE:
			return property instanceof TextItem ? new StringEditor((TextItem) property) : null;
		case BOOLEAN:
			return new CheckBoxEditor(property, new ButtonFactory(null, null, (List<String>) null, 0, property.getState(), false, null));
		default:
			return null;
		}
	}

	/** @return the component of the item */
	public static JComponent createComponent(final Item2 item) {
		return item.createComponent();
	}

	/** @return one panel holding the components of the items, one under the other */
	public static JComponent build(final Item2[] items) {
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		for (final Item2 item : items) {
			panel.add(createComponent(item));
		}
		return panel;
	}

	public static JComponent toComponent(final Item2[] items) {
		return build(items);
	}

	/** Deletes the items of the collection. */
	public static void dispatch(final ItemCollection collection) {
		AppContext3.current().perform(ActionType.DELETE_ITEMS, new ArrayList<>(collection.getItems()));
	}
}
