/*
 * Shows a context popup for the selected table cell when the mouse is pressed. The cell's value is
 * used to look up an object in the owning frame: an account from its chart (column 0) or a
 * document from its name map (column 1). Column 2 instead opens a new StationsFrame for the
 * matching sample.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class CellPopupMouseListener implements MouseListener {

    final ProbeFrame owner;

    CellPopupMouseListener(ProbeFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        boolean x = StationsFrame.isSuppressed();
        geometry.Cursor2 coordinate = new geometry.Cursor2(e.getX(), e.getY());
        boolean flag = x;
        // Button 3 always continues, and button 1 continues only when StationsFrame.isSuppressed()
        // returned true; every other button returns.
        switch (e.getButton()) {
            case MouseEvent.BUTTON3:
                break;
            case MouseEvent.BUTTON1:
                if (flag) break;
            default:
                return;
        }
        // These are the table's current selection, not the pressed cell; with no column selected,
        // -1 matches no branch.
        int selectedRow = owner.table.getSelectedRow(),
                selectedColumn = owner.table.getSelectedColumn();
        if (selectedColumn == 0){
            // Column 0 holds an int, so it is turned into text such as "7" before the account
            // lookup.
            int value = (int) owner.table.getValueAt(selectedRow, selectedColumn);
            Account2 selected = owner.chart.findAccount("" + value);
            // The popup is anchored to the table at the press point, taken back from the Cursor2
            // as ints.
            new PopupMenu(
                    owner.table,
                    selected,
                    (int) coordinate.x,
                    (int) coordinate.y
            ).show();
            if (!flag) return;
        }
        if (selectedColumn == 1){
            String value = (String) owner.table.getValueAt(selectedRow, selectedColumn);
            Document2 document = owner.itemsByName.get(value);
            new PopupMenu(
                    owner.table,
                    document,
                    (int) coordinate.x,
                    (int) coordinate.y
            ).show();
            if (!flag) return;
        }
        if (selectedColumn == 2) {
            String name = (String) owner.table.getValueAt(selectedRow, selectedColumn);
            Geometry3 g3 = owner.samplesByName.get(name);
            // The new frame gets the owner's document together with the sample looked up by name.
            StationsFrame insula = new StationsFrame(owner.document, g3);
            insula.setVisible(true);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }
}
