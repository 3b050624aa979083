package unnamed;

import javax.swing.JFrame;

/**
 * A window of the program beside the main one. It registers with the views of the program while it is
 * open; closing it asks the program first, then takes it out of the views.
 */
class Window2 extends JFrame {

    final AppContext7 context;

    Window2(String title, AppContext7 context) {
        super(title);
        this.context = context;
        context.activeWindow = this;
        addWindowListener(new ClosingDefaultOperationListener(this));
    }
}
