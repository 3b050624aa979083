package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the feature list of a licence: one row per feature, each asked of the refusing Cryptlex stand-in
class ItemListDialogTest
{
	@Test
	void listsEachFeatureWithoutAValue(@TempDir Path folder) throws Exception
	{
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		LicenseManager4 licence = new LicenseManager4(ctx, "A1B2C3-D4E5F6-A1B2C3-D4E5F6-A1B2C3-D4E5F6");
		List<String> rows = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			ItemListDialog dialog = new ItemListDialog(null, licence, "scope", "seats", "expiry");
			assertEquals("Licence features", dialog.getTitle());
			collect(dialog.getContentPane(), rows);
			dialog.dispose();
		});
		assertEquals(List.of("- ", "- ", "- "), rows);
	}

	private static void collect(Container c, List<String> rows)
	{
		for (Component k : c.getComponents())
		{
			if (k instanceof FeaturePanel panel)
				rows.add(((JLabel) panel.getComponent(0)).getText() + " " + ((JLabel) panel.getComponent(1)).getText());
			else if (k instanceof Container container)
				collect(container, rows);
		}
	}
}
