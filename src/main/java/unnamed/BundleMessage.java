package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

public class BundleMessage extends Message2 {

    private final static String bundleName;
    private static ResourceBundle bundle2;

    private final static String[] strings2;

    static {
        String[] decoded = new String[3];
        unpack( "mLf3H\u001e\u0011BBi9\u0007\u001eYK\re8T\u0019PIH(?R\u0004UBH2}\u0008CH{.F\rT]\u0008CH{.F\rT]", ' ', 58, decoded, 0 );
        strings2 = decoded;
        bundleName = strings2[1];
    }

    /**
     * Decodes the length-prefixed chunks of an encoded blob into {@code out},
     * starting at index {@code count}; returns the next free index
     **/
    private static int unpack( String blob, int firstLength, int salt, String[] out, int count ) {
        int length = blob.length();
        int chunkLength = firstLength;
        int pos = -1;
        while ( true ) {
            pos++;
            out[count++] = decode( blob.substring( pos, pos + chunkLength ), salt );
            pos += chunkLength;
            if ( pos >= length ) return count;
            chunkLength = blob.charAt( pos );
        }
    }

    private static String decode( String chunk, int salt ) {
        char[] chars = chunk.toCharArray();
        for ( int pos = 0; pos < chars.length; pos++ ) {
            int mask;
            switch ( pos % 7 ) {
                case 0: mask = 20; break;
                case 1: mask = 23; break;
                case 2: mask = 50; break;
                case 3: mask = 103; break;
                case 4: mask = 29; break;
                case 5: mask = 80; break;
                default: mask = 11; break;
            }
            chars[pos] = (char) ( chars[pos] ^ ( salt ^ mask ) );
        }
        return new String( chars ).intern();
    }

    public static void init() {
        try {
            bundle2 = ResourceBundle.getBundle( bundleName, locale );
            registerLookup( BundleMessage::lookupOrNull );
        }
        catch ( MissingResourceException e ) {
            Log.logger.error( strings2[0] + e.getMessage() );
        }
    }

    public static void applyLocale( Locale locale ) {
        Locale.setDefault( locale );
        JComponent.setDefaultLocale( locale );
        Message2.setLocale( locale );
        bundle2 = ResourceBundle.getBundle( strings2[2], locale );
    }

    private static String lookupOrNull( String key ) {
        if ( bundle2 == null ) return null;

        try {
            return bundle2.getString( key );
        }
        catch ( MissingResourceException e ) {
            return null;
        }
    }

    /**
     * falls back to the key itself when it is missing from the bundle
     **/
    @Deprecated
    public static String lookupOrKey( String key ) {
        if ( bundle2 == null ) return null;

        try {
            return bundle2.getString( key );
        }
        catch ( MissingResourceException e ) {
            return "" + CollectionUtil.orDefault( key, "" ) + "";
        }
    }

}
