package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener2 extends ComponentAdapter {

    final ChoiceDialog owner;

    ResizeListener2(ChoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        owner.getOptionPane().revalidate();
    }
}
