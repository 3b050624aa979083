package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Modal dialog asking for one line of text. The push function checks the text
 * when the user confirms; it shows a message or disposes the dialog.
 */
public class TextPanel extends JDialog {

    final JTextField textArea = new JTextField(24);
    private final JLabel messageLabel;

    public TextPanel(String title, String message, Consumer<TextPanel> pushFunction) {
        super((Window) null, title, ModalityType.APPLICATION_MODAL);
        messageLabel = new JLabel(message);
        JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        okButton.addActionListener(e -> pushFunction.accept(this));
        textArea.addActionListener(e -> pushFunction.accept(this));
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(messageLabel, BorderLayout.NORTH);
        panel.add(textArea, BorderLayout.CENTER);
        panel.add(okButton, BorderLayout.SOUTH);
        setContentPane(panel);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new ClearTextOnCloseListener(this));
        pack();
    }

    public String getText() {
        return textArea.getText();
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * Shows the dialog until it is disposed.
     *
     * @return the text entered, empty when the dialog was closed
     */
    public String showDialog(Component parent) {
        setLocationRelativeTo(parent);
        setVisible(true);
        return getText();
    }
}
