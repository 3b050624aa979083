package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

class TableRowMouseListener implements MouseListener {

    final RecordEditorFrame owner;
    private static final String[] labels;

    TableRowMouseListener(RecordEditorFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        boolean notFlag = StationsFrame.canShow();
        geometry.Cursor2 cursor2 = new geometry.Cursor2(e.getX(), e.getY());
        boolean flag = notFlag;
        switch (e.getButton()) {
            case MouseEvent.BUTTON3:
                break;
            case MouseEvent.BUTTON1:
                if (!flag) break;
            default:
                return;
        }
        int selectedRow = owner.table.getSelectedRow();
        int selectedColumn = owner.table.getSelectedColumn();
        MeasurePoint point = owner.project.measurePoints.get(selectedRow);
        if (selectedColumn == owner.columnIndexes.get(labels[9])) {
            int result = JOptionPane.showConfirmDialog(owner,
                    labels[0],
                    labels[25],
                    JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                owner.tableModel.removeRow(selectedRow);
                owner.project.removeMeasurePoint(point);
                int row = 0;
                // Without the flag the first point is renumbered before hasNext() is consulted
                boolean checked = flag;
                for (Iterator iterator = owner.project.getRemainingPoints().iterator(); !checked || iterator.hasNext(); checked = true) {
                    MeasurePoint mp = (MeasurePoint) iterator.next();
                    mp.setIndex(row);
                    mp.setLabel(labels[6] + row);
                    owner.tableModel.setValueAt(row, row, 0);
                    ++row;
                }
                if (flag) return;
            } else {
                return;
            }
        }
        if (selectedColumn == owner.columnIndexes.get(labels[3])) {

            JFrame frame = new JFrame(labels[8]);
            JPanel panel = new JPanel();
            JPanel dataPanel = new JPanel();
            panel.add(dataPanel, labels[27]);
            MigLayout dataLayout = new MigLayout(
                    "",
                    labels[12],
                    labels[16]
            );
            dataPanel.setLayout(dataLayout);
            dataPanel.setBorder(
                    new TitledBorder(
                            new EtchedBorder(
                                    EtchedBorder.LOWERED,
                                    Color.DARK_GRAY,
                                    null),
                            labels[24],
                            TitledBorder.CENTER,
                            TitledBorder.TOP,
                            null, null));// указать цвета

            JLabel valueLabel = new JLabel(labels[1]);
            dataPanel.add(valueLabel, labels[4]);
            long value = point.getValue();
            TimeUnit2 tu = DateUtil.largestTimeUnit(value);
            double tmp = value / TimeUnit2.toMillis(Integer.valueOf(1), tu);
            JTextField valueField = new JTextField();
            valueField.setText("" + tmp);
            valueField.setColumns(10);
            dataPanel.add(valueField, labels[5]);
            JComboBox<TimeUnit2> tc = new JComboBox<>(TimeUnit2.values());
            tc.setSelectedItem(tu);
            dataPanel.add(tc, labels[7]);

            String[] items = {labels[22], labels[13], labels[10]};
            JComboBox<String> supply = new JComboBox<>(items);

            dataPanel.add(supply, labels[2]);
            JPanel btnPanel = new JPanel();
            panel.add(btnPanel, labels[15]);

            JButton butOk = new JButton(labels[18]);
            butOk.addActionListener(e1 -> {
                boolean x = StationsFrame.isSuppressed();
                double value1 = Double.parseDouble(valueField.getText());
                TimeUnit2 units = (TimeUnit2) tc.getSelectedItem();
                long tmp1 = (long) TimeUnit2.toMillis(value1, units);
                long value2 = 0;
                String option = (String) supply.getSelectedItem();
                if (option.equals(labels[26])) {
                    value2 = tmp1;
                    if (!x) {
                        point.setValue(value2);
                        String s = DateUtil.formatDuration(value2);
                        owner.tableModel.setValueAt(s, selectedRow, selectedColumn);
                        frame.setVisible(false);
                        return;
                    }
                }
                if (option.equals(labels[14])) {
                    value2 = point.getValue() + tmp1;
                    if (!x) {
                        point.setValue(value2);
                        String s = DateUtil.formatDuration(value2);
                        owner.tableModel.setValueAt(s, selectedRow, selectedColumn);
                        frame.setVisible(false);
                        return;
                    }
                }
                if (option.equals(labels[20])) {
                    value2 = point.getValue() - tmp1;
                }
                point.setValue(value2);
                String s = DateUtil.formatDuration(value2);
                owner.tableModel.setValueAt(s, selectedRow, selectedColumn);
                frame.setVisible(false);
            });
            btnPanel.setLayout(new MigLayout(
                    "",
                    labels[21],
                    labels[19]));
            btnPanel.add(butOk, labels[23]);
            JButton btnOk = new JButton(labels[11]);
            btnOk.addActionListener(e1 -> frame.setVisible(false));
            btnPanel.add(btnOk, labels[17]);
            frame.setAlwaysOnTop(true);
            frame.setBounds(100, 100, 450, 200);
            frame.add(panel);
            frame.setLocationRelativeTo(null);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);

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
        // Decodes two blocks of encoded labels; every chunk after the first is prefixed by its length
        String[] decoded = new String[28];
        int count = 0;
        String data = "v.d2D9SF#a$\u00101\u0016S8}%U1\u0016\\?7\u0008v>z6D5\u001c\\\u0012Q.d;\u0010mS\u0003k:w\u0001p\u0014@$\u007f/\u0008v>z6D5\u001c\\\u0008Q.d;\u0010lS\u0002\u000eQ.d;\u0010mS\u0002go%_+\u000b\u0006b$a9D|\u000eQ.d;\u0010nS\u0002go%_+\u000b\u0013q#i9W9SF#mwT)\u0001S?a8^\u0001\u0011\u0008a>j#B=\u0010F\u0006q*f4U0\ni\u0016S0B3\u0004o\u0010U\u0003s/l\u0003s/l\u0005a$}#X\u0004i\u0016S\n\u0008Q.d;\u0010mS\u0002\u0002}\u0000\u0002i\u0016\u0008a>j#B=\u0010F\u0004i\u0016S\n\u0003a.|\u0008Q.d;\u0010lS\u0002\u001bv>z6D5\u001c\\kg1\u0010(\u001bWke2Q/\u0006@.e2^(\u0006v.d2D9\u0003a.|";
        int dataLength = data.length();
        char chunkLength = '\u0018';
        int pos = -1;
        int key = 99;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!secondBlock) {
                data = "d<b;@";
                dataLength = data.length();
                chunkLength = '\u0005';
                pos = -1;
                key = 123;
                secondBlock = true;
            } else {
                break;
            }
        }
        labels = decoded;
    }
}
