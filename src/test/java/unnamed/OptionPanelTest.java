package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OptionPanelTest {

    private static JRadioButton button(OptionPanel panel, String command) {
        for (Component c : panel.getComponents())
            if (c instanceof JRadioButton b && command.equals(b.getActionCommand()))
                return b;
        return null;
    }

    @Test
    void creationModesFromTheSettingsShowWhenTheirFeatureIsOn() throws Exception {
        Config.settings = new PropertyMap();
        Config.settings.put("option.buttons", new ArrayList<>(List.of(
                "select;select;icons/select;Select",
                "tube;volumeTube;icons/tube;Tube;3430;tube",
                "sphere;volumeSphere;icons/sphere;Sphere;3413",
                "fit;extendedFit;icons/fit;Fit",
                // too short, and a code that is no number: both left out
                "box;volumeBox;icons/box",
                "cone;volumeCone;icons/cone;Cone;three")));
        SwingUtilities.invokeAndWait(() -> {
            AppContext3 app = new AppContext3();
            Feature.VolumeObjectCreation.setEnabled(false);
            OptionPanel panel = new OptionPanel(new AppContext7(app), 24);
            assertEquals(4, panel.getComponentCount());

            panel.refresh();
            assertTrue(button(panel, "select").isVisible());
            assertFalse(button(panel, "volumeTube").isVisible());
            assertFalse(button(panel, "volumeSphere").isVisible());
            assertEquals(app.readFlag(), button(panel, "extendedFit").isVisible());

            Feature.VolumeObjectCreation.setEnabled(true);
            panel.refresh();
            assertTrue(button(panel, "volumeTube").isVisible());
            assertTrue(button(panel, "volumeSphere").isEnabled());
        });
    }
}
