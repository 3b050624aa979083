package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class ReportFrame implements Supplier<JFrame> {
    private JPanel contentPanel;
    private JLabel messageLabel;
    final JFrame frame;

    private static final String[] messages;
    private JLabel pathLabel;

    // per-position values mixed into the key when decoding the string table
    private static final int[] XOR_KEYS = {96, 91, 98, 107, 93, 115, 102};

    static {
        String[] decoded = new String[18];
        int count = 0;
        count = decodeBlock("\u001a\u0000v6\u00074\"1\u000c\"0\u001bg4;\u001dv+\u0001\"r&\n&0\u001b3\u0013\u0017\u00073<\u0002.<3O\"7\u000cg 1\u001f9-\u001d\th\u0007\"2\u0005yn!Q\u0007\u0006\n&0\u001b3r\u0008\u000f\u0008$0\u001e\u001a\t\t\u0011\u001d\u001c%*\u000c4r;\tv-\u000c7=&\u001bv\u000e7\n:3IwrdC1-\u00060*\u0005\u0017\u00039,\u000c\u00087\n:3Ivrd\u0002\u000f2\u0006\u001d\u001c%*\u000c4\ttBv6\u001a4'1\u001c\u0006\u000f\u0008$0\u001e\u001a\n\u000f2\r8\u001b(%\t4\u000b\r7\n:3IwreC1-\u00060\u000bh@#aUh: \u0002:a\u000e7\n:3IwrdC1-\u00060*", '\u001b', 52, decoded, count);
        decodeBlock("GzJC9\u0007\u0002\u00163A]v@Z", '\u000e', 68, decoded, count);
        messages = decoded;
    }

    // Each block holds chunks; every chunk after the first is preceded by a char giving its length.
    private static int decodeBlock(String data, int firstLength, int key, String[] out, int count) {
        int chunkLength = firstLength;
        int position = 0;
        while (true) {
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ XOR_KEYS[index % 7]));
                index++;
            } while (index < chars.length);
            out[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= data.length()) {
                return count;
            }
            chunkLength = data.charAt(position);
            position++;
        }
    }

    public ReportFrame(Component parent, Controller controller) {
        int nReport = controller.getReportNumber();
        frame = new JFrame(messages[3]+nReport+messages[11]);
        contentPanel = new JPanel();
        frame.setContentPane(contentPanel);
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", messages[12], messages[13]));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();


        JPanel panelTop = new JPanel();
        panelTop.setLayout(new MigLayout("", messages[4], messages[9]));
        contentPanel.add(panelTop, messages[6]);
        messageLabel = new JLabel(messages[1]);
        panelTop.add(messageLabel, messages[16]);

        Path localPath = controller.getPath().getFileName();
        pathLabel = new JLabel(messages[2]+localPath+messages[15]);
        pathLabel.setToolTipText(controller.getPath().toString());
        panelTop.add(pathLabel, messages[8]);
        pathLabel.addMouseListener(new ClickHandler2(this,controller
        ));

        JPanel panelContent = new JPanel();
        JScrollPane scrollPane = new JScrollPane(panelContent);
        scrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JScrollBar vsb = scrollPane.getVerticalScrollBar();
        vsb.setUnitIncrement(vsb.getUnitIncrement()*10);

        panelContent.setLayout(new BoxLayout(panelContent,BoxLayout.Y_AXIS));


        nReport = controller.getReportNumber();
        setMessage(messages[5]+nReport);

        final boolean isRelease = MainWindowState.isRelease();
        final Inspector issues = controller.getInspector();
        addIssues(issues, panelContent);
        Component verticalGlue = Box.createVerticalGlue();
        panelContent.add(verticalGlue);
        contentPanel.add(scrollPane, messages[14]);

        final JLabel columnHeader = new JLabel(messages[10]);
        columnHeader.setHorizontalAlignment(SwingConstants.CENTER);
        scrollPane.setColumnHeaderView(columnHeader);



        JPanel panelButtons = new JPanel();
        contentPanel.add(panelButtons, messages[17]);
        panelButtons.setLayout(new BoxLayout(panelButtons,BoxLayout.X_AXIS));

        Component horizontalGlue = Box.createHorizontalGlue();
        panelButtons.add(horizontalGlue);

        JButton btnClose = new JButton(Message2.format(messages[7]));
        btnClose.addActionListener(e -> frame.setVisible(false));
        panelButtons.add(btnClose);


        frame.pack();
        frame.setLocationRelativeTo(parent);
        frame.setSize(new Dimension(screenSize.width/3, 2*screenSize.height/3));

        if(Session.getCurrent() != null) {
            MainWindowState.setDebug(!isRelease);
        }
    }

    public void show() {
        frame.setVisible(true);
        frame.toFront();
        frame.repaint();
        frame.requestFocus();
    }

    private void addIssues(Inspector issues, JPanel panelContent) {
        final boolean isRelease = MainWindowState.isRelease();
        for (IssueType issueType : IssueType.values()) {
            if(issues == null) {
                Log.logger.error(messages[0]);
                if(!isRelease) return;
            }

            final List<Issue> i = issues.getIssues(issueType);
            final List<Issue> issueGroup = new ArrayList<>();
            int hits = 0;
            for(Issue issue: i) {
                if(issue.isHidden()) continue;
                hits++;
                issueGroup.add(issue);
            }
            if(hits != 0) {
                addIssueGroup(panelContent, issueType, hits, issueGroup);
            }
        }
    }

    private void addIssueGroup(JPanel panelContent, IssueType issueType, int hits, List<Issue> issueGroup) {
        final IssueRow issueRow = new IssueRow(issueType);
        final StringBuilder sbLines = new StringBuilder();
        String prevGroup = "";
        List<Integer> lines = new ArrayList<>();
        sbLines.append(IssueRow.countText(hits));
        for(Issue issue: issueGroup) {
            if (!Strings.isEmpty(prevGroup)) {
                if (!prevGroup.equals(issue.getGroup())) {
                    if(Strings.isNotEmpty(prevGroup)) {
                        sbLines.append(IssueRow.groupHeader(prevGroup));
                        sbLines.append(IssueRow.lineList(lines));
                    }
                    lines.clear();
                }
            }
            lines.add(issue.getLine());

            prevGroup = issue.getGroup();
        }
        sbLines.append(IssueRow.groupHeader(prevGroup));
        sbLines.append(IssueRow.lineList(lines));

        issueRow.setText(sbLines.toString());
        panelContent.add(issueRow);
    }

    public void setMessage(String msg) {
        setMessages(new String[] {msg});
    }
    public String getMessage() {
        return messageLabel.getText();
    }
    public void setMessages(String[] msgs) {
        StringBuilder sb = new StringBuilder("");
        for(String msg: msgs) {
            sb.append(msg+"\n");
        }
        messageLabel.setText(sb.toString());
        messageLabel.repaint();
    }

    @Override
    public JFrame get() {
        return frame;
    }
}
