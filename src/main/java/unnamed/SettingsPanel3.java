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
		String packed = "T,\u00121#sQ0!\u001d2, Cy'\u00181=\u000cK\u0014'\u0003\u0011]oM\u0012!\u0005\u0017\u0011C!\u0013,> G`(\u0012~,aWd&\u000e\u000es,\u00102j1\u0014$e\u001b,%wL\u0008s,\u00102j0\u0014 \u000es,\u00102j1\u0014 e\u001b,%wL\u0008s,\u00102j0\u0014#\u0008s,\u00102j0\u0014!\u0008s,\u00102j0\u0014$\u000es,\u00102j1\u0014!e\u001b,%wL";
		int packedLength = "T,\u00121#sQ0!\u001d2, Cy'\u00181=\u000cK\u0014'\u0003\u0011]oM\u0012!\u0005\u0017\u0011C!\u0013,> G`(\u0012~,aWd&\u000e\u000es,\u00102j1\u0014$e\u001b,%wL\u0008s,\u00102j0\u0014 \u000es,\u00102j1\u0014 e\u001b,%wL\u0008s,\u00102j0\u0014#\u0008s,\u00102j0\u0014!\u0008s,\u00102j0\u0014$\u000es,\u00102j1\u0014!e\u001b,%wL".length();
		char segmentLength = '\u0013';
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
			packed = "\u0014nZq\";\u000c9o\u0014pc+\u00087s\u000e;dXz\"y\\j-Sdm?\u0004\u000e;dXz\"y\\k-Sdm?\u0004\u0008\u0003\\oqp'\u000b\u0005\u001b\u000blUzn-\u000f,!Wzw;\u0008=s\u0014ak,\u00080!\u001c{oa\u000e\u001cnY\u007fl)\u0012,!Dsc#\u000f\u0008;dXz\"x\\j\u0005\u0019qDz{\u0015;dXz\"y\\m-Uzk/\u0012 !F\u007fe \u0008";
			packedLength = "\u0014nZq\";\u000c9o\u0014pc+\u00087s\u000e;dXz\"y\\j-Sdm?\u0004\u000e;dXz\"y\\k-Sdm?\u0004\u0008\u0003\\oqp'\u000b\u0005\u001b\u000blUzn-\u000f,!Wzw;\u0008=s\u0014ak,\u00080!\u001c{oa\u000e\u001cnY\u007fl)\u0012,!Dsc#\u000f\u0008;dXz\"x\\j\u0005\u0019qDz{\u0015;dXz\"y\\m-Uzk/\u0012 !F\u007fe \u0008".length();
			segmentLength = '\u0010';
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
