package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JSplitPane;

import org.junit.jupiter.api.Test;

class ToolbarPanelTest {

    @Test
    void dividerArrowsShowOneSideOfTheSplitPane() {
        ToolbarPanel panel = new ToolbarPanel(new AppContext7(new AppContext3()), 24);
        JLabel first = new JLabel("first");
        JLabel second = new JLabel("second");
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, first, second);
        split.setOneTouchExpandable(true);
        first.add(panel);
        panel.setupSplitDivider();

        panel.splitRightButton.doClick();
        assertTrue(second.isVisible());
        assertFalse(first.isVisible());
        assertFalse(panel.modeToggle.isSelected());

        panel.splitLeftButton.doClick();
        assertTrue(first.isVisible());
        assertFalse(second.isVisible());
        assertTrue(panel.modeToggle.isSelected());
    }
}
