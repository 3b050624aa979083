package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToggleMenuItemTest
{
    @Test
    void aClickHandsTheOtherStateToTheSettingAndTheTextFollows() throws Exception
    {
        AtomicBoolean union = new AtomicBoolean(true);
        SwingUtilities.invokeAndWait(() -> {
            MenuModel model = MenuModel.createToggle(new BlankMessage("Union"), new BlankMessage("Intersection"),
                    union::set, union::get);
            ToggleMenuItem item = (ToggleMenuItem) model.createComponent();
            assertEquals("Union", item.getText());
            assertTrue(item.isSelected());

            item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            assertFalse(union.get());
            assertEquals("Intersection", item.getText());
            assertFalse(item.isSelected());
        });
    }
}
