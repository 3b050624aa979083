package unnamed;

import java.awt.event.FocusListener;
import java.net.URI;
import java.nio.file.Path;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

public class StringEditor extends Editor<String> {
    private static final String[] strings;

    // decodes the strings from two encoded literals; every entry after the first is preceded by its length
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "L\u001f[XM\u000cYm\u0002[[F\u0017\r\u0017W\u001e\u001eEY\u0000Nv\u0015\u001f\u001dJ\nAw\u001d\u0015\u001d]\u001c]gP\u0001=";
        int packedLength = packed.length();
        int entryLength = 14;
        int position = -1;
        int key = 36;
        boolean lastLiteral = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + entryLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 84;
                        break;
                    case 2:
                        mask = 95;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 9;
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
            packed = "\u007fDU@\u001aW\u0004\u007fL\u0006\u0014\u0011@\u0004\u007fDR\u0005\u0019";
            packedLength = packed.length();
            entryLength = 19;
            position = -1;
            key = 121;
            lastLiteral = true;
        }
        strings = decoded;
    }

    private FocusListener focusListener = new FocusHandler(this);
    KeyHandler changeListener = new KeyFilter(this);
    TextAccessor holder;
    boolean updating;
    public StringEditor(TextItem annotations) {
		super(annotations);
	}
	@Override
	protected void bind(Pair2 annotations) {
		super.bind(annotations);
		accept((String) this.get());
	}

	@Override
	public void setValue(String value) {
		holder.accept(value);
	}

    @Override
    Object convert(String value) {
        switch (getColumnType()){
            case HYPERPATH :
                return new Browser(value, URI.class, true);
            case PATH :
            case FOLDER_PATH :
                return new Browser(value, Path.class).resolve();
            case STRING : case STRING_MULTILINE : case STRING_LOG :
                return value;
            default:
                Log.LOGGER.warn(strings[1] + getColumnType());
            return value;
        }
    }

    @Override
    protected String getValueText() {
        Object obj = getValue();
        if (obj instanceof String) return (String) obj;
        else if (obj != null) return obj.toString();

        return null;
    }

    @Override
    protected JComponent createComponent() {
    	JTextComponent textComp;
        switch (getColumnType()) {
        	case STRING_MULTILINE :
        	case STRING :
        	case STRING_LOG :
            Node5 an = getModel();
            if(an instanceof TextItem) {
                textComp = ((TextItem) an).fieldSpec.createTextComponent();
            } else {
                Log.LOGGER.error(an.getName() + strings[3] );
                textComp = new JTextField(strings[2]);
            }

            if (getState() == State.ENABLED) {
                textComp.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            } else {
                if(getColumnType() != ColumnType2.STRING) {
                    textComp.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
                } else {
                    textComp.setBorder(BorderFactory.createLineBorder(textComp.getDisabledTextColor()));
                }

                textComp.setEditable(false);
                textComp.setEnabled(true);
            }

            textComp.addFocusListener(focusListener);

            registerComponent(textComp);
            SwingStyles.addTextChangeListener(textComp, this::onChange, true);

            holder = new TextBinding(this, textComp);

            FieldSpec spec = null;
            if(an instanceof TextItem) spec = ((TextItem) an).fieldSpec;
            if(spec != null) spec.attach(textComp);


            if(textComp.isEditable() && getState() != State.ENABLED) {
            	textComp.setEditable(false);
            }

            textComp.setToolTipText(getDescription());
            if(getColumnType() == ColumnType2.STRING_MULTILINE || getColumnType() == ColumnType2.STRING_LOG) {
                // wrap in scrolling viewport
                JScrollPane p = new JScrollPane(textComp);
                p.setBorder(null);
                return p;
            }

            return textComp;
        case HYPERPATH :
        	// create components
        	return createPathChooser(null);
        case PATH :
        case FOLDER_PATH : {
        	// create components
        	Browser browser = NumberCheck.fromValue(getValue());
        	return createPathChooser(browser);
        }
	
        default:
            return new JLabel(strings[0] + getColumnType());
        }
    }

    private FileUtil2 createPathChooser(Browser cv) {
    	FileUtil2 mt;
    	Boolean folder = getColumnType() == ColumnType2.FOLDER_PATH;
		mt = new FileUtil2(null, getDescription(), folder);
        if(getModel().getState() == State.READ_ONLY) {
            mt.setWritable(false);
        } else if(getModel().getState() != State.ENABLED){
        	mt.setEnabled(false);
        }
        mt.addChangeListener(this::onChange);
        mt.addFocusListener(focusListener);
        

        this.registerComponent(mt.textField);
        this.holder = mt;

        mt.configure(getModel().getOptions());
		return mt;
	}

	private void onChange(ChangeEvent e) {
        this.valueChanged();
    }

    @Override
    public String getCurrentText() {
        return holder.get();
    }
}
