package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class TabPanelFactoryTest {

    @Test
    void sectionSettingsAreReadForTheTabWithTheirFallbacks() {
        PropertyMap section = new PropertyMap();
        section.put("split.items", "name,size,state");
        section.put("labels.items", "Items");
        PropertyMap settings = TabPanelFactory.mergeSettings(section, null, "items");
        settings.put("columns", new String[] {"name"});
        settings.put("rowHeight.items", "24");
        settings.put("sortable.items", "FALSE");

        assertArrayEquals(new String[] {"name", "size", "state"}, (String[]) settings.get("split.items"));
        assertEquals("items", settings.get("Items"));
        assertArrayEquals(new String[] {"name"}, TabPanelFactory.getStringArraySetting(settings, "items"));
        assertEquals(24, TabPanelFactory.getIntSetting(settings, "items"));
        assertEquals(18, TabPanelFactory.getIntSetting(settings, "other"));
        assertFalse(TabPanelFactory.isEnabledSetting(settings, "items"));
        assertTrue(TabPanelFactory.isEnabledSetting(settings, "other"));
    }

    @Test
    void aSingleTabCollapsesToItsPanel() {
        JPanel container = new JPanel();
        TabPanelFactory tabs = new TabPanelFactory(container);
        JPanel only = new JPanel();
        tabs.addTab(only, "Items", null, null);
        assertTrue(tabs.getDisplayComponent() instanceof JTabbedPane);

        tabs.collapseTabs();

        assertSame(only, tabs.getDisplayComponent());
        assertSame(only, container.getComponent(0));
        assertEquals(1, container.getComponentCount());
    }
}
