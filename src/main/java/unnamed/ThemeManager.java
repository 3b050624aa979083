package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class ThemeManager {

    private static final String separatorTable;

    public static final String[] themeNames;
    public static final String[] themeClassNames;
    public static String currentThemeName;
    private static String themeNameOverride;

    private static Properties createProperties() {
        return new Properties();
    }

    public static String getThemeName() {
        if ("".equals(themeNameOverride)) {
            return getCurrentThemeName();
        }
        return themeNameOverride;
    }

    private static String getCurrentThemeName() {
        return currentThemeName;
    }

    public static void setTheme(String name) {
        int index = 0;
        final String sessionTag = SettingsDialog2.getSessionTag();
        for (String themeName : themeNames) {
            if (themeName.equals(name)) {
                if (applyThemeByIndex(index)) {
                    if (Log.logger == null) {
                        return;
                    }
                    Log.logger.info(BundleMessage.lookupOrKey(strings[21]) + name);
                    if (sessionTag != null) {
                        return;
                    }
                }
                if (Log.logger != null) {
                    Log.logger.error(BundleMessage.lookupOrKey(strings[34]) + name);
                }
                return;
            }
            index++;
        }
        index = 0;
        for (String themeClassName : themeClassNames) {
            if (themeClassName.equals(name)) {
                if (applyThemeByIndex(index)) {
                    if (Log.logger != null) {
                        Log.logger.info(BundleMessage.lookupOrKey(strings[8]) + name);
                        if (sessionTag != null) {
                            return;
                        }
                    }
                    if (Log.logger != null) {
                        Log.logger.error(BundleMessage.lookupOrKey(strings[26]) + name);
                    }
                }
                return;
            }
            index++;
        }
    }

    public static boolean applyThemeByIndex(int index) {
        return applyTheme(LookAndFeelTheme.fromIndex(index));
    }

    public static boolean applyTheme(final LookAndFeelTheme newLookAndFeel) {
        final String sessionTag = SettingsDialog2.getSessionTag();
        boolean success = true;
        try {
            final Properties props = createProperties();
            props.put(strings[35], strings[31]);
            props.put(strings[30], "");

            props.put(strings[22], strings[33]);
            props.put(strings[19], strings[20]);
            props.put(strings[0], strings[20]);
            props.put(strings[28], strings[4]);

            props.put(strings[10], strings[2]);
            props.put(strings[12], strings[20]);
            props.put(strings[17], strings[29]);
            props.put(strings[32], strings[18]);
            props.put(strings[27], strings[29]);

            // without a session tag each case falls through into the next one
            switch (newLookAndFeel) {
                case AERO:
                    AeroLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[3]);
                    if (sessionTag != null) {
                        break;
                    }
                case ALUMINIUM:
                    AluminiumLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[24]);
                    if (sessionTag != null) {
                        break;
                    }
                case FAST:
                    FastLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[9]);
                    if (sessionTag != null) {
                        break;
                    }
                case GRAPHITE:
                    GraphiteLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[11]);
                    if (sessionTag != null) {
                        break;
                    }
                case HIFI:
                    HiFiLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[1]);
                    if (sessionTag != null) {
                        break;
                    }
                case MCWIN:
                    McWinLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[23]);
                    if (sessionTag != null) {
                        break;
                    }
                case NOIRE:
                    NoireLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[7]);
                    if (sessionTag != null) {
                        break;
                    }
                case TEXTURE:
                    TextureLookAndFeel.setTheme(props);
                    UIManager.setLookAndFeel(strings[16]);
                    if (sessionTag != null) {
                        break;
                    }
                case NIMBUS:
                    UIManager.setLookAndFeel(strings[25]);
                    if (sessionTag != null) {
                        break;
                    }
                default:
                    success = false;
            }
            AppContext.setThemeName(newLookAndFeel.toString());
            currentThemeName = themeNames[newLookAndFeel.getIndex()];
            // for each open host, update skin
            AppHost.forEachHost( (host) -> {
                if (host.getLifecycle().matches(LifecycleState.INITIALIZED)) {
                    if (host instanceof AppHost) {
                        SwingUtilities.updateComponentTreeUI(((AppHost) host).getView().getComponent());
                    }
                }
            } );
            final UIDefaults defs = UIManager.getDefaults();
            defs.put(strings[5], strings[15]);
            UIManager.put(strings[14], new ColorUIResource(255, 247, 200));
            final Border lineBorder = BorderFactory.createLineBorder(new Color(76, 79, 83));
            UIManager.put(strings[13], lineBorder);
            ToolTipManager.sharedInstance().setDismissDelay(15000);
        } catch (Exception e) {
            Log.logger.error(e.getMessage());
            Log.logger.debug(Log.stackTraceOf(e));
            success = false;
        }
        return success;
    }

    static {
        final String[] decoded = new String[36];
        int processed = 0;

        // two encoded blocks: the first one uses key 56, the second one key 77;
        // each chunk after the first is preceded by its length
        String encoded = "m\r,%\u007fN~g\u0006&>mh@z\u0004'%m\u0007/\u007fpHHz\u001c->4LEo\u000el9sZ@  +\u0017spFa\u0003\u0003?~zLk\u0004\tJ\u0001#=u[\t?Z%m\u0007/\u007fpHHz\u001c->4LEo\u000el0\u007fNF )'#upFa\u0003\u0003?~zLk\u0004\u000eJ\u0001#=u[\tl\u0007.5:\r\u001b$H\u0001.4YTFa\u001b'#4IZk;;\"nYDK\u001064tO@a\u0006\n8~UGi\u0002\"H'm\u0007/\u007fpHHz\u001c->4LEo\u000el?uU[kF\u000c>sNLB\u0007-:[RMH\r'=\u000fZ\u0000'<\u007f\u001cH~\u0018.8\u007fX\u0013.%m\u0007/\u007fpHHz\u001c->4LEo\u000el7{O] .#\"npFa\u0003\u0003?~zLk\u0004\u000cc\r,$NYQz.-?n-m\u0007/\u007fpHHz\u001c->4LEo\u000el6h]Yf\u0001644{[o\u0018*8nYea\u0007)\u0010tXok\r.\u0011l\t!:}NF{\u0006&\u0001{H]k\u001a,\u000eZ\u0007-=NUY \n-#~Y[\u0012Z\u0007-=NUY \n#2q[[a\u001d,5\u0004z\u001a74+m\u0007/\u007fpHHz\u001c->4LEo\u000el%\u007fD]{\u001a'\u007fNYQz\u001d04VSFe),5\\YLb\u0011z\u0007-=NUYM\t1%ITHj\u00075";
        int encodedLength = encoded
                .length();
        int chunkLength = 17;
        int position = -1;
        int key = 56;
        boolean secondBlock = false;
        while (true) {
            position++;
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 34;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 17;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[processed++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            encoded = "?tVH\u0000.|J/\u0018\u0016|Tw\u001b00\u001eJ^J\u000b&+?xTK\u001d((\u0012rY\u0003\u0014{Q\u000f/uRI\ni=\u000bm[M\n-f[\u000f\u0018rYP\u001d&0/xOP)&2\u000f'\u0018rZ\n\u0005==\u000fiXKA90\u001a{\u0019I\u000c>5\u00153zG8 27rXO.'8=xRH/\u0018rZ\n\u0005==\u000fiXKA90\u001a{\u0019E\u0003<1\u0012s^Q\u0002g\u001d\u0017hZM\u0001 )\u0016QXK\u0004\u00082\u001f[RA\u0003)\u0011|AE\u0017g/\u000ctYCA90\u001a{\u0019J\u0006$>\u000en\u0019j\u0006$>\u000en{K\u0000\"\u001d\u0015yqA\n%\u001c/uRI\ni?\u0014h[@O'3\u000f=UAO(,\u000bq^A\u000bs|\u000e\u0008uXS)&?\u000enqV\u000e$9\u000f\u000ctY@\u0000>\u0008\u0012i[A)&2\u000f\u0002\u0014s\n\u0017rPK<=.\u0012sP\u0002\u0014s\u000c\u000enRV;,$\u000f[XJ\u001b\t?tVH\u0000.|J/\u001c/uRI\ni?\u0014h[@O'3\u000f=UAO(,\u000bq^A\u000bs|\u0010\u000fxOP.'(\u0012\\[M\u000e:5\u0015z";
            encodedLength = encoded
                    .length();
            chunkLength = 9;
            position = -1;
            key = 77;
            secondBlock = true;
        }

        strings = decoded;

        separatorTable = decoded[6];

        themeNames = new String[]{
          LookAndFeelTheme.AERO.getClassName(),
          LookAndFeelTheme.FAST.getClassName(),
          LookAndFeelTheme.MCWIN.getClassName(),
          LookAndFeelTheme.ALUMINIUM.getClassName(),
          LookAndFeelTheme.GRAPHITE.getClassName(),
          LookAndFeelTheme.HIFI.getClassName(),
          LookAndFeelTheme.NOIRE.getClassName(),
          LookAndFeelTheme.TEXTURE.getClassName(),
          LookAndFeelTheme.NIMBUS.getClassName()
        };

        themeClassNames = new String[]{
          LookAndFeelTheme.AERO.getDisplayName(),
          LookAndFeelTheme.FAST.getDisplayName(),
          LookAndFeelTheme.MCWIN.getDisplayName(),
          LookAndFeelTheme.ALUMINIUM.getDisplayName(),
          LookAndFeelTheme.GRAPHITE.getDisplayName(),
          LookAndFeelTheme.HIFI.getDisplayName(),
          LookAndFeelTheme.NOIRE.getDisplayName(),
          LookAndFeelTheme.TEXTURE.getDisplayName(),
          LookAndFeelTheme.NIMBUS.getDisplayName()
        };

        currentThemeName = LookAndFeelTheme.ALUMINIUM.getClassName();

        themeNameOverride = "";
    }

    private static final String[] strings;

}
