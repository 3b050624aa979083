package unnamed;

import javax.swing.ImageIcon;

/**
 * The pages of the preferences dialog, in the order of their tabs, with their titles and icons.
 */
public enum SettingsTab
{
    GENERAL("settings.general", "general.png"),
    SHARING("settings.sharing", "sharing.png"),
    BINDINGS("settings.bindings", "bindings.png"),
    INTERFACE("settings.interface", "interface.png"),
    SYSTEM("settings.system", "system.png");

    private final String titleKey;
    private final String iconName;

    SettingsTab(String titleKey, String iconName)
    {
        this.titleKey = titleKey;
        this.iconName = iconName;
    }

    public String getTitle()
    {
        return BundleMessage.lookupOrKey(titleKey);
    }

    public String getIconName()
    {
        return iconName;
    }

    public ImageIcon getIcon()
    {
        return IconLoader.load("actions/active", iconName, 24);
    }

    /** The page of that tab index, or null. */
    public static SettingsTab forIndex(int index)
    {
        SettingsTab[] tabs = values();
        return (index >= 0 && index < tabs.length) ? tabs[index] : null;
    }
}
