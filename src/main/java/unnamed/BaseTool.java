package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jogamp.vecmath.Tuple3d;

import geometry.Vector3;

import net.miginfocom.swing.MigLayout;

/**
 * Input of a position or direction: its three coordinates (a VectorInputPanel), or a label and the field of one value. The fields can be
 * edited when the state is ENABLED; the tool is hidden when it is HIDDEN. A tool with buttons can take its
 * value from picks in the views: while it picks, the fields cannot be edited.
 */
public class BaseTool extends JPanel {

    protected final ColumnType2 columnType;
    protected final JTextField[] fields;
    /** the three coordinates of a position or direction; null for a tool of one value */
    protected final VectorInputPanel vector;
    protected final int columns;
    protected LayoutBuilder layoutBuilder;
    protected final JPanel buttonPanel;
    protected final State buttonState;
    /** the direction the tool holds */
    protected final Vector3 direction = new Vector3();
    private boolean picking;

    public BaseTool(Message2 label, boolean withButtons, ColumnType2 columnType, State state, JPanel buttonPanel) {
        this.columnType = columnType;
        this.buttonState = state;
        this.buttonPanel = buttonPanel;
        int count = columnType == ColumnType2.POSITION3 || columnType == ColumnType2.DIRECTION3
                || columnType == ColumnType2.DIRECTION3_INVARIANT ? 3 : 1;
        columns = count;
        buildLayout();
        String text = label.toString();
        if (count == 3) {
            // the coordinates typed are the tool's value
            vector = new VectorInputPanel(text, false);
            vector.addListener(value -> direction.set(value));
            vector.setEnabled(state == State.ENABLED);
            add(vector);
            count = 0;
        } else {
            vector = null;
            if (!text.isEmpty()) {
                add(new JLabel(text));
            }
        }
        fields = new JTextField[count];
        for (int i = 0; i < count; i++) {
            fields[i] = new JTextField(8);
            fields[i].setEditable(state == State.ENABLED);
            fields[i].setEnabled(state != State.DISABLED);
            add(fields[i]);
        }
        setVisible(state != State.HIDDEN);
        if (withButtons) {
            updateButtons();
        }
        updateButtonStates();
    }

    protected void buildLayout() {
        setLayout(new MigLayout("insets 0"));
    }

    /** Makes the tool's buttons: a plain tool has none. */
    protected void updateButtons() {
    }

    /** The fields can be edited when the tool is ENABLED and does not pick. */
    public void updateButtonStates() {
        for (JTextField field : fields) {
            field.setEditable(buttonState == State.ENABLED && !picking);
        }
        if (vector != null) {
            vector.setEnabled(buttonState == State.ENABLED && !picking);
        }
    }

    /** @return whether the tool waits for picks of a selection */
    public boolean hasSession() {
        return false;
    }

    /** The tool takes its value from picks in the views from now on. */
    public void startPicking() {
        picking = true;
        updateButtonStates();
    }

    /** Stops picking; a forced stop also ends a locked selection. */
    protected synchronized void deactivate(boolean force) {
        picking = false;
        updateButtonStates();
    }

    protected void endSession(boolean force) {
        deactivate(force);
    }

    /** The picks the tool needed are taken: it stops picking. */
    protected void completeAction() {
        deactivate(false);
    }

    /** A click in a view while the tool picks; @return whether the tool took it */
    protected boolean handleClick(InteractionState state) {
        return false;
    }

    /** A drag in a view while the tool picks; @return whether the tool took it */
    protected boolean handleDrag(InteractionState state) {
        return false;
    }

    /** Takes the direction, and shows it in the fields when asked to. */
    protected void setDirection(DirectionSlot slot, Tuple3d value, boolean show) {
        direction.set(value);
        if (show) {
            setValue(direction);
        }
    }

    /** Shows the point in the fields, one coordinate each. */
    public void setValue(geometry.Tuple3 value) {
        if (vector != null) {
            vector.setValue(new geometry.Point32(value.coordX(), value.coordY(), value.coordZ()));
            return;
        }
        double[] values = { value.coordX(), value.coordY(), value.coordZ() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
    }

    /** @return the point the fields hold; an empty or unreadable field counts as 0 */
    public geometry.Point32 getValue() {
        if (vector != null) {
            return vector.getValue();
        }
        double[] values = new double[3];
        for (int i = 0; i < fields.length; i++) {
            Double n = LengthUnit.parse(fields[i].getText());
            values[i] = n == null ? 0 : n;
        }
        return new geometry.Point32(values[0], values[1], values[2]);
    }

    /** Shows a position in the fields, one coordinate each. */
    public void setCoordinates(geometry.Coordinates coordinates) {
        if (vector != null) {
            vector.setValue(new geometry.Point32(coordinates.coordX(), coordinates.coordY(), coordinates.coordZ()));
            return;
        }
        double[] values = { coordinates.coordX(), coordinates.coordY(), coordinates.coordZ() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
    }
}
