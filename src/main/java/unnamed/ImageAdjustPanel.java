package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;

import net.miginfocom.swing.MigLayout;

public class ImageAdjustPanel extends JPanel {
	
	private static final long serialVersionUID = -6616527905946889856L;

	private AppContext3 host;
	private ColorSettings settings = new ColorSettings();
	private Settings3 primaryPreset = new StyleSettings();
	private SecondaryPreset secondaryPreset = new SecondaryPresetImpl();
	
	@Deprecated private boolean updating=true;
	
	private JSlider brightnessSlider;
	private JSlider sizeSlider;
	private JSlider thresholdSlider;
	private JSlider radiusSlider;
	private JSlider amountSlider;
	private JCheckBox autoEnhanceBox;

	private JComboBox<Settings3> primaryCombo;
	private JComboBox<SecondaryPreset> secondaryCombo;
	
	public static final int DEFAULT_SIZE = 50;
	public static final int DEFAULT_RADIUS = 20;
	public static final int DEFAULT_AMOUNT = 50;
	public static final int DEFAULT_THRESHOLD = 50;
	public static final double DEFAULT_GAMMA = .2;
	
	public static final Color PRIMARY_COLOR = new Color(0,102,255);
	public static final Color SECONDARY_COLOR = Color.WHITE;

	private final ColorSelectionModel primaryColorModel = new DefaultColorSelectionModel(PRIMARY_COLOR);
	private final ColorSelectionModel secondaryColorModel = new DefaultColorSelectionModel(SECONDARY_COLOR);
	private final JToggleButton.ToggleButtonModel linkedToggleModel = new JToggleButton.ToggleButtonModel();

	public ImageAdjustPanel(AppContext7 appContext) {
		host = appContext.getHost();

		LayoutBuilder builder = new LayoutBuilder();
		setLayout(builder
				.withLayout(strings[31])
				.withColumns(strings[44])
				.withRows(strings[37])
				.build());

		loadColors();

		add(buildColorPanel());
		add(buildPrimaryPanel());
		add(buildSecondaryPanel());
		
		loadSettings();
		
		primaryColorModel.addChangeListener(event -> syncColors());
		secondaryColorModel.addChangeListener(event -> syncColors());
		linkedToggleModel.addChangeListener(event -> syncColors());
	}

	private void syncColors() {
		boolean sync = linkedToggleModel.isSelected();
		Color primary = primaryColorModel.getSelectedColor();
		Color secondary = sync
			? secondaryColorModel.getSelectedColor()
			: primary;
		saveColors(primary, secondary);
	}

	private void loadColors() {
		ColorSettings pair = AppContext.getContext().getColorSettings();
		primaryColorModel.setSelectedColor(pair.getPrimaryColor());
		secondaryColorModel.setSelectedColor(pair.getSecondaryColor());
		linkedToggleModel.setSelected(!primaryColorModel.getSelectedColor().equals(secondaryColorModel.getSelectedColor()));
	}

