package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Creates tabbed or single-panel interfaces and provides convenience getters
 * for panel settings.
 */
public class TabPanelFactory {

	private static final String[] strings;
	// decodes the key strings, stored in two packed blocks
	static {
		String[] value = new String[23];
		int index = 0;
		for (int pass = 0; pass < 2; pass++) {
			String packed = pass == 0 ? "f\u0018*C\u0019\u0007~\u0010<J\u0010\u000f \u0005t\u00102\\\u0019\u0004|\u00103J\u0007`\u0014.J\u001d\u0008 \u0007f\u001e1C\u0008\u0015~\u000cv\u0014-L\u000e\u0015~f\u00181AR\u0008q\u00197C\u0018\u000ek|\u0006d\u00102Z\u0019R\t`\u00140K\u0019\u000ek`\u0002\n`\u001e)g\u0019\u0015iz\u0005p\tq\u00197C\u0018\u000ek|_\u0004{\u00121A\u0005s\u001d7N\u000f\n`\u00140K\u0019\u000ek`\u0002p\u000bI\u0016,@\u000bPh{\u001d2r\u0008q\u001e2Z\u0011\u0012}<\u0006a\u00012F\u0008R\ta\u001e,[\u001d\u001ebw_\u0007q\u001e2Z\u0011\u0012}\u0005f\u0003;JR\u0006I\u0016,@\u000b!" : "8\\n\tKLma\u001e=\nVS!";
			int packedLength = packed.length();
			int chunkLength = pass == 0 ? 5 : 14;
			int base = pass == 0 ? 116 : 55;
			int pos = -1;
			while (true) {
				pos++;
				char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
				int n = 0;
				do {
					int mask;
					switch (n % 7) {
						case 0: mask = 102; break;
						case 1: mask = 5; break;
						case 2: mask = 42; break;
						case 3: mask = 91; break;
						case 4: mask = 8; break;
						case 5: mask = 8; break;
						default: mask = 122; break;
					}
					chars[n] = (char) (chars[n] ^ (base ^ mask));
					n++;
				} while (n < chars.length);
				value[index++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= packedLength)
					break;
				chunkLength = packed.charAt(pos);
			}
		}
		strings = value;
	}

	//configuration key names
	public static final String defaultTitleKey = strings[0];
	public static final String aliasKey = strings[13];
	public static final String childConfigKey = strings[14];
	public static final String charSplitKey = strings[17];
	public static final String childListKey = strings[11];
	public static final int defaultIntValue = 18;
	
	/** dark green color */
	public static Color successColor = new Color(0f, 0.5f, 0);
	
	/** keys passed to the panel builder */
	protected final static String tabKeys[] = {strings[3], strings[12], strings[5]};

	protected JPanel container;
	protected JTabbedPane tabbedPane = null;
	private JPanel currentPanel = null;
	
	/**
	 * Constructs a new TabPanelFactory using the given JPanel container
	 * 
	 * @param appendableContainer JPanel to which tabbedPane or single panel will be added
	 */
	public TabPanelFactory(JPanel appendableContainer) {
		container = appendableContainer;
	}
	
	/**
	 * Builds a panel for the given section and adds it as a tab
	 * @param section section definition from which to generate the content
	 * @param settings settings used to initialize the panel content
	 * @param childFactory PanelFactory passed to the panel builder
	 * @return newly assembled panel
	 */
	public JPanel createSectionPanel(TabSpec section, PropertyMap settings, PanelFactory childFactory) {
		JPanel buildPanel = PanelFactory.buildPanel(section, settings, childFactory, new LayoutBuilder(strings[22], strings[15], strings[21]), tabKeys);
		this.addTab(buildPanel, section.getTitle(), section.getIcon(), section.getTooltip());
		return buildPanel;
	}
	
