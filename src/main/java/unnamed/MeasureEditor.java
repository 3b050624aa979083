package unnamed;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.DefaultFormatter;

// Edits a length in millimetres and a colour; the shown total adds the parent's accumulated length.
class MeasureEditor {
   public void addChangeListener(ChangeListener listener) {
        listeners.add(ChangeListener.class, listener);
   }

   public void removeChangeListener(ChangeListener listener) {
       listeners.remove(ChangeListener.class, listener);
   }

   private void fireChange(ChangeEvent evt) {
       if (firing) return;
       try {
         firing = true;
         SwingStyles.fireChangeEvent(listeners, new ChangeEvent(this));
       } finally {
           firing = false;
       }
   }

    MeasureEditor(DialogHost host, Length value, Color initial, MeasureEditor parent) {
        this.host = host;
        this.listeners = new EventListenerList();
        this.changeHandler = this::fireChange;
        this.colorModel = new DefaultColorSelectionModel(initial);
        Float step = 1f;
        Float min = 1f, max = null;
        numberModel = new SpinnerNumberModel(min, min, max, step);
        setValue(value);
        numberModel.addChangeListener(changeHandler);
        colorModel.addChangeListener(changeHandler);
        setParent(parent);
    }

    public void setValue(Length<LengthUnit> value) {
        float asMm = value.convertTo(LengthUnit.MILLIMETER).floatValue();
        numberModel.setValue(asMm);
    }

    private void setParent(MeasureEditor parent) {
        if (this.parent != null) {
            this.parent.removeChangeListener(changeHandler);
        }
        this.parent = parent;
        if (this.parent != null) {
            this.parent.addChangeListener(changeHandler);
        }
    }

    public Color getColor() {
        return colorModel.getSelectedColor();
    }

    private Length<LengthUnit> getAccumulatedValue() {
        Length value = getValue();
        if (parent == null) return value;
        return LengthUnit.MILLIMETER.of(parent.getAccumulatedValue().floatValue() + value.floatValue());
    }

    private Length<LengthUnit> getParentValue() {
        if (parent == null) return LengthUnit.MILLIMETER.of(0);
        return parent.getAccumulatedValue();
    }

    final Length<LengthUnit> getValue() {
        float value = numberModel.getNumber().floatValue();
        return LengthUnit.MILLIMETER.of(value);
    }

    public void buildPanel(JPanel panel, Runnable callback) {
        JLabel summary = new JLabel("");
        JSpinner spinner = new JSpinner(numberModel);
        JFormattedTextField editorField = (JFormattedTextField) spinner.getEditor().getComponent(0);
        DefaultFormatter formatter = (DefaultFormatter) editorField.getFormatter();
        String value = SettingsDialog2.getSessionTag();
        formatter.setCommitsOnValidEdit(true);
        panel.add(spinner, strings[4]);
        panel.add(summary);
        JButton colorButton = new JButton(Message2.format(strings[1], new Object[0]));
        Styles.installColorChooser(colorButton, colorModel, DialogHost.getOwner(host), null);
        updateLabel(summary);
        addChangeListener(e -> updateLabel(summary));
        panel.add(colorButton);
        JButton resetButton = new JButton(Message2.format(strings[2], new Object[0]));
        if (callback != null) {
            resetButton.addActionListener(e -> callback.run());
            if (value == null) resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(false);
        }
        panel.add(resetButton, strings[0]);
    }

    private void updateLabel(JLabel summary) {
        Length value = getValue();
        Length parentValue = getParentValue();
        float sum = value.floatValue() + parentValue.floatValue();
        Length total = new Length(LengthUnit.MILLIMETER, sum);
        String text = Message2.format(strings[3], new Object[0]);
        Object[] values = new Object[] {
                value.convertTo(LengthSize.LENGTH_SMALL.getUnit()).format(0),
                parentValue.convertTo(LengthSize.LENGTH_SMALL.getUnit()).format(0),
                total.convertTo(LengthSize.LENGTH_SMALL.getUnit()).format(0)
        };
        String formatted = CollectionUtil.format(text, values);
        summary.setText(formatted);
    }

    private ColorSelectionModel colorModel;
    private SpinnerNumberModel numberModel;
    private EventListenerList listeners;
    private MeasureEditor parent;
    private final ChangeListener changeHandler;
    private boolean firing;

    final DialogHost host;

    private static final String[] strings;

    // decodes the XOR-obfuscated string table, stored in two blocks with different keys
    static {
        String[] decoded = new String[5];
        int count = 0;
        String encoded = "HLhw\u0005|Qeh\u001c\u0005m[zb\u001a\u000fD\u000et'E,<\u000eC):NwuB";
        int encodedLength = encoded.length();
        char partLength = '\u0004';
        int position = -1;
        int key = 26;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            encoded = "^A{e\u0010:i\u0019\t";
            encodedLength = encoded.length();
            partLength = '\t';
            position = -1;
            key = 12;
            secondBlock = true;
        }
        strings = decoded;
    }
}
