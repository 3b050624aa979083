package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * A labelled spinner over a list of named levels (its value is the level's index) or over whole numbers.
 */
public class ValueSpinner extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JSpinner spinner;
    private final List<String> names;
    private final List<ActionListener> listeners = new ArrayList<>();

    public ValueSpinner(String label, String[] names, int index) {
        this(label, new JSpinner(new SpinnerListModel(names)), Arrays.asList(names));
        setSelectedIndex(index);
    }

    public ValueSpinner(String label, int min, int max, int value) {
        this(label, new JSpinner(new SpinnerNumberModel(Math.max(min, Math.min(max, value)), min, max, 1)), null);
    }

    private ValueSpinner(String label, JSpinner spinner, List<String> names) {
        super(new MigLayout("insets 0", "[150!][grow,fill]"));
        this.spinner = spinner;
        this.names = names;
        add(new JLabel(label));
        add(spinner);
        spinner.addChangeListener(e -> {
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
            for (ActionListener listener : listeners) {
                listener.actionPerformed(event);
            }
        });
    }

    public void addValueListener(ActionListener listener) {
        listeners.add(listener);
    }

    /** The index of the chosen level, or the number */
    public Integer getCurrentValue() {
        return names != null ? names.indexOf(spinner.getValue()) : (Integer) spinner.getValue();
    }

    public void setCurrentValue(int value) {
        if (names != null) {
            spinner.setValue(names.get(value));
        } else {
            spinner.setValue(value);
        }
    }

    public void setSelectedIndex(int index) {
        setCurrentValue(index);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
