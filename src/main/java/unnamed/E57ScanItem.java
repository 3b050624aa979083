package unnamed;

import java.io.File;

public class E57ScanItem extends ScanItem
{
    private static final String numberPrefix;
    static {
        char[] dice = "W\u0014S\u0009".toCharArray();
        for (int i = 0; i < dice.length; i++)
        {
            int key;
            switch (i % 7)
            {
                case 0: key = 55; break;
                case 1: key = 68; break;
                case 2: key = 1; break;
                case 3: key = 84; break;
                case 4: key = 40; break;
                case 5: key = 52; break;
                default: key = 102;
            }
            dice[i] = (char) (dice[i] ^ (51 ^ key));
        }
        String temp = new String(dice);
        temp = temp.intern();
        numberPrefix = temp;
    }

    private String scanName;
    private File file;
    private BufferPool adapter;

    public E57ScanItem(FileTable fileTable, File file, String scanName, String itemName, int bytes, boolean runBatch)
    {
        super(fileTable, file, FileType.E57RGBBW, itemName, bytes, -1, "");

        this.scanName = scanName;
        this.file = file;
        this.adapter = BufferPool.create(this.file, runBatch);
    }

    public ModelPart getScanInfo()
    {
       return adapter.getPart(this.scanName);
    }

    @Override
    public String buildFileName(int scanIndex, boolean includeFileName, boolean includeTitle, boolean includeSubtitle, boolean includeScanNumber, int snrMode, String snr)
    {
        String fileName = "";
        String title = "_", subTitle = "_", scanNumber = "_";

        // --> gather custom properties
        if (ReportExporter.elementFormatW.equals(this.getFormat()))
        {
            ModelPart scanInfo = this.getScanInfo();
            // --> add title if desired
            if (includeTitle)
            {
                title = title + scanInfo.getTitle();
            }

            // --> add subtitle if desired
            if (includeSubtitle)
            {
                subTitle = subTitle + scanInfo.getSubtitle();
            }
        }

        if (includeFileName)
        {
            fileName = this.getFileName();
        }

        if (includeScanNumber)
        {
            scanNumber = scanNumber + this.formatScanNumber(scanIndex);
        }

        if (fileName.equals("_")) fileName = "";
        if (title.equals("_")) title = "";
        if (subTitle.equals("_")) subTitle = "";
        if (scanNumber.equals("_")) scanNumber = "";

        String customFileName = fileName + title + subTitle + scanNumber;

        if (customFileName.startsWith("_"))
        {
            customFileName = customFileName.substring(1);
        }

        if (snrMode != 0)
        {
            int p = customFileName.indexOf(snr);
            if (p > -1)
            {
                if (snrMode < 0)
                {
                    customFileName = customFileName.substring(p + snr.length());
                    return customFileName;
                }

                customFileName = customFileName.substring(0, p - 1);
            }
        }

        return customFileName;
    }

    public String formatScanNumber(int scanIndex)
    {
        String num = String.valueOf(scanIndex);
        num = new String(new char[3 - num.length()]).replace('\0', '0') + num; // leading zeroes
        return numberPrefix + num;
    }
}
