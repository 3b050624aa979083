package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class TransformPanelTest {

    @Test
    void stepMovesTheActivePartByTheTypedDistance() {
        TransformPanel panel = new TransformPanel(new AppContext3(), "", SwingConstants.CENTER, SwingConstants.TOP,
                DragMode.TRANSLATE);
        Body part = new Body();
        AppContext4.getInstance().select(part);
        ConstraintDragger.getInstance().mode = DragMode.TRANSLATE;

        JFormattedTextField field = (JFormattedTextField) panel.metric.getEditor().getEditor();
        field.setText("0.5");
        field.postActionEvent();
        assertEquals(0.5, panel.computeValue(), 1e-9);

        // the first axis is stepped against world x: +1 step moves to x = -0.5, two steps back to x = 0.5
        panel.applyStep(1);
        assertEquals(-0.5, part.getMatrix().m03, 1e-9);
        panel.applyStep(-1);
        panel.applyStep(-1);
        assertEquals(0.5, part.getMatrix().m03, 1e-9);
        assertEquals(0.0, part.getMatrix().m13, 1e-9);
    }
}
