package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HintPopupTest {

    private static HintPopup popup(DragMode mode) {
        List<HintPopup> popups = new ArrayList<>();
        for (Window w : Window.getWindows())
            if (w instanceof HintPopup p && p.isDisplayable())
                popups.add(p);
        // the translate popup is made first
        return popups.get(mode == DragMode.TRANSLATE ? 0 : 1);
    }

    @Test
    void thePopupOfTheDragModeOpensBelowItsButton() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AppContext3 app = new AppContext3();
            OptionsPanel panel = new OptionsPanel(new AppContext7(app), 24);
            JFrame frame = new JFrame();
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            try {
                AppContext4.getInstance().select(new Body());
                ConstraintDragger.getInstance().mode = DragMode.TRANSLATE;
                panel.updateTransformButtons();
                HintPopup translate = popup(DragMode.TRANSLATE);
                assertTrue(translate.isVisible());
                assertFalse(popup(DragMode.ROTATE).isVisible());
                int below = panel.getTranslateRadio().getLocationOnScreen().y + panel.getTranslateRadio().getHeight() + 2;
                assertEquals(below, translate.getY());

                ConstraintDragger.getInstance().mode = DragMode.ROTATE;
                panel.updateTransformButtons();
                assertTrue(popup(DragMode.ROTATE).isVisible());
                assertFalse(translate.isVisible());
            } finally {
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
    }
}
