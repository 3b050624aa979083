package unnamed;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

/**
 * A dialog that shows how far a job has come: a message, a progress bar and, when asked, a button that closes it.
 */
public class ProgressDialog
	extends JDialog
{
	private static final long serialVersionUID = 1L;

	private final JLabel label = new JLabel( " " );
	private final JProgressBar progressBar = new JProgressBar( 0, 1000 );

	public ProgressDialog( Window owner, ModalityType modality, String title, boolean showProgress, boolean cancellable, String cancelText )
	{
		super( owner, title, modality );
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		getContentPane().setLayout( new MigLayout( "insets 10, wrap 1", "[300::,grow,fill]", "[][][]" ) );
		getContentPane().add( label );
		progressBar.setVisible( showProgress );
		getContentPane().add( progressBar );
		if( cancellable )
		{
			JButton cancelButton = new JButton( cancelText );
			cancelButton.addActionListener( event -> setVisible( false ) );
			getContentPane().add( cancelButton, "right, grow 0" );
		}
		pack();
		setLocationRelativeTo( owner );
	}

	/** fraction done, 0..1 */
	public void setProgress( float fraction )
	{
		progressBar.setValue( Math.round( fraction * 1000 ) );
	}

	public JLabel getLabel()
	{
		return label;
	}
}
