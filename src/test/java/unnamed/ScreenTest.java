package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// the language screen of the first start, as the launcher shows it: the choice is kept only when confirmed
class ScreenTest {

    private static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container parent) {
            for (Component child : parent.getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // shows the screen the way the launcher does (modal, no owner) while the driver acts on it
    private static Screen show(String language, Consumer<Screen> driver) throws Exception {
        Screen[] screen = new Screen[1];
        SwingUtilities.invokeAndWait(() -> {
            screen[0] = new Screen(null, null, language);
            Timer timer = new Timer(300, e -> driver.accept(screen[0]));
            timer.setRepeats(false);
            timer.start();
            screen[0].setVisible(true);
        });
        return screen[0];
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void theChosenLanguageIsTakenOnConfirmAndClosingKeepsTheOneShown() throws Exception {
        Locale before = Locale.getDefault();
        try {
            Screen confirmed = show("en", s -> {
                find(s.getContentPane(), GroupedComboBox.class, box -> true).selectByCode("fr");
                find(s.getContentPane(), JButton.class, b -> "confirm".equals(b.getActionCommand())).doClick();
            });
            assertTrue(confirmed.saved);
            assertEquals("fr", confirmed.selectedLocale);

            Screen closed = show("de", s -> s.dispatchEvent(new WindowEvent(s, WindowEvent.WINDOW_CLOSING)));
            assertFalse(closed.saved);
            assertEquals("de", closed.selectedLocale);
        } finally {
            BundleMessage.applyLocale(before);
            LocaleManager.setLocale(before);
        }
    }
}
