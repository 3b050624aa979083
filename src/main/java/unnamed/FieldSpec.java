package unnamed;

import javax.swing.JComponent;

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
}
