package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Makes the content panel of a section of a tabbed interface.
 */
public interface PanelFactory {

    JPanel createPanel(TabSpec section, PropertyMap settings);

    /**
     * Lays out the panel of a section: the settings under the given keys first, one a line,
     * then the content the child factory makes of the section.
     */
    static JPanel buildPanel(TabSpec section, PropertyMap settings, PanelFactory childFactory, LayoutBuilder layout, String[] keys) {
        JPanel panel = new JPanel(layout.build());
        for (String key : keys) {
            Object value = settings != null ? settings.get(key) : null;
            if (value != null) {
                panel.add(new JLabel(value.toString()), "wrap");
            }
        }
        if (childFactory != null) {
            panel.add(childFactory.createPanel(section, settings), "grow");
        }
        return panel;
    }
}
