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
        String encoded = "";
        int encodedLength = ""
                .length();
        int chunkLength = '\u0010';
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
            encoded = "";
            encodedLength = ""
                    .length();
            chunkLength = ' ';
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
