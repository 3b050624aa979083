package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import input.modifiers.KeyCombo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MouseSettingsPanel extends JPanel {

	private static final long serialVersionUID = 4624285160587398383L;
	private static final int maxSpeed = 40;
	private static final int minSpeed = 1;

	@Nullable
	protected Runnable changeListener;

	@NonNull
	private List<MouseButtonSection> sections = new ArrayList<>();
	@NonNull
	List<SettingsBinding> bindings = new ArrayList<>();
	@NonNull
	private AppContext7 profile;
	private int changeCount;

	JComboBox<SavableEntry> modeCombo;

	private EnumMap<PreferenceKey, JComponent> controls = new EnumMap<>(PreferenceKey.class);

	private static final String[] strings;

	static {
		String[] decoded = new String[58];
		int count = 0;
		String source = "\u0013%-5\u001a>j@\">:J\u0001@\u001b5;'5U{(@>%5^,)\u0006u?>Nx/\u000e2v{Aq:(0%<Rxf\u000f3l/Rif\u0005,){[n)\u00160l/Rif\u0007'#.Thf\u0017=)5\u001a{'\u000c>%5] f\t;l6_x4\u0005&\u0001@\u0004\u0017'-+\"38#4Ndf\u0012:8:Ne)\u000eu%5\u001ax.\u0005u<:Ti*@#%>M\u007f\r;\u0008\u0017<Hc1L3%7VQ%#=#4Iif\u0001u<)_\u007f#\u0014u#=\u001ax.\u0005u!4O\u007f#@&)/Ne(\u0007&\r-:9(_,$\u0015!84T\u007f\u0015-442Wy+@8#-Sb!@&<>_h|\u0004\u0017'-+\u0019-::2Tkf\u0013%)>^,n\u001be1{Ncf\u001bd1r\u000f2:8:Ne)\u000eu?+_i\"Z\u001d.:l8Ub2\u0012: {\\c4@!$>\u001a\u007f#\u0014!%5],=\u001d\u000b::#6\u001a\u007f6\u00050(a\u000c\u0013%-5\u001a>j@\">:J\u000c;\u0008\u0017\u0006aQ\u001d=\u000e\u0011\u0000g\u0004\u0017'-+\u0002;\u0008\u00134<87_h\u0004\u000f'(>H\"$\u000f'(>H\r;\u0008\u0017<Hc1L3%7VQ\u000c\u0013%-5\u001a>j@\">:J\u0013);:>Hxf\u0014=){Hc2\u0001!%4T\u0013);:>Hxf\u0014=){Hc2\u0001!%4T\u00134<87_h\u0004\u000f'(>H\"$\u000f'(>H\u0001@\u001b2:8:Ne)\u000eu?+_i\"@}7kG,2\u000fu7jG%\u0004\u0007'#,\u0004\u0017'-+\u0018-:9(_,/\u000eu83_,6\u0001;)7\u001az/\u0005\"?\u0002;\u0008\u0001@\u0017::#6\u001a\u007f6\u00050({\u0012wv\u001du84\u001aww\u001d|\u001a.:8{[,2\u0012 )t\\m*\u00130l-[`3\u0005ol G\u0001@\u0017::#6\u001a\u007f6\u00050({\u0012wv\u001du84\u001aww\u001d|\u000b;2>4M  \t9 \u0006\u0004\u0017'-+\u000f%,){Ri/\u0007=8{\u0012aoZ\r;\u0008\u0017<Hc1L3%7VQ\u0015-:9(_,/\u000eu83_,u$u:2_{5\u0001@\u000f\t;?>N\u007ffPyl=Vc1\u0019\u000f2:8:Ne)\u000eu?+_i\"Z\u0016);:>Hxf\u0014=){Wc3\u00130l,Ri#\u000c\u000c\u0013%-5\u001a>j@\">:J\u000c\u0013%-5\u001a>j@\">:J\u0016);:>Hxf\u0014=){Wc3\u00130l,Ri#\u000cP3:!>\u001aa)\u0015&){Xy2\u0014:\"(\u001am4\u0005u9(_hf\u0014\"%8_,/\u000eu#5_,0\t0;u\u001aK/\u00160l>[o.@4//Sc(@<8(\u001ac1\u000eu..Nx)\u000e&b\u000b;2>4M  \t9 \u0006\u00070')(_x|\u0004\u0017'-+\u000b::#6\u001a\u007f6\u00050(a\u0001@\u0008\t;?>N\u007ffP\u001b2:8:Ne)\u000eu?+_i\"@}7kG,2\u000fu7jG%";
		int length = source.length();
		char partLength = '\f';
		int position = -1;
		outer: while (true) {
			int key = 63;
			position++;
			String part = source.substring(position, position + partLength);
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				// at least the first character is always decoded
				do {
					int salt;
					switch (index % 7) {
						case 0:
							salt = 95;
							break;
						case 1:
							salt = 106;
							break;
						case 2:
							salt = 115;
							break;
						case 3:
							salt = 100;
							break;
						case 4:
							salt = 5;
							break;
						case 5:
							salt = 51;
							break;
						default:
							salt = 121;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ salt));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
					case 0:
						decoded[count++] = value;
						if ((position += partLength) < length) {
							partLength = source.charAt(position);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((position += partLength) < length) {
							partLength = source.charAt(position);
							continue outer;
						}
						source = "Pc|m\n:vVez";
						length = source.length();
						partLength = '\n';
						position = -1;
						break;
				}
				key = 84;
				position++;
				part = source.substring(position, position + partLength);
				mode = 0;
			}
		}
	}

	@NonNull
	AppContext7 getProfile() {
		return profile;
	}

	@NonNull
	AppContext3 getDocument() {
		return profile.getHost();
	}

	MouseSettingsPanel(AppContext7 profile, @Nullable Runnable changeListener) {

		this.profile = Objects.requireNonNull(profile);
		this.changeListener = changeListener;

		setLayout(new MigLayout("",
				strings[37],
				strings[50]));

		JScrollPane mouseModeControlsPanelContainer = new JScrollPane();
		add(mouseModeControlsPanelContainer, strings[28]);

		JPanel mouseModeControlsPanel = new JPanel();
		mouseModeControlsPanelContainer.setViewportView(mouseModeControlsPanel);
		mouseModeControlsPanel.setLayout(new MigLayout(strings[43],
				strings[50],
				strings[31]));

		bindings.clear();
		mouseModeControlsPanel.add(createModeRow());

		addDefaultSections(mouseModeControlsPanel);

		mouseModeControlsPanel.add(createMouseControlsPanel());
		mouseModeControlsPanel.add(createMouseControls3DPanel());

		initialize();
	}

	private void addDefaultSections(JPanel mouseModeControlsPanel) {

		sections.clear();
		mouseModeControlsPanel.add(addSection(Mouse3DSettings.getButtons(), Mouse3DSettings.getTitle().toString()));
		mouseModeControlsPanel.add(addSection(MousePanelSettings.getButtons(), MousePanelSettings.getTitle().toString()));
		mouseModeControlsPanel.add(addSection(MouseViewSettings.getButtons(), MouseViewSettings.getTitle().toString()));
	}

	private void notifyChanged() {

		if (null != changeListener) {
			changeListener.run();
		}
		countChanges();
	}

	protected int countChanges() {

		String tag = SettingsDialog2.getSessionTag();
		changeCount = 0;
		Iterator<MouseButtonSection> iterator = sections.iterator();
		// without a session tag the first section is read before any hasNext() check
		if (null == tag) {
			changeCount += iterator.next().countChanges();
		}
		while (iterator.hasNext()) {
			changeCount += iterator.next().countChanges();
		}
		return changeCount;
	}

	/**
	 * Create a drop-down list to preselect a settings pattern.
	 *
	 * @return the panel to select a profile
	 */
	private JPanel createModeRow() {
		JPanel modePanel = new JPanel();
		modePanel.setLayout(new MigLayout(strings[55],
				strings[7],
				strings[19]));

		modePanel.add(new JLabel(Message2.format(strings[51])), strings[1]);
		modePanel.setToolTipText(Message2.format(strings[8]));

		List<SavableEntry> builtinList = new ArrayList<>();

		builtinList.addAll(AppContext2.getInstance().getBuiltinEntries());
		SavableEntry[] entrys = builtinList.toArray(new SavableEntry[builtinList.size()]);
		SettingsComboModel choices = new SettingsComboModel(this,
				entrys);
		modeCombo = new JComboBox<>(choices);
		modePanel.add(modeCombo);
		return modePanel;
	}

	public void setControlValue(PreferenceKey control, String value) {

		String tag = SettingsDialog2.getSessionTag();
		JComponent comp = controls.get(control);
		if (control.getType() != ColumnType2.MOUSE_BUTTON &&
				null == comp) {
			Log.warn(strings[14], control);
			return;
		}
		switch (control.getType()) {
			case BOOLEAN:
				Boolean v = NumberParser.toBoolean((Object) value);
				if (null == v) {
					Log.error(strings[34], value);
					return;
				}
				((JCheckBox) comp).setSelected(v.booleanValue());
				if (null != tag) {
					return;
				}
			case INTEGER:
				JSpinner spinner = (JSpinner) comp;
				if (!NumberParser.isNumber(value))
					return;
				spinner.setValue(NumberParser.toInteger(value));
				if (null != tag) {
					return;
				}
			case SCALE:
				spinner = (JSpinner) comp;
				if (!NumberParser.isNumber(value))
					return;
				spinner.setValue(NumberParser.toDouble(value));
				if (null != tag) {
					return;
				}
			case ENUMERATION:
				applyRotationMode(control, value);
				if (null != tag) {

					return;
				}
			case MOUSE_BUTTON:
				applyToSections(control, value);
				if (null != tag) {
					return;
				}
			default:
				Log.error(strings[2], control.getType());
				break;
		}
	}

	private void applyRotationMode(PreferenceKey control, String value) {

		if (control != PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE) {
			return;
		}
		((JCheckBox) controls.get(control)).setSelected(RotationMode.valueOf(value) == RotationMode.SMOOTH);
	}

	private void applyToSections(PreferenceKey control, String value) {

		String tag = SettingsDialog2.getSessionTag();
		if (null != control && control.getType() == ColumnType2.MOUSE_BUTTON) {
			Iterator<MouseButtonSection> iterator = sections.iterator();
			// without a session tag the first section is read before any hasNext() check
			if (null == tag) {
				if (iterator.next().applyValue(control, value)) {
					return;
				}
			}
			while (iterator.hasNext()) {
				if (iterator.next().applyValue(control, value)) {
					return;
				}
			}
		}
	}

	private MouseButtonSection addSection(@NonNull List<KeyCombo> buttons, @NonNull String title) {

		MouseButtonSection section = new MouseButtonSection(buttons, title, changeListener);
		sections.add(section);
		return section;
	}

	/**
	 * Load the saved values from the application into the controls.
	 *
	 * @return true, if all sections could be loaded; false as soon as one section fails.
	 */
	public boolean loadSettings() {

		String tag = SettingsDialog2.getSessionTag();
		Iterator<MouseButtonSection> iterator = sections.iterator();
		// without a session tag the first element is read before any hasNext() check
		if (null == tag) {
			if (!iterator.next().load())
				return false;
		}
		while (iterator.hasNext()) {
			if (!iterator.next().load())
				return false;
		}
		Iterator<SettingsBinding> bindingIterator = bindings.iterator();
		if (null == tag) {
			bindingIterator.next().load();
		}
		while (bindingIterator.hasNext()) {
			bindingIterator.next().load();
		}
		return true;
	}

	/**
	 * Store current values to the main application.
	 *
	 * @return true, if all values could be saved; false as soon as one section fails.
	 */
	public boolean saveSettings() {

		String tag = SettingsDialog2.getSessionTag();
		Iterator<MouseButtonSection> iterator = sections.iterator();
		// without a session tag the first element is read before any hasNext() check
		if (null == tag) {
			if (!iterator.next().save())
				return false;
		}
		while (iterator.hasNext()) {
			if (!iterator.next().save())
				return false;
		}
		Iterator<SettingsBinding> bindingIterator = bindings.iterator();
		if (null == tag) {
			bindingIterator.next().save();
		}
		while (bindingIterator.hasNext()) {
			bindingIterator.next().save();
		}
		return true;
	}

	public final boolean confirmAndSave() {

		if (hasChanges()) {
			JOptionPane.showMessageDialog(getProfile().getFrame(),
					Message2.format(strings[49]),
					Message2.format(strings[9]),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return saveSettings();
	}

	/**
	 * Check whether any section reports pending changes.
	 *
	 * @return true, if at least one change is counted.
	 */
	private boolean hasChanges() {

		if (countChanges() > 0) {
			return true;
		}
		return false;
	}

	public final boolean initialize() {

		loadSettings();

		return true;
	}


	public final JPanel createMouseControlsPanel() {
		JPanel mouseControlPanel = new JPanel();
		mouseControlPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[20]),
				Message2.format(strings[30]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		mouseControlPanel.setLayout(new MigLayout("",
				strings[40],
				strings[57]));

		JCheckBox chkbxInPanel = new JCheckBox(Message2.format(strings[6]));
		chkbxInPanel.addActionListener(e -> notifyChanged());
		mouseControlPanel.add(chkbxInPanel, strings[0]);
		controls.put(PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE, chkbxInPanel);

		mouseControlPanel.add(new JLabel(Message2.format(strings[13])), strings[4]);

		JSpinner spinnerMouseRotationSpeed = new JSpinner();
		spinnerMouseRotationSpeed.setToolTipText(Message2.format(strings[56],
				minSpeed,
				maxSpeed));
		spinnerMouseRotationSpeed.addChangeListener(e -> notifyChanged());
		spinnerMouseRotationSpeed.setModel(new SpinnerNumberModel(5, minSpeed, maxSpeed, 1));
		mouseControlPanel.add(spinnerMouseRotationSpeed, strings[11]);
		controls.put(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED, spinnerMouseRotationSpeed);

		JCheckBox chkbxInverseRotation = new JCheckBox(Message2.format(strings[23]));
		chkbxInverseRotation.addActionListener(e -> notifyChanged());
		mouseControlPanel.add(chkbxInverseRotation, strings[16]);

		// zoom section
		JCheckBox chkbxInvertMouseZoomControl = new JCheckBox(Message2.format(strings[48]));
		chkbxInvertMouseZoomControl.setEnabled(true);
		chkbxInvertMouseZoomControl.addActionListener(e -> notifyChanged());
		controls.put(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT, chkbxInvertMouseZoomControl);
		mouseControlPanel.add(chkbxInvertMouseZoomControl, strings[46]);

		mouseControlPanel.add(new JLabel(Message2.format(strings[15])), strings[54]);

		JSpinner spnrZoomSpeed = new JSpinner();
		spnrZoomSpeed.setEnabled(true);
		spnrZoomSpeed.setToolTipText(Message2.format(strings[33],
				minSpeed,
				maxSpeed));
		spnrZoomSpeed.addChangeListener(e -> notifyChanged());
		spnrZoomSpeed.setModel(new SpinnerNumberModel(5, minSpeed, maxSpeed, 1));
		controls.put(PreferenceKey.MOUSE_ZOOM_SPEED, spnrZoomSpeed);
		bindings.add(new SettingsBinding(() -> {
			chkbxInPanel.setSelected(MousePanelSettings.getRotationMode() == RotationMode.SMOOTH);
			int speed = (int) MousePanelSettings.getRotationSpeed();
			chkbxInverseRotation.setSelected(speed < 0);
			spinnerMouseRotationSpeed.setValue(Math.abs(speed));
			spnrZoomSpeed.setValue(Math.abs(MousePanelSettings.getZoomSpeed()));
			chkbxInvertMouseZoomControl.setSelected(MousePanelSettings.isZoomInverted());
		}, () -> {
			String tag = SettingsDialog2.getSessionTag();
			RotationMode newMode = chkbxInPanel.isSelected() ? RotationMode.SMOOTH : RotationMode.MANUAL;
			if (null == tag) {
				newMode = RotationMode.MANUAL;
			}
			MousePanelSettings.setRotationMode(newMode);
			int rotSpeed = ((Integer) spinnerMouseRotationSpeed.getValue()).intValue();
			if (chkbxInverseRotation.isSelected()) {
				rotSpeed = -rotSpeed;
			}
			MousePanelSettings.setRotationSpeed(rotSpeed);
			int zoomRotationSpeed = ((Integer) spnrZoomSpeed.getValue()).intValue();
			MousePanelSettings.setZoomSpeed(zoomRotationSpeed);
			getDocument().setZoomSpeed(zoomRotationSpeed);
			MousePanelSettings.setZoomInverted(chkbxInvertMouseZoomControl.isSelected());
			getDocument().setZoomInverted(chkbxInvertMouseZoomControl.isSelected());
		}));
		mouseControlPanel.add(spnrZoomSpeed, strings[18]);

		return mouseControlPanel;
	}

	public final JPanel createMouseControls3DPanel() {
		// mouse controls
		JPanel mouseControl3DPanel = new JPanel();
		mouseControl3DPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[25]),
				Message2.format(strings[41]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		mouseControl3DPanel.setLayout(new MigLayout("",
				strings[21],
				strings[17]));

		JCheckBox chkbxInverseRotation3D = new JCheckBox(Message2.format(strings[24]));
		chkbxInverseRotation3D.addActionListener(e -> notifyChanged());
		mouseControl3DPanel.add(chkbxInverseRotation3D, strings[22]);
		controls.put(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT_IN_3D, chkbxInverseRotation3D);

		mouseControl3DPanel.add(new JLabel(Message2.format(strings[44])), strings[42]);

		JSpinner spinnerMouseRotationSpeed3D = new JSpinner();
		spinnerMouseRotationSpeed3D.setToolTipText(Message2.format(strings[27],
				minSpeed,
				maxSpeed));
		spinnerMouseRotationSpeed3D.addChangeListener(e -> notifyChanged());
		spinnerMouseRotationSpeed3D.setModel(new SpinnerNumberModel(5, minSpeed, maxSpeed, 1));
		mouseControl3DPanel.add(spinnerMouseRotationSpeed3D, strings[52]);
		controls.put(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED_IN_3D, spinnerMouseRotationSpeed3D);

		JCheckBox chkbnMouseWheelZoomInvertMouseWheelSetting = new JCheckBox(Message2.format(strings[45]));
		chkbnMouseWheelZoomInvertMouseWheelSetting.setEnabled(true);
		chkbnMouseWheelZoomInvertMouseWheelSetting.addActionListener(e -> notifyChanged());
		mouseControl3DPanel.add(chkbnMouseWheelZoomInvertMouseWheelSetting, strings[47]);
		controls.put(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT_IN_3D, chkbnMouseWheelZoomInvertMouseWheelSetting);

		mouseControl3DPanel.add(new JLabel(Message2.format(strings[53])), strings[26]);

		JSpinner spnrZoomSpeed3D = new JSpinner();
		spnrZoomSpeed3D.setToolTipText(Message2.format(strings[36],
				minSpeed,
				maxSpeed));
		spnrZoomSpeed3D.setEnabled(true);
		spnrZoomSpeed3D.addChangeListener(e -> notifyChanged());
		spnrZoomSpeed3D.setModel(new SpinnerNumberModel(5, minSpeed, maxSpeed, 1));
		mouseControl3DPanel.add(spnrZoomSpeed3D, strings[5]);
		controls.put(PreferenceKey.MOUSE_ZOOM_SPEED_IN_3D, spnrZoomSpeed3D);

		mouseControl3DPanel.add(new JLabel(Message2.format(strings[10])), strings[32]);

		JSpinner spnrTranslateSpeedMax3D = new JSpinner();
		spnrTranslateSpeedMax3D.setToolTipText(Message2.format(strings[12],
				minSpeed,
				maxSpeed));
		spnrTranslateSpeedMax3D.setEnabled(true);
		spnrTranslateSpeedMax3D.addChangeListener(e -> notifyChanged());
		spnrTranslateSpeedMax3D.setModel(new SpinnerNumberModel(Mouse3DSettings.getLinearSpeed(), 0.001d, maxSpeed,
				1d));
		mouseControl3DPanel.add(spnrTranslateSpeedMax3D, strings[38]);
		controls.put(PreferenceKey.LINEAR_SPEED_3D, spnrTranslateSpeedMax3D);

		JSpinner spnrCharacterSize = new JSpinner();
		spnrCharacterSize.setModel(new SpinnerNumberModel(Mouse3DSettings.getHumanHeight(), .1d, 10d,
				.2d));
		mouseControl3DPanel.add(new JLabel(Message2.format(strings[39])), strings[35]);
		mouseControl3DPanel.add(spnrCharacterSize, strings[29]);
		spnrCharacterSize.setToolTipText(Message2.format(strings[3]));
		spnrCharacterSize.addChangeListener(e -> notifyChanged());
		controls.put(PreferenceKey.HEIGHT_HUMAN_METERS, spnrCharacterSize);

		bindings.add(new SettingsBinding(() -> {
			int rotSpeed = Mouse3DSettings.getRotationSpeed();
			spinnerMouseRotationSpeed3D.setValue(Math.abs(rotSpeed));
			chkbxInverseRotation3D.setSelected(rotSpeed > 0);
			spnrZoomSpeed3D.setValue(Math.abs(Mouse3DSettings.getZoomSpeed()));
			chkbnMouseWheelZoomInvertMouseWheelSetting.setSelected(Mouse3DSettings.isZoomInverted());
		}, () -> {
			String tag = SettingsDialog2.getSessionTag();
			int rotSpeed = ((Integer) spinnerMouseRotationSpeed3D.getValue()).intValue();
			if (chkbxInverseRotation3D.isSelected()) {
				Mouse3DSettings.setRotationSpeed(rotSpeed);
				if (null == tag) {
					Mouse3DSettings.setRotationSpeed(-rotSpeed);
				}
			} else {
				Mouse3DSettings.setRotationSpeed(-rotSpeed);
			}
			Mouse3DSettings.setZoomSpeed(((Integer) spnrZoomSpeed3D.getValue()).intValue());
			getDocument().setZoomSpeed3D(((Integer) spnrZoomSpeed3D.getValue()).intValue());
			Mouse3DSettings.setZoomInverted(chkbnMouseWheelZoomInvertMouseWheelSetting.isSelected());
			getDocument().setZoomInverted3D(chkbnMouseWheelZoomInvertMouseWheelSetting.isSelected());
			Mouse3DSettings.setLinearSpeed(((Double) spnrTranslateSpeedMax3D.getValue()).doubleValue());
			Mouse3DSettings.setHumanHeight((float) ((Double) spnrCharacterSize.getValue()).doubleValue());
		}));

		return mouseControl3DPanel;
	}

}