	private JPanel buildColorPanel() {
		JPanel colorPanel = new JPanel();
		colorPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Message2.format(strings[46]), 4, 2, null, null));
		JButton flipButton = new JButton(Message2.format(strings[59]));
		colorPanel.setLayout(new LayoutBuilder()
				.withLayout(strings[58])
				.withColumns(strings[28])
				.withRows(strings[41])
				.build());

		JCheckBox syncColorsBox = new JCheckBox(Message2.format(strings[14]));
		syncColorsBox.setModel(linkedToggleModel);
		syncColorsBox.setToolTipText(Message2.format(strings[9]));
		colorPanel.add(syncColorsBox);

		// Swap the primary and secondary colors
		flipButton.addActionListener(event -> {
			Color secondary = secondaryColorModel.getSelectedColor();
			secondaryColorModel.setSelectedColor(primaryColorModel.getSelectedColor());
			primaryColorModel.setSelectedColor(secondary);
		});
		colorPanel.add(flipButton, strings[8]);

		JButton primaryColorButton = createColorButton(primaryColorModel);
		primaryColorButton.setToolTipText(Message2.format(strings[10]));
		
		colorPanel.add(new JLabel(Message2.format(strings[52])));
		colorPanel.add(primaryColorButton, strings[19]);

		JLabel secondaryColorLabel = new JLabel(Message2.format(strings[53]));
		JButton secondaryColorButton = createColorButton(secondaryColorModel);
		colorPanel.add(secondaryColorLabel);
		secondaryColorButton.setToolTipText(Message2.format(strings[29]));
		colorPanel.add(secondaryColorButton, strings[19]);

		Runnable toggleEnabled = () -> {
			boolean enabled = linkedToggleModel.isSelected();
			secondaryColorButton.setEnabled(enabled);
			flipButton.setEnabled(enabled);
			secondaryColorLabel.setEnabled(enabled);
		};
		linkedToggleModel.addChangeListener(e -> toggleEnabled.run());

		toggleEnabled.run();
		return colorPanel;
	}

	private JButton createColorButton(@NonNull ColorSelectionModel colorModel) {
		JButton button = Styles.createButton(null, colorModel, getRootPane(), null);
		button.setPreferredSize(new Dimension(60, 25));
		button.setVisible(true);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setFocusPainted(false);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return button;
	}

	private JPanel buildPrimaryPanel() {
		JPanel DCPanel = new JPanel();
		DCPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Message2.format(strings[47]), 4, 2, null, null));
		DCPanel.setLayout(new MigLayout("", strings[11], strings[23]));
		
		// Primary style label
		JLabel dcStylesLabel = new JLabel(Message2.format(strings[26]));
		dcStylesLabel.setToolTipText(Message2.format(strings[56]));
		dcStylesLabel.setHorizontalAlignment(SwingConstants.LEFT);
		DCPanel.add(dcStylesLabel, strings[22]);
		
		// Primary styles combo box
		primaryCombo = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(primaryPresets)));
		primaryCombo.setToolTipText(Message2.format(strings[62]));
		DCPanel.add(primaryCombo, strings[38]);
		
		// Preload style combo selection & do modification after to avoid triggering the updates we do below
		Settings3 storedSetting = new StyleSettings(host.getSize(), (int) (host.getBrightness() * 100.0F), host.isAutoEnhance()).findMatchingPreset();
		
		settings.setPrimaryPreset(storedSetting);
		primaryCombo.setSelectedItem(storedSetting);
		primaryCombo.addActionListener(this::onPrimaryPresetChanged);
		
		// Size slider label
		JLabel sizeLabel = new JLabel(Message2.format(strings[17]));
		sizeLabel.setToolTipText(Message2.format(strings[34]));
		DCPanel.add(sizeLabel, strings[60]);

		// Size slider
		sizeSlider = new JSlider(2, 50);
		SettingsPanels.installSliderUiWithFormatter(sizeSlider, v -> String.format(strings[1], v));
		sizeSlider.addChangeListener(C -> setSize(sizeSlider.getValue(), UpdateSource.SpinnerUpdate));
		sizeSlider.setToolTipText(Message2.format(strings[12]));
		DCPanel.add(sizeSlider, strings[35]);

		// Brightness slider label
		JLabel brightnessLabel = new JLabel(Message2.format(strings[3]));
		brightnessLabel.setToolTipText(Message2.format(strings[45]));
		brightnessLabel.setHorizontalAlignment(SwingConstants.LEFT);
		DCPanel.add(brightnessLabel, strings[0]);

		// Brightness slider
		brightnessSlider = new JSlider(-100, 100);
		brightnessSlider.setValue(0);
		SettingsPanels.installSliderUiWithFormatter(brightnessSlider, v -> String.format(strings[27], v));
		brightnessSlider.addChangeListener(C -> setBrightness(brightnessSlider.getValue(), UpdateSource.SpinnerUpdate));
		brightnessSlider.setToolTipText(Message2.format(strings[39]));
		DCPanel.add(brightnessSlider, strings[64]);

		// Auto-enhance checkbox
		autoEnhanceBox = new JCheckBox(
			Message2.format(strings[54]), host.isAutoEnhance());
		autoEnhanceBox.addActionListener(C -> setAutoEnhance(autoEnhanceBox.isSelected(), UpdateSource.SpinnerUpdate));
		DCPanel.add(autoEnhanceBox, strings[61]);

		return DCPanel;
	}

	private JPanel buildSecondaryPanel() {
		JPanel DEPanel = new JPanel();
		DEPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null), Message2.format(strings[21]), 4, 2, null, null));
		DEPanel.setLayout(new MigLayout("", strings[18], strings[51]));

		/* Secondary style label */
		JLabel styleLabel = new JLabel(Message2.format(strings[42]));
		styleLabel.setToolTipText(Message2.format(strings[48]));
		styleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		DEPanel.add(styleLabel, strings[55]);

		/* Secondary styles combo box */
		secondaryCombo = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(secondaryPresets)));
		secondaryCombo.setToolTipText(Message2.format(strings[4]));
		DEPanel.add(secondaryCombo, strings[40]);
		
		// Preload style combo selection & do modification after to avoid triggering the updates we do below
		SecondaryPreset secSetting = new SecondaryPresetImpl(host.getRadius(), host.getThreshold(), host.getAmount()).findMatchingPreset();
		
		settings.setSecondaryPreset(secSetting);
		secondaryCombo.setSelectedItem(secSetting);
		secondaryCombo.addActionListener(this::onSecondaryPresetChanged);

		/* radius slider label */
		JLabel radiusLabel = new JLabel(Message2.format(strings[30]));
		radiusLabel.setToolTipText(
				Message2.format(strings[2]));
		DEPanel.add(radiusLabel, strings[15]);

		/* radius slider */
		radiusSlider = new JSlider(1, 20);
		SettingsPanels.installSliderUiWithFormatter(radiusSlider, v -> String.format(strings[25], v));
		radiusSlider.addChangeListener(s -> setRadius(radiusSlider.getValue(), UpdateSource.SpinnerUpdate));
		radiusSlider.setToolTipText(Message2.format(strings[7]));
		DEPanel.add(radiusSlider, strings[16]);

		/* threshold slider label */
		JLabel thresholdLabel = new JLabel(Message2.format(strings[57]));
		thresholdLabel.setToolTipText(Message2.format(strings[49]));
		thresholdLabel.setHorizontalAlignment(SwingConstants.LEFT);
		DEPanel.add(thresholdLabel, strings[50]);

		/* threshold slider */
		thresholdSlider = new JSlider(1, 50);
		SettingsPanels.installSliderUiWithFormatter(thresholdSlider, v -> String.format(strings[6], v));
		thresholdSlider.addChangeListener(s -> setThreshold(thresholdSlider.getValue(), UpdateSource.SpinnerUpdate));
		thresholdSlider.setToolTipText(Message2.format(strings[32]));
		DEPanel.add(thresholdSlider, strings[24]);

		/* amount slider label */
		JLabel amountSliderLabel = new JLabel(Message2.format(strings[13]));
		amountSliderLabel.setToolTipText(Message2.format(strings[43]));
		DEPanel.add(amountSliderLabel, strings[33]);

		/* amount slider */
		amountSlider = new JSlider(1, 50);
		SettingsPanels.installSliderUiWithFormatter(amountSlider, v -> String.format(strings[63], v));
		amountSlider.addChangeListener(s -> setAmount(amountSlider.getValue(), UpdateSource.SpinnerUpdate));
		amountSlider.setToolTipText(Message2.format(strings[20]));
		DEPanel.add(amountSlider, strings[5]);

		return DEPanel;
	}
	
	private List<Settings3> primaryPresets = CollectionUtil.listOf(new Settings3[]{primaryPreset, Preset.SMALL, Preset.MEDIUM, Preset.POWERFUL});
	private List<SecondaryPreset> secondaryPresets = CollectionUtil.listOf(new SecondaryPreset[]{secondaryPreset, PresetLevels.SMALL, PresetLevels.MEDIUM, PresetLevels.POWERFUL});
	
	private void onPrimaryPresetChanged(ActionEvent e) {
		applyPrimaryPreset(primaryCombo.getItemAt(primaryCombo.getSelectedIndex()));
	}
	
	private void onSecondaryPresetChanged(ActionEvent e) {
		applySecondaryPreset(secondaryCombo.getItemAt(secondaryCombo.getSelectedIndex()));
	}
	
	private void applyPrimaryPreset(Settings3 data) {
		setAutoEnhance(data.isEnabled(), UpdateSource.ComboUpdate);
		setBrightness(data.getOrder(), UpdateSource.ComboUpdate);
		setSize(data.getRank(), UpdateSource.ComboUpdate);
		settings.getPrimaryStyle().findMatchingPreset();
	}
	
	private void applySecondaryPreset(SecondaryPreset data) {
		setAmount(data.getPatch(), UpdateSource.ComboUpdate);
		setThreshold(data.getMinor(), UpdateSource.ComboUpdate);
		setRadius(data.getMajor(), UpdateSource.ComboUpdate);
		settings.getSecondaryStyle().findMatchingPreset();
	}

	private void setBrightness(int value, UpdateSource source) {
		if( updating ) {
			updating = false;
			
			/* Expected domain for `value` is [-100..100] */
			float brightness = value / 100f;
			
			settings.setBrightness(value);
			primaryPreset.setOrder(value);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate) // Ensure we update the combo box
				primaryCombo.setSelectedItem(primaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateBrightness(brightness,true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				brightnessSlider.setValue(value);
			
			updating = true;
		}
	}
	
	private void setSize(double size, UpdateSource source) {
		if(updating) {
			updating = false;

			int sizeInt = Double.valueOf(size).intValue();

			primaryPreset.setRank(sizeInt);
			settings.setSize(sizeInt);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate)
				primaryCombo.setSelectedItem(primaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateSize(sizeInt, true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				sizeSlider.setValue(sizeInt);
			
			updating = true;
		}
	}

	private void setAutoEnhance(boolean selected, UpdateSource source) {
		if( updating ) {
			updating = false;

			settings.setAutoEnhance(selected);
			primaryPreset.setEnabled(selected);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate)
				primaryCombo.setSelectedItem(primaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateAutoEnhance(selected? 1 : 0, true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				autoEnhanceBox.setSelected(selected);
			
			updating = true;
		}
	}

	private void setRadius(int value, UpdateSource source) {
		if( updating ) {
			updating = false;

			settings.setRadius(value);
			secondaryPreset.setMajor(value);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate)
				secondaryCombo.setSelectedItem(secondaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateRadius(value, true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				radiusSlider.setValue(value);
			
			updating = true;
		}
	}
	
	private void setThreshold(int value, UpdateSource source) {
		if (updating) {
			updating = false;

			settings.setThreshold(value);
			secondaryPreset.setMinor(value);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate)
				secondaryCombo.setSelectedItem(secondaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateThreshold(value, true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				thresholdSlider.setValue(value);
			
			updating = true;
		}
	}
	
	private void setAmount(int value, UpdateSource source) {
		if (updating) {
			updating = false;

			settings.setAmount(value);
			secondaryPreset.setPatch(value);
			
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.GUIUpdate)
				secondaryCombo.setSelectedItem(secondaryPreset.findMatchingPreset());
			if (source == UpdateSource.SpinnerUpdate
				|| source == UpdateSource.ComboUpdate)
				host.updateAmount(value, true);
			if (source == UpdateSource.GUIUpdate
				|| source == UpdateSource.ComboUpdate)
				amountSlider.setValue(value);
			
			updating = true;
		}
	}

	private void saveColors(Color primary, Color secondary) {
		AppContext.getContext().getColorSettings().store(primary, secondary);
	}
	
	public static boolean supportsArgs(String[] args) {
		return false;
	}
	
	public void loadSettings() {
		try {
			updating = true;
			double restoredGamma = host.getPreferences().getDouble(strings[36], DEFAULT_GAMMA);
			this.host.restoreBrightness(restoredGamma, false);

			setSize(host.getSize(), UpdateSource.GUIUpdate);
			setAutoEnhance(host.isAutoEnhance(), UpdateSource.GUIUpdate);
			setThreshold(host.getThreshold(), UpdateSource.GUIUpdate);
			setRadius(host.getRadius(), UpdateSource.GUIUpdate);
			setAmount((int) host.getAmount(), UpdateSource.GUIUpdate);
			int brightness = (int) (host.getBrightness() * 100.0);
			brightnessSlider.setValue(brightness);
		} catch (Exception e) {
			Log.verbose.debug(Log.describe(e));
		} finally {
			updating = true;
		}
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[65];
		int count = 0;
		String pool = "P$Z`4\u00067\u0001\u0005\u0016%\u0016|l\u0018a ReaE7\\'\u0016x|S7@)W~dSyZ/Q\u000bq3_k|ByV2E6\u000fp)YcgS7RaF~qErG\u000eP$Z`4\u00077\u0000mQ~{Ao\u0002\u0016%\u0010a ReaE7Z/\u0016|}Nr_2\u0005A(Qd`-f2S,u\u0016sZ'PifSyGaUcxYe\u0013'Y~4B\u007fVaEiwYyW Du4EcJ-S\u0018p)YcgS7G)S,dD~^ Du4Ux_.D\u0008h\u001cmkfY`n\u000e`(Li4_y\u00131_tqZd\u0007r,YyzB-\u0018`$FmfWcVaEiwYyW Du4Ux_.D\u0008P$Z`4\u00067\u0002\u000eP$Z`4\u00077\u0002mQ~{Ao\u0005`(Li.\u0008h\u001cmkfY`n\u0004_$Px\u001a`5DizQc[aYj4B\u007fVaEduDgV/_bs\u000f`$UczRvA8\u0016\u007f`O{V\u0008P$Z`4\u00067\u0003\u0008h\u001cmQOkLn\u000eP$Z`4\u00077\u0001mQ~{Ao\u0005\u0016%\u0016|l\u0006`5O`q\u000c\u0005\u0016%\u0016)1\u0008h\u001cmkfY`n\u001ap)YcgS7G)S,gSt\\/RmfO7P.Zcf\u0007a ReaE-\u000fD3W|4\u0007;Z/Ei`E7\u0006%`,W`xSdGaRerPrA$Xoq\u0016c[ B,}E7@)W~dSyV%\u0008P$Z`4\u00067\u0000\u0019`(Li4Yq\u00135^i4FeZ,W~m\u0016dG8Zi\u000eP$Z`4\u00077\u0002mQ~{Ao\u000fZ,WkqteZ&^xzSd@\u0006h\u001cmQOk\u000eP$Z`4\u00077\u0003mQ~{Ao\u0015q3_k|ByV2E,}X7C$DoqXc";
		int poolLength = pool.length();
		char chunkLength = '\b';
		int position = -1;
		int seed = 31;
		boolean secondPool = false;
		while (true) {
			position++;
			char[] chars = pool.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 44;
						break;
					case 1:
						mask = 94;
						break;
					case 2:
						mask = 41;
						break;
					case 3:
						mask = 19;
						break;
					case 4:
						mask = 11;
						break;
					case 5:
						mask = 41;
						break;
					default:
						mask = 8;
						break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < poolLength) {
				chunkLength = pool.charAt(position);
				continue;
			}
			if (secondPool) {
				break;
			}
			// Switch to the second encoded pool
			pool = "h\u001cbX\u000c?\u000f;UiFCyW\u0006P$UiwS\u0006X\rwXI4\u0018J\u0014aABz\u000fd\u001f.@Dk\u000fx\u0011oF\\kAb\u0017i\u000bP\u001e|[[\"Ib\u0015bi\u0017I\u000bgSDzAn\n}\u0014Ch\u000f\u007f\u0011k\u0014EcNl\u001c\u0006H\u0016b[^}\r[\u000bgYM|V+\nzM@k$[\u000bkGIz\u000f}\u0018bAI}\u000fd\u001f.@Dk\u000fx\u001cm[BjNy\u0000.GXwCn\u001b_\u0011|Q_f@g\u001d.[J.[c\u001c.GDo]{\u001c`]Bi\u0008h\u001cbX\u000c>\u000f9\u0008P$UiwStV\u000e[\u000bgYM|V+\u001aaXC|\u0015\u0010X\u001cm[BjNy\u0000.WCb@yC\u000cJ\u000cz[\u000ckAc\u0018`WI\u0008h\u001cbX\u000c>\u000f;\"[\u000bkGIz\u000f}\u0018bAI}\u000fd\u001f.@Dk\u000f{\u000bgYM|V+\nzM@k\n_\u0011|Q_f@g\u001d4\u000f|\u000boD\u000c<\u0003b\u0017}QX}\u000f>\u0004X\u000eoD\u0008h\u001cbX\u000c>\u000f:\u000ch\u001cbX\u000c>\u000f8Y<\u0014\u001d\u000fH\u0011a[_k\u000fjY~FI}J\u007f\u0005.\u001d.\u0011\t\u000eh\u001cbX\u000c?\u000f9UiFCyW";
			poolLength = pool.length();
			chunkLength = '\u000e';
			position = -1;
			seed = 39;
			secondPool = true;
		}
		strings = decoded;
	}
}
