package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.license4j.ModificationStatus;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// a licence modification under the wait dialog: the refusing stand-in answers it, nothing is stored
class ModificationWorkerTest
{
	@Test
	void aModificationIsRefused() throws Exception
	{
		LicenseParser parser = new LicenseParser("# Licensee: Jane Doe", ProductType.MYSURVEYAPPLICATION);
		WaitDialog[] wait = new WaitDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			wait[0] = new WaitDialog(null, false);
			wait[0].setVisible(true);
		});
		ModificationWorker worker = new ModificationWorker(parser, wait[0], "LEVEL=EXPERT");
		worker.execute();
		worker.get();
		for (int i = 0; i < 50 && wait[0].isVisible(); i++)
			Thread.sleep(100);
		assertFalse(wait[0].isVisible());
		assertTrue(worker.isDone());
		assertEquals(ModificationStatus.MODIFICATION_FAILED, worker.license.getModificationStatus());
		assertEquals(0, parser.getStatus());
		assertEquals("# Licensee: Jane Doe", parser.fallbackKey);
		SwingUtilities.invokeAndWait(wait[0]::dispose);
	}
}
