package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DialogResizeListener2 extends ComponentAdapter {

    final Screen owner;

    DialogResizeListener2(Screen owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        owner.getContentPane().revalidate();
    }
}
