package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TimerDialogTest {

    @Test
    void playerStepsThroughTheChart() throws Exception {
        HelpManager player = new HelpManager();
        Chart chart = new Chart(null, "1", "walk", 0L, null);
        chart.addAccounts(List.of(new Account2(chart), new Account2(chart), new Account2(chart)));
        player.setChart(chart);
        List<Integer> steps = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            TimerDialog dialog = player.getTimerDialog();
            JToolBar bar = SequenceDialogTest.find(dialog.getContentPane(), JToolBar.class, new ArrayList<>()).get(0);
            List<JButton> b = SequenceDialogTest.find(bar, JButton.class, new ArrayList<>());   // play pause stop previous repeat next
            SequenceDialogTest.find(dialog.getContentPane(), JSlider.class, new ArrayList<>()).get(0).setValue(3);
            b.get(0).doClick();
            assertTrue(player.isPlaying());
            b.get(1).doClick();
            assertFalse(player.isPlaying());
            for (int i = 0; i < 3; i++) {
                b.get(5).doClick();
                steps.add(player.getStep());
            }
            b.get(3).doClick();
            steps.add(player.getStep());
            b.get(4).doClick();               // repeat off: after the last step the player stops
            b.get(0).doClick();
            b.get(5).doClick();
            b.get(5).doClick();
            b.get(5).doClick();
            assertFalse(player.isPlaying());
            steps.add(player.getStep());
            b.get(0).doClick();
            b.get(2).doClick();
            steps.add(player.getStep());
            dialog.dispose();
        });
        assertEquals(3, player.getDuration());
        assertEquals(List.of(1, 2, 0, 0, 0, 0), steps);
        assertFalse(player.isPlaying());
    }
}
