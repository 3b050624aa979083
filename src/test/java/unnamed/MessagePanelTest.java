package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

// a message of the message area: shown as a card, closed by its button
class MessagePanelTest
{
	@Test
	void messageIsShownAndClosedByItsButton() throws Exception
	{
		EventDispatcher2 area = new EventDispatcher2();
		javax.swing.SwingUtilities.invokeAndWait(() -> {   // the message area is changed on the event thread
			area.showMessage("Scan 2 imported");
			assertEquals("Scan 2 imported", MainMenuSupport.findComponent(area.getComponent(), JTextArea.class).getText());

			MainMenuSupport.findComponent(area.getComponent(), javax.swing.JButton.class).doClick();
			assertEquals(0, area.getComponent().getComponentCount());
		});
	}
}
