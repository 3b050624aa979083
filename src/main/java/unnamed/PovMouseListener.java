package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the state picture of a point-of-view panel loads the panel's picture again. */
public class PovMouseListener extends MouseAdapter {

    private final PovPanel owner;
    private final PovPanel panel;
    private final AppContext3 context;

    public PovMouseListener(PovPanel owner, PovPanel panel, AppContext3 context) {
        this.owner = owner;
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.onOpenStateChanged(true);
    }
}
