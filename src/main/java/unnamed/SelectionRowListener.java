package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionRowListener implements ListSelectionListener {
    final AppSettings panel;
    SelectionRowListener(AppSettings panel) {
        this.panel = panel;
    }

    private static final String MESSAGE_FORMAT;

    @Override
    public void valueChanged(ListSelectionEvent event) {
        int mode = DebugUtil.counter();
        int row = this.panel.table.getSelectedRow();
        if (row < 0) {
            this.panel.label.setText("");
            if (mode != 0) {
                return;
            }
        }
        int ix = this.panel.table.convertRowIndexToModel(row);
        this.panel.label.setText(String.format(MESSAGE_FORMAT, row, ix));
    }

    // Decodes the message format string.
    static {
        char[] chars = "l\u0018\u00198/}[[]\u00072;)\u001b[]]0#m[S]\u00072;)\u001b[T".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 61;
                    break;
                case 4:
                    mask = 44;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (96 ^ mask));
            index++;
        } while (index < chars.length);
        MESSAGE_FORMAT = new String(chars).intern();
    }
}
