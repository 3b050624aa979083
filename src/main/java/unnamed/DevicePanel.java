package unnamed;

import com.jogamp.opencl.CLDevice;

import model.PatchMode;
import model.AppSettings;
import app.gpu.ClContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

// =====================================================
// DevicePanel
// =====================================================

public class DevicePanel extends JPanel {

	// ── Serial ───────────────────────────────────────────────────────────────

	private static final long serialVersionUID = 1L;

	// ── Singletons ───────────────────────────────────────────────────────────

	ClContext deviceManager;
	AppSettings settings;
	Application2 clHelper;

	private transient List<CLDevice> devices;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	public DevicePanel() {
		setLayout(new MigLayout(strings[20], strings[29], strings[6]));

		settings = AppSettings.getInstance();
		deviceManager = ClContext.getInstance();
		clHelper = Application2.getInstance();

		populateDeviceBox();
		createButtons();
	}

	// =====================================================================
	// Panel Builders
	// =====================================================================

	private void populateDeviceBox() {
		String profilePath = SettingsDialog2.getProfilePath();

		int selectedIndex = -1;
		this.devices = deviceManager.isAvailable() ? deviceManager.getDevices() : new ArrayList<>();

		Vector<String> deviceNames = new Vector<>();
		for (int i = 0; i < devices.size(); i++) {
			deviceNames.add(devices.get(i).getName());
			if (devices.get(i) == deviceManager.getSelectedDevice()) {
				selectedIndex = i;
			}
		}

		JPanel panelDevice = new JPanel();
		panelDevice.setBorder(
				new TitledBorder(null, strings[27], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelDevice.setLayout(new MigLayout("", strings[4], strings[6]));
		add(panelDevice, strings[21]);

		panelDevice.add(new JLabel(Message2.format(strings[5], new Object[0]) + ""), strings[8]);

		final JComboBox<String> comboBoxDevices = new JComboBox<>(deviceNames);
		panelDevice.add(comboBoxDevices, strings[15]);
		comboBoxDevices.setSelectedIndex(selectedIndex);
		comboBoxDevices.addActionListener(e -> {
			String str2 = SettingsDialog2.getProfilePath();

			if (!deviceManager.isAvailable()) {
				return;
			}

			int index = comboBoxDevices.getSelectedIndex();
			if (index < 0 || index >= devices.size()) {
				return;
			}

			AppHost app = AppHost.getInstance();
			if (deviceManager.selectDevice(devices.get(index))) {
				AppContext4.instance().refresh();
				if ((str2 != null)) {
					return;
				}
			}
			JFrame frame = app.getFrame();
			JOptionPane.showMessageDialog(frame, strings[1], strings[30], JOptionPane.WARNING_MESSAGE);
		});

		if (devices.isEmpty()) {
			SwingStyles.setEnabledRecursive(panelDevice, false);
		}
	}

	private void createButtons() {
		JPanel panelPatch = new JPanel();
		panelPatch.setBorder(
				new TitledBorder(null, Message2.format(strings[24], new Object[0]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(panelPatch, strings[18]);
		panelPatch.setLayout(new MigLayout("", strings[14], strings[28]));

		panelPatch.add(new JLabel(Message2.format(strings[9], new Object[0]) + ""), strings[2]);

		JButton demoSh2 = new JButton(Message2.format(strings[11], new Object[0]) + strings[16]);
		panelPatch.add(demoSh2, strings[10]);
		demoSh2.addActionListener(e -> PatchSettingsDialog.open(
				SwingUtilities.getWindowAncestor(this), PatchMode.DEMO_PATCH, true));

		JButton demoHq = new JButton(Message2.format(strings[3], new Object[0]) + strings[19]);
		panelPatch.add(demoHq, strings[7]);
		demoHq.addActionListener(e -> PatchSettingsDialog.open(
				SwingUtilities.getWindowAncestor(this), PatchMode.DEMO_HQ_FLATTEN, true));

		boolean demolOpEnabled = Feature.DEMOL_EDIT.isEnabled();
		demoSh2.setEnabled(demolOpEnabled);
		demoHq.setEnabled(demolOpEnabled);

		panelPatch.add(new JLabel(Message2.format(strings[12], new Object[0]) + ""), strings[23]);
		JButton reduce = new JButton(Message2.format(strings[17], new Object[0]) + strings[19]);
		reduce.setEnabled(demolOpEnabled);
		panelPatch.add(reduce, strings[0]);
		reduce.addActionListener(e -> PatchSettingsDialog.open(
				SwingUtilities.getWindowAncestor(this), PatchMode.VIRTUAL, false));

		JLabel label = new JLabel(Message2.format(strings[13], new Object[0]) + "");
		panelPatch.add(label, strings[25]);
		JButton btnReduceShadows = new JButton(Message2.format(strings[26], new Object[0]) + strings[19]);
		panelPatch.add(btnReduceShadows, strings[22]);
		btnReduceShadows.addActionListener(e -> PatchSettingsDialog.open(
				SwingUtilities.getWindowAncestor(this), PatchMode.AUGMENT, false));
		label.setEnabled(false);
		btnReduceShadows.setEnabled(false);

		if (devices.isEmpty()) {
			SwingStyles.setEnabledRecursive(panelPatch, false);
		}
	}

	// =====================================================================
	// String table: two length-prefixed blobs, each chunk XOR-decoded
	// with a per-blob key and a 7-position mask.
	// =====================================================================

	private static final String[] strings;

	static {
		String[] decoded = new String[31];
		int count = 0;
		String blob = "\u000c\u00142'-'9\u001c\u0014< !?\u000e8p1no\u0002\u00058p6dl\u0007\u0002}>:\u007f9\t\u0003}#0g|\u0008\u001284{\u0005\u0019\u000f:8!\u000f/\u00030?uCHK\u000011!\u007f|\u0005\u00120\u001447=\u007fD0\u0001/?\"'\u007f\u0002\n1\r\u000e$\u00168>\u0016G9\u000f\u0003+96n#\u00020;\u000b\u000c\u00142'-'9\u001c\u0014< \u0005\u0019\u000f:8!\u000b/\u00030?u{x\u001f\u00055j\u000e\u000c\u00142'-'9\u0018\u001619!++\n/\u00030?u{x\u001f\u00055\u0008=\u000f/$ juQ\u0008*\u0013:=0emQ\u00120\u001447=\u007fD0\u0001/?\"'\u007f\u0002\n1\r\u0005\u000c\u00142'-";
		int blobLength = blob.length();
		char chunkLength = '\u000b';
		int pos = -1;
		int key = 26;
		boolean secondBlob = false;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 113;
						break;
					case 1:
						mask = 124;
						break;
					case 2:
						mask = 71;
						break;
					case 3:
						mask = 74;
						break;
					case 4:
						mask = 79;
						break;
					case 5:
						mask = 17;
						break;
					default:
						mask = 3;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < blobLength) {
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				break;
			}
			blob = "alW\u0006\u001d'\u001d\u0001\u0012J\u000b(0\u0016\u0003\t\u0003\u001d80\u0018\u0004\u0003alW\u0008&,\n\u0011\u0005\\\u001d\u007f\u000b(0\u0016\u0003\t\u0003\u001d80\u0018\u0004\u000b(0\u0016\u0003\t\u0003\u001d80\u0018\u0004\u0005=+\u001e\u001c\u0005\u000e\u001f#\r\u0017\u0019\u000fN*6\r\u001d\u001fHN\u0005=+\u001e\u001c\u0005\u000e\u001d'\u001d\u0001\u0012J\u001d<*\u0018\u0010\u001eXN\u0006\u00002\u001c\u001a2c\u0006\u0014\u001f\")*r\u000b\u0014%\u000b\u001b\u0006\u0003[&.\u0015)\r\u00002\u001c\u001a2c\u001d+'\u000f\u001d\u0012J";
			blobLength = blob.length();
			chunkLength = '\u0003';
			pos = -1;
			key = 62;
			secondBlob = true;
		}
		strings = decoded;
	}

}
