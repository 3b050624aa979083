package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

class OptionsPanelTest {

    @Test
    void buttonsSetWhatTheMouseAndTheDragDo() {
        AppContext3 app = new AppContext3();
        OptionsPanel panel = new OptionsPanel(new AppContext7(app), 24);
        // select, pan, smooth, translate, rotate: grid and snap need an open project
        assertEquals(5, panel.getComponentCount());

        ((JRadioButton) panel.getComponent(1)).doClick();
        assertTrue(app.isPanActive());
        ((JRadioButton) panel.getComponent(0)).doClick();
        assertTrue(app.isSelectActive());
        assertFalse(app.isPanActive());

        ((JRadioButton) panel.getComponent(4)).doClick();
        assertEquals(DragMode.ROTATE, ConstraintDragger.getInstance().mode);
        panel.getTranslateRadio().doClick();
        assertEquals(DragMode.TRANSLATE, ConstraintDragger.getInstance().mode);
    }
}
