package unnamed;

import javax.swing.JDialog;

/**
 * The dialog of the view settings. While a settings session runs it keeps
 * its tag, which the settings panels read (empty when none was given).
 */
public class SettingsDialog2 extends JDialog {
    private static final long serialVersionUID = 1L;

    private static String sessionTag = "";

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
