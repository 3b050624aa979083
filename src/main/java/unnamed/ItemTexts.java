package unnamed;

import java.awt.Color;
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

	/** The colors of a surface's deviations from its fitted shape, by their size in meters. */
	public static ColorRamp palette = new ColorRamp(new float[] {0.005f, 0.005f, 0.01f, 0.03f},
			new Color[] {Color.GREEN, Color.YELLOW, Color.ORANGE, Color.RED},
			true, 0.001f);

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

	/** Whether the panels show the lines that project their corners onto the frame they were placed in. */
	public static boolean showProjection = false;

	/** The labels of the sides of a rendered view, and what a tube shows of its frames at first. */
	public static String topLabel = "top", bottomLabel = "bottom", leftLabel = "left", rightLabel = "right";
	public static boolean axesDefault = true, shadingDefault = true, edgesDefault = true, facesDefault = true,
			normalsDefault = false;

	/** The largest difference of a panel's sides from the sides its anchors give, in meters. */
	public static double sizeTolerance = 0.01;

	/** The largest turn of aligned panels from each other, in radians. */
	public static double angleTolerance = Math.toRadians(1.0);

	/** Starting settings of the tile renderer of a frame panel. */
	public static double rectWidthScale = 1.0, rectHeightScale = 1.0, rectInsetX = 0, rectInsetY = 0, rectMargin = 0;
	public static int rectPasses = 2, rectCellCount = 10;
	public static boolean rectClosedMode = false;

	/** Starting sizes of the tile renderer of the other panels. */
	public static double defaultInsetX = 0, defaultInsetY = 0, defaultWidthScale = 1.0, defaultHeightScale = 1.0;

	/** The margin around the image of a frame panel and the width of its border; the smallest inset of an image in the other panels, in meters. */
	public static double frameMargin = 0.01, frameBorder = 0.005, minimumInset = 0.005;

	/** How an image is fitted into a panel: 0 keeps its size when it fits, 1 scales it to the panel. */
	public static int fitMode = 0;

	/** The attributes that name the image file of a panel and the file of the image sampled over it. */
	public static final String FILE_KEY = "file", SECONDARY_FILE_KEY = "file.secondary";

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

	/** The objects of the open tabs that show the image file of the name; null when there are none. */
	public static List<BaseObject> findAll(String file)
	{
		List<BaseObject> items = new ArrayList<>();
		for (TabContent tab : openTabs)
		{
			tab.forEachItem(item -> {
				if (file.equals(item.getAttribute(FILE_KEY)))
				{
					items.add(item);
				}
			});
		}
		return items.isEmpty() ? null : items;
	}

	/** The other object of the open tabs that shows the image file of the item; null when there is none. */
	public static BaseObject find(BaseObject item)
	{
		Object file = item.getAttribute(FILE_KEY);
		List<BaseObject> items = file == null ? null : findAll(file.toString());
		if (items != null)
		{
			for (BaseObject other : items)
			{
				if (other != item)
				{
					return other;
				}
			}
		}
		return null;
	}

	/** The object the item is placed in, if that is an object. */
	public static BaseObject findParent(BaseObject item)
	{
		Constraint2 container = item.getContainer();
		return container instanceof BaseObject ? (BaseObject) container : null;
	}
}
