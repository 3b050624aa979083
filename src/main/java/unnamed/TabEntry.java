package unnamed;

import javax.swing.JComponent;

/**
 * One tab of the tabbed window: the key of its title and its content.
 */
class TabEntry {

    final String key;
    final JComponent value;

    TabEntry(String key, JComponent value) {
        this.key = key;
        this.value = value;
    }
}