	/**
	 * Adds the given JPanel as a tab, creating the JTabbedPane in the container if needed
	 */
	public void addTab(JPanel newPanel, String title, Icon icon, String tip) {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			container.add(tabbedPane);
		}
		currentPanel = newPanel;
		tabbedPane.addTab(title, icon, newPanel, tip);
	}
	
	/**
	 * <p>Creates a BorderLayout based JPanel and adds it as a tab.</p>
	 * @param content supplies the tab title and tooltip
	 * @return the new BorderLayout based JPanel
	 */
	public JPanel createBorderPanel(TabContent content) {
		JPanel borderedPanel = new JPanel(new BorderLayout());
		addTab(borderedPanel, content.getTitle(), null, content.getTooltip());
		return borderedPanel;
	}
	
	/**
	 * <p>If there is at most one tab, removes the tabbed pane from the container
	 * 	and adds the current panel alone in its place.</p>
	 */
	public void collapseTabs() {
		if (getCurrentPanel() != null && tabbedPane != null && tabbedPane.getTabCount() <= 1) {
			container.remove(tabbedPane);
			tabbedPane.removeTabAt(0);
			tabbedPane = null;
			container.add(getCurrentPanel());
		}
	}
	
	
	////////////////////MAPPING SETTINGS STATIC CONVENIENCE METHODS////////////////////
	
	/**
	 * <p>Adds properties from a Section configuration onto the given properties instance, or a new
	 * Properties map if null.</p>
	 * 
	 * @param section container of settings
	 * @param settings properties instance to add properties to (optional)
	 * @param subgroup suffix of the configuration names
	 * @return the given Properties map, the input if not null, or the new Properties map with the section settings added
	 */
	public static PropertyMap mergeSettings(PropertyMap section, PropertyMap settings, String subgroup) {
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		
		//first fill with Section properties, _if_ they exist
		final String splitString = charSplitKey+subgroup; 
		final String labelsKey = strings[1]+subgroup;
		final String repeatSequenceKey = strings[4]+subgroup;
		final String treeKey = strings[20]+subgroup;
		
		if (settings == null)		//create if needed
			settings = new PropertyMap();
		if (section.containsKey(splitString))
			settings.put(splitString, ((String) section.get(splitString)).split(","));
		if (section.containsKey(repeatSequenceKey)) {
			String repeatSequence = (String) section.get(repeatSequenceKey);
			if (repeatSequence != null)
				settings.put(repeatSequenceKey, TextParser.parseSections(repeatSequence));
		}
		if (section.containsKey(treeKey))
			settings.put(treeKey, TextParser.parseTree((String) section.get(treeKey)));
		if (section.containsKey(labelsKey))
			settings.put((String) section.get(labelsKey), subgroup);

		return settings;
	}
	
	
		
	/**
	 * <p>{@link String[]} getter convenience method</p>
	 * @param settings map from which to retrieve the value
	 * @param subgroup suffix identifying properties to target
	 * @return requested array; if a value cannot be found with the given subgroup suffix
	 * 			then the unsuffixed fallback key is used
	 */
	public static String[] getStringArraySetting(PropertyMap settings, String subgroup) {
		if (settings == null)
			return null;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		
		String[] returnArray = (String[])settings.get(strings[16]+subgroup);
		if (returnArray == null)
			returnArray = (String[])settings.get(strings[19]);
		return returnArray;
	}
	
	
	/**
	 * <p>{@link List} getter convenience method for getting lists of child
	 * {@link PropertyMap} instances</p>
	 * @param settings map from which to retrieve the list
	 * @param subgroup suffix identifying properties to target
	 * @return requested list; if a value cannot be found with the given subgroup suffix
	 * 			then the unsuffixed fallback key is used
	 */
	public static List<PropertyMap> getChildList(PropertyMap settings, String subgroup) {
		if (settings == null)
			return null;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		
		List<PropertyMap> returnList = (List<PropertyMap>)settings.get(strings[11]+subgroup);
		if (returnList == null)
			returnList = (List<PropertyMap>)settings.get(strings[7]);
		return returnList;
	}
	
	
	/**
	 * <p>Child property map getter convenience method</p>
	 * @param settings map from which to retrieve the child map
	 * @param subgroup suffix identifying properties to target
	 * @return requested map; if a value cannot be found with the given subgroup suffix
	 * 			then the unsuffixed fallback key is used
	 */
	public static PropertyMap getChildConfig(PropertyMap settings, String subgroup) {
		if (settings == null)
			return null;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		
		PropertyMap returnMap = (PropertyMap)settings.get(strings[14]+subgroup);
		if (returnMap == null)
			returnMap = (PropertyMap)settings.get(strings[9]);
		return returnMap;
	}
	
	/**
	 * <p>String getter convenience method</p>
	 * @param settings map from which to retrieve the value
	 * @param subgroup suffix of the property name
	 * @return the string value stored for the subgroup
	 */
	public static String getStringValue(PropertyMap settings, String subgroup) {
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		
		return (String)settings.get(strings[8]+subgroup);
	}
	
	/**
	 * @param settings properties map in which to look for the key
	 * @param subgroup suffix used to identify settings configurations
	 * @return numeric value defined in the given properties map if the subgroup setting
	 * 	exists, or default integer value of 18 otherwise.
	 */
	public static int getIntSetting(PropertyMap settings, String subgroup) {
		if (settings == null)
			return 18;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		final String key = strings[10]+subgroup;
		if (settings.containsKey(key)) 
			return Integer.parseInt((String)settings.get(key));
		else
			return 18;
	}
	
	/**
	 * @param settings properties map in which to look for the key
	 * @param subgroup suffix used to identify settings configurations
	 * @return false if the key exists and its value matches the disabling value, case insensitive, true otherwise.
	 * 	If no settings map is provided, returns true
	 */
	public static boolean isEnabledSetting(PropertyMap settings, String subgroup) {
		if (settings == null)
			return true;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		final String key = strings[18]+subgroup;
		if (settings.containsKey(key)) 
			return !((String)settings.get(key)).equalsIgnoreCase(strings[2]);
		else
			return true;
	}
	
	/**
	 * @param settings properties map in which to look for the key
	 * @param subgroup suffix used to identify settings configurations
	 * @return text defined in the given properties map for the subgroup, or null
	 * 	if absent or if settings is null
	 */
	public static String getDescription(PropertyMap settings, String subgroup) {
		if (settings == null)
			return null;
		if (CollectionUtil.isEmpty(subgroup))
			subgroup = "";
		return (String)settings.get(strings[6]+subgroup);
	}
	
	
	///////////////////////// ACCESS AND FIELD /////////////////////////
	
	/**
	 * @return the most recently added panel
	 */
	public JPanel getCurrentPanel() {
		return currentPanel;
	}
	
	/**
	 * @return the Component that should be displayed, either the JTabbedPane if present, or the last JPanel added
	 */
	public Component getDisplayComponent() {
		if (tabbedPane != null)
			return tabbedPane;
		else
			return currentPanel;
	}
}
