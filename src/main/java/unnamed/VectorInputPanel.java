package unnamed;

import geometry.Point32;

import java.awt.Insets;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class VectorInputPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private SpinnerNumberModel createModel() {
        SpinnerNumberModel sd = new SpinnerNumberModel(0f, null, null, step);
        sd.addChangeListener(this::fireChange);

        return sd;
    }

    /** Step size of the spinners. */
    private static float step = 0.5f;

    private String title = "";
    private EmptyBorder padding = new EmptyBorder(0, 5, 0, 0);
    private TitledBorder border = new TitledBorder(null, strings[17], 4, 2, null, null);

    private JSpinner xSpinner;
    private JSpinner ySpinner;
    private JSpinner zSpinner;

    private JToggleButton toggle;

    private JPanel spinnerPanel;

    // notified with the current value whenever a spinner changes
    private final List<Consumer<Point32>> listeners;

    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[19];
        int count = 0;
        String data = "$\u00012w0\u000fUwH9i\u007fH\u000b+\r0p=P\u001bi\u00140|\u0008.\n-~dLUw\u0002\u001c9\u0016\u000c\u0001;k0K\u001d\"D(z|J\u00104D2r~T\u0010#\u000e$\u00012w0\nUwH9i\u007fH\r\u0008$\u00012w0\u000fUw\u000e$\u00012w0\u000eUwH9i\u007fH\r\u0008$\u00012w0\u000bUw\u0006\u001c\u0003,tgb\u0008.\n-~dLUw\u0008+\r0p>O\u001b \u000e$\u00012w0\u000cUwH9i\u007fH\r\u0008$\u00012w0\rUw\u000e+\r0p=W\u001a1\u0001,5`Q\u0012\u000e.\u00071uc\u0010\u0014$\u00107t~LZ\u001a\u001c9\u0005|bP\u0002\u001a?\u0003@wM\u001a09\u0005FKX\u0007(\u0013\u0003@M\u0006\u0011\u0001=o\u007fM";
        int dataLength = data.length();
        char chunkLength = '\r';
        int pos = -1;
        int key = 2;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 18;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // the second block is decoded with its own key
            data = "^{H\rJs/\r";
            dataLength = data.length();
            chunkLength = '\u0008';
            pos = -1;
            key = 120;
            lastBlock = true;
        }
        strings = decoded;
    }

    public boolean addListener(Consumer<Point32> listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(Consumer<Point32> listener) {
        return listeners.remove(listener);
    }

    /**
     * Notify all registered listeners when the spinner changes.
     */
    private void fireChange(ChangeEvent ep) {
        for (Consumer<Point32> listener : listeners) {
            listener.accept(getValue());
        }
    }

    public VectorInputPanel(String title) {
        this(title, true);
    }

    public VectorInputPanel(String titleText, boolean showToggle) {
        listeners = new CopyOnWriteArrayList<>();

        setTitle(titleText);
        setLayout(new MigLayout(strings[2], strings[9], ""));

        spinnerPanel = new JPanel();
        spinnerPanel.setLayout(new MigLayout(strings[10], strings[16], strings[3]));
        add(spinnerPanel, strings[0]);

        JLabel xLabel = new JLabel("X");
        spinnerPanel.add(xLabel, strings[6]);
        xLabel.setBorder(new CompoundBorder(xLabel.getBorder(), padding));

        xSpinner = new JSpinner();
        spinnerPanel.add(xSpinner, strings[7]);
        xSpinner.setModel(createModel());

        JLabel yLabel = new JLabel("Y");
        yLabel.setBorder(new CompoundBorder(yLabel.getBorder(), padding));
        spinnerPanel.add(yLabel, strings[13]);

        ySpinner = new JSpinner();
        spinnerPanel.add(ySpinner, strings[12]);
        ySpinner.setModel(createModel());

        JLabel zLabel = new JLabel("Z");
        zLabel.setBorder(new CompoundBorder(zLabel.getBorder(), padding));
        spinnerPanel.add(zLabel, strings[8]);

        zSpinner = new JSpinner();
        spinnerPanel.add(zSpinner, strings[5]);
        zSpinner.setModel(createModel());

        toggle = new JToggleButton("");

        if (showToggle) {
            toggle.setToolTipText(strings[4]);
            int iconSize = 16;

            String iconPath = strings[15];

            final URL url0 = ResourceLocator.toUrl(iconPath + strings[11]);
            toggle.setIcon(Painter.loadIcon(url0, iconSize));

            final URL url1 = ResourceLocator.toUrl(iconPath + strings[1]);
            toggle.setSelectedIcon(Painter.loadIcon(url1, iconSize));

            final URL url2 = ResourceLocator.toUrl(iconPath + strings[14]);
            toggle.setRolloverIcon(Painter.loadIcon(url2, iconSize));

            toggle.setMargin(new Insets(-2, 0, -2, 0));
            spinnerPanel.add(toggle, strings[18]);
        }
    }

    /** Sets the title. */
    private void setTitle(String text) {
        title = (text == null) ? "" : text;

        if (title.equals("")) {
            title = "";
            setBorder(null);
        } else {
            border.setTitle(title);
            setBorder(border);
        }
        revalidate();
    }

    private float readValue(JSpinner spinner) {
        return (spinner == null) ? 0 : ((Number) spinner.getValue()).floatValue();
    }

    /** The spinners can be changed only while the panel is enabled. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        xSpinner.setEnabled(enabled);
        ySpinner.setEnabled(enabled);
        zSpinner.setEnabled(enabled);
    }

    public Point32 getValue() {
        return new Point32(readValue(xSpinner), readValue(ySpinner), readValue(zSpinner));
    }

    public void setValue(Point32 value) {
        if (value == null) {
            value = new Point32(0.0, 0.0, 0.0);
        }

        xSpinner.setValue(value.getX());
        ySpinner.setValue(value.getY());
        zSpinner.setValue(value.getZ());
    }
}
