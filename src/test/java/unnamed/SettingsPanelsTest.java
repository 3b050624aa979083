package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class SettingsPanelsTest {

    @Test
    void rowsRegisterTheirPartsUnderTheirPrefix() {
        PropertyMap form = new PropertyMap();
        JPanel speed = SettingsPanels.createSpinnerRow(form, "speed", "Speed", 5, 1, 40, 1);
        SettingsPanels.createComboRow(form, "quality", "Quality");

        assertSame(speed, form.get("panel.speed"));
        assertEquals("Speed", ((JLabel) form.get("label.speed")).getText());
        JSpinner spinner = (JSpinner) form.get("field.speed");
        assertEquals(5, spinner.getValue());

        JComboBox<?> quality = (JComboBox<?>) form.get("combo.quality");
        assertEquals(5, quality.getItemCount());
        assertEquals("Auto", quality.getSelectedItem());
        assertEquals("High", quality.getItemAt(3));
    }
}
