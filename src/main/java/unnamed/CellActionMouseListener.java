package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;

class CellActionMouseListener implements MouseListener {

    final SequenceDialog owner;
    private static final String[] labels;

    CellActionMouseListener(SequenceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {
        boolean notFlag = SequenceDialog.isFlagClear();
        geometry.Cursor2 cursor2 = new geometry.Cursor2(e.getX(), e.getY());
        boolean flag = notFlag;
        switch (e.getButton()) {
            case MouseEvent.BUTTON1:
                if (!flag) break;
            default:
                return;
            case MouseEvent.BUTTON3:
                break;
        }
        int selectedRow = owner.table.getSelectedRow(),
                selectedColumn = owner.table.getSelectedColumn();
        if (selectedColumn == 0){
            String name = (String) owner.tableModel.getValueAt(selectedRow, selectedColumn);
            Account2 profile = owner.sequence.findAccount(name);
            int result = JOptionPane.showConfirmDialog(owner,
                    labels[1],
                    labels[0],
                    JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) return;
            owner.tableModel.removeRow(selectedRow);
            owner.sequence.removeAccount(profile);
            if (flag) return;

        }
        if (selectedColumn == 2) {
            String name = (String) owner.table.getValueAt(selectedRow, selectedColumn);
            Document2 document = owner.getWorkspace().findObject(name);
            new PopupMenu(
                    e.getComponent(),
                    document,
                    (int) cursor2.x,
                    (int) cursor2.y
            ).show();
            if (flag) return;
        }
        if (selectedColumn == 3) {
            String name = (String) owner.table.getValueAt(selectedRow, selectedColumn);
            Geometry3 geometry3 = owner.getWorkspace().findGroup(name);
            new PopupMenu(
                    e.getComponent(),
                    geometry3,
                    (int) cursor2.x,
                    (int) cursor2.y
            ).show();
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

    static {
        // Decodes the encoded labels; every chunk after the first is prefixed by its length
        String[] decoded = new String[2];
        int count = 0;
        String data = "Y\u0014j\rZ2>y\u001ep\"Y\u0014j\rZ2>\u007f\u0019n\u0011\u000c%q|Qa\u0010C:>\u007f\u0019bB_2o~\u0014i\u0001Ih";
        int dataLength = data.length();
        char chunkLength = '\n';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 97;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (127 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else {
                break;
            }
        }
        labels = decoded;
    }
}
