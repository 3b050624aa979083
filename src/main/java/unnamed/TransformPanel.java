package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.HierarchyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * Panel with step buttons, mode toggles and a numeric field used to move or rotate the active constraint.
 */
public class TransformPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel innerPanel;
	private boolean updating = false;

	public static final String MODE_FIRST, MODE_SECOND, MODE_THIRD;

	public static final int STYLE_SINGLE = 1;
	public static final int STYLE_DOUBLE = 2;

	private String mode = strings[18];
	private int unitIndex = 1;
	private AppContext3 context = null;
	private final EventListenerList listeners = new EventListenerList();

	public Metric metric;
	private JButton incrementButton;
	private JButton decrementButton;
	private int margin = 1;

	private double scaleFactor = 1;
	private JPanel toggleRow;
	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private JPanel labelPanel;
	private JLabel valueLabel;
	private final DragMode transformType;
	private DisplayStyle displayStyle = AppContext2.getDisplayStyle();
	private JToggleButton lockToggle;

	public static boolean lockedByDefault;
	private static Action lockAction;

	private static int[] cachedIndexes;

	public void addValueListener(ValueListener l) {
		listeners.add(ValueListener.class, l);
	}

	public void removeValueListener(ValueListener l) {
		listeners.remove(ValueListener.class, l);
	}

	public ValueListener[] getValueListeners() {
		return listeners.getListeners(ValueListener.class);
	}

	public DisplayStyle getDisplayStyle() {
		return displayStyle;
	}

	public void setDisplayStyle(final DisplayStyle displayStyle2) {
		displayStyle = displayStyle2;
	}

	public Double computeValue() {
		int[] cached = getCachedIndexes();
		Length length = metric.getValue();
		switch (transformType) {
			case TRANSLATE:
				length = length.to(LengthUnit.METRE);
				break;
			case ROTATE:
				length = length.to(AngleUnit.RADIAN);
				if (cached != null) {
					length = length.to(LengthUnit.METRE);
				}
				break;
			default:
				break;
		}
		if (length != null) {
			return length.doubleValue();
		} else {
			return null;
		}
	}

	public double getScaleFactor() {
		return scaleFactor;
	}

	public TransformPanel(AppContext3 context, String colLabel, final int columnType, final int style,
			final DragMode transformType) {
		super();

		setBorder(null);
		this.transformType = transformType;
		this.context = context;
		initialize();
	}

	public void refreshLabels(Observable o, Object arg) {
		for (Component c : metric.getEditor().getComponents()) {
			if (c instanceof JTextField) {
				((JTextField) c).setText(metric.getValue().getAmount().format());
			}
		}
	}

	public void onMetricChanged(Observable o, Object arg) {
		innerPanel.remove(metric.getEditor());
		initMetric(metric.getValue().getAmount().floatValue());
		updateLabel();
	}

	private void initialize() {
		try {
			innerPanel = new JPanel();
			innerPanel.setLayout(new MigLayout(strings[55], strings[2], strings[22]));
			setLayout(new MigLayout(strings[29], strings[21], strings[32]));
			this.setPreferredSize(new Dimension(159, 86));
			this.add(innerPanel, strings[5]);

			this.decrementButton = new JButton("");
			decrementButton.setIcon(IconLoader.getIcon(strings[42], strings[10], 16));
			decrementButton.setMargin(new Insets(0, margin, 0, margin));
			decrementButton.addActionListener(e -> applyStep(-1));

			toggleRow = new JPanel();
			innerPanel.add(toggleRow, strings[49]);
			toggleRow.setLayout(new MigLayout(strings[55], strings[6], strings[40]));

			final String ic = strings[27];
			lockToggle = new JToggleButton("");
			lockToggle.setToolTipText(new Message2(strings[17]).toString());
			lockToggle.setSelected(false);
			lockToggle.setOpaque(true);
			lockToggle.setMargin(new Insets(0, 0, 0, 0));
			lockToggle.setContentAreaFilled(true);
			lockToggle.setBorderPainted(true);
			lockToggle.setIcon(IconLoader.getIcon(ic, strings[31], 24));
			lockToggle.setSelectedIcon(IconLoader.getIcon(ic, strings[7], 24));
			toggleRow.add(lockToggle, strings[12]);
			lockToggle.addActionListener(lockAction);

			lockToggle.setSelected(lockedByDefault);
			firstToggle = new JToggleButton("");
			firstToggle.setSelected(true);
			this.mode = MODE_FIRST;
			modeGroup.add(firstToggle);
			firstToggle.setIcon(IconLoader.getIcon(ic, strings[19], 24));
			firstToggle.setSelectedIcon(IconLoader.getIcon(ic, strings[15], 24));
			firstToggle.setToolTipText(strings[3]);
			firstToggle.setMargin(new Insets(0, 0, 0, 0));
			firstToggle.setBorderPainted(false);
			firstToggle.setOpaque(true);
			firstToggle.setContentAreaFilled(false);
			firstToggle.addActionListener(e -> {
				this.mode = MODE_FIRST;
				updateLabel();
			});
			toggleRow.add(firstToggle, strings[38]);

			secondToggle = new JToggleButton("");
			modeGroup.add(secondToggle);
			secondToggle.setIcon(IconLoader.getIcon(ic, strings[23], 24));
			secondToggle.setSelectedIcon(IconLoader.getIcon(ic, strings[28], 24));
			secondToggle.setToolTipText(strings[51]);
			secondToggle.setMargin(new Insets(0, 0, 0, 0));
			secondToggle.setBorderPainted(false);
			secondToggle.setFocusPainted(true);
			secondToggle.setOpaque(true);
			secondToggle.setContentAreaFilled(false);
			secondToggle.addActionListener(e -> {
				this.mode = strings[8];
				updateLabel();
			});
			toggleRow.add(secondToggle, strings[33]);

			thirdToggle = new JToggleButton("");
			modeGroup.add(thirdToggle);
			thirdToggle.setIcon(IconLoader.getIcon(ic, strings[0], 24));
			thirdToggle.setSelectedIcon(IconLoader.getIcon(ic, strings[24], 24));
			thirdToggle.setToolTipText(strings[11]);
			thirdToggle.setMargin(new Insets(0, 0, 0, 0));
			thirdToggle.setBorderPainted(false);
			thirdToggle.setFocusPainted(true);
			thirdToggle.setOpaque(true);
			thirdToggle.setContentAreaFilled(false);
			thirdToggle.addActionListener(e -> {
				this.mode = MODE_THIRD;
				updateLabel();
			});
			toggleRow.add(thirdToggle, strings[30]);

			innerPanel.add(decrementButton, strings[56]);

			AppContext4.getCurrentItemInfo();

			initMetric(1.0F);
			this.incrementButton = new JButton("");
			incrementButton.addActionListener(e -> applyStep(1));
			incrementButton.setMargin(new Insets(0, margin, 0, margin));
			incrementButton.setIcon(IconLoader.getIcon(strings[20], strings[36], 16));
			innerPanel.add(this.incrementButton, strings[53]);

			labelPanel = new JPanel();
			innerPanel.add(labelPanel, strings[25]);
			labelPanel.setLayout(new MigLayout(strings[55], strings[45], strings[39]));

			valueLabel = new JLabel("");
			labelPanel.add(valueLabel, strings[4]);
			LocaleManager.addObserver((Observer) this::onMetricChanged, ObservableEvent.LENGTH.getKey());
			LocaleManager.addObserver((Observer) this::onMetricChanged, ObservableEvent.ANGLE.getKey());
			updateLabel();

			this.addHierarchyListener(e -> {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
					lockToggle.setSelected(lockedByDefault);
				}
			});

		} catch (Exception e1) {
			Log.LOGGER.debug(Log.stackTrace(e1));
		}
	}

	private void initMetric(float incrementValue) {
		if (transformType == DragMode.TRANSLATE) {
			metric = SwingStyles.createInputField(ColumnType2.LENGTH, LengthUnit.getPreferred(),
					incrementValue, strings[1], null);
			LocaleManager.addObserver((Observer) this::refreshLabels, ObservableEvent.LENGTH.getKey());
		} else if (transformType == DragMode.ROTATE) {
			metric = SwingStyles.createInputField(ColumnType2.ANGLE, AngleUnit.getPreferred(),
					incrementValue, strings[50], null);
			LocaleManager.addObserver((Observer) this::refreshLabels, ObservableEvent.ANGLE.getKey());
		}

		((SliderComponent) metric.getEditor()).addChangeListener(new StateChangeForwarder(this));
		innerPanel.add(metric.getEditor(), strings[41]);
	}

	public void updateLabel() {
		int[] cached = getCachedIndexes();
		String translateStr = strings[37];
		String rotateStr = strings[44];
		String actionStr;
		switch (ConstraintDragger.getInstance().mode) {
			case ROTATE:
				actionStr = rotateStr;
				break;
			case TRANSLATE:
				actionStr = translateStr;
				break;
			default:
				actionStr = "";
				break;

		}
		Length length = metric.getValue();
		String translatedStr = Message2.translate(strings[26]);
		String formatStr = strings[9] + translatedStr + strings[14];
		String modeStr = mode.replace(strings[16], "");
		String valueStr = String.format(formatStr, length.getAmount().format(), modeStr);
		valueLabel.setText(valueStr);
		setToolTipText(new Message2(actionStr, length.getUnit().name()).toString());
		if (cached != null) {
			Session2.setCachedIndexes(new int[5]);
		}
	}

	/**
	 * Returns the text field of the given spinner, or null if its editor has none.
	 */
	public JFormattedTextField getSpinnerTextField(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor) editor).getTextField();
		} else {
			System.err.println(strings[54] + spinner.getEditor().getClass() + strings[35]);
			return null;
		}
	}

	public void applyStep(int sign) {
		ConstraintSet constraintSet = this.context.getConstraintSet();
		if (constraintSet == null) {
			return;
		}
		AngleMarker angleMarker = AngleMarker.current();
		if (angleMarker == null) {
			return;
		}
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		Constraint2 constraint = AppContext4.getActiveConstraint();
		if (constraint == null) {
			return;
		}
		Log.LOGGER.debug(strings[13] + constraint.describe());
		Log.LOGGER.debug(strings[34]
				+ (AppContext4.getCurrentItemInfo() != null ? AppContext4.getCurrentItemInfo().getSummary() : ""));
		geometry.Vector3 vector = null;
		DragMode directionType = dragger.mode;
		if (directionType == DragMode.DEFAULT) {
			return;
		}
		Coordinates coords = constraintSet.getCoordinates();
		if (this.mode.equals(MODE_FIRST)) {
			vector = new geometry.Vector3(coords.getFirstAxis());
			vector.negate();
		} else if (this.mode.equals(MODE_SECOND)) {
			vector = new geometry.Vector3(coords.getSecondAxis());
		} else if (this.mode.equals(strings[46])) {
			vector = new geometry.Vector3(coords.getThirdAxis());
		}
		if (vector == null) {
			return;
		}
		if (!constraint.canDrag(directionType, (DragOptions) null)) {
			return;
		}
		Double value = computeValue();
		if (value == null) {
			return;
		}
		constraintSet.prepareDrag(constraint, directionType, dragger.getHandle());
		constraintSet.moveAlong(constraint, vector, value * sign, angleMarker);
		ConstraintSet.refresh(constraint, angleMarker.getBounds(), true);
	}

	private void fireChange() {
		try {
			if (!updating) {
				updating = true;
				ValueHolder3 holder = null;
				// Guaranteed to return a non-null array
				Object[] listeners = getValueListeners();
				for (Object listener : listeners) {
					if (holder == null) {
						holder = new ValueHolder3(this);
					}
					((ValueListener) listener).onValue(holder);
				}
				updating = false;
			}
		} catch (Exception e1) {
			Log.LOGGER.error(strings[47] + e1.getMessage());
		}
		updating = false;
	}

	public static final void setCachedIndexes(int[] cachedIndexes) {
		TransformPanel.cachedIndexes = cachedIndexes;
	}

	public static final int[] getCachedIndexes() {
		return cachedIndexes;
	}

	private static final String[] strings;

	// Decodes the class's string table, stored in two blocks with different keys.
	static {
		String[] decoded = new String[57];
		int count = 0;

		setCachedIndexes(null);
		String data = "\u001e\u001eZ\u0019\u000eH(\u000f\u0008T\u0008;\u000f@\u001e0\\e\u001a\u000f$;h\r#]qS\u0000Z\u0006=o]\"\u0014>\n\\\u00046\u0012r\u0017\u0003\u0013\u000c8@u\u000bFR\u00128A\u0016\u001c\u0003_\u0006q\u0002&OJR\u00068Uh\u0007FP\u000f?Fc\r\r\u001c\u0003_\u0006q\u0002&OJT\u0018>E\u0008$;h7\no]\"\u0011\u0013\tP\u0001\u000eAc\u0013\u0003P\u001e4V(\u000f\u0008T\u0006>>z9\u000ek\u0003Z\u0015\u0013\t\u0012\u000f]\u001f\"\u001cv\u0011\u0001\u0014>\n\\\u00046\u0012r\u0017\u0003\u0013\u001e9[t\u001bFR\u00128A\u0008\u001c\u0003_\u0006q\u0002&O\u0015,\u0012V\u001a![h\u0018FP\u0005?Ar\r\u0007Z\u0004%\u0008&\u0003_C@\u0013\u001e\u001eZ\u0019\u000eJY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0005>>z9\u000e(3\tP\u0001qFn\u001aFW\u00180Ua\u0016\u0008TJ%]&\u000b\u000eVJ2]i\r\u0002Z\u00040Fc_\u0007K\u000f\"\u0006>>z9\u000ej\n\u001e\u001eZ\u0019\u000eJ(\u000f\u0008T\u0007\u001e\u0005G\u0003>\\u\u000b$\u0001A\u0005&\u001e`\u0016\n_7\u0006$;h7\no\n\u001e\u001eZ\u0019\u000eK(\u000f\u0008T\u0013\u001e\u001eZ\u0019\u000eHY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0012\u001c\u0003_\u0006q\u0002&MF\u0000J`\u001ea\r\tD\u0012\u0005\u001e\n\\\u00046\t\u000b\u0014R\u0004\"Ti\r\u000b\u0013\u001e\u001eZ\u0019\u000eKY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0008\u0016\u0008@\u000f%A&O\u0008\u001c\u0003_\u0006q\u0001&O\u0008\u0013\tP\u0001\u007fBh\u0018\u000b$\u0001A\u0005&\u001e`\u0016\n_7\u0008\u001c\u0003_\u0006q\u0000&O\r>\u0005G\u0003'W&\u0016\u0012V\u0007k\u0012\u0012_\u000eR\u0019q\\i_\u0012V\u0012%\u0012`\u0016\u0003_\u000e\u0008\u000f\nF\u0019\u007fBh\u0018&2\tE\u000f\"\u0012r\u0017\u0003\u0013\u001a0@r_\u0004JJ%Zc_\u0015G\u000f!\u0012.\n\u0008Z\u001ek\u0012}O\u001b\u001a\u0008\u001c\u0003_\u0006q\u0003&O\u0002$;\u0002$;\u000e\u001c\u0003_\u0006q\u0003&NJT\u0018>E~\u0007\u001e\u0005G\u0003>\\u\u0006>>z9\u000ek&+\u0013A\u0004\"\u0012r\u0017\u0003\u0013\u001a0@r_\u0004JJ%Zc_\u0015G\u000f!\u0012.\n\u0008Z\u001ek\u0012}O\u001b\u001a\r$\u0001A\u0005&\u001ee\u001a\u0008G\u000f#o\u0006>>z9\u000eh&<\tF\u00065\u0012h\u0010\u0012\u0013\u0004>Fo\u0019\u001f\u0013\u001e9W&\t\u0007_\u001f4\u0012j\u0016\u0015G\u000f?Wt\u000c\\\u0013\u0006>>z9\u000eh\u0012\u001c\u0003_\u0006q\u0002&OF\u0000J`\u001ea\r\tD\u0012\u0005>\u0008T\u00064\u0015>\n\\\u00046\u0012r\u0017\u0003\u0013\u00194Qi\u0011\u0002\u0013\u000b)[u\u0006>>z9\u000ej\u0008\u001c\u0003_\u0006q\u0000&N\u001b*\u0008V\u0012!We\u000b\u0003WJ\"Bo\u0011\u0008V\u0018qWb\u0016\u0012\\\u0018k\u0012\u0008\u0016\u0008@\u000f%A&O";
		int dataLength = "\u001e\u001eZ\u0019\u000eH(\u000f\u0008T\u0008;\u000f@\u001e0\\e\u001a\u000f$;h\r#]qS\u0000Z\u0006=o]\"\u0014>\n\\\u00046\u0012r\u0017\u0003\u0013\u000c8@u\u000bFR\u00128A\u0016\u001c\u0003_\u0006q\u0002&OJR\u00068Uh\u0007FP\u000f?Fc\r\r\u001c\u0003_\u0006q\u0002&OJT\u0018>E\u0008$;h7\no]\"\u0011\u0013\tP\u0001\u000eAc\u0013\u0003P\u001e4V(\u000f\u0008T\u0006>>z9\u000ek\u0003Z\u0015\u0013\t\u0012\u000f]\u001f\"\u001cv\u0011\u0001\u0014>\n\\\u00046\u0012r\u0017\u0003\u0013\u001e9[t\u001bFR\u00128A\u0008\u001c\u0003_\u0006q\u0002&O\u0015,\u0012V\u001a![h\u0018FP\u0005?Ar\r\u0007Z\u0004%\u0008&\u0003_C@\u0013\u001e\u001eZ\u0019\u000eJY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0005>>z9\u000e(3\tP\u0001qFn\u001aFW\u00180Ua\u0016\u0008TJ%]&\u000b\u000eVJ2]i\r\u0002Z\u00040Fc_\u0007K\u000f\"\u0006>>z9\u000ej\n\u001e\u001eZ\u0019\u000eJ(\u000f\u0008T\u0007\u001e\u0005G\u0003>\\u\u000b$\u0001A\u0005&\u001e`\u0016\n_7\u0006$;h7\no\n\u001e\u001eZ\u0019\u000eK(\u000f\u0008T\u0013\u001e\u001eZ\u0019\u000eHY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0012\u001c\u0003_\u0006q\u0002&MF\u0000J`\u001ea\r\tD\u0012\u0005\u001e\n\\\u00046\t\u000b\u0014R\u0004\"Ti\r\u000b\u0013\u001e\u001eZ\u0019\u000eKY\u000c\u0003_\u000f2Fc\u001bHC\u00046\u0008\u0016\u0008@\u000f%A&O\u0008\u001c\u0003_\u0006q\u0001&O\u0008\u0013\tP\u0001\u007fBh\u0018\u000b$\u0001A\u0005&\u001e`\u0016\n_7\u0008\u001c\u0003_\u0006q\u0000&O\r>\u0005G\u0003'W&\u0016\u0012V\u0007k\u0012\u0012_\u000eR\u0019q\\i_\u0012V\u0012%\u0012`\u0016\u0003_\u000e\u0008\u000f\nF\u0019\u007fBh\u0018&2\tE\u000f\"\u0012r\u0017\u0003\u0013\u001a0@r_\u0004JJ%Zc_\u0015G\u000f!\u0012.\n\u0008Z\u001ek\u0012}O\u001b\u001a\u0008\u001c\u0003_\u0006q\u0003&O\u0002$;\u0002$;\u000e\u001c\u0003_\u0006q\u0003&NJT\u0018>E~\u0007\u001e\u0005G\u0003>\\u\u0006>>z9\u000ek&+\u0013A\u0004\"\u0012r\u0017\u0003\u0013\u001a0@r_\u0004JJ%Zc_\u0015G\u000f!\u0012.\n\u0008Z\u001ek\u0012}O\u001b\u001a\r$\u0001A\u0005&\u001ee\u001a\u0008G\u000f#o\u0006>>z9\u000eh&<\tF\u00065\u0012h\u0010\u0012\u0013\u0004>Fo\u0019\u001f\u0013\u001e9W&\t\u0007_\u001f4\u0012j\u0016\u0015G\u000f?Wt\u000c\\\u0013\u0006>>z9\u000eh\u0012\u001c\u0003_\u0006q\u0002&OF\u0000J`\u001ea\r\tD\u0012\u0005>\u0008T\u00064\u0015>\n\\\u00046\u0012r\u0017\u0003\u0013\u00194Qi\u0011\u0002\u0013\u000b)[u\u0006>>z9\u000ej\u0008\u001c\u0003_\u0006q\u0000&N\u001b*\u0008V\u0012!We\u000b\u0003WJ\"Bo\u0011\u0008V\u0018qWb\u0016\u0012\\\u0018k\u0012\u0008\u0016\u0008@\u000f%A&O".length();
		char chunkLength = '\n';
		int position = -1;
		int key = 95;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 32;
						break;
					case 1:
						mask = 57;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 53;
						break;
					case 4:
						mask = 14;
						break;
					case 5:
						mask = 109;
						break;
					default:
						mask = 89;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "ZE\u0019@7D`\u0008";
			dataLength = "ZE\u0019@7D`\u0008".length();
			chunkLength = '\u0008';
			position = -1;
			key = 25;
			lastPart = true;
		}
		strings = decoded;
		MODE_FIRST = strings[52];
		MODE_THIRD = strings[48];
		MODE_SECOND = strings[43];
		lockedByDefault = false;
		lockAction = new ToggleAction(null);
	}
}
