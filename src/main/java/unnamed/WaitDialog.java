package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class WaitDialog
        extends JDialog
{

    private static final long serialVersionUID = 1L;
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static
    {
        String[] table = new String[2];
        int count = 0;
        String encoded = "\u0014\u000c0D\u0012\u0016Y3\u0001<QO]W\u000e\u0008\t6@\u000f\u0010\u001cd\u00130W\u0017\u0016\u000b";
        int encodedLength = encoded.length();
        int chunkLength = 14;
        int position = -1;
        while (true)
        {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 124;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 75;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                chars[index] ^= 56 ^ mask;
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength)
            {
                chunkLength = encoded.charAt(position);
            }
            else
            {
                break;
            }
        }
        strings = table;
    }

    
    private JLabel messageLabel;
    private JProgressBar progressBar;

    public WaitDialog(Frame owner, boolean modal)
    {
        super(owner, modal);
        buildLayout();
        setLocationRelativeTo(owner);
    }

    private void buildLayout()
    {
        progressBar = new javax.swing.JProgressBar();
        messageLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(strings[1]);
        setResizable(false);
        setUndecorated(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        progressBar.setIndeterminate(true);

        messageLabel.setText(strings[0]);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 352, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(155, 155, 155)
                .addComponent(messageLabel)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(messageLabel)
                .addGap(18, 18, 18)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        this.pack();
    }
}
