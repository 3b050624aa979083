/*
 * A Swing action with an empty handler, so firing it changes no state.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NoOpSecondAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final StubPanel owner;

    NoOpSecondAction(final StubPanel owner, final String text) {
        super(text);
        this.owner = owner;
    }

    /**
     * The event and the stored owner panel are both left untouched.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
