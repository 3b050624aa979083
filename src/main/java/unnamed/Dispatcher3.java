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
