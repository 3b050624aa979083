package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import net.miginfocom.swing.MigLayout;

/**
 * A labelled slider: over a range of numbers, or over a list of named steps (its value is then the index of
 * the step). Its listeners hear each change of the value.
 */
public class ColorSlider extends JPanel {

	private final JSlider slider;

	public ColorSlider(String label, int min, int max, int value) {
		slider = new JSlider(min, max, value);
		build(label);
	}

	public ColorSlider(String label, String[] steps, int index) {
		slider = new JSlider(0, steps.length - 1, index);
		Hashtable<Integer, JComponent> names = new Hashtable<>();
		for (int i = 0; i < steps.length; i++) {
			names.put(i, new JLabel(steps[i]));
		}
		slider.setLabelTable(names);
		slider.setPaintLabels(true);
		slider.setSnapToTicks(true);
		build(label);
	}

	private void build(String label) {
		setLayout(new MigLayout("", "[][grow]", "[]"));
		add(new JLabel(label), "cell 0 0");
		add(slider, "cell 1 0,growx");
		slider.addChangeListener(e -> {
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
			for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
				l.actionPerformed(event);
			}
		});
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public int getValue() {
		return slider.getValue();
	}

	public void setValue(int value) {
		slider.setValue(value);
	}

	public void setMaximum(int max) {
		slider.setMaximum(max);
	}
}
