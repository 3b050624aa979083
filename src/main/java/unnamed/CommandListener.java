package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandListener implements ActionListener {

    private static final String command;

    // decodes the encoded command literal
    static {
        char[] chars = ",o\u001f^B\"\u000b0dOlH(\u0012qyHeIfPr3\u001dhUd+xh\u0001lU;\u0012u-RbH-\u000c0yIo\u00077\u001ac~@mBz\u001ec-GeU7\u001edyDn\u0007.\u001ahy\u000f".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 112;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 90;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (125 ^ mask));
            index++;
        } while (index < chars.length);
        command = new String(chars).intern();
    }

    final TextInfoFrame owner;

    CommandListener(TextInfoFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setMessage(command);
    }
}
