package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A row of a generated settings panel that shows one attribute of its source: the label and a
 * field with the value, which writes the value back when the attribute may be edited.
 */
public class ActionItem implements Item2 {

    private final Message2 label;
    private final Attribute2 key;
    private final ColumnFactory parent;
    private final LayoutBuilder layout;

    public ActionItem(Message2 label, Attribute2 key, ColumnFactory parent, LayoutBuilder layout) {
        this.label = label;
        this.key = key;
        this.parent = parent;
        this.layout = layout;
    }

    public ActionItem(String label, Attribute2 key, ColumnFactory parent, LayoutBuilder layout) {
        this(new BlankMessage(label), key, parent, layout);
    }

    public ActionItem(Message2 label, Attribute2 key, ColumnFactory parent) {
        this(label, key, parent, null);
    }

    public Attribute2 getKey() {
        return key;
    }

    public ColumnType2 getType() {
        return key.getType();
    }

    public State getAccess() {
        return parent == null ? State.READ_ONLY : parent.getState(key, null);
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public LayoutBuilder getLayout() {
        return layout;
    }

    @Override
    public JComponent createComponent() {
        JPanel row = new JPanel(layout != null ? layout.createLayout() : new LayoutBuilder().build());
        row.add(new JLabel(label == null ? "" : label.toString()));
        Object value = parent == null ? null : parent.getValue(key);
        // the editor of the attribute's kind (a text, a yes or no, a colour), else a field of the value's text
        Editor<?> editor = Dispatcher3.createEditor(getType() == ColumnType2.BOOLEAN ? new Node5(key.name(), null, getType(), getAccess())
                : new TextItem(key.name(), null, getType(), getAccess(), new FieldSpec(label, null, getAccess(),
                        getType() == ColumnType2.STRING ? JTextField.class : JTextArea.class, null, true, null, null)));
        if (editor != null) {
            row.add(bind(editor, value));
            return row;
        }
        JTextField field = new JTextField(value == null ? "" : value.toString());
        field.setEditable(getAccess() == State.ENABLED);
        // the value follows the text as it is typed, and the field shows a value its source sets (only a changed one:
        // setting the text asks its source for another redraw); the text the field is given so is no typing
        boolean[] typing = new boolean[1];
        boolean[] filling = new boolean[1];
        field.getDocument().addDocumentListener(new TextChangeListener(e -> {
            if (filling[0]) {
                return;
            }
            typing[0] = true;
            try {
                // a number typed is taken as a number; one that cannot be read yet is not taken
                parent.setAttribute(key, getType() == ColumnType2.PATH ? java.nio.file.Paths.get(field.getText())
                        : getType() == ColumnType2.INTEGER ? Integer.valueOf(field.getText().trim())
                        : getType() == ColumnType2.SCALE ? Double.valueOf(field.getText().trim()) : field.getText(), true);
            } catch (NumberFormatException | java.nio.file.InvalidPathException unreadable) {
                // the field keeps the text until it can be read
            }
            typing[0] = false;
        }, field, false));
        if (parent != null) {
            parent.addObserver(key, (source, shown) -> {
                String text = shown == null ? "" : shown.toString();
                if (!typing[0] && !text.equals(field.getText())) {
                    filling[0] = true;
                    field.setText(text);
                    filling[0] = false;
                }
            });
        }
        row.add(field);
        return row;
    }

    /**
     * Shows the value in the editor, writes what the user changes back to the source, and shows a value the source sets
     * (not the one being written back).
     */
    @SuppressWarnings("unchecked")
    private <T> JComponent bind(Editor<T> editor, Object value) {
        JComponent component = editor.getComponent();
        editor.bind(new Pair2(null, shown(editor, value)));
        if (parent != null) {
            boolean[] writing = new boolean[1];
            editor.setOnChange(() -> {
                writing[0] = true;
                parent.setAttribute(key, editor.convert(editor.getValue()), true);
                writing[0] = false;
            });
            parent.addObserver(key, (source, shown) -> {
                if (!writing[0]) {
                    editor.accept((T) shown(editor, shown));
                }
            });
        }
        return component;
    }

    /** @return the value as the editor shows it: a text editor its text */
    private static Object shown(Editor<?> editor, Object value) {
        return editor instanceof StringEditor ? (value == null ? "" : value.toString()) : value;
    }

    @Override
    public Attribute2 getCategory() {
        return ColumnFactory.DEFAULT_CATEGORY;
    }

    @Override
    public ColumnFactory getParent() {
        return parent;
    }

    @Override
    public boolean appendDescription(List<String> target, int level) {
        target.add(" ".repeat(level) + key.name() + " = " + (parent == null ? null : parent.getValue(key)));
        return true;
    }
}
