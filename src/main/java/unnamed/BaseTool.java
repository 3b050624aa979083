package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Input of a position or direction: a label and one field for each coordinate. The fields can be
 * edited when the state is ENABLED; the tool is hidden when it is HIDDEN.
 */
public class BaseTool extends JPanel {

    protected final ColumnType2 columnType;
    protected final JTextField[] fields;

    public BaseTool(Message2 label, boolean withButtons, ColumnType2 columnType, State state, JPanel buttonPanel) {
        super(new MigLayout("insets 0"));
        this.columnType = columnType;
        String text = label.toString();
        if (!text.isEmpty()) {
            add(new JLabel(text));
        }
        int count = columnType == ColumnType2.POSITION3 || columnType == ColumnType2.DIRECTION3
                || columnType == ColumnType2.DIRECTION3_INVARIANT ? 3 : 1;
        fields = new JTextField[count];
        for (int i = 0; i < count; i++) {
            fields[i] = new JTextField(8);
            fields[i].setEditable(state == State.ENABLED);
            fields[i].setEnabled(state != State.DISABLED);
            add(fields[i]);
        }
        setVisible(state != State.HIDDEN);
    }

    /** Shows the point in the fields, one coordinate each. */
    public void setValue(geometry.Tuple3 value) {
        double[] values = { value.coordX(), value.coordY(), value.coordZ() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
    }

    /** @return the point the fields hold; an empty or unreadable field counts as 0 */
    public geometry.Point32 getValue() {
        double[] values = new double[3];
        for (int i = 0; i < fields.length; i++) {
            Double n = LengthUnit.parse(fields[i].getText());
            values[i] = n == null ? 0 : n;
        }
        return new geometry.Point32(values[0], values[1], values[2]);
    }

    /** Shows a position in the fields, one coordinate each. */
    public void setCoordinates(geometry.Coordinates coordinates) {
        double[] values = { coordinates.coordX(), coordinates.coordY(), coordinates.coordZ() };
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.valueOf(values[i]));
        }
    }
}
