package unnamed;

import javax.swing.JDialog;
import javax.swing.JSlider;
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

    /** The range sliders of the drawn length and of the opacity (0..255). */
    final JSlider rangeSliderI = new JSlider(0, 100, 100);
    final JSlider rangeSliderJ = new JSlider(0, 255, 255);

    private int length = 100;
    private int alpha = 255;

    public SettingsDialog2() {
        add(tabs);
    }

    /** Takes the length; when told, the views listening to "length" hear of it. */
    void pushLength(int value, boolean notify) {
        int old = length;
        length = value;
        if (notify) {
            firePropertyChange("length", old, value);
        }
    }

    /** Takes the opacity; when told, the views listening to "alpha" hear of it. */
    void pushAlpha(int value, boolean notify) {
        int old = alpha;
        alpha = value;
        if (notify) {
            firePropertyChange("alpha", old, value);
        }
    }

    /** Puts the values kept back on the sliders. */
    void syncFromModel() {
        rangeSliderI.setValue(length);
        rangeSliderJ.setValue(alpha);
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
