package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToolBarPanelTest
{
    @Test
    void choosingAnItemMakesItTheButtonAndRunsIt() throws Exception
    {
        List<String> ran = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            List<ButtonFactory> items = new ArrayList<>();
            for (String name : new String[] { "first", "second" })
                items.add(new ButtonFactory(new Message2(name), Message2.blank, "actions", "ok.png", 32, State.ENABLED,
                        true, JButton.class, null, null, ButtonFactory.createAction(() -> ran.add(name))));
            ToolBarPanel panel = new ToolBarPanel(items);
            JButton before = panel.getContentButton();
            assertSame(before, panel.getComponent(0));
            // the popup's entry of the second item
            panel.actions.get(1).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));
            assertNotSame(before, panel.getContentButton());
            assertSame(panel.getContentButton(), panel.getComponent(0));
            assertEquals(List.of("second"), ran);
            // the arrow stays the second component
            assertSame(panel.getArrowButton(), panel.getComponent(1));
        });
    }
}
