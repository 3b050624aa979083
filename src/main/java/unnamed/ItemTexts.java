package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts and table settings of the item windows: for each tab key the column layout, options and
 * filter columns (as Config holds them for the single table of the main window), read from the
 * application defaults under "key.name"; the export columns, size limits and tolerance texts.
 */
public class ItemTexts
{
	/** The tabs of the item windows that are open */
	public static final List<TabContent> openTabs = new ArrayList<>();

	public static PropertyMap columnSpec = new PropertyMap();

	public static String[] defaultExportColumns, altExportColumns, linkExportColumns;

	public static int sizeX, sizeY;

	/** Starting settings of a tile renderer: trace cutoff, line thickness, divisions of the frame, tracing passes. */
	public static double defaultCutoff = 0.5, defaultThickness = 0.01, defaultMargin = 0;
	public static int defaultDivisions = 100, defaultPasses = 2, defaultCellCount = 10;
	public static boolean defaultUseLabels = true, defaultStrict = false, defaultUseAltBase = false;

	/** The size of a tile's base, normal and alternative. */
	public static double baseSizeDefault = 0.1, baseSizeAlt = 0.05;

	/** Whether tiles also write their gradient images when they render. */
	public static boolean renderFlag = false;

	/** The gradient magnitudes below which a tile's gradient image stays dark, and at which it is full. */
	public static double lowThreshold = 0.001, highThreshold = 0.1;

	private static String pathValue, nameValue, countValue, sizeValue, defaultLabel, defaultValue;

	public static void load()
	{
		PropertyMap defaults = Config.defaults;
		defaultExportColumns = split(defaults.getString("export.columns"));
		altExportColumns = split(defaults.getString("export.alt.columns"));
		linkExportColumns = split(defaults.getString("export.link.columns"));
		sizeX = defaults.getInt("size.x", sizeX);
		sizeY = defaults.getInt("size.y", sizeY);
		pathValue = defaults.getString("tolerance.path");
		nameValue = defaults.getString("tolerance.name");
		countValue = defaults.getString("tolerance.count");
		sizeValue = defaults.getString("tolerance.size");
		defaultLabel = defaults.getString("tolerance.label");
		defaultValue = defaults.getString("tolerance.value");
	}

	private static String[] split(String text)
	{
		return text == null ? null : text.split(",");
	}

	public static String[] getColumns(String key)
	{
		return split(Config.defaults.getString(key + ".columns"));
	}

	public static boolean isFlagged(String key)
	{
		return Config.defaults.getBoolean(key + ".visible", true);
	}

	public static int getDepth(String key)
	{
		return Config.defaults.getInt(key + ".limit", Config.DEFAULT_LIMIT);
	}

	public static ArrayList<PropertyMap> getAttributes(String key)
	{
		String text = Config.defaults.getString(key + ".items");
		return text == null ? null : TextParser.parseSections(text);
	}

	public static PropertyMap getDefaults(String key)
	{
		String text = Config.defaults.getString(key + ".settings");
		return text == null ? null : TextParser.parseTree(text);
	}

	public static String getExtra(String key)
	{
		return Config.defaults.getString(key + ".label");
	}

	/** Whether the info row of the given key is shown for the item: it has a value for it. */
	public static boolean isEnabledFor(String key, BaseObject item)
	{
		return item.getAttribute(key) != null;
	}

	public static String getPathValue()
	{
		return pathValue;
	}

	public static String getNameValue()
	{
		return nameValue;
	}

	public static String getCountValue()
	{
		return countValue;
	}

	public static String getSizeValue()
	{
		return sizeValue;
	}

	public static String getDefaultLabel()
	{
		return defaultLabel;
	}

	public static String getDefaultValue()
	{
		return defaultValue;
	}

	public static String formatCategory(String category)
	{
		return category == null ? "" : Message2.format(category);
	}

	public static String formatFillMode(int fillMode)
	{
		return String.valueOf(fillMode);
	}

	public static String formatShade(int shade)
	{
		return shade + " %";
	}

	public static String formatWithLabel(String key, String label)
	{
		return label == null || label.isEmpty() ? "" : Message2.format(key) + " " + label;
	}

	public static String formatItem(BaseObject item)
	{
		return item.getDisplayName();
	}

	/** The object the item is placed in, if that is an object. */
	public static BaseObject findParent(BaseObject item)
	{
		Constraint2 container = item.getContainer();
		return container instanceof BaseObject ? (BaseObject) container : null;
	}
}
