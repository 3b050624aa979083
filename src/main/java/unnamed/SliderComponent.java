package unnamed;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * The field of a length or angle input: a spinner that steps the value of its source by one unit
 * and writes each value back to it.
 */
public class SliderComponent extends JSpinner {

    private static final long serialVersionUID = 1L;

    final Metric unitSource;
    boolean updating = false;
    private final JFormattedTextField field = new JFormattedTextField();

    public SliderComponent(Metric unitSource) {
        super();
        this.unitSource = unitSource;
        setModel(new ValueSpinnerModel(this));
        setEditor(field);
        field.addActionListener(e -> setValue(new Length<>(unitSource.getUnit(), Double.parseDouble(field.getText().trim()))));
        addChangeListener(e -> {
            unitSource.setValue((Length) getValue());
            field.setText(((Length) getValue()).getAmount().format());
        });
        updating = true;
        setValue(unitSource.getValue());
        updating = false;
    }

    /** The step of the arrows, in the unit of the value. */
    public double getStep() {
        return 1.0;
    }
}
