package unnamed;

import java.util.ArrayList;

public class Config
{
	public static final int KIND_NONE = 0, KIND_ONE = 1, KIND_TWO = 2, KIND_THREE = 3,
		KIND_FOUR = 4;

	public static final int DEFAULT_LIMIT = 18;

	public static float scale = 0.005f;

	public static double threshold = 0.01, ratioA = 0.5, ratioB = 0.2, ratioC = 0.5;

	public static boolean enabled = true;

	public static String[] tokens;

	public static PropertyMap settings;

	public static PropertyMap defaults = new PropertyMap();

	public static void load(PropertyMap defaults)
	{
		Config.defaults = defaults;

		if(Config.defaults.containsKey(strings[32]))
		{
			if(settings == null)
				settings = new PropertyMap();

			settings.put(strings[28], ((String)Config.defaults.get(strings[3])).split(","));
		}

		if(Config.defaults.containsKey(strings[20]))
		{
			if(settings == null)
				settings = new PropertyMap();

			settings.parse((String)Config.defaults.get(strings[21]));
		}

		if(Config.defaults.containsKey(strings[12]))
		{
			if(settings == null)
				settings = new PropertyMap();

			String rawItemsData = (String)Config.defaults.get(strings[9]);

			if(rawItemsData != null)
			{
				ArrayList<PropertyMap> items = TextParser.parseSections(rawItemsData);
				settings.put(strings[5], items);
			}
		}

		if(Config.defaults.containsKey(strings[15]))
		{
			if(settings == null)
				settings = new PropertyMap();

			String rawSettingsData = (String)Config.defaults.get(strings[25]);
			PropertyMap subSettings = TextParser.parseTree(rawSettingsData);
			settings.put(strings[33], subSettings);
		}

		if(Config.defaults.containsKey(strings[23]))
		{
			if(settings == null)
				settings = new PropertyMap();

			settings.put((Object)strings[6], (Object)(String)Config.defaults.get(strings[26]));
		}

		if(Config.defaults.containsKey(strings[27]))
			tokens = ((String)Config.defaults.get(strings[2])).split(",");

		if(Config.defaults.containsKey(strings[34]))
			scale = ((Double)Config.defaults.get(strings[36])).floatValue();

		if(Config.defaults.containsKey(strings[24]))
			threshold = (Double)Config.defaults.get(strings[14]);

		if(Config.defaults.containsKey(strings[4]))
			ratioA = (Double)Config.defaults.get(strings[31]);

		if(Config.defaults.containsKey(strings[13]))
			ratioB = (Double)Config.defaults.get(strings[29]);

		if(Config.defaults.containsKey(strings[35]))
			ratioC = (Double)Config.defaults.get(strings[10]);

		enabled = Config.defaults.getBoolean(strings[17], true);

		// the buttons of the option panel (OptionPanel.loadButtons), one "name;action;icon;text;option;argument" line each
		if(Config.defaults.containsKey("option.buttons"))
		{
			if(settings == null)
				settings = new PropertyMap();

			settings.put("option.buttons", new ArrayList<>(java.util.List.of(((String)Config.defaults.get("option.buttons")).split("\\|"))));
		}
	}

	public static String[] getTokens()
	{
		if(settings == null)
			return null;

		return (String[])settings.get(strings[16]);
	}

	public static int getLimit()
	{
		if(settings == null)
			return Config.DEFAULT_LIMIT;

		if(settings.containsKey(strings[19]))
		{
			String text = (String)settings.get(strings[8]);
			return Integer.parseInt(text);
		}

		return Config.DEFAULT_LIMIT;
	}

	public static boolean isEnabled()
	{
		if(settings == null)
			return true;

		return !(settings.containsKey(strings[11]) &&
			((String)settings.get(strings[0])).equalsIgnoreCase(strings[1]));
	}

	public static String getTitle()
	{
		if(settings == null)
			return null;

		return (String)settings.get(strings[30]);
	}

	public static String getLabel()
	{
		if(settings == null)
			return null;

		return (String)settings.get(strings[7]);
	}

	public static ArrayList<PropertyMap> getItems()
	{
		if(settings == null)
			return null;

		return (ArrayList<PropertyMap>)settings.get(strings[22]);
	}

	public static PropertyMap getSettingsStore()
	{
		if(settings == null)
			return null;

		return (PropertyMap)settings.get(strings[18]);
	}

	/** The mouse selects in the views. */
	public static void onSelectAction()
	{
		AppContext3.current().setMouseMode(AppContext3.MOUSE_SELECT);
	}

	/** The mouse pans the views. */
	public static void onPanAction()
	{
		AppContext3.current().setMouseMode(AppContext3.MOUSE_PAN);
	}

	/** The mouse picks points on the grid. */
	public static void onGridAction()
	{
		AppContext3.current().setMouseMode(AppContext3.MOUSE_GRID);
	}

