package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the licence dialog over the refusing stand-ins: activation, licence files and licence levels
class LicenseDialogTest
{
	// activate and deactivate run their workers under a wait dialog; the refusal shows in the dialog
	@Test
	void activationAndDeactivationAreRefused(@TempDir Path folder) throws Exception
	{
		BundleMessage.applyLocale(Locale.ENGLISH);
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		AppContext.getInstance().setBaseDirectory(folder);
		LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION, false);
		licence.getLicenseStore().prepareFiles(null, ctx);
		licence.loadLicense("# Licensee: Jane Doe\nLEVEL=EXPERT");
		ctx.setLicence(licence);
		LicenseDialog[] dialog = new LicenseDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseDialog(null, ctx));
		assertEquals("ACTIVATION_FAILED", answer(dialog[0], () -> new LicenseActivationTask(dialog[0]).execute()));
		assertFalse(licence.isActivated());
		assertEquals("DEACTIVATION_FAILED", answer(dialog[0], () -> new LicenseDeactivationTask(dialog[0]).execute()));
		// (disposing the licence dialog with no valid licence ends the program)
	}

	private static String answer(LicenseDialog dialog, Runnable start) throws Exception
	{
		Window[] wait = new Window[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog.errorLabel.setText(" ");
			start.run();
			for (Window w : Window.getWindows())
				if (w instanceof WaitDialog && w.isShowing())
					wait[0] = w;
		});
		assertNotNull(wait[0]);
		for (int i = 0; i < 100 && (wait[0].isVisible() || dialog.errorLabel.getText().isBlank()); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(wait[0]::dispose);
		return dialog.errorLabel.getText();
	}

	// a licence file loaded by the chooser or dropped on the load button is checked and refused; other files are not taken
	@Test
	void aLoadedOrDroppedLicenceFileIsRefused(@TempDir Path folder) throws Exception
	{
		BundleMessage.applyLocale(Locale.ENGLISH);
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		AppContext.getInstance().setBaseDirectory(folder);
		LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION, false);
		licence.getLicenseStore().prepareFiles(null, ctx);
		licence.loadLicense("# Licensee: Jane Doe");
		ctx.setLicence(licence);
		File file = Files.writeString(folder.resolve("site.lic"), "# Licensee: Jane Doe\nLEVEL=EXPERT").toFile();
		LicenseDialog[] dialog = new LicenseDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseDialog(null, ctx));
		AbstractButton load = button(dialog[0].getContentPane(), "Load licence");

		SwingUtilities.invokeLater(load::doClick);
		JDialog chooserDialog = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser);
		JFileChooser chooser = (JFileChooser) chooserDialog.getContentPane().getComponent(0);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		assertEquals("The licence file was not activated (ACTIVATION_REQUIRED)", message());

		SwingUtilities.invokeAndWait(() -> drop(load, new File(folder.toFile(), "notes.pdf")));
		SwingUtilities.invokeLater(() -> drop(load, file));
		assertEquals("The dropped licence file was not activated (ACTIVATION_REQUIRED)", message());
		assertFalse(licence.isActivated());
	}

	private static void drop(AbstractButton target, File file)
	{
		Transferable files = new Transferable()
		{
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
			public Object getTransferData(DataFlavor flavor) { return List.of(file); }
		};
		target.getTransferHandler().importData(new TransferHandler.TransferSupport(target, files));
	}

	private static Object message() throws Exception
	{
		JDialog answer = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
		Object text = ((JOptionPane) answer.getContentPane().getComponent(0)).getMessage();
		SwingUtilities.invokeAndWait(answer::dispose);
		return text;
	}

	// with an EDF licence file present, "Enter licence..." first asks for the licence level and writes it down
	@Test
	void anEdfLicenceRegistersItsLevel(@TempDir Path folder) throws Exception
	{
		BundleMessage.applyLocale(Locale.ENGLISH);
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		AppContext.getInstance().setBaseDirectory(folder);
		Files.writeString(Files.createDirectories(folder.resolve("config")).resolve("mysurvey.edf"), "EDF");
		LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION);
		licence.getLicenseStore().prepareFiles(null, ctx);
		ctx.setLicence(licence);
		LicenseDialog[] dialog = new LicenseDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseDialog(null, ctx));
		assertTrue(licence.isRegistrationRequired());

		SwingUtilities.invokeLater(() -> button(dialog[0].getContentPane(), "Enter licence...").doClick());
		ExportModeDialog levels = (ExportModeDialog) waitFor(w -> w instanceof ExportModeDialog);
		SwingUtilities.invokeAndWait(() -> button(levels.getContentPane(), "Cancel").doClick());
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(Files.exists(licence.getLicenseFile(true).toPath()));

		SwingUtilities.invokeLater(() -> button(dialog[0].getContentPane(), "Enter licence...").doClick());
		ExportModeDialog again = (ExportModeDialog) waitFor(w -> w instanceof ExportModeDialog);
		SwingUtilities.invokeAndWait(() -> {
			button(again.getContentPane(), "Advanced EDF licence").doClick();
			button(again.getContentPane(), "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(EdfMode.EDFAVANCEE, licence.getLicenseLevel());
		assertTrue(Files.readString(licence.getLicenseFile(true).toPath()).contains(EdfMode.EDFAVANCEE.getKey()));
		assertFalse(licence.isActivated());
	}

	private static Window waitFor(Predicate<Window> kind) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && kind.test(w))
					return w;
			Thread.sleep(100);
		}
		assertNotNull(null, "no such window");
		return null;
	}

	private static AbstractButton button(Component c, String text)
	{
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (button(k, text) != null)
					return button(k, text);
		return null;
	}
}
