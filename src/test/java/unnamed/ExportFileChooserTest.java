package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportFileChooserTest
{
    private static JFileChooser find(Container container)
    {
        for (Component child : container.getComponents())
        {
            if (child instanceof JFileChooser chooser)
                return chooser;
            if (child instanceof Container inner && find(inner) != null)
                return find(inner);
        }
        return null;
    }

    /** Answers the chooser dialog as soon as it shows. */
    private static Path choose(Path folder, Consumer<JFileChooser> answer) throws Exception
    {
        return choose(answer, () -> ExportFileChooser.chooseFile("Export report", null, "txt", folder,
                JFileChooser.FILES_ONLY, null, true));
    }

    private static Path choose(Consumer<JFileChooser> answer, java.util.function.Supplier<Path> chooserDialog) throws Exception
    {
        Path[] chosen = new Path[1];
        SwingUtilities.invokeAndWait(() -> {
            Timer timer = new Timer(100, null);
            timer.addActionListener(e -> {
                for (Window window : Window.getWindows())
                    if (window instanceof JDialog dialog && dialog.isShowing() && find(dialog) != null)
                    {
                        timer.stop();
                        answer.accept(find(dialog));
                    }
            });
            timer.start();
            chosen[0] = chooserDialog.get();
        });
        return chosen[0];
    }

    @Test
    void savedNameGetsTheExtension(@TempDir Path dir) throws Exception
    {
        Path chosen = choose(dir, chooser -> {
            assertEquals("Export report", chooser.getDialogTitle());
            assertEquals(dir.toFile(), chooser.getCurrentDirectory());
            chooser.setSelectedFile(new File(dir.toFile(), "report"));
            chooser.approveSelection();
        });
        assertEquals(dir.resolve("report.txt"), chosen);
    }

    @Test
    void theChosenFormatReplacesTheExtensionOfAnother(@TempDir Path dir) throws Exception
    {
        FileNameExtensionFilter png = new FileNameExtensionFilter("PNG", "png");
        FileNameExtensionFilter jpg = new FileNameExtensionFilter("JPEG", "jpg");
        Path chosen = choose(chooser -> {
            chooser.setFileFilter(jpg);
            chooser.setSelectedFile(new File(dir.toFile(), "x.png"));
            chooser.approveSelection();
        }, () -> ExportFileChooser.choose("Save", dir, "x.png", null, JFileChooser.FILES_ONLY, List.of(png, jpg), true));
        assertEquals(dir.resolve("x.jpg"), chosen);
    }

    @Test
    void cancelChoosesNothing(@TempDir Path dir) throws Exception
    {
        assertNull(choose(dir, JFileChooser::cancelSelection));
    }
}
