package unnamed;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * The dialog of the view settings. While a settings session runs it keeps
 * its tag, which the settings panels read (empty when none was given).
 */
public class SettingsDialog2 extends JDialog {
    private static final long serialVersionUID = 1L;

    private static String sessionTag = "";

    /** The pages of the settings. */
    private final JTabbedPane tabs = new JTabbedPane();

    public SettingsDialog2() {
        add(tabs);
    }

    /** Shows the page of that index, when the dialog has it. */
    public void selectTab(int index) {
        if (index < tabs.getTabCount()) {
            tabs.setSelectedIndex(index);
        }
    }

    public static String getSessionTag() {
        return sessionTag;
    }

    public static void setSessionTag(String tag) {
        sessionTag = tag;
    }

    /** The id of the settings session: its tag. */
    public static String getId() {
        return sessionTag;
    }

    /** The path of the profile the session edits: its tag. */
    public static String getProfilePath() {
        return sessionTag;
    }
}
