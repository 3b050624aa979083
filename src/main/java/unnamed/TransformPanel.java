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
		innerPanel.remove(metric.getView());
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

			AppContext4.getActiveHandle();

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
			metric = MetricFieldFactory.createInputField(ColumnType2.LENGTH, LengthUnit.getPreferred(),
					incrementValue, strings[1], null);
			LocaleManager.addObserver((Observer) this::refreshLabels, ObservableEvent.LENGTH.getKey());
		} else if (transformType == DragMode.ROTATE) {
			metric = MetricFieldFactory.createInputField(ColumnType2.ANGLE, AngleUnit.getPreferred(),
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
		String translatedStr = Translator.translate(strings[26]);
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
				+ (AppContext4.getActiveHandle() != null ? AppContext4.getActiveHandle().getSummary() : ""));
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
		String data = "";
		int dataLength = "".length();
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
			data = "";
			dataLength = "".length();
			chunkLength = '\u0005';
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
