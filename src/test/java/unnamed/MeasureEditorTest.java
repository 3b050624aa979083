package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MeasureEditorTest {

    @Test
    void theTotalAddsTheLengthsOfTheEditorsBefore() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DialogHost host = new DialogHost(null);
            MeasureEditor first = new MeasureEditor(host, LengthUnit.MILLIMETER.of(20), Color.RED, null);
            // 3.5 cm is shown in millimetres
            MeasureEditor second = new MeasureEditor(host, LengthUnit.CENTIMETER.of(3.5), Color.BLUE, first);
            JPanel firstRow = new JPanel();
            first.buildPanel(firstRow, null);
            JPanel row = new JPanel();
            second.buildPanel(row, null);
            JLabel total = (JLabel) row.getComponent(1);
            assertEquals("35 + 20 = 55", total.getText());

            // a change before it changes the total shown after it
            ((JSpinner) firstRow.getComponent(0)).setValue(30f);
            assertEquals("35 + 30 = 65", total.getText());
            assertEquals(Color.BLUE, second.getColor());
            host.dispose();
        });
    }
}
