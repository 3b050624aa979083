package unnamed;

import java.util.function.BiConsumer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * A progress cell: a label with the current message, a progress bar (0..100) and a button that
 * cancels the running task. A task asks {@link #isCancelled(CellPanel)} between its steps.
 */
public class CellPanel extends JPanel implements BiConsumer<Float, String> {

    private final JLabel label = new JLabel();
    private final JProgressBar bar = new JProgressBar(0, 100);
    private final JButton button = new JButton(new EnableFlagAction(this, "Cancel"));

    /** Set when the cancel button was pressed. */
    volatile boolean flagEnabled;

    public CellPanel() {
        super(new MigLayout("insets 0", "[][grow,fill][]"));
        add(label);
        add(bar);
        add(button);
    }

    public static boolean isCancelled(CellPanel panel) {
        return panel != null && panel.flagEnabled;
    }

    public static boolean isActive(CellPanel panel) {
        return panel != null && panel.isVisible() && !panel.flagEnabled;
    }

    public static void setStatus(CellPanel panel, String message, double value) {
        if (panel != null) {
            panel.setMessage(message);
            panel.setValue((float) value);
        }
    }

    public static void updateProgress(CellPanel panel, double value) {
        if (panel != null) {
            panel.setValue((float) value);
        }
    }

    public static void finish(CellPanel panel) {
        if (panel != null) {
            panel.setBusy(false);
            panel.setValue(100);
        }
    }

    /**
     * Shows the cell for a new task.
     */
    public void open(boolean visible, boolean busy, boolean cancellable, String message, int value) {
        flagEnabled = false;
        setMessage(message);
        setValue(value);
        setBusy(busy);
        button.setEnabled(cancellable);
        setOpen(visible);
    }

    public void showProgress(boolean visible, boolean busy, boolean cancellable, String message, int value) {
        open(visible, busy, cancellable, message, value);
    }

    /** Shows or hides the cell on the event thread: a task opens and closes it from its own thread. */
    public void setOpen(boolean open) {
        if (SwingUtilities.isEventDispatchThread()) {
            setVisible(open);
        } else {
            SwingUtilities.invokeLater(() -> setVisible(open));
        }
    }

    public void addAction(Action action) {
        button.addActionListener(action);
    }

    public void setBusy(boolean busy) {
        bar.setIndeterminate(busy);
    }

    public void setIndeterminate(boolean indeterminate) {
        bar.setIndeterminate(indeterminate);
    }

    public void setMessage(String message) {
        label.setText(message);
    }

    public void setValue(float value) {
        bar.setValue(Math.round(value));
    }

    public void setProgress(int value) {
        setValue(value);
    }

    public float getValue() {
        return bar.getValue();
    }

    public float getProgress() {
        return bar.getValue();
    }

    @Override
    public void accept(Float value, String message) {
        if (value != null) {
            setValue(value);
        }
        if (message != null) {
            setMessage(message);
        }
    }

    public static void reset(CellPanel panel) {
        if (panel != null) {
            panel.flagEnabled = false;
            panel.setMessage("");
            panel.setValue(0);
        }
    }

    public void setCancelAction(Action action) {
        addAction(action);
    }

    public void setTitle(Object title) {
        setMessage(title == null ? "" : title.toString());
    }

    public void setStatus(String status) {
        bar.setStringPainted(status != null);
        bar.setString(status);
    }

    public JLabel getLabel() {
        return label;
    }

    public JProgressBar getField() {
        return bar;
    }

    public JProgressBar getComponent() {
        return bar;
    }

    public JButton getButton() {
        return button;
    }
}
