package unnamed;

public class ExportOptions
{
    private static int limit;

    public static int getLimit()
    {
        return limit;
    }

    public static void setLimit(int limit)
    {
        ExportOptions.limit = limit;
    }

    public boolean masterMode = false;

    public boolean highlightedOption = false;

    public boolean plainOption = false;

    public boolean darkOption = false;

    public boolean hintedOption = false;

    public boolean preselectedOption = true;

    public boolean textEnabled = true;

    public double rotation = 0.0;

    public String text = defaultPrefix;

    public boolean defaultOption = true;

    public boolean recommendedOption = true;

    public boolean controllingOption = true;

    public boolean advancedOption = true;

    public boolean cacheEnabled = true;

    public boolean blackOption = false;

    public boolean valueOption = false;

    public boolean independentOption = false;

    public boolean describedOption = false;

    public int size = 1024;

    public int colorValue = 255;

    public int cacheSize = 4096;

    public boolean dependentOption = true;

    public boolean pageSizeEnabled = false;

    public int pageSize = 4096;

    public boolean optionalFeature = false;

    public boolean limitOption = false;

    public int startIndex = 0;

    public int limitValue = -1;

    /** The format of the file written, that of the file the user chose */
    public FileFormat format = FileFormat.XYZ;

    private static final String defaultPrefix;
    static
    {
        char[] diced = "4=n\u0002QXk".toCharArray();
        for (int indx = 0; indx < diced.length; indx++)
        {
            int bit;
            switch (indx % 7)
            {
                case 0: bit = 77; break;
                case 1: bit = 89; break;
                case 2: bit = 2; break;
                case 3: bit = 113; break;
                case 4: bit = 63; break;
                case 5: bit = 48; break;
                default: bit = 40;
            }
            diced[indx] = (char) (diced[indx] ^ (28 ^ bit));
        }
        defaultPrefix = new String(diced).intern();
        ExportOptions.limit = 10000;
    }
}
