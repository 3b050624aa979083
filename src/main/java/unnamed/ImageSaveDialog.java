package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageSaveDialog extends JDialog implements KeyHandler
{
    protected static final String imageDialogTitle;
    private final JPanel          contentPanel   = new JPanel( );
    private final ButtonGroup     formatGroup    = new ButtonGroup( );

    
    private PathChooserPanel      pathChooser;
    private CaptureDialog         owner;
    ActionListener                escapeListener = event -> hideDialog( );
    private AppHost         visibilityListener;
    
    // Decodes the string table
    static
    {
        String[ ] table = new String[ 20 ];
        int tableIndex = 0;
        String encoded = "i\u0011`)A-U\u0006l\u001f|'E5\u0006t\u0019`+W\u0004\u0002t#\u0005F\u0013s#E\u0005|\u0011g0H\u0006t#I\u0019{\u0004\u0008L\u001b~(\u0000iO\u001f\u0004t#I\u0019\u0006l\u001b|0E+\u0006F\u0013s#E*\u0008L\u001b~(\u0000hO\u001f\u000e|\u001fd!\u0000-\u0007J^{)A>\n\u000eL\u001b~(\u0000iO\u001fRu6O.\u0017\u0006i\u0011~ E+ {\u0016wdF6\u0003K\u001b`dT1\n\u000f\u0017\u007f%G<OF\r27A/\nK^{*\u0004|\u001fd!\u0008L\u001b~(\u0000kO\u001f\u000eL\u001b~(\u0000iO\u001eRu6O.\u0017"; //$NON-NLS-1$
        int encodedLength = encoded.length( );
        int step = 7;
        int state = -1;
        int seed = 72;
        boolean secondPart = false;
        while( true )
        {
            state++;
            char[ ] chars = encoded.substring( state, state + step ).toCharArray( );
            int index = 0;
            do
            {
                int mask = switch( index % 7 )
                {
                    case 0 -> 103;
                    case 1 -> 54;
                    case 2 -> 90;
                    case 3 -> 12;
                    case 4 -> 104;
                    case 5 -> 17;
                    default -> 39;
                };
                chars[ index ] = ( char )( chars[ index ] ^ ( seed ^ mask ) );
                index++;
            }
            while( index < chars.length );

            table[ tableIndex++ ] = new String( chars ).intern( );
            if( ( state += step ) < encodedLength )
            {
                step = encoded.charAt( state );
                continue;
            }
            if( secondPart )
                break;
            encoded = "\u000ca\u0000\u0013>Cy?lEP8[t<)\u000b\\#\u000ez=)\u0012A>Zl=g"; //$NON-NLS-1$
            encodedLength = encoded.length( ); //$NON-NLS-1$
            step = 30;
            state = -1;
            seed = 63;
            secondPart = true;
        }
        strings = table;
         
        imageDialogTitle = ImageSaveDialog.strings[ 12 ];
    }
    private static final String[ ] strings;

    public ImageSaveDialog( final CaptureDialog owner,
                            final BufferedImage image, AppHost vl )
    {
        super( owner );
        this.visibilityListener = vl;
        int[ ] table = ElementType2.getFlags( );
        this.owner = owner;
        setModal( true );
        setModalityType( Dialog.ModalityType.APPLICATION_MODAL );
        setDefaultCloseOperation( javax.swing.WindowConstants.HIDE_ON_CLOSE );
        KeyStroke kStr = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        getRootPane( ).registerKeyboardAction( escapeListener,
                                               kStr,
                                               javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW );

        setBounds( 100, 100, 450, 247 );
        getContentPane( ).setLayout( new BorderLayout( ) );
        contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
        getContentPane( ).add( contentPanel, strings[ 9 ] );
        contentPanel.setLayout( new MigLayout( "", strings[ 2 ], strings[ 8 ] ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        {
            pathChooser = new PathChooserPanel( new JPanel( ),
                                                null,
                                                null,
                                                strings[ 14 ],
                                                strings[ 10 ],
                                                strings[ 15 ],
                                                false,
                                                false,
                                                true );
            contentPanel.add( pathChooser, strings[ 13 ] );
        }
        {
            final JPanel formatPanel = new JPanel( );
            formatPanel.setBorder( new LineBorder( Color.LIGHT_GRAY ) );
            contentPanel.add( formatPanel, strings[ 18 ] );
            formatPanel.setLayout( new MigLayout( "", strings[ 6 ], strings[ 3 ] ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            {
                final JLabel formatHintLabel = new JLabel( strings[ 0 ] );
                formatPanel.add( formatHintLabel, strings[ 7 ] );
            }
            {
                final JRadioButton pngButton = new JRadioButton( ImageFormat.PNG.toString( ) );
                pngButton.setActionCommand( ImageFormat.PNG.toString( ) );
                formatGroup.add( pngButton );
                pngButton.setSelected( true );
                formatPanel.add( pngButton, strings[ 11 ] );
            }
            {
                final JRadioButton jpgButton = new JRadioButton( ImageFormat.JPG.toString( ) );
                jpgButton.setActionCommand( ImageFormat.JPG.toString( ) );
                formatGroup.add( jpgButton );
                formatPanel.add( jpgButton, strings[ 17 ] );
            }
        }
        {
            final JPanel buttonPane = new JPanel( );
            buttonPane.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
            getContentPane( ).add( buttonPane, strings[ 5 ] );
            {
                final JButton cancelButton = new JButton( strings[ 1 ] );
                cancelButton.addActionListener( e -> hideDialog( ) );
                buttonPane.add( cancelButton );
            }
            {
                final javax.swing.JButton saveButton = new javax.swing.JButton( strings[ 16 ] );
                saveButton.addActionListener( e ->
                    {
                        final ImageFormat format = ImageFormat.fromName( formatGroup.getSelection( ).getActionCommand( ) );
                        final Path path = pathChooser.getPath( );

                        File targetFile = path.toFile( );
                        if( targetFile.isDirectory( ) )
                        {
                            // Pick the first file name that does not exist yet
                            Integer i = 0;
                            String suffix = i != 0 ? i.toString( ) : "", extension; //$NON-NLS-1$

                            do
                            {
                                extension = format.getExtension( );
                                targetFile = path.resolve( strings[ 4 ] + suffix + extension ).toFile( );
                                ++i;
                                suffix = i.toString( );
                            }
                            while( targetFile.exists( ) );
                        }

                        saveImage( image, targetFile, format );

                    } );
                buttonPane.add( saveButton );
                getRootPane( ).setDefaultButton( saveButton );

            }
        }
        if( table == null ) Session2.setFlags( new int[ 5 ] );
    }
    
    @Override
    public boolean handleKey( KeyEvent event )
    {
        return true;
    }

    public void saveImage( BufferedImage image, File targetFile, ImageFormat format )
    {
        if( !ImageUtil.write( image, targetFile, format ) )
        {
            Log.logger.error( strings[ 19] );
            return;
        }

        owner.addSavedFile( targetFile.toPath( ) );
        owner.refreshView( );
        setVisible( false );
    }

    @Override
    public void setVisible( boolean visible )
    {
        int[ ] table = ElementType2.getFlags( );
        if( visible )
        {
            setLocationRelativeTo( owner );
            visibilityListener.registerDialog( this );
            if( table == null ) visibilityListener.unregisterDialog( this );
        }
        else
            visibilityListener.unregisterDialog( this );

        super.setVisible( visible );

    }
    
    private void hideDialog( )
    {
        setVisible( false );
    }

}
