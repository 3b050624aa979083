package unnamed;

import geometry.Point32;
import geometry.Transform;
import geometry.Tuple3;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class PositionDialog
extends JDialog
implements KeyHandler {

	private static final long	serialVersionUID	= -2448291289378697311L;

	private static final String defaultText;

	private BaseTool pointInput;
	private JRadioButton relativeRadio;

	private JTextField	offsetXField, offsetYField, offsetZField, targetXField, targetYField, targetZField;
	private JLabel offsetXLabel;
	private JLabel offsetYLabel;
	private JLabel offsetZLabel;
	private JRadioButton absoluteRadio;
	private JRadioButton offsetRadio;
	private JRadioButton polarRadio;
	private JTextField valueField;
	private JTextField secondValueField;
	private JTextField thirdValueField;
	private JLabel valueLabel;
	private JLabel secondValueLabel;
	private JLabel thirdValueLabel;
	private JComboBox<Item> sourceCombo;
	private JComboBox<Item> targetCombo;

	private JComboBox<LengthUnit> firstUnitCombo;
	private JComboBox<LengthUnit> secondUnitCombo;

	private int status = JOptionPane.CANCEL_OPTION;

	private JLabel firstUnitLabel;
	private JLabel secondUnitLabel;

	private Document2 model;
	private PropertyMap currentData;
	private PropertyMap originalData;
	private AppContext6 	context;
	private DialogMode mode;

	ActionListener escapeListener = (final ActionEvent e) -> cancel();

	private JButton applyButton;
	private JButton okButton;

	private static final String[] strings;

	// decodes the string table
	static {
	    String[] strArray = new String[92];
	    int i = 0;
	    String s = "eG\u0012?*7(PG\u0015 (&\u0008UM\u000b!ib(\u0006\u0007pG\u0015 (&{\u0002mu\u0008UM\u000b!ig(\u0007\u000bmO\u0015\">~n_D\u000b\u0010\u0006uM\t9, \u0008UM\u000b!if(\u0006\u000c\u0016G\u0001m=:m\u0016X\u0006?=\u0004mu<\u0010\u0008UM\u000b!ib(\u0005\u000fdM\u0001(;7fUMG=&;fB\u0008UM\u000b!ia(\u0007\u0008UM\u000b!ia(\u0004\u0005eG\u00129!\u0008UM\u000b!ic(\u0006\u0008UM\u000b!i`(\u0007\u0005dM\u0014(=\tWX\u0017!0|xXO\u0008UM\u000b!ic(\u0007\u0008UM\u000b!if(\u0007\rmu<*;=\u007f\u001aN\u000e!%\u000f\u0008UM\u000b!ib(\u0007\npI\u00049& (M\u0018\u001a\nmu<\u0010\u0012\u000fSks:\u0005wX\u0017!0\u0008UM\u000b!ic(\u0007\u0005eK\u0006!,\u0002mu\u0007WK\u0013$&<{\u0008UM\u000b!if(\u0007\u0008UM\u000b!ia(\u0007\u000emO\u0015\">\u000fSks:\u0016\u0014\tU\u0011fG\u0014$=;gX\u0008\u0006#-r{_R\u0002\u0004mu<\u0010\u0006uI\t.,>\u0006mu<\u0010\u0012\u000f\u0004pZ\u0008 \u0015b]\u0015#:riTG\u00129i&`S\u0008\u0017\" <|\u0008UM\u000b!ig(\u0007\u0008UM\u000b!ic(\u0004\u0008_F\u0014(=!(\u0006\u0012cF\u000e+& e\u0016N\u0006.==z\u0016SW0\u0006YCI='5\u000bmO\u0015\">~n_D\u000b\u0010'mu<*;=\u007f\u001aN\u000e!%\u000fSks\u0000?&%$PA\u000b!\u0014\tUmO\u0015\">~n_D\u000b\u0010\u0003\u0007\u0006W\u0008UM\u000b!ib(\u0006\u0008UM\u000b!ib(\u0004\u001aUM\u000b!ib(\u0006\u0008Qmx~iZA\u0000#1rkSF\u0013(;\u0008UM\u000b!i`(\u0004\u0008wJ\u0014\"%'|S\u0008UM\u000b!ib(\u0007\u0006uI\t.,>\u0008UM\u000b!ic(\u0006\u0002yc\u0008UM\u000b!ib(\u0007\u0008UM\u000b!ia(\u0007\u0007cF\u000e+& e\u0008dM\u000b,=;~S\rbI\u0015*,&(PG\u0015 (&'mu<*;=\u007f\u001aN\u000e!%\u000fSks\u0000?&%$PA\u000b!\u0014\tUmO\u0015\">~n_D\u000b\u0010\u000cUM\u000b!ib(\u0006\u0008Umx\u000fcF\u000e9i1gX^\u0002?:;gX\u0008UM\u000b!ig(\u0007\u0012dG\u0013,=;gX\u0008O),5zSM\u0014d\u0007WK\u0013$&<{\u0008UM\u000b!ic(\u0007\u0008UM\u000b!i`(\u0007\nQI\u0017!,4|\u0016\u0019W\u0008UM\u000b!ib(\u0004\u0008fG\u0014$=;gX\u000cUM\u000b!i`(\u0006\u0008Umx\u0008UM\u000b!i`(\u0007'mu<*;=\u007f\u001aN\u000e!%\u000fSks\u0000?&%$PA\u000b!\u0014\tUmO\u0015\">~n_D\u000b\u0010\u0008UM\u000b!ib(\u0007\u0008UM\u000b!ib(\u0002\tDM\u0014(=|xXO\u0008fM\u0015m(*aE\nUI\t.,>&FF\u0000\u0003\u0007\u0006W\u0008UM\u000b!ia(\u0006\u0014UM\u000b!ib(\u0006\u0008Qmx~{FD\u000e9ia\u0008UM\u000b!if(\u0007\u0002\u000c\u0008\t\u001ePKm0~(L\u0001\u0002bG\u0008UM\u000b!i`(\u0006\u001aUM\u000b!ib(\u0006\u0008Qmx~iZA\u0000#1rkSF\u0013(;\u0008UM\u000b!ib(\u0006\u0008UM\u000b!ic(\u0007";
	    int p = s.length();
	    char k = '\r';
	    int seed = 98;
	    boolean lastPart = false;
	    for ( int j = -1;; ) {
	        j++;
	        char[] array = s.substring( j, j + k ).toCharArray();
	        int idx = 0;
	        do {
	            int key;
	            switch ( idx % 7 ) {
	                case 0:
	                    key = 84;
	                    break;
	                case 1:
	                    key = 74;
	                    break;
	                case 2:
	                    key = 5;
	                    break;
	                case 3:
	                    key = 47;
	                    break;
	                case 4:
	                    key = 43;
	                    break;
	                case 5:
	                    key = 48;
	                    break;
	                default:
	                    key = 106;
	                    break;
	            }
	            array[idx] = (char) ( array[idx] ^ ( seed ^ key ) );
	            idx++;
	        } while ( idx < array.length );
	        strArray[i++] = new String( array ).intern();
	        if ( ( j += k ) < p ) {
	            k = s.charAt( j );
	        } else if ( !lastPart ) {
	            s = "3\u0001O\u007ffz;\u0015";
	            p = s.length();
	            k = '\u0008';
	            j = -1;
	            seed = 36;
	            lastPart = true;
	        } else {
	            break;
	        }
	    }
	    strings = strArray;
	    defaultText = strings[23];
	}

	public PositionDialog( final Window parent, final Document2 model,
			final AppContext6 context, final DialogMode mode ){

		super( parent, (mode == DialogMode.FREE
				? ModalityType.MODELESS
						: ModalityType.APPLICATION_MODAL ) );

		boolean evaluationMode = DialogMode.isEvaluationActive();

		{

			this.mode = mode;

			if ( this.mode == DialogMode.FREE )
				setType(Type.UTILITY);

			this.context = context;

		}

		{

			if ( model != null ) {

				this.model = model;

				currentData = this.model.getProperties();

				originalData = this.model.getProperties();

			}

		}

		// register Escape key to close the dialog
		{

			final KeyStroke ks = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
			rootPane.registerKeyboardAction( escapeListener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW );

		}

		{

			String param = "";
			if ( model != null && model.getName() != null )
				param = model.getName() + strings[84];
			setTitle( param + Message2.format( strings[33] ) );

		}

		setResizable( false );
		setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

		addWindowListener( new ClosingFrameListener( this ) );

		JPanel contentPanel = new JPanel(); contentPanel: {

			getContentPane().setLayout( new BorderLayout() );

			contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
			getContentPane().add( contentPanel, strings[6] );

			contentPanel.setLayout( new MigLayout(
					"",
					strings[44],
					strings[24] ) );

			contentPanel.add( createPointPanel(),    strings[89] );
			contentPanel.add( createOffsetPanel(),   strings[56] );
			contentPanel.add( createTargetPanel(),   strings[48] );
			contentPanel.add( createModePanel(),     strings[10] );
			contentPanel.add( createSourcePanel(), strings[76] );

		}

		JPanel buttonPane = createButtonPanel();
		getContentPane().add(buttonPane, strings[14]);

		updateFields();

		pack();

		if ( evaluationMode )
			Session2.update( new int[1] );

	}

	private JPanel createSourcePanel(){

		final JPanel p = new JPanel();
		{

			JLabel im = new JLabel( strings[2] );
			im.setOpaque( true );
			LabelBorder tb = new LabelBorder( im, p, BorderFactory.createEtchedBorder() );

			p.setBorder( tb );

		}

		boolean evaluationMode = DialogMode.isEvaluation();

		{

			p.setLayout( new MigLayout( "", strings[21], strings[9] ) );
			{

				JLabel label = new JLabel( Message2.format( strings[0] ) );
				p.add( label, strings[1] );

			}

			boolean exportDialog = mode == DialogMode.EXPORT;
			boolean importDialog = mode == DialogMode.IMPORT;

			sourceCombo = ImportDialog2.createDefaultFormatCombo();
			sourceCombo.setEnabled( !exportDialog );
			p.add( sourceCombo, strings[15] );

			p.add( new JLabel( Message2.format( strings[60] ) ), strings[75] );

			targetCombo = ImportDialog2.createDefaultFormatCombo();
			targetCombo.setEnabled( !importDialog );
			p.add( targetCombo, strings[90] );

			Item unit = context.getDefaultUnit();
			
			if(unit != null) {
				
				setSourceUnit(unit);
				setTargetUnit(unit);
				
				if(evaluationMode)
					return p;
				
			}
			
			sourceCombo.setEnabled(false);
			targetCombo.setEnabled(false);

		}

		return p;

	}

	private JPanel createButtonPanel(){

		JPanel p = new JPanel();

		p.setLayout( new MigLayout( "", strings[32], strings[28] ) );

		JButton b = new JButton( Message2.format( mode == DialogMode.FREE
				? strings[35]
						: strings[53] ) );
		if ( mode != DialogMode.FREE ) {

			b.setIcon( IconLoader.getIcon( strings[29], strings[79], 16 ) );

		}
		b.addActionListener( ( final ActionEvent a ) -> cancel() );
		p.add( b, strings[54] );

		applyButton = new JButton( Message2.format( strings[17] ) );
		applyButton.setIcon( IconLoader.getIcon( strings[66], strings[77], 16 ) );
		applyButton.addActionListener( ( final ActionEvent a ) -> applyOriginal() );
		applyButton.setVisible( mode == DialogMode.FREE );
		p.add( applyButton, strings[87] );

		b = new JButton( Message2.format( strings[25] ) );
		b.setIcon( IconLoader.getIcon( strings[66], strings[18], 24 ) );
		b.addActionListener( ( final ActionEvent a ) -> apply() );
		p.add( b, strings[81] );
		b.setVisible( mode == DialogMode.FREE );

		okButton = new JButton( Message2.format( mode == DialogMode.FREE
				? strings[55]
						: strings[91] ) );

		okButton.setIcon( IconLoader.getIcon( strings[66], strings[43], 16 ) );
		okButton.addActionListener( ( final ActionEvent a ) -> {

		    
			try {

				status = JOptionPane.OK_OPTION;

				if ( mode == DialogMode.FREE && model != null )
					model.transform( Vectors.identity(), currentData, false, true, false );

			} catch ( Exception ex ) {

				System.err.println( ex.getMessage() );

			}

			dispose();

		} );
		p.add( okButton, strings[7] );

		getRootPane().setDefaultButton( okButton );

		setButtonsEnabled( false );

		return p;

	}

	private JPanel createPointPanel(){

		JPanel p = new JPanel();

		String title = strings[11];

		{

			JLabel im = new JLabel( Message2.format( title ) );
			im.setOpaque( true );
			p.setToolTipText( Message2.format( title + strings[8] ) );

		}

		{

			p.setLayout( new MigLayout( strings[41],
					strings[5],
					strings[3] ) );

			{

				State mode =  ( this.mode == DialogMode.FREE ? State.ENABLED : State.READ_ONLY );

				pointInput = new BaseTool( new Message2( title ), true,
						ColumnType2.POSITION3,mode, null );

				updatePoint();

				p.add( pointInput, strings[47] );

			}

		}

		return p;

	}

	private void updatePoint(){

		boolean evaluationMode = DialogMode.isEvaluation();

		if(mode != DialogMode.FREE) {

			this.pointInput.setValue( (Tuple3) new Point32() );

			if(evaluationMode)
				return;
		}

		Point32 position = this.model == null ? new Point32() : model.getShape().getPosition();

		position = context.convertPoint( position.x, position.y, position.z, AppContext4.getInstance().getProject() );

		this.pointInput.setValue( (Tuple3) position );
	};

	private JPanel createOffsetPanel(){

		JPanel p = new JPanel();

		{

			JLabel im = new JLabel( Message2.format( strings[71] ) );
			im.setOpaque( true );
			LabelBorder tb = new LabelBorder( im, p, BorderFactory.createEtchedBorder() );

			p.setBorder( tb );

		}

		{

			p.setLayout( new MigLayout( "", strings[45], strings[36] ) );

			ButtonGroup group = new ButtonGroup();

			{

				JRadioButton r = new JRadioButton( Message2.format( strings[51] ) );
				r.addActionListener( ( final ActionEvent a ) -> updateFields() );

				group.add( r );

				r.setSelected( true );

				p.add( r, strings[62] );

			}

			{

				relativeRadio = new JRadioButton( Message2.format( strings[59] ) );
				relativeRadio.addActionListener( ( final ActionEvent a ) -> updateFields() );
				relativeRadio.setEnabled( mode == DialogMode.FREE );

				group.add( relativeRadio );

				relativeRadio.setSelected( false );

				p.add( relativeRadio, strings[72] );

			}

			{

				offsetXLabel = new JLabel( "" );
				p.add( offsetXLabel, strings[22] );

				offsetXField = new JTextField( "" );
				p.add( offsetXField, strings[19] );

				offsetYLabel = new JLabel( "" );
				p.add( offsetYLabel, strings[73] );

				offsetYField = new JTextField( "" );
				p.add( offsetYField, strings[12] );

				offsetZLabel = new JLabel( "" );
				p.add( offsetZLabel, strings[83] );

				offsetZField = new JTextField( "" );
				p.add( offsetZField, strings[39] );

			}

		}

		return p;

	}

	private JPanel createTargetPanel(){

		JPanel p = new JPanel();

		JLabel im = new JLabel( Message2.format( strings[65] ) );

		{

			im.setOpaque( true );
			LabelBorder tb = new LabelBorder( im, p,
					BorderFactory.createEtchedBorder() );

			p.setBorder( tb );

		}

		p.setLayout( new MigLayout( "", strings[61], strings[34] ) );

		{

			JLabel xl = new JLabel( Message2.format( strings[38] ) );
			xl.setHorizontalAlignment( SwingConstants.CENTER );
			p.add( xl, strings[88] );

			JLabel yl = new JLabel( strings[85] );
			yl.setHorizontalAlignment( SwingConstants.CENTER );
			p.add( yl, strings[49] );

			JLabel zl = new JLabel( "" );
			p.add( zl, strings[52] );

			targetXField = new JTextField(); {

				targetXField.setText( "" );
				p.add( targetXField, strings[67] );

			}

			JLabel yll = new JLabel( "" );
			p.add( yll, strings[16] );

			targetYField = new JTextField(); {

				targetYField.setText( "" );
				p.add( targetYField, strings[57] );

			}

			JLabel yzl = new JLabel( "" );
			p.add( yzl, strings[30] );

			targetZField = new JTextField(); {

				targetZField.setText( "" );
				p.add( targetZField, strings[4] );

			}

			if(mode == DialogMode.EXPORT) {

				im.setEnabled(false);

				SwingStyles.setEnabledRecursive(p, false);
			}

		}

		return p;

	}

	private JPanel createModePanel() {

		JPanel p = new JPanel();

		{

			JLabel im = new JLabel( Message2.format( strings[27] ) );
			im.setOpaque( true );
			LabelBorder tb = new LabelBorder( im, p, BorderFactory.createEtchedBorder() );

			p.setBorder( tb );

		}

		{

			p.setLayout( new MigLayout( "", strings[74], strings[36] ) );

			ButtonGroup group = new ButtonGroup();

			absoluteRadio = new JRadioButton( Message2.format( strings[58] ) );
			absoluteRadio.addActionListener( ( final ActionEvent a ) -> updateFields() );

			absoluteRadio.setSelected( true );

			p.add( absoluteRadio, strings[82] );
			group.add( absoluteRadio );

			offsetRadio = new JRadioButton( Message2.format( strings[78] ) );
			offsetRadio.addActionListener( ( final ActionEvent a ) -> updateFields() );

			p.add( offsetRadio, strings[69] );
			group.add( offsetRadio );

			polarRadio = new JRadioButton( Message2.format( strings[63] ) );
			polarRadio.addActionListener( ( final ActionEvent a ) -> updateFields() );
			p.add( polarRadio, strings[69] );

			group.add( polarRadio );

			valueLabel = new JLabel( Message2.format( strings[23], "" ) );
			p.add( valueLabel, strings[22] );

			valueField = new JTextField( strings[46] );
			p.add( valueField, strings[26] );

			secondValueLabel = new JLabel( Message2.format( strings[23], "" ) );
			p.add( secondValueLabel, strings[68] );

			secondValueField = new JTextField( strings[80] );
			p.add( secondValueField, strings[31] );

			thirdValueLabel = new JLabel( Message2.format( strings[23], "" ) );
			p.add( thirdValueLabel, strings[20] );

			thirdValueField = new JTextField( strings[80] );
			p.add( thirdValueField, strings[64] );

			firstUnitLabel = new JLabel( Message2.format( strings[37] ) );
			p.add( firstUnitLabel, strings[70] );

			// Length unit
			firstUnitCombo = new JComboBox<LengthUnit>();
			firstUnitCombo.setModel( new DefaultComboBoxModel<>( LengthUnit.values() ) );
			firstUnitCombo.setSelectedItem( LengthUnit.METRE );
			firstUnitCombo.addActionListener( ( final ActionEvent a ) -> updateConversion() );
			
			p.add( firstUnitCombo, strings[40] );
			
			secondUnitLabel = new JLabel( Message2.format( strings[86] ) );
			p.add( secondUnitLabel, strings[50] );

			// Length unit
			secondUnitCombo = new JComboBox<LengthUnit>();
			secondUnitCombo.setModel( new DefaultComboBoxModel<>( LengthUnit.values() ) );
			secondUnitCombo.setSelectedItem( LengthUnit.METRE );
			secondUnitCombo.addActionListener( ( final ActionEvent a ) -> updateConversion() );

			firstUnitLabel.setEnabled( mode != DialogMode.EXPORT );
			firstUnitCombo.setEnabled( mode != DialogMode.EXPORT );
			secondUnitLabel.setEnabled( mode != DialogMode.IMPORT );
			secondUnitCombo.setEnabled( mode != DialogMode.IMPORT );

			p.add( secondUnitCombo, strings[13] );

			if ( mode != DialogMode.FREE ) {

				absoluteRadio.setEnabled( false );
				offsetRadio.setEnabled( false );

				polarRadio.setSelected( true );

				updateFields();

			}

		}

		return p;

	}

	private void updateConversion(){

		LengthUnit firstUnit = (LengthUnit) firstUnitCombo.getSelectedItem();
		LengthUnit secondUnit = (LengthUnit) secondUnitCombo.getSelectedItem();
		Length converted = new Length<>( firstUnit, 1.0 ).convertTo( secondUnit );
		valueField.setText( Double.toString( converted.doubleValue() ) );

	}

	private void updateFields() {

		boolean evaluationMode = DialogMode.isEvaluation();

		{

			boolean r = relativeRadio.isSelected();

			String v = r ? "" : "";
			offsetXLabel.setText(v + "");
			offsetYLabel.setText(v + "");
			offsetZLabel.setText(v + "");

		}

		{

			boolean offset = offsetRadio.isSelected();
			boolean polar = polarRadio.isSelected();

			valueField.setEnabled( !polar );
			valueLabel.setEnabled( !polar );

			secondValueField.setVisible( offset );
			secondValueLabel.setVisible( offset );

			thirdValueField.setVisible( offset );
			thirdValueLabel.setVisible( offset );

			// Unit combos
			firstUnitLabel.setVisible( polar );
			firstUnitCombo.setVisible( polar );
			secondUnitLabel.setVisible( polar );
			secondUnitCombo.setVisible( polar );

			if ( polar )
				updateConversion();

			if ( !offset ) {
				valueLabel.setText( Message2.format( strings[42], "" ) );
				if(evaluationMode)
					return;
			}
			
			valueLabel.setText( Message2.format( strings[23], "" ) );

		}

	}

	@Override
	public void setVisible( final boolean b ) {

		boolean evaluationMode = DialogMode.isEvaluationActive();

		if ( b ) {

			AppContext3.getInstance().register( this );

			setLocationRelativeTo( AppContext3.getInstance().getMainWindow() );

			if(evaluationMode)
				AppContext3.getInstance().unregister( this );

		} else {

			AppContext3.getInstance().unregister( this );

		}

		super.setVisible( b );

	}

	public int getStatus() {

		return status;

	}

	protected void apply() {

		applyTransform( true );

	}

	protected void applyOriginal() {

		try {

			Transform transform = new Transform();

			try {

				transform.setIdentity();
				if ( model != null ) {
					model.transform( transform, originalData, false, true, true );
					currentData = originalData;
				}

			} catch ( Exception ex ) {
				throw wrap( ex );
			}

			setButtonsEnabled( false );

		} catch ( Exception ex ) {

			System.err.println( ex.getMessage() );

		}

	}

	private void setButtonsEnabled( boolean b ) {

		applyButton.setEnabled( b );
		if ( mode == DialogMode.FREE )
			okButton.setEnabled( b );

	}

	protected void cancel() {

		applyOriginal();

		dispose();

	}

	protected void confirm() {

		applyTransform( false );

		dispose();

	}

	private void applyTransform( boolean keepOpen ) {

		try {

			status = JOptionPane.OK_OPTION;

			if ( model == null )
				return;

			Transform transform = buildTransform();

			try {

				model.transform( transform, currentData, false, true, keepOpen );

				currentData = model.getProperties();

				setButtonsEnabled(keepOpen);

				if(!keepOpen)
					commit();

			} catch ( Exception ex ) {

				throw wrap( ex );

			}

			if ( relativeRadio.isSelected() )
				updatePoint();

		} catch ( Exception ex ) {

			System.err.println( ex.getMessage() );

		}

	}

	protected void commit() {

		originalData = currentData;

		status = JOptionPane.OK_OPTION;

		setButtonsEnabled( false );

	}

	protected Transform buildTransform() {

		boolean isRelative = relativeRadio.isSelected();
		
		Transform transform = CoordinateConverter.createTransform( isRelative,
				getPointValue(),
				readOffset(),
				readTarget(),
				readScale(),
				context, getTargetUnit(), getSourceUnit() );
		
		return transform;

	}

	protected Point32 getPointValue() {

		Point32 v = pointInput.getValue();
		return v;

	}

	public void setOffsetValues( Vector3 offset ) {

		offsetXField.setText(Double.toString(offset.x));
		offsetYField.setText(Double.toString(offset.y));
		offsetZField.setText(Double.toString(offset.z));

	}

	public Vector3 readOffset() {

		Vector3 offset = new Vector3();

		Double n = LengthUnit.parse( offsetXField.getText() );

		offset.x = n == null ? 0 : n;
		n = LengthUnit.parse( offsetYField.getText() );

		offset.y = n == null ? 0 : n;
		n = LengthUnit.parse( offsetZField.getText() );

		offset.z = n == null ? 0 : n;

		return offset;

	}

	public void setTargetValues( Vector3 target ) {

		targetXField.setText(Double.toString(target.x));
		targetYField.setText(Double.toString(target.y));
		targetZField.setText(Double.toString(target.z));

	}

	public Vector3 readTarget() {

		boolean evaluationMode = DialogMode.isEvaluationActive();

		Vector3 target = new Vector3();

		Double n = LengthUnit.parse( targetXField.getText() );
		target.x = n == null ? 0 : n;
		n = LengthUnit.parse( targetYField.getText() );
		target.y = n == null ? 0 : n;
		n = LengthUnit.parse( targetZField.getText() );
		target.z = n == null ? 0 : n;

		if ( Session2.getCurrent() != null ) {
			
			DialogMode.setEvaluation(!evaluationMode);
			
		}
		
		return target;

	}

	public Item getSourceUnit() {

		return (Item) sourceCombo.getSelectedItem();

	}

	public Item getTargetUnit() {

		return (Item) targetCombo.getSelectedItem();

	}

	public void setSourceUnit(Item source) {

		sourceCombo.setSelectedItem( source );

	}

	public void setTargetUnit(Item target) {

		targetCombo.setSelectedItem( target );

	}

	public LengthUnit getFirstUnit() {
		return ((LengthUnit) firstUnitCombo.getSelectedItem());
	}

	public LengthUnit getSecondUnit() {
		return ((LengthUnit) secondUnitCombo.getSelectedItem());
	}

	public void setFirstUnit(LengthUnit firstUnit) {
		firstUnitCombo.setSelectedItem( firstUnit );
	}

	public void setSecondUnit(LengthUnit secondUnit) {
		secondUnitCombo.setSelectedItem( secondUnit );
	}

	private Vector3 readScale() {

		Double n = LengthUnit.parse( valueField.getText() );
		double x = n == null ? 1 : n;
		double y = !offsetRadio.isSelected() ? x : 
			( ( n = LengthUnit.parse( secondValueField.getText() ) ) == null ? 1 : n );
		double z = !offsetRadio.isSelected() ? x : 
			( ( n = LengthUnit.parse( thirdValueField.getText() ) ) == null ? 1 : n );

		ProjectNode terrain = AppContext4.getInstance().getProject();
		Vector3 scale = Projector.project( new Vector3( x, y, z ), context, terrain );
		scale.x = Math.abs(scale.x);
		scale.y = Math.abs(scale.y);
		scale.z = Math.abs(scale.z);
		return scale;

	}

	@Override
	public boolean handleKey( KeyEvent e ) {

		return isActive();

	}

	private static Exception wrap( Exception e ) {

		return e;

	}

}
