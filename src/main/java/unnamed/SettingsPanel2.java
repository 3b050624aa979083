package unnamed;

import annotations.NonNull;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel2 extends JPanel {
	private static final long serialVersionUID = 1L;

	@NonNull
	protected final AppContext6 app;

	@NonNull
	private AppContext4 getModel() {
		return app.getViewModel();
	}

	public SettingsPanel2(@NonNull AppContext6 app) {
		this.app = Objects.requireNonNull(app);
		buildPanel();
	}

	private ValueSpinner levelBox;
	private ValueSpinner scaleBox;
	private ValueSpinner countSpinner;
	private ValueSpinner otherSpinner;
	private ValueSpinner sizeSpinner;
	private JButton saveButton;
	private JButton resetButton;

	Preferences4 settings;
	Preferences4 defaults;

	public final JPanel buildPanel() {
		final File configFile = app.getEnvironment().getConfigDirectory().resolve(strings[14]).toFile();
		defaults = Preferences4.createFromEnvironment();
		settings = Preferences4.createFromEnvironment();

		String[] qualityLevels = { QualityLevel2.NONE.getDisplayName().toString(),
				QualityLevel2.MEDIUM.getDisplayName().toString(), QualityLevel2.HIGH.getDisplayName().toString() };
		if (Preferences4.maxQuality.ordinal() < QualityLevel2.HIGH.ordinal()) {
			qualityLevels = Arrays.copyOfRange(qualityLevels, 0, Preferences4.maxQuality.ordinal() + 1);
		}
		levelBox = new ValueSpinner(BundleMessage.lookupOrKey(strings[2]), qualityLevels, defaults.getQuality().ordinal());

		String[] detailLevels = { BundleMessage.lookupOrKey(strings[4]), BundleMessage.lookupOrKey(strings[8]),
				BundleMessage.lookupOrKey(strings[7]) };

		if (Preferences4.maxDetailLevel.ordinal() < DetailLevel.MEDIUM.ordinal()) {
			detailLevels = Arrays.copyOfRange(detailLevels, 0, Preferences4.maxDetailLevel.ordinal() + 1);
		}
		scaleBox = new ValueSpinner(BundleMessage.lookupOrKey(strings[10]), detailLevels, defaults.getDetailLevel().ordinal());
		countSpinner = new ValueSpinner(BundleMessage.lookupOrKey(strings[0]), 1, ViewDistances.maxDistance, ViewDistances.getDistance(false));
		otherSpinner = new ValueSpinner(BundleMessage.lookupOrKey(strings[13]), 1, ViewDistances.maxDistance, ViewDistances.getDistance(true));
		sizeSpinner = new ValueSpinner(BundleMessage.lookupOrKey(strings[3]), 1, 15, 50);
		AtomicBoolean inState = new AtomicBoolean(false);

		countSpinner.setEnabled(scaleBox.getCurrentValue() > 1);
		otherSpinner.setEnabled(scaleBox.getCurrentValue() > 0);
		saveButton = new JButton(Message2.format(strings[16]));
		saveButton.setToolTipText(strings[17]);
		resetButton = new JButton(Message2.format(strings[5]));
		resetButton.setToolTipText(strings[11]);
		ActionListener changeListener = event -> {
			if (inState.get()) {
				return;
			}
			settings.set(QualityLevel2.fromIndex(levelBox.getCurrentValue()), DetailLevel.fromIndex(scaleBox.getCurrentValue()),
					false, countSpinner.getCurrentValue(), otherSpinner.getCurrentValue());
			Integer val = scaleBox.getCurrentValue();
			countSpinner.setEnabled(val > 0);
			otherSpinner.setEnabled(val > 1);
			boolean needFlush = false;
			if (event.getSource() == countSpinner) {
				needFlush = true;
				ViewDistances.setDistance(false, countSpinner.getCurrentValue());
			}
			if (event.getSource() == otherSpinner) {
				needFlush = true;
				ViewDistances.setDistance(true, otherSpinner.getCurrentValue());
			}

			if (event.getSource() == sizeSpinner) {
				for (BaseView v : getModel().getViews(Pick.VIEW3D)) {
					v.setViewSize(sizeSpinner.getCurrentValue());
					v.redraw(false);
				}
			}
			if (needFlush) {
				Runnable r = getModel()::flush;
				getModel().flush();
				Timer t = new Timer(2000, dummy -> r.run());
				t.setRepeats(false);
				t.start();
			}
			refreshViews(this.settings);
			saveButton.setEnabled(isReady());
		};

		levelBox.addValueListener(changeListener);
		scaleBox.addValueListener(changeListener);
		countSpinner.addValueListener(changeListener);
		otherSpinner.addValueListener(changeListener);
		sizeSpinner.addValueListener(changeListener);
		saveButton.addActionListener(e -> {
			defaults.copyFrom(settings);
			writeSettingsFile(defaults, configFile);
		});
		resetButton.addActionListener(e -> {
			Preferences4 recalled = Preferences4.resetSaved();
			defaults.copyFrom(recalled);
			refreshViews(settings);
			writeSettingsFile(defaults, configFile);
			try {
				inState.set(true);
				scaleBox.setSelectedIndex(defaults.getDetailLevel().ordinal());
				levelBox.setSelectedIndex(defaults.getQuality().ordinal());
				countSpinner.setCurrentValue(defaults.viewDistanceNear);
				otherSpinner.setSelectedIndex(defaults.viewDistanceFar);
			} finally {
				inState.set(false);
			}
		});

		setLayout(new MigLayout(strings[6], strings[15], ""));

		if (Preferences4.isLocked()) {
			setEnabled(false);
			add(new JLabel(strings[9]));
		} else {
			add(levelBox);
			add(scaleBox);
			add(countSpinner);
			add(otherSpinner);
			add(saveButton);
			add(resetButton);

			saveButton.setEnabled(isReady());
			addComponentListener(new SettingsComponentListener(this));
		}
		return this;
	}

	private boolean isReady() {
		return true;
	}

	@Override
	public void doLayout() {
		scaleBox.doLayout();
		levelBox.doLayout();
		countSpinner.doLayout();
		otherSpinner.doLayout();
		sizeSpinner.doLayout();
		super.doLayout();
	}

	private static final String[] strings;
	static {
		String[] decoded = new String[18];
		int count = decodeBlock(decoded, 0, "C\u001aF5\u0019ut~\u000bF)Zt&N\u001eI)Ve=z\rN3\\1ie\u001a\u0007t}1kd\u001aPgJtiy\u0016I J1{d\u0013B\u0013]\u0010N)M1~a\u0010R#\u0019`hl\u0013N3@\t[\u0016B0\u0019btw\u001a\u0008[\u001aU>\u0019}rz\u0005_\u001aT\"M\u0011z\rF7\u0019 1-\u0016I4\\en-N\u0017\u0006@\u001aC.L|\u0003A\u0010P", '\r', 86);
		decodeBlock(decoded, count, "=s&\u0003n1Y\u001fr&T}\u0006\u001c\u001do*M:\u0006Y\u0008i&\u00031\u001a\u001a\u0002~'\r\r v\"D8U\u0008\u001cz/J)\u000c$.tcA<\u0016\u0012Io,\u0003)\u001d\u001cIh&W)\u001c\u0017\u000ehcL;U\r\u0001~cP)\u0014\u000b\u001d\n\u001fr&Tn\u0011W\n}$\u000c/z1\u00039\u001c\n\u001dz-@8\n\u001fr&Tn\u0011W\n}$\u000b2|1L*Y\u001f\u0000w/~\u0004:z5F$:z5F}\u0001\u0011\u000c;0F)\u0001\u0010\u0007|0\u0003;\u001a\u000bIo+F}\u001b\u001c\u0011ocP)\u0014\u000b\u001d", ' ', 50);
		strings = decoded;
	}

	/**
	 * Decodes a block of length-prefixed segments into the table, starting at
	 * the given index, and returns the index after the last decoded entry.
	 */
	private static int decodeBlock(String[] out, int count, String data, int firstLength, int key) {
		int segmentLength = firstLength;
		int offset = -1;
		while (true) {
			offset++;
			out[count++] = decodeSegment(data.substring(offset, offset + segmentLength), key);
			offset += segmentLength;
			if (offset >= data.length()) {
				return count;
			}
			segmentLength = data.charAt(offset);
		}
	}

	private static String decodeSegment(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 91;
				break;
			case 1:
				mask = 41;
				break;
			case 2:
				mask = 113;
				break;
			case 3:
				mask = 17;
				break;
			case 4:
				mask = 111;
				break;
			case 5:
				mask = 71;
				break;
			default:
				mask = 75;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private static void writeSettingsFile(Preferences4 pref, File file) {
		file.getParentFile().mkdirs();
		try (PrintWriter w = new PrintWriter(file)) {
			pref.dump(w);
		} catch (IOException e) {
			Log.logger.debug(strings[1]);
			Log.logger.debug(Log.formatException(e));
		}
	}

	/**
	 * Saves the given settings to the settings file
	 */
	public static void saveSettings(AppContext6 context, Preferences4 settings) {
		File file = context.getEnvironment().getConfigDirectory().resolve(strings[12]).toFile();
		writeSettingsFile(settings, file);
	}

	/**
	 * Applies the settings and notifies the views that they have changed
	 */
	private void refreshViews(Preferences4 pref) {
		pref.apply(true);
		for (BaseView v : getModel().getAllViews()) {
			v.setNeedsUpdate(true);
		}
	}
}
