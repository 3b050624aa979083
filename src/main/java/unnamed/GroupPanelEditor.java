package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class GroupPanelEditor extends ItemEditor {
    private static final String[] labels;

    // decodes the labels from two encoded literals; every entry after the first is preceded by its length
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "\u0008Z\u0006\u0008`C]PQ\u0008:iBWS\u007f|c";
        int packedLength = packed.length();
        int entryLength = 2;
        int position = -1;
        int key = 109;
        boolean lastLiteral = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + entryLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 62;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 97;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += entryLength) < packedLength) {
                entryLength = packed.charAt(position);
                continue;
            }
            if (lastLiteral) {
                break;
            }
            packed = "^6\rK\n,uo~\u0007\r^!mo~\u0001\u001f\u001b8%c-H\u0005\u0011!%k~\u000c\u0002\u000c0f~7\u0007\u0005";
            packedLength = packed.length();
            entryLength = 39;
            position = -1;
            key = 52;
            lastLiteral = true;
        }
        labels = decoded;
    }

    private static final List<ColumnType2> allowedTypes = CollectionUtil.listOf(
            new ColumnType2[]{ColumnType2.DIRECTION3, ColumnType2.DIRECTION3_INVARIANT});
    protected JPanel panel = null;
    protected ValueListener valueBinding;


    public GroupPanelEditor(ActionItem annotations, ValueListener valueBinding, JPanel panel) {
        this(annotations, panel);
        this.valueBinding = valueBinding;
    }

    protected GroupPanelEditor(ActionItem annotations, JPanel panel) {
        super(annotations);
        if (!allowedTypes.contains(annotations.getType())) throw new IllegalArgumentException(labels[3]);

        this.panel = panel;
    }

    @Override
    protected JComponent createComponent() {
        ToolPanel pn = new ToolPanel(getTitle(),
                true,
                true,
                annotations.getType(),
                getState(),
                this.panel);
        pn.setLayout(new LayoutBuilder(labels[2], labels[1], labels[0]).build());
        pn.setListener(valueBinding);
        pn.setTarget(VectorMath.toVector(getInitialValue()));
        pn.setValue(toValue(getValueText()));
        pn.setChangeHandler(this::onValueChanged);
        return component = pn;
    }
}