	/** The mouse picks points snapped to the model. */
	public static void onSnapAction()
	{
		AppContext3.current().setMouseMode(AppContext3.MOUSE_SNAP);
	}

	/** Switches the smooth dragging of parts on or off. */
	public static void onSmoothAction()
	{
		ConstraintDragger dragger = ConstraintDragger.getInstance();
		dragger.setEnabled(!dragger.isEnabled());
	}

	/** Dragging a part moves it. */
	public static void onTranslateAction()
	{
		ConstraintDragger.getInstance().mode = DragMode.TRANSLATE;
	}

	/** Dragging a part turns it. */
	public static void onRotateAction()
	{
		ConstraintDragger.getInstance().mode = DragMode.ROTATE;
	}

	private static final String[] strings;
	// Decodes the class's string table, chunk by chunk, from two encoded sources.
	static {
		String[] decoded = new String[37];
		int count = 0;
		String encoded = "B\u0014\u00007\u0010B/\u0005R\u001c\u001f-\u0017\u0005Z\u001c\u001e;\u0001\u0006@\u0012\u0018;\u001c]\u0007F\u001c\u00077\u001d\u0000+\u0005]\t\u00163\u0001\u0005X\u001c\u0011;\u001e\u0005X\u001c\u0011;\u001e\u0005X\u0014\u001e7\u0006\u0005]\t\u00163\u0001\u0007F\u001c\u00077\u001d\u0000)\u0007B\u0014\u00007\u0010B/\u0005]\t\u00163\u0001\u0007F\u001c\u00077\u001d\u0000(\t@\u0015\u0001;\u0001F%X\u0019\u0004@\u000f\u0016;\u0006@\u0012\u0018;\u001c]\u0007P\u0018\u0007?\u001bB9\u0004@\u000f\u0016;\u0005X\u0014\u001e7\u0006";
		int encodedLength = "B\u0014\u00007\u0010B/\u0005R\u001c\u001f-\u0017\u0005Z\u001c\u001e;\u0001\u0006@\u0012\u0018;\u001c]\u0007F\u001c\u00077\u001d\u0000+\u0005]\t\u00163\u0001\u0005X\u001c\u0011;\u001e\u0005X\u001c\u0011;\u001e\u0005X\u0014\u001e7\u0006\u0005]\t\u00163\u0001\u0007F\u001c\u00077\u001d\u0000)\u0007B\u0014\u00007\u0010B/\u0005]\t\u00163\u0001\u0007F\u001c\u00077\u001d\u0000(\t@\u0015\u0001;\u0001F%X\u0019\u0004@\u000f\u0016;\u0006@\u0012\u0018;\u001c]\u0007P\u0018\u0007?\u001bB9\u0004@\u000f\u0016;\u0005X\u0014\u001e7\u0006".length();
		char chunkLength = '\u0007';
		int position = -1;
		int key = 68;
		int mode = -1;
		while(true)
		{
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch(index % 7)
				{
				case 0:
					mask = 112;
					break;

				case 1:
					mask = 57;
					break;

				case 2:
					mask = 55;
					break;

				case 3:
					mask = 26;
					break;

				case 4:
					mask = 54;
					break;

				case 5:
					mask = 106;
					break;

				default:
					mask = 14;
					break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while(index < chars.length);

			decoded[count++] = new String(chars).intern();

			if((position += chunkLength) < encodedLength)
			{
				chunkLength = encoded.charAt(position);
				continue;
			}

			if(mode == 0)
				break;

			encoded = "\u0016IV{J\u0011|\u0016\u0008\u0016IV{J\u0011|\u0016\u0005\u000cXGbP\u0005\tM@jO\t\u0011DPjP\u0017t\tH\u0004\u0011^Gj\u0005\tM@jO\u0005\u000bMOjP\u0006\u0011CIjM\u000c\u0007\u0017MVfLQy\u0005\u0011EVcF\u0007\u0017MVfLQz\u0006\u0011CIjM\u000c\u0004\u0011^Gj\u0005\u0016OCcF\u0007\u0017MVfLQx\u0005\u0016OCcF";
			encodedLength = "\u0016IV{J\u0011|\u0016\u0008\u0016IV{J\u0011|\u0016\u0005\u000cXGbP\u0005\tM@jO\t\u0011DPjP\u0017t\tH\u0004\u0011^Gj\u0005\tM@jO\u0005\u000bMOjP\u0006\u0011CIjM\u000c\u0007\u0017MVfLQy\u0005\u0011EVcF\u0007\u0017MVfLQz\u0006\u0011CIjM\u000c\u0004\u0011^Gj\u0005\u0016OCcF\u0007\u0017MVfLQx\u0005\u0016OCcF".length();
			chunkLength = 8;
			position = -1;
			key = 21;
			mode = 0;
		}
		strings = decoded;
	}
}
