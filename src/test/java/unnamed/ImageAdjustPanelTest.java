package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ImageAdjustPanelTest
{
    private static <T> List<T> find(Container container, Class<T> type, List<T> found)
    {
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container inner)
                find(inner, type, found);
        }
        return found;
    }

    @Test
    void presetsAndSlidersGoIntoTheHostsImageValues() throws Exception
    {
        BundleMessage.init();
        SwingUtilities.invokeAndWait(() -> {
            AppHost host = new AppHost();
            host.updateSize(10, false);
            host.updateRadius(5, false);
            ImageAdjustPanel panel = new ImageAdjustPanel(new AppContext7(host));
            List<JComboBox> combos = find(panel, JComboBox.class, new ArrayList<>());
            List<JSlider> sliders = find(panel, JSlider.class, new ArrayList<>());
            // the stored values are shown: size slider first, radius slider third
            assertEquals(10, sliders.get(0).getValue());
            assertEquals(5, sliders.get(2).getValue());

            // the MEDIUM preset: size 4, brightness 25 %, enhancement on
            combos.get(0).setSelectedItem(Preset.MEDIUM);
            assertEquals(4, host.getSize());
            assertEquals(0.25f, host.getBrightness(), 1e-6);
            assertTrue(host.isAutoEnhance());
            assertEquals(4, sliders.get(0).getValue());
            assertEquals(25, sliders.get(1).getValue());

            // the POWERFUL sharpening level: radius 3, threshold 15, amount 100
            combos.get(1).setSelectedItem(PresetLevels.POWERFUL);
            assertEquals(3, host.getRadius());
            assertEquals(15, host.getThreshold());
            assertEquals(100, host.getAmount());

            // moving the size slider leaves the preset: the panel's own values are selected again
            sliders.get(0).setValue(30);
            assertEquals(30, host.getSize());
            assertEquals(0, combos.get(0).getSelectedIndex());
        });
    }

    @Test
    void storedValuesOfAPresetShowThatPreset() throws Exception
    {
        BundleMessage.init();
        SwingUtilities.invokeAndWait(() -> {
            AppHost host = new AppHost();
            // the values of the SMALL preset (size 2, brightness 10 %, enhancement on) and of the MEDIUM level (2, 10, 50)
            host.updateSize(2, false);
            host.updateBrightness(0.1f, false);
            host.updateAutoEnhance(1, false);
            host.updateRadius(2, false);
            host.updateThreshold(10, false);
            host.updateAmount(50, false);
            List<JComboBox> combos = find(new ImageAdjustPanel(new AppContext7(host)), JComboBox.class, new ArrayList<>());
            assertSame(Preset.SMALL, combos.get(0).getSelectedItem());
            assertSame(PresetLevels.MEDIUM, combos.get(1).getSelectedItem());
        });
    }
}
