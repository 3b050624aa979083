/*
 * A named action that logs one fixed error message when fired; the message is built once, when the
 * class is loaded, from an encoded character array.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ErrorAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    ErrorAction( String string )
    {
        super( string );
    }

    @Override
    public void actionPerformed( ActionEvent event )
    {
        Log.logger.error( errorMessage );
    }

    private static final String errorMessage;

    // Decodes the error message
    static
    {
        // Each character is XORed with 121 combined with a mask that cycles through seven values
        // by position, so position 0 uses 121 ^ 127 and position 7 starts the cycle again.
        char[ ] chars = "Rc@B8\"FrbF_8*V&eFE8\"SgbEPz/@".toCharArray( ); //$NON-NLS-1$
        int index = 0;
        do
        {
            int mask = switch( index % 7 )
            {
                case 0 -> 127;
                case 1 -> 114;
                case 2 -> 80;
                case 3 -> 72;
                case 4 -> 97;
                case 5 -> 58;
                default -> 92;
            };
            chars[ index ] = ( char )( chars[ index ] ^ ( 121 ^ mask ) );
            index++;
        }
        while( index < chars.length );
        // Interning returns the pooled instance, so each logged message is the same String object.
        errorMessage = new String( chars ).intern( );
    }

}
