package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

/**
 * Simple message class that stores the identifiers and arguments of a message
 * to either translate (but not argue with!!) or output directly
 **/
public class Message2 {

    public String getKey() {
        return key;
    }

    public void setKey( String key ) {
        this.key = key;
    }

    public Object[] getArgs() {
        return args;
    }

    public Message2( String key, Object... args ) {
        this.key = key;
        this.args = args;

        if ( isNullKey() ) {
            Log.logger.error( strings[0] );
            this.args = new Object[1];
            this.args[0] = strings[4];
        }
    }

    public Message2() {
        this.key = "";
        this.args = new Object[0];
    }

    private Object[] args = null;

    protected String key;

    public static final String defaultName;

    protected static Locale locale;
    private static final String baseName;
    private static Map<String, String> cache;
    private static ResourceBundle bundle;
    private static final Collection<Function<String, String>> lookups;

    /**
     * an empty message
     **/
    public static final Message2 blank;

    private static boolean debug;

    private static final String[] strings;

    static {
        setDebug( false );

        String[] decoded = new String[14];
        int count = unpack( "&>:\u001cP7&K8;\nP$&\u000f{>\u0006E8,\u001e/i\u000e\u0011;&\u0012\u0008\u0006>:\u001cP7&\u0018\u0002L|\u0017&2:\u001cX>$K/;\u000e_#/\n/ \u0000_p\"\u001f{\u0003Tdv\tK=&\u001d\u0011;&\u0012{\tK=&\u001d\u0011;&\u0012{", '\u001d', 10, decoded, 0 );
        unpack( "'\u0016\u0007&l\u0014\u001f\u0008.\u0016\u00124x\u001f\u000e0\u001b\u0000\u0012\u000f)v\u000cK7\u0001\u0000)j\u0014\n7\u0016A&9\u0016\u001e/\u001fA,|\u0001\u0016\u0006\u0001\u0013(kX\u001f1\u0012\u000f4u\u0019\u001f*\u001d\u0006gr\u001d\u0012c\u0017\u000e\u001a\u00124p\u0016\u000cc\u0007\u0013&w\u000b\u0007\"\u0007\u0008(wX\n7S\u0002yS\u0003|L^", '\u0007', 34, decoded, count );
        strings = decoded;

        baseName = strings[8];
        defaultName = strings[7];
        locale = Locale.getDefault();
        cache = new HashMap<>();
        bundle = ResourceBundle.getBundle( strings[1], locale );
        lookups = new ArrayList<>( CollectionUtil.listOf( new Function[] { cache::get } ) );
        blank = BlankMessage.EMPTY;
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
                case 0: mask = 97; break;
                case 1: mask = 81; break;
                case 2: mask = 67; break;
                case 3: mask = 101; break;
                case 4: mask = 59; break;
                case 5: mask = 90; break;
                default: mask = 73; break;
            }
            chars[pos] = (char) ( chars[pos] ^ ( salt ^ mask ) );
        }
        return new String( chars ).intern();
    }

    public boolean isLiteral() {
        if (key != null || CollectionUtil.isEmpty(args) || !(args[0] instanceof String)) {
            return isTranslatable(key);
        } else {
            return true;
        }
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale locale) {
        Message2.locale = locale;
        bundle = ResourceBundle.getBundle(baseName, locale);
    }

    @Override
    public String toString() {
        if (key == null) return (String) args[0];
        
        return format(key, args);
    }

    public Message2 append(String suffix) {
        return new Message2(key + suffix, args);
    }

    /** The long form of this message, kept under the same key with the full suffix */
    public Message2 full() {
        return append(".full");
    }

    protected static void registerLookup(Function<String, String> lookup) {
        lookups.add(lookup);
    }

    public static boolean isTranslatable(String key) {
    	String p = AppPaths.currentPath();
        if (key == null) return false;
        key = StringUtils.stripAccents(key).replaceAll(" ", "");
        
        
        if (bundle.containsKey(key)) return true;

        for (Function<String,String> lu : lookups)
            if (lu.apply(key) != null) return true;

        return false;
    }

    protected static String translate( String key ) {
        if ( key == null ) {
            Log.logger.error( strings[9] );
            return strings[13];
        }

        String lookupKey = StringUtils.stripAccents( key ).replaceAll( " ", "" );

        try {
            for ( Function<String, String> lu : lookups ) {
                String val = lu.apply( lookupKey );
                if ( val != null ) return val;
            }

            return bundle.getString( lookupKey );
        }
        catch ( MissingResourceException e ) {
            String stack = new Throwable().getStackTrace()[1].toString();
            if (stack.indexOf("") > -1) stack = stack.substring(stack.indexOf(""), stack.length());

            try {
                if ( Log.logger != null ) Log.logger.log( Log.level, strings[3] + stack + strings[5] + key + "" );
                else System.err.println( strings[11] + stack + strings[6] + key + "" );
            }
            catch ( MissingResourceException e2 ) {
                throw e2;
            }
        }
        catch ( Exception e ) {
            System.err.println( strings[10] + key + "" );
        }

        cache.put( key, ( "" + key + "" ) );

        return "" + key + "";
    }

    public static String format(String key, Object... args) {
        key = translate(key);

        if (CollectionUtil.isEmpty(args)) return key;

        MessageFormat f = new MessageFormat(key.replace("'", strings[2]));
        
        StringBuilder result = new StringBuilder(f.format(args));
        

        for (int i = f.getFormats().length; i < args.length; i++)
            result.append(" " + args[i]);

        return result.toString();
    }

    public boolean isNullKey() {
        return CollectionUtil.isEmpty(key) && !hasStringArg();
    }

    public boolean hasStringArg() {
        return !CollectionUtil.isEmpty(args) && (args[0] instanceof String);
    }

    @NonNull
    public Message2 appendSeparator() {
        return append(strings[12]);
    }

    /**
     * Convenience operator to append the separator used to delineate chunks of
     * text in longer sequences if a predecessor is present
     */
    public static @Nullable Message2 suffixIfPresent(@Nullable Message2 predecessor) {
        return CollectionUtil.isNull(predecessor) ? null : predecessor.appendSeparator();
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Message2.debug = debug;
    }

    public static boolean isNotDebug() {
        return !isDebug();
    }
}
