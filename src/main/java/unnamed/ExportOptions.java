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

    public boolean useCompression = false;

    public boolean writeHeader = false;

    public boolean writeColors = false;

    public boolean writeIntensity = false;

    public boolean writeNormals = false;

    public boolean writeScanPose = true;

    public boolean writeTimestamps = true;

    public double scaleFactor = 0.0;

    public String outputPrefix = defaultPrefix;

    public boolean splitByScan = true;

    public boolean splitByType = true;

    public boolean mergeFiles = true;

    public boolean skipEmpty = true;

    public boolean includeMetadata = true;

    public boolean flipAxes = false;

    public boolean writeIndex = false;

    public boolean overwrite = false;

    public boolean verbose = false;

    public int chunkSize = 1024;

    public int maxValue = 255;

    public int bufferSize = 4096;

    public boolean useGrid = true;

    public boolean reverseOrder = false;

    public int pageSize = 4096;

    public boolean sortByName = false;

    public boolean keepTemp = false;

    public int startIndex = 0;

    public int endIndex = -1;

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
