/*
 * Action listener that stores an AppSettings panel reference but does nothing on any action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
    final AppSettings panel;
    NoOpActionListener(AppSettings panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent ex) {}

}
