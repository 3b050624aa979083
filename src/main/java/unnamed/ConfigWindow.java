package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ConfigWindow
        implements Runnable
{
    private final TaskChain controller;
    private static final String[] labels;

    // XOR-decodes the label table from two length-prefixed sources
    static {
        String[] decoded = new String[12];
        int count = 0;
        String source = "|qW)39\u007f\u000fmP;z'y\\j]-\n{xK5z4pNpV\u0006lxV=?;\u001eD|Ac*%wHk]-)\u0015y]\"T?82t\u0012IJ1=%}\\j!D|Ac>2kLkQ..>wA\"T?82t\u0012]]-9%q_mQ14\u0005\u007fxM-?\u0005|vM*2\u0005|mY,.!D|Ac46uJ\"T?82t\u0012WY3?ljJhM7(2|\u0012mJ+?\u0006l|V*?%\u000bk|K=(>h[pW0";
        int sourceLength = source.length();
        char step = 18;
        int pos = -1;
        int key = 2;
        boolean lastSource = false;
        while (true) {
            pos++;
            String piece = source.substring(pos, pos + step);
            char[] pieceChars = piece.toCharArray();
            int pieceLength = pieceChars.length;
            int idx = 0;
            boolean decodeFirst = pieceLength <= 1;
            while (decodeFirst || idx < pieceLength) {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 45;
                        break;

                    case 1:
                        mask = 27;
                        break;

                    case 2:
                        mask = 58;
                        break;

                    case 3:
                        mask = 92;
                        break;

                    case 4:
                        mask = 88;
                        break;

                    case 5:
                        mask = 85;
                        break;

                    default:
                        mask = 26;
                }

                pieceChars[idx] = (char) (pieceChars[idx] ^ (key ^ mask));
                idx++;
                decodeFirst = false;
            }
            String word = new String(pieceChars).intern();
            decoded[count++] = word;
            if ((pos += step) < sourceLength) {
                step = source.charAt(pos);
                continue;
            }
            if (lastSource) {
                break;
            }
            source = "QVe\u0003\u0011\n";
            sourceLength = source.length();
            step = 6;
            pos = -1;
            key = 44;
            lastSource = true;
        }
        labels = decoded;
    }

    ConfigWindow(TaskChain controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            String[] columnNames =
                    {
                            labels[8], labels[4], labels[3]
                    };

            PropertyMap tableOptions = new PropertyMap();

            JButton deepPassListButton = new JButton(labels[11]);

            deepPassListButton.addActionListener(e -> {
                System.out.println(labels[0]);
            });
            deepPassListButton.setEnabled(true);

            tableOptions.setOption(labels[10], deepPassListButton);

            TaskTablePanel tablePanel = new TaskTablePanel(null, columnNames, tableOptions);

            tablePanel.populate(controller);

            Action quickAction = new ForEachLayerActionQ(this, labels[5], controller);
            Action spreadAction = new ForEachLayerActionS(this, labels[7], controller);
            Action throatAction = new ForEachLayerActionT(this, labels[2], controller);

            JPanel tableToolBar = new JPanel(new FlowLayout(FlowLayout.CENTER));
            tableToolBar.add(new JButton(quickAction));
            tableToolBar.add(new JButton(spreadAction));
            tableToolBar.add(new JButton(throatAction));

            JPanel panel = new JPanel(new BorderLayout(8, 8));
            panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            panel.add(new JScrollPane(tablePanel.getTable()), labels[9]);
            panel.add(tableToolBar, labels[6]);

            JFrame mainWindow = new JFrame(labels[1]);
            mainWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            mainWindow.add(panel);
            mainWindow.pack();
            mainWindow.setLocationByPlatform(true);
            mainWindow.setVisible(true);

            controller.runFirst();
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }
}
