package unnamed;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * The dialog of an account of the project tree: its number, name, detail and status, and the
 * transform it places its group with.
 */
public class TransformEditorPanel extends JDialog {

    public TransformEditorPanel(Frame parent, Account2 account) {
        super(parent, account.getName(), false);
        setLayout(new MigLayout("wrap 2", "[][grow]"));
        add(new JLabel(account.getNumber()));
        add(new JLabel(account.getName()));
        add(new JLabel(account.getDetail()), "span 2");
        add(new JLabel(account.getStatus()), "span 2");
        add(new JLabel(String.valueOf(account.getTransform())), "span 2");
        JButton close = new JButton("OK");
        close.addActionListener(e -> dispose());
        add(close, "span 2, right");
        setLocationRelativeTo(parent);
    }
}
