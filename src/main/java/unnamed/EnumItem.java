package unnamed;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * A row of a generated settings panel that chooses an attribute among the constants of an enum:
 * the label and a combo box showing each constant by its name; a choice is written back to the source.
 */
public class EnumItem<E extends Enum<E>> implements Item2 {

    private final Message2 label;
    private final Attribute2 key;
    private final ColumnFactory parent;
    private final Supplier<E[]> values;
    private final Function<E, String> names;
    private final LayoutBuilder layout;

    public EnumItem(Message2 label, Attribute2 key, ColumnFactory parent, Supplier<E[]> values,
                    Function<E, String> names, LayoutBuilder layout) {
        this.label = label;
        this.key = key;
        this.parent = parent;
        this.values = values;
        this.names = names;
        this.layout = layout;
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
        JComboBox<E> combo = new JComboBox<>(values.get());
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            @SuppressWarnings("unchecked")
            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                                   boolean selected, boolean focused) {
                return super.getListCellRendererComponent(list, value == null ? "" : names.apply((E) value),
                        index, selected, focused);
            }
        });
        combo.setSelectedItem(parent.getValue(key));
        combo.setEnabled(parent.getState(key, null) == State.ENABLED);
        combo.addActionListener(e -> parent.setAttribute(key, combo.getSelectedItem(), true));
        row.add(combo);
        return row;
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
        target.add(" ".repeat(level) + key.name() + " = " + parent.getValue(key));
        return true;
    }
}
