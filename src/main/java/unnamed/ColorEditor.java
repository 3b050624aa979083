package unnamed;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Editor of a colour property: a field for the colour as #rrggbb. The colour typed in is the selection;
 * Enter applies it (ConditionalApplyAction) when it is a colour.
 */
public class ColorEditor extends Editor<Color> {

	final JFormattedTextField selection = new JFormattedTextField(new JFormattedTextField.AbstractFormatter() {
		@Override
		public Object stringToValue(String text) throws ParseException {
			try {
				return text == null || text.isBlank() ? null : Color.decode(text.trim());
			} catch (NumberFormatException e) {
				throw new ParseException(text, 0);
			}
		}

		@Override
		public String valueToString(Object value) {
			return value instanceof Color color ? String.format("#%06x", color.getRGB() & 0xFFFFFF) : "";
		}
	});
	private Color color;

	public ColorEditor(Node5 colorColumn) {
		super(colorColumn);
	}

	@Override
	protected JFormattedTextField createComponent() {
		selection.setColumns(8);
		selection.setEnabled(getState() == State.ENABLED);
		selection.addActionListener(new ConditionalApplyAction(this, selection, getLabel(), selection));
		registerComponent(selection);
		return selection;
	}

	/** Takes the colour of the field as the new value. */
	void applySelection() {
		color = (Color) selection.getValue();
		valueChanged();
	}

	@Override
	public void setValue(Color value) {
		color = value;
		selection.setValue(value);
	}

	@Override
	public Color getValue() {
		return color;
	}
}
