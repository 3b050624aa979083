package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

class RowClickHandler implements MouseListener {
    private final JXTreeTable treeTable;
    private final Chart treeData;
    private final Workspace treeContext;
    private final Subsection folderBinding;
    private final DialogOwner parentWindow;

    RowClickHandler(JXTreeTable treeTable, Chart treeData, Workspace treeContext,
            Subsection folderBinding, DialogOwner parentWindow) {
        this.treeTable = treeTable;
        this.treeData = treeData;
        this.treeContext = treeContext;
        this.folderBinding = folderBinding;
        this.parentWindow = parentWindow;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        int column = treeTable.getSelectedColumn();
        unnamed.Point3 ms = new unnamed.Point3(e.getX(), e.getY());
        int selRow = treeTable.getSelectedRow();
        // Clear the check mark of every row except the selected one.
        for (int r = 0; r < treeTable.getRowCount(); r++)
            if (r != selRow) {
                JXTreeTable ttbl = treeTable;
                TreePath ptA = ttbl.getPathForRow(r);
                Object v = ptA.getLastPathComponent();
                CheckTreeNode o = (CheckTreeNode) v;
                o.setChecked(false);
            }
        {
            TreePath path = treeTable.getPathForRow(selRow);
            Object pc = path.getLastPathComponent();
            CheckTreeNode node = (CheckTreeNode) pc;
            RootItem item = (RootItem) node.getItem();
            if (item == null)
                return;
            switch (e.getButton()) {
                case MouseEvent.BUTTON1:
                    if (column == 1) {
                        if (item instanceof Subsection) {
                            boolean check = (Boolean) treeTable.getValueAt(selRow, column);
                            node.setChecked(!check);
                            Chart td = treeData;
                            Workspace tc = treeContext;
                            Subsection diff = folderBinding;
                            Runnable rA = () -> {
                                if (!check) {
                                    td.addItem((ChildItem) item);
                                    item.attachTo(td);
                                } else {
                                    td.clearItems();
                                    item.detachFrom(td);
                                }
                                tc.updateChart(td);
                                if (diff != null) {
                                    diff.detachFrom(td);
                                    tc.fireChanged(diff);
                                }
                                tc.fireChanged((Subsection) item);
                            };
                            parentWindow.execute(rA);
                            return;
                        }
                        if (item instanceof Section) {
                            JOptionPane shower = new JOptionPane();
                            shower.showMessageDialog(parentWindow,
                                    strings[0], strings[1],
                                    JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                    }
                    return;
                case MouseEvent.BUTTON3:
                    PopupMenu popup = new PopupMenu(e.getComponent(), item, (int) ms.x, (int) ms.y);
                    popup.show();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    private static final String[] strings;

    // Decodes the class's string table.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "Qll-M\u001e|jcs?M\u001c=p\"b1M\u001c4{ak1\tE|qre:M\u000b4{\"r;\u001a_=pf 7\u0005\u001a?u\"o:\u0008_3x\"i \u001e_(\u007fqk'C\u0008Jkm1\u0001\u00162{";
        int encodedLength = encoded.length();
        char chunkLength = 'D';
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 110;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    case 4:
                        mask = 29;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (112 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pos);
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
