package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Taskbar;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class SwingStyles {

    private static final String[] strings;

    static {
        strings = stringLiteralDecryptionArray();
    }

    private SwingStyles() {
    }

    private static final int DEFAULT_GAP = 2;

    private static final Insets leftInsets = new Insets(5, 0, 5, 5);
    private static final Insets rightInsets = new Insets(5, 5, 5, 0);

    private static final Color titleColor = Color.GRAY;
    private static final Font titleFont = new Font(strings[14], Font.BOLD, 14);

    private static final Color successColor = Color.GREEN;
    private static final Color warningColor = new Color(220, 170, 0);
    private static final Color errorColor = Color.RED;

    public static Border emptyBorder = BorderFactory.createEmptyBorder(7, 7, 7, 7);
    private static Color foreground;

    /**
     * Decodes the string table: two blobs of length-prefixed chunks, each chunk XORed
     * with the blob's key and a repeating seven-value mask.
     */
    private static String[] stringLiteralDecryptionArray() {
        String[] result = new String[31];
        int count = 0;
        String[] blobs = {"e^<\u0012X;g\u000beK'\u001aGc\\W@9(\u0006RC6\u001eU+\u0002eq\u0005eX:\u0005m\u0008WB&\u0010D<\u001a\u000c\req\u000e\u0012B M\u0012J<\u0019\\\u0012\req\u000e\u0012B M\u0012J<\u0019\\\u0012\u0005XE9\u0019H\rJI-\u0001x&]V@<\u0012X;\u000beK'\u001aGc\\W@9(\u001a]C8\u0005_!_PXu\u0018E<N\u001eB:\u0001\u0010-_\u001eB \u0019\\\u0008WB&\u0010D<\u001a\u000e\u000cY^:\u0002Hc\u001aV\u000ccE\u0011\u0006zE4\u0019_(\u0002eq", "VC'\u0011E=\u001b\r\u0006SB7\u001fT*\u0008VC'\u0011E=\u001b\r\u0008VC'\u0011E=\u001b\r\u000bdJ&\u001bFb]VA8)\u0008VC'\u0011E=\u001b\r\u0010sL6\u0011]`]P_1\u0013C!NQI\u0002dp\u0010oL:\u0011]`Y^N?\u0013C!NQI\u0008[B7\u0001\\+UK\u0002dp\u0002dp\u0002dp\u0008VC'\u0011E=\u001b\u000f\rdp\u000f\u0013C!L\u0013K=\u0018]\u0013"};
        int[] firstLengths = {7, 8};
        int[] keys = {67, 66};
        for (int blob = 0; blob < blobs.length; blob++) {
            String data = blobs[blob];
            int key = keys[blob];
            int chunkLength = firstLengths[blob];
            int pos = -1;
            while (true) {
                pos++;
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 125;
                            break;
                        case 1:
                            mask = 111;
                            break;
                        case 2:
                            mask = 22;
                            break;
                        case 3:
                            mask = 54;
                            break;
                        case 4:
                            mask = 115;
                            break;
                        case 5:
                            mask = 12;
                            break;
                        default:
                            mask = 121;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                result[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= data.length()) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }
        }
        return result;
    }

    public static GridBagConstraints createConstraints(int x, int y) {
        GridBagConstraints cfg = new GridBagConstraints();
        cfg.gridx = x;
        cfg.gridy = y;
        cfg.gridwidth = 1;
        cfg.gridheight = 1;
        cfg.anchor = x == 0 ? GridBagConstraints.WEST : GridBagConstraints.EAST;
        cfg.fill = x == 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        cfg.insets = x == 0 ? leftInsets : rightInsets;
        cfg.weightx = x == 0 ? 0.1 : 1.0;
        cfg.weighty = 1.0;
        return cfg;
    }

    public static GridBagConstraints createConstraints(int x, int y, int w, int h) {
        GridBagConstraints cfg = new GridBagConstraints();
        cfg.gridx = x;
        cfg.gridy = y;
        cfg.gridwidth = w;
        cfg.gridheight = h;
        cfg.anchor = x == 0 ? GridBagConstraints.WEST : GridBagConstraints.EAST;
        cfg.fill = x == 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        cfg.insets = x == 0 ? leftInsets : rightInsets;
        cfg.weightx = x == 0 ? 0.1 : 1.0;
        cfg.weighty = 1.0;
        return cfg;
    }

    public static void addTextChangeListener(JTextComponent comp, ChangeListener listener) {
        addTextChangeListener(comp, listener, false);
    }

    public static void addTextChangeListener(JTextComponent comp, ChangeListener listener, boolean trim) {
        Objects.requireNonNull(comp);
        Objects.requireNonNull(listener);
        TextChangeListener dl = new TextChangeListener(listener, comp, trim);
        comp.addPropertyChangeListener(strings[25], (PropertyChangeEvent e) -> {
            Document oldDoc = (Document) e.getOldValue();
            Document newDoc = (Document) e.getNewValue();
            if (oldDoc != null) {
                oldDoc.removeDocumentListener(dl);
            }
            if (newDoc != null) {
                newDoc.addDocumentListener(dl);
            }
            dl.changedUpdate(null);
        });
        Document doc = comp.getDocument();
        if (doc != null) {
            doc.addDocumentListener(dl);
        }
    }

    public static Frame getFrame(Component comp) {
        if (comp == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        if (comp instanceof JFrame) {
            return (JFrame) comp;
        }
        return getFrame(SwingUtilities.windowForComponent(comp));
    }

    public static Window getWindow(Component comp) {
        if (comp == null) {
            return JOptionPane.getRootFrame();
        }
        if (comp instanceof Window) {
            return (Window) comp;
        }
        return getWindow(comp.getParent());
    }

    /**
     * Shortcut for the editable variant.
     */
    public static Metric createInputField(ColumnType2 type, Unit source, double value, String title, Message2 quint) {
        return createInputField(type, source, value, title, quint, true);
    }

    /**
     * Creates a Metric for the given value, editable or read-only.
     */
    public static Metric createInputField(ColumnType2 type, Unit source, double value, String title, Message2 quint, boolean editable) {
        Holder<Length> var = new Holder<>(new Length<>(source, value));
        Binding binding
                = (!editable)
                  ? BindingFactory.createReadOnly(type, title, target -> target.getValue((ValueContext) null))
                  : BindingFactory.createEditable(type, title, target -> target.getValue((ValueContext) null),
                          (target, newValue) -> target.setValue(null, newValue, true),
                          target -> State.ENABLED);
        LayoutBuilder spec = createSpec();
        TransparencyItem item = new TransparencyItem(quint, binding, var, spec);
        return new Metric(item);
    }

    public static Border createTitledBorder(Color color, String title) {
        return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color), title);
    }

    public static void setPopupMenu(Container c, JPopupMenu menu) {
        for (Component cp : c.getComponents()) {
            if (cp instanceof JComponent) {
                ((JComponent) cp).setComponentPopupMenu(menu);
            }
            if (cp instanceof Container) {
                setPopupMenu((Container) cp, menu);
            }
        }
    }

    public static void setEnabledRecursive(Container c, boolean enable) {
        for (Component comp : c.getComponents()) {
            if (comp instanceof JComponent) {
                ((JComponent) comp).setEnabled(enable);
            }
            if (comp instanceof Container) {
                setEnabledRecursive((Container) comp, enable);
            }
        }
    }

    public static void setEnabledUnlessNamed(Container comp, boolean enable) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JComponent) {
                String name = ((JComponent) c).getName();
                if (name != null && name.equals(strings[17])) {
                    ((JComponent) c).setEnabled(false);
                } else {
                    ((JComponent) c).setEnabled(enable);
                }
            }
            if (c instanceof Container) {
                setEnabledUnlessNamed((Container) c, enable);
            }
        }
    }

    public static void setEnabledUnlessTooltip(Container comp, boolean enable) {
        for (Component c : comp.getComponents()) {
            if (c instanceof JComponent) {
                ((JComponent) c).setEnabled(enable);
            }
            if (c instanceof Container) {
                String tip = "";
                if (c instanceof JPanel) {
                    tip = ((JPanel) c).getToolTipText();
                }
                if (tip != null && tip.equals(strings[2])) {
                    setEnabledRecursive((Container) c, false);
                } else {
                    setEnabledRecursive((Container) c, enable);
                }
            }
        }
    }

    public static <T extends Component> void setEnabledForClass(Container comp, boolean enable, Class<T> clazz) {
        for (Component c : comp.getComponents()) {
            if (clazz != null && clazz.isInstance(c)) {
                continue;
            }
            if (c instanceof JComponent) {
                ((JComponent) c).setEnabled(enable);
            }
            if (c instanceof Container) {
                setEnabledForClass((Container) c, enable, clazz);
            }
        }
    }

    public static void setForegroundColor(Color color) {
        foreground = color;
    }

    public static Color getDefaultForeground() {
        return UIManager.getColor(strings[22]);
    }

    public static Color getDefaultBackground() {
        return UIManager.getColor(strings[24]);
    }

    public static Color getDefaultAccent() {
        return UIManager.getColor(strings[9]);
    }

    public static void resetForeground() {
        foreground = getDefaultForeground();
    }

    public static Color tintColor(Color original, ColorChannel chan) {
        return tintColor(original, chan, 0.1f, 0.2f);
    }

    @Nullable
    public static Color tintColor(Color original, ColorChannel chan, float tint, float shade) {
        float rf = original.getRed() / 255f;
        float gf = original.getGreen() / 255f;
        float bf = original.getBlue() / 255f;
        switch (chan) {
            case RED:
                return new Color(Math.min(rf + tint, 1f), Math.max(gf - shade, 0f), Math.max(bf - shade, 0f));
            case GREEN:
                return new Color(Math.max(rf - shade, 0f), Math.min(gf + tint, 1f), Math.max(bf - shade, 0f));
            case BLUE:
                return new Color(Math.max(rf - shade, 0f), Math.max(gf - shade, 0f), Math.min(bf + tint, 1f));
            default:
                return null;
        }
    }

    public static Color getAccentColor() {
        Color base = getDefaultForeground();
        return tintColor(base, ColorChannel.BLUE, 0.9f, 0.4f);
    }

    public static Color getContrastColor(Color color) {
        double y = (299 * color.getRed() + 587 * color.getGreen() + 114 * color.getBlue()) / 1000f;
        return y >= 128 ? Color.black : Color.white;
    }

    public static void setForegroundByState(JComponent c, int state) {
        Color color;
        switch (state) {
            case 1:
                color = successColor;
                break;

            case 2:
                color = warningColor;
                break;

            case 3:
                color = errorColor;
                break;

            default:
                color = foreground;
                break;

        }
        c.setForeground(color);
    }

    public static LayoutBuilder createLabelSpec() {
        return new LayoutBuilder(strings[29], strings[0], strings[26]);
    }

    public static LayoutBuilder createHintSpec() {
        return new LayoutBuilder(strings[12], strings[20], strings[15]);
    }

    public static LayoutBuilder createSpec() {
        return new LayoutBuilder(strings[16], strings[6], strings[3]);
    }

    public static LayoutBuilder createWarningSpec() {
        return new LayoutBuilder(strings[19], strings[30], strings[28]);
    }

    public static LayoutBuilder createTitledSpec() {
        return new LayoutBuilder(createSpec()).withOption(strings[8]);
    }

    public static LayoutBuilder createErrorSpec() {
        return new LayoutBuilder(strings[18], strings[7], strings[23]);
    }

    public static LayoutBuilder createNoteSpec() {
        return new LayoutBuilder(strings[5], strings[10], strings[27]);
    }

    public static LayoutBuilder createHelpSpec() {
        return new LayoutBuilder(strings[21], strings[1], strings[4]);
    }

    public static FieldSpec createTextAreaConfig() {
        return new FieldSpec(Message2.blank, Message2.blank, State.READ_ONLY, JTextArea.class, null, true, null, strings[13]);
    }

    public static void setEditMode(JComponent comp, State state) {

        if (comp instanceof JLabel) {
            comp.setEnabled(true);
        } else if (comp instanceof JTextComponent) {
            comp.setEnabled(true);
            ((JTextComponent) comp).setEditable(state == State.ENABLED);
        } else {
            comp.setEnabled(state == State.ENABLED);
        }
    }

    public static JButton createButton(String text, String iconPath, int size, String tooltip) {
        return configureButton(text, iconPath, size, tooltip, new JButton());
    }

    public static JToggleButton createToggleButton(String text, String iconPath, int size, String tooltip) {
        return configureButton(text, iconPath, size, tooltip, new JToggleButton());
    }

    public static <T extends AbstractButton> T configureButton(String text, String iconPath, int size, String tooltip, T button) {
        button.setText(text);
        button.setIcon(IconLoader.loadIcon(iconPath, size));
        button.setRolloverIcon(IconLoader.loadIcon(iconPath, (int) (size * 1.2)));
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setVerticalAlignment(SwingConstants.CENTER);
        button.setToolTipText(tooltip);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorder(emptyBorder);
        button.setFocusPainted(false);
        button.setOpaque(true);
        button.setContentAreaFilled(false);
        return button;
    }

    public static boolean setTaskbarProgress(@Nullable Window window, @Nullable Float amount) {
        if (window == null || amount == null) {
            return false;
        }
        if (!Taskbar.isTaskbarSupported()) {
            return false;
        }
        Taskbar taskbar = Taskbar.getTaskbar();
        taskbar.setWindowProgressState(window, Taskbar.State.NORMAL);
        taskbar.setWindowProgressValue(window, amount.intValue());
        return true;
    }

    public static void addPathMouseListener(@NonNull Component parent, @NonNull Component trigger, @NonNull Path path) {
        PathMouseListener listener = new PathMouseListener(path, parent);
        trigger.addMouseListener(listener);
    }

    public static boolean hasFocusWithin(@NonNull Component container) {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        do {
            if (focusOwner == null) {
                return false;
            }
            if (focusOwner == container) {
                return true;
            }
            focusOwner = focusOwner.getParent();
        } while (true);
    }

    public static TitledBorder createTitledBorder(String message, Color color, int thickness, Font titleFont) {
        String title = BundleMessage.lookupOrKey(message);
        return BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(color, thickness),
                title,
                TitledBorder.LEFT,
                TitledBorder.TOP,
                titleFont);
    }

    public static TitledBorder createTitledBorder(String title) {
        return createTitledBorder(title, titleColor, 2, titleFont);
    }

    public static void fireChangeEvent(EventListenerList listenerList, ChangeEvent e) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] != ChangeListener.class) {
                continue;
            }
            ChangeListener listener = (ChangeListener) listeners[i + 1];
            listener.stateChanged(e);
        }
    }
}
