/*
 * Reloads the list panel's detail view on each selection event, including events fired while the
 * selection is still adjusting.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionRefreshListener implements ListSelectionListener {

    SelectionRefreshListener(ListPanel _target) {
        this.target = _target;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        target.reloadDetail();
    }

    final ListPanel target;

}
