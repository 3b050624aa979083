/*
 * ChangeListener that answers every ChangeEvent by asking its TransformPanel to refresh its label.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StateChangeForwarder implements ChangeListener {
    final TransformPanel target;

    StateChangeForwarder(TransformPanel target) {
        this.target = target;
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        this.target.updateLabel();
    }
}
