package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

// notification cards of the message area: shown, closed by their button, progress kept within 0..100
class MessagePanelTest
{
	@Test
	void cardIsShownAndClosedByItsButton()
	{
		EventDispatcher2 area = new EventDispatcher2();
		MessagePanel card = new MessagePanel(area);
		area.publish(card);
		card.setMessage("Scan 2 imported");
		assertEquals("Scan 2 imported", card.getText());
		assertTrue(Arrays.asList(area.getComponent().getComponents()).contains(card));

		card.configure(ItemState.LIST);
		card.getButton().doClick();
		assertEquals(0, area.getComponent().getComponentCount());
	}

	@Test
	void progressIsKeptWithinItsBounds()
	{
		StatusPanel status = new StatusPanel(new EventDispatcher2());
		assertFalse(status.setProgress((Float) null));
		assertTrue(status.setProgress(150f));
		assertEquals(100f, status.getProgress());
		status.addItems(new String[] { "a.e57", "b.e57" });
		assertEquals(Arrays.asList("Progress", "a.e57", "b.e57"), status.getItems());
	}
}
