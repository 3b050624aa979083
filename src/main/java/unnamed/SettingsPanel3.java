package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel of spinners for editing the shared parameters held in {@link Defaults}.
 */
 public class SettingsPanel3 extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final String[] strings;

	// Decodes the packed, XOR-masked string table used by this panel.
	static {
		String[] decoded = new String[19];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '5';
		int position = -1;
		int mask = 79;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int shift;
				switch (index % 7) {
					case 0:
						shift = 95;
						break;
					case 1:
						shift = 6;
						break;
					case 2:
						shift = 51;
						break;
					case 3:
						shift = 17;
						break;
					case 4:
						shift = 5;
						break;
					case 5:
						shift = 79;
						break;
					default:
						shift = 123;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ shift));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			segmentLength = '\n';
			position = -1;
			mask = 7;
			lastPart = true;
		}
		strings = decoded;
	}

	public SettingsPanel3() {

		super();
		
		this.setLayout(new MigLayout("", strings[13], strings[1]));
		

		JLabel labelDenoiseHalfW = new JLabel(BundleMessage.lookupOrKey(strings[0]));

		SpinnerNumberModel spinModel1 = new SpinnerNumberModel(Defaults.halfWindow, 3, 10, 1);		
		JSpinner spin1 = new JSpinner();
		spin1.setModel(spinModel1);

		this.add(labelDenoiseHalfW, strings[4]);
		this.add(spin1, strings[5]);

		
		JLabel labelDenoseLong = new JLabel(BundleMessage.lookupOrKey(strings[10]));
		final double step = .05;
		SpinnerNumberModel spinModel2 = new SpinnerNumberModel(Defaults.longSpanFactor, .05, 1.00, step);		
		JSpinner spin2 = new JSpinner();
		spin2.setModel(spinModel2);

		this.add(labelDenoseLong, strings[7]);
		this.add(spin2, strings[9]);

		
		JLabel labelDenoseShort = new JLabel(BundleMessage.lookupOrKey(strings[2]));

		JSpinner spin3 = new JSpinner();
		SpinnerNumberModel spinModel3 = new SpinnerNumberModel(Defaults.shortSpanFactor, .1, 1.00, step);		
		spin3.setModel(spinModel3);

		
		this.add(labelDenoseShort, strings[16]);
		this.add(spin3, strings[11]);
		
		

		JLabel labelDominantPeakCount = new JLabel(BundleMessage.lookupOrKey(strings[15]));

		JSpinner spin4 = new JSpinner();
		SpinnerNumberModel spinModel4 = new SpinnerNumberModel(Defaults.dominantPeaks, 1, 50, 1);		
		spin4.setModel(spinModel4);

		
		this.add(labelDominantPeakCount, strings[6]);
		this.add(spin4, strings[12]);
		
				
		JLabel labelMinClusterWidth = new JLabel(BundleMessage.lookupOrKey(strings[14]));


		
		JSpinner spin5 = new JSpinner();
		SpinnerNumberModel spinModel5 = new SpinnerNumberModel(Defaults.minClusterWidth*1000.0, 0., 10, .5);		
		spin5.setModel(spinModel5);

		this.add(labelMinClusterWidth, strings[8]);
		this.add(spin5, strings[3]);

		JButton button = new JButton(BundleMessage.lookupOrKey(strings[17]));
		button.addActionListener(e->{
			//Save the state of the spinners to global param set.
			final int pHalfWin   = Integer.class.cast(spin1.getValue());
			final double pA      = (double) spin2.getValue();
			final double pAlpha  = (double) spin3.getValue();
			final int nPeaks     = Integer.class.cast(spin4.getValue());
			final double nMillis = (double) spin5.getValue() / 1000.;

			Defaults.halfWindow = pHalfWin;
			Defaults.longSpanFactor = (float) pA;
			Defaults.shortSpanFactor = (float) pAlpha;
			Defaults.dominantPeaks = nPeaks;
			Defaults.minClusterWidth = (float) nMillis;

		});
		
		this.add(button, strings[18]);

	}
}
