package unnamed;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * How an input field is made: label, tooltip, state, component class, size, wrapping and layout constraints.
 */
public class FieldSpec {

    private final Message2 label;
    private final Message2 tooltip;
    private final State state;
    private final Class<? extends JComponent> componentClass;
    private final Integer columns;
    private final Boolean lineWrap;
    private final Integer rows;
    private final String constraints;

    public FieldSpec(Message2 label, Message2 tooltip, State state, Class<? extends JComponent> componentClass, Integer columns, Boolean lineWrap, Integer rows, String constraints) {
        this.label = label;
        this.tooltip = tooltip;
        this.state = state;
        this.componentClass = componentClass;
        this.columns = columns;
        this.lineWrap = lineWrap;
        this.rows = rows;
        this.constraints = constraints;
    }

    /** @return a new text field, or a text area when the spec names one, of the spec's size and wrapping */
    public JTextComponent createTextComponent() {
        if (componentClass != null && JTextArea.class.isAssignableFrom(componentClass)) {
            JTextArea area = new JTextArea();
            if (rows != null) area.setRows(rows);
            if (columns != null) area.setColumns(columns);
            if (lineWrap != null) {
                area.setLineWrap(lineWrap);
                area.setWrapStyleWord(lineWrap);
            }
            return area;
        }
        JTextField field = new JTextField();
        if (columns != null) field.setColumns(columns);
        return field;
    }

    /** Gives the component the spec's tooltip. */
    public void attach(JTextComponent component) {
        if (tooltip != null) component.setToolTipText(tooltip.toString());
    }
}
