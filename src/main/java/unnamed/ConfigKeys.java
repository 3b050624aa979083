package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ConfigKeys {
    private static final String[] strings;
    public static final int DEFAULT_LIMIT = 18;
    public static PropertyMap source;
    private static PropertyMap imageCache;

    public static PropertyMap group1 = null;
    public static PropertyMap group2 = null;
    public static PropertyMap group3 = null;
    public static PropertyMap group4 = null;
    public static PropertyMap group5 = null;
    public static PropertyMap group6 = null;
    public static PropertyMap group7 = null;
    public static PropertyMap group8 = null;
    public static PropertyMap group9 = null;
    public static final String PRIMARY_TOKEN;
    public static final String SECONDARY_TOKEN;
    public static final String TERTIARY_TOKEN;
    public static final String QUATERNARY_TOKEN;
    public static final String QUINARY_TOKEN;

    public static BufferedImage loadImage(String name) {
        return (BufferedImage) imageCache.get(name);
    }

    public static void applyConfig(PropertyMap config) {
        source = config;
        if (source.containsKey(strings[22])) {
            if (group1 == null) {
                group1 = new PropertyMap();
            }
            group1.put(strings[80], ((String) source.get(strings[81])).split(","));
        }
        if (source.containsKey(strings[35])) {
            if (group1 == null) {
                group1 = new PropertyMap();
            }
            group1.load((String)source.get(strings[20]));
        }
        if (source.containsKey(strings[66])) {
            if (group1 == null) {
                group1 = new PropertyMap();
            }
            String group1s = (String) source.get(strings[60]);
            if (group1s != null) {
                ArrayList<PropertyMap> group1entries = TextParser.parseSections(group1s);
                group1.put(strings[70], group1entries);
            }
        }
        if (source.containsKey(strings[61])) {
            if (group1 == null) {
                group1 = new PropertyMap();
            }
            PropertyMap map = TextParser.parseTree((String) source.get(strings[71]));
            group1.put(strings[32], map);
        }
        if (source.containsKey(strings[77])) {
            if (group2 == null) {
                group2 = new PropertyMap();
            }
            group2.put(strings[80], ((String) source.get(strings[14])).split(","));
        }
        if (source.containsKey(strings[37])) {
            if (group2 == null) {
                group2 = new PropertyMap();
            }
            group2.load((String)source.get(strings[46]));
        }
        if (source.containsKey(strings[16])) {
            if (group2 == null) {
                group2 = new PropertyMap();
            }
            String group2s = (String) source.get(strings[8]);
            if (group2s != null) {
                ArrayList<PropertyMap> group2entries = TextParser.parseSections(group2s);
                group2.put(strings[70], group2entries);
            }
        }
        if (source.containsKey(strings[29])) {
            if (group2 == null) {
                group2 = new PropertyMap();
            }
            PropertyMap map = TextParser.parseTree((String) source.get(strings[12]));
            group2.put(strings[32], map);
        }
        if (source.containsKey(strings[74])) {
            if (group3 == null) {
                group3 = new PropertyMap();
            }
            group3.put(strings[80], ((String) source.get(strings[83])).split(","));
        }
        if (source.containsKey(strings[28])) {
            if (group3 == null) {
                group3 = new PropertyMap();
            }
            group3.load((String)source.get(strings[58]));
        }
        if (source.containsKey(strings[59])) {
            if (group3 == null) {
                group3 = new PropertyMap();
            }
            String group3s = (String) source.get(strings[3]);
            if (group3s != null) {
                ArrayList<PropertyMap> group3entries = TextParser.parseSections(group3s);
                group3.put(strings[70], group3entries);
            }
        }
        if (source.containsKey(strings[34])) {
            if (group3 == null) {
                group3 = new PropertyMap();
            }
            PropertyMap map = TextParser.parseTree((String) source.get(strings[30]));
            group3.put(strings[32], map);
        }
        if (source.containsKey(strings[72])) {
            if (group4 == null) {
                group4 = new PropertyMap();
            }
            group4.put(strings[80], ((String) source.get(strings[23])).split(","));
            ((String)source.get(strings[23])).split(",");
        }
        if (source.containsKey(strings[84])) {
            if (group4 == null) {
                group4 = new PropertyMap();
            }
            group4.load((String)source.get(strings[55]));
        }
        if (source.containsKey(strings[36])) {
            if (group4 == null) {
                group4 = new PropertyMap();
            }
            String group4s = (String) source.get(strings[6]);
            if (group4s != null) {
                ArrayList<PropertyMap> group4entries = TextParser.parseSections(group4s);
                group4.put(strings[70], group4entries);
            }
        }
        if (source.containsKey(strings[9])) {
            if (group5 == null) {
                group5 = new PropertyMap();
            }
            group5.put(strings[80], ((String) source.get(strings[73])).split(","));
            ((String)source.get(strings[73])).split(",");
        }
        if (source.containsKey(strings[45])) {
            if (group5 == null) {
                group5 = new PropertyMap();
            }
            group5.load((String)source.get(strings[7]));
        }
        if (source.containsKey(strings[17])) {
            if (group5 == null) {
                group5 = new PropertyMap();
            }
            String group5s = (String) source.get(strings[56]);
            if (group5s != null) {
                ArrayList<PropertyMap> group5entries = TextParser.parseSections(group5s);
                group5.put(strings[70], group5entries);
            }
        }
        if (source.containsKey(strings[75])) {
            if (group6 == null) {
                group6 = new PropertyMap();
            }
            group6.put(strings[80], ((String) source.get(strings[31])).split(","));
            ((String)source.get(strings[31])).split(",");
        }
        if (source.containsKey(strings[57])) {
            if (group6 == null) {
                group6 = new PropertyMap();
            }
            group6.load((String)source.get(strings[88]));
        }
        if (source.containsKey(strings[51])) {
            if (group6 == null) {
                group6 = new PropertyMap();
            }
            String group6s = (String) source.get(strings[24]);
            if (group6s != null) {
                ArrayList<PropertyMap> group6entries = TextParser.parseSections(group6s);
                group6.put(strings[70], group6entries);
            }
        }
        if (source.containsKey(strings[52])) {
            if (group7 == null) {
                group7 = new PropertyMap();
            }
            group7.put(strings[80], ((String) source.get(strings[26])).split(","));
            ((String)source.get(strings[26])).split(",");
        }
        if (source.containsKey(strings[86])) {
            if (group7 == null) {
                group7 = new PropertyMap();
            }
            group7.load((String)source.get(strings[69]));
        }
        if (source.containsKey(strings[11])) {
            if (group7 == null) {
                group7 = new PropertyMap();
            }
            String group7s = (String) source.get(strings[53]);
            if (group7s != null) {
                ArrayList<PropertyMap> group7entries = TextParser.parseSections(group7s);
                group7.put(strings[70], group7entries);
            }
        }
        if (source.containsKey(strings[63])) {
            if (group8 == null) {
                group8 = new PropertyMap();
            }
            group8.put(strings[80], ((String) source.get(strings[33])).split(","));
            ((String)source.get(strings[33])).split(",");
        }
        if (source.containsKey(strings[48])) {
            if (group8 == null) {
                group8 = new PropertyMap();
            }
            group8.load((String)source.get(strings[49]));
        }
        if (source.containsKey(strings[19])) {
            if (group8 == null) {
                group8 = new PropertyMap();
            }
            String group8s = (String) source.get(strings[43]);
            if (group8s != null) {
                ArrayList<PropertyMap> group8entries = TextParser.parseSections(group8s);
                group8.put(strings[70], group8entries);
            }
        }
        if (source.containsKey(strings[40])) {
            if (group9 == null) {
                group9 = new PropertyMap();
            }
            group9.put(strings[80], ((String) source.get(strings[0])).split(","));
            ((String)source.get(strings[0])).split(",");
        }
        if (source.containsKey(strings[27])) {
            if (group9 == null) {
                group9 = new PropertyMap();
            }
            group9.load((String)source.get(strings[4]));
        }
        if (source.containsKey(strings[1])) {
            if (group9 == null) {
                group9 = new PropertyMap();
            }
            String group9s = (String) source.get(strings[87]);
            if (group9s != null) {
                ArrayList<PropertyMap> group9entries = TextParser.parseSections(group9s);
                group9.put(strings[70], group9entries);
            }
        }

        BufferedImage firstImage = ImageUtil.readImage(ResourceLocator.toUrl((String) source.get(strings[62])));
        imageCache.put(strings[79], firstImage);
        BufferedImage secondImage = ImageUtil.readImage(ResourceLocator.toUrl((String) source.get(strings[50])));
        imageCache.put(strings[2], secondImage);
        BufferedImage thirdImage = ImageUtil.readImage(ResourceLocator.toUrl((String) source.get(strings[39])));
        imageCache.put(strings[82], thirdImage);
        BufferedImage fourthImage = ImageUtil.readImage(ResourceLocator.toUrl((String) source.get(strings[41])));
        imageCache.put(strings[38], fourthImage);
        BufferedImage fifthImage = ImageUtil.readImage(ResourceLocator.toUrl((String) source.get(strings[15])));
        imageCache.put(strings[18], fifthImage);

    }
    public static String[] getGroup1Strings() {
        if (group1 == null) return null;
        return (String[]) group1.get(strings[80]);
    }

    public static int getGroup1Size() {
        if (group1 == null) return DEFAULT_LIMIT;
        if (group1.containsKey(strings[54])) {
            return Integer.parseInt((String) group1.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup1Enabled() {
        if (group1 == null) return true;
        if (group1.containsKey(strings[65])) {
            return !((String) group1.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup1Name() {
        if (group1 == null) return null;
        return (String) group1.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup1Entries() {
        if (group1 == null) return null;
        return (ArrayList<PropertyMap>) group1.get(strings[10]);
    }

    public static PropertyMap getGroup1Map() {
        if (group1 == null) return null;
        return (PropertyMap) group1.get(strings[44]);
    }

    public static String[] getGroup2Strings() {
        if (group2 == null) return null;
        return (String[]) group2.get(strings[80]);
    }

    public static int getGroup2Size() {
        if (group2 == null) return DEFAULT_LIMIT;
        if (group2.containsKey(strings[54])) {
            return Integer.parseInt((String) group2.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup2Enabled() {
        if (group2 == null) return true;
        if (group2.containsKey(strings[65])) {
            return !((String) group2.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup2Name() {
        if (group2 == null) return null;
        return (String) group2.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup2Entries() {
        if (group2 == null) return null;
        return (ArrayList<PropertyMap>) group2.get(strings[70]);
    }

    public static PropertyMap getGroup2Map() {
        if (group2 == null) return null;
        return (PropertyMap) group2.get(strings[32]);
    }

    public static String[] getGroup3Strings() {
        if (group3 == null) return null;
        return (String[]) group3.get(strings[80]);
    }

    public static int getGroup3Size() {
        if (group3 == null) return DEFAULT_LIMIT;
        if (group3.containsKey(strings[21])) {
            return Integer.parseInt((String) group3.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup3Enabled() {
        if (group3 == null) return true;
        if (group3.containsKey(strings[65])) {
            return !((String) group3.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup3Name() {
        if (group3 == null) return null;
        return (String) group3.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup3Entries() {
        if (group3 == null) return null;
        return (ArrayList<PropertyMap>) group3.get(strings[70]);
    }

    public static PropertyMap getGroup3Map() {
        if (group3 == null) return null;
        return (PropertyMap) group3.get(strings[32]);
    }

    public static String[] getGroup4Strings() {
        if (group4 == null) return null;
        return (String[]) group4.get(strings[80]);
    }

    public static int getGroup4Size() {
        if (group4 == null) return DEFAULT_LIMIT;
        if (group4.containsKey(strings[54])) {
            return Integer.parseInt((String) group4.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup4Enabled() {
        if (group4 == null) return true;
        if (group4.containsKey(strings[65])) {
            return !((String) group4.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup4Name() {
        if (group4 == null) return null;
        return (String) group4.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup4Entries() {
        if (group4 == null) return null;
        return (ArrayList<PropertyMap>) group4.get(strings[70]);
    }

    public static String[] getGroup5Strings() {
        if (group5 == null) return null;
        return (String[]) group5.get(strings[42]);
    }

    public static int getGroup5Size() {
        if (group5 == null) return DEFAULT_LIMIT;
        if (group5.containsKey(strings[54])) {
            return Integer.parseInt((String) group5.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup5Enabled() {
        if (group5 == null) return true;
        if (group5.containsKey(strings[65])) {
            return !((String) group5.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup5Name() {
        if (group5 == null) return null;
        return (String) group5.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup5Entries() {
        if (group5 == null) return null;
        return (ArrayList<PropertyMap>) group5.get(strings[70]);
    }

    public static PropertyMap getGroup5Map() {
        if (group5 == null) return null;
        return (PropertyMap) group5.get(strings[32]);
    }

    public static String[] getGroup6Strings() {
        if (group6 == null) return null;
        return (String[]) group6.get(strings[80]);
    }

    public static int getGroup6Size() {
        if (group6 == null) return DEFAULT_LIMIT;
        if (group6.containsKey(strings[54])) {
            return Integer.parseInt((String) group6.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup6Enabled() {
        if (group6 == null) return true;
        if (group6.containsKey(strings[65])) {
            return !((String) group6.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup6Name() {
        if (group6 == null) return null;
        return (String) group6.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup6Entries() {
        if (group6 == null) return null;
        return (ArrayList<PropertyMap>) group6.get(strings[70]);
    }

    public static String[] getGroup7Strings() {
        if (group7 == null) return null;
        return (String[]) group7.get(strings[80]);
    }

    public static int getGroup7Size() {
        if (group7 == null) return DEFAULT_LIMIT;
        if (group7.containsKey(strings[54])) {
            return Integer.parseInt((String) group7.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup7Enabled() {
        if (group7 == null) return true;
        if (group7.containsKey(strings[65])) {
            return !((String) group7.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup7Name() {
        if (group7 == null) return null;
        return (String) group7.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup7Entries() {
        if (group7 == null) return null;
        return (ArrayList<PropertyMap>) group7.get(strings[70]);
    }

    public static String[] getGroup8Strings() {
        if (group8 == null) return null;
        return (String[]) group8.get(strings[80]);
    }

    public static int getGroup8Size() {
        if (group8 == null) return DEFAULT_LIMIT;
        if (group8.containsKey(strings[54])) {
            return Integer.parseInt((String) group8.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup8Enabled() {
        if (group8 == null) return true;
        if (group8.containsKey(strings[65])) {
            return !((String) group8.get(strings[65])).equalsIgnoreCase(strings[64]);
        } else {
            return true;
        }
    }

    public static String getGroup8Name() {
        if (group8 == null) return null;
        return (String) group8.get(strings[78]);
    }

    public static ArrayList<PropertyMap> getGroup8Entries() {
        if (group8 == null) return null;
        return (ArrayList<PropertyMap>) group8.get(strings[70]);
    }

    public static PropertyMap getGroup8Map() {
        if (group8 == null) return null;
        return (PropertyMap) group8.get(strings[32]);
    }

    public static String[] getGroup9Strings() {
        if (group9 == null) return null;
        return (String[]) group9.get(strings[80]);
    }

    public static int getGroup9Size() {
        if (group9 == null) return DEFAULT_LIMIT;
        if (group9.containsKey(strings[54])) {
            return Integer.parseInt((String) group9.get(strings[54]));
        } else {
            return DEFAULT_LIMIT;
        }
    }

    public static boolean isGroup9Enabled() {
        if (group9 == null) return true;
        if (group9.containsKey(strings[67])) {
            return !((String) group9.get(strings[65])).equalsIgnoreCase(strings[47]);
        } else {
            return true;
        }
    }

    public static String getGroup9Name() {
        if (group9 == null) return null;
        return (String) group9.get(strings[68]);
    }

    public static ArrayList<PropertyMap> getGroup9Entries() {
        if (group9 == null) return null;
        return (ArrayList<PropertyMap>) group9.get(strings[70]);
    }

    public static PropertyMap getGroup9Map() {
        if (group9 == null) return null;
        return (PropertyMap) group9.get(strings[32]);
    }

    static
    {
        // Decodes the encoded string table: each chunk is prefixed by its length
        // and XORed with a per-block key combined with a 7-entry mask.
        String[] table = new String[89];
        int count = 0;

        String data = "\u001d\u000e^\u001cA\"\u0001\u0006\u0000\u0015P\u0014\\h\t\u001a\u0004V\u0016A5Y\u001b\u0018\u0006\u0000\u0015P\u0014\\b\t\u001a\u0004A\rF?_\u001aX\t\u001a\u0004V\u0016A5Y\u001b\u0018\u0006\u0000\u0015P\u0014\\e\t\u001a\u0004A\rF?_\u001aT\u0006\u0000\u0015P\u0014\\c\u0007\u001d\u000e^\u001cA\"\r\u0005\u0000\u0015P\u0014\\\u0006\u0000\u0015P\u0014\\f\u0005\u001d\u0013P\u001c\u001d\u0007\u0018\u0014\\\u0017N#A\u0007\u001d\u000e^\u001cA\"\n\u0006\u0000\u000cT\u001eJd\u0006\u0000\u0015P\u0014\\c\u0006\u0000\u0015P\u0014\\d\u0007\u0018\u0014\\\u0017N#A\u0006\u0000\u0015P\u0014\\i\t\u001a\u0004A\rF?_\u001aP\u0005\u0005\u0008X\u0010[\u0007\u001d\u000e^\u001cA\"\t\u0007\u001d\u000e^\u001cA\"\u000c\u0006\u0000\u0015P\u0014\\g\u0008\u001d\u0004G\rF0J\u0010\u0007\u001d\u000e^\u001cA\"\u000f\t\u001a\u0004A\rF?_\u001aX\t\u001a\u0004A\rF?_\u001aR\u0005\u001d\u0013P\u001c\u001d\u0005\u001d\u0013P\u001c\u001c\u0007\u001d\u000e^\u001cA\"\u000e\u0004\u001d\u0013P\u001c\u0007\u001d\u000e^\u001cA\"\u0000\u0005\u001d\u0013P\u001c\u001c\t\u001a\u0004A\rF?_\u001aP\u0006\u0000\u0015P\u0014\\e\t\u001a\u0004A\rF?_\u001aS\n\u0018\u0014T\rJ#V\u0008\u0013L\u0006\u0000\u000cT\u001eJb\u0007\u001d\u000e^\u001cA\"\u0001\u0006\u0000\u000cT\u001eJe\u0006\u001d\u000e^\u001cA\"\u0006\u0000\u0015P\u0014\\i\u0004\u001d\u0013P\u001c";

        int dataLength = data.length();

        int chunkLength = 7;

        int offset = -1;

        int key = 10;

        boolean secondBlock = false;

        while (true)
        {
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);

            char[] chars = chunk.toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 99;
                        break;
                    case 1:
                        mask = 107;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 50;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);

            table[(count++)] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength)
            {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock)
                break;

            data = "\u0004\u001a_\u0013X!A\u0004J\t\u0004\u001a_\u0013X!A\u0004M\u0005\u0011\u001eG\u0014T\t\u0004\u001a_\u0013X!A\u0004G\t\u0004\u001a_\u0013X!A\u0004G\u0006\u001e\u0012J\u0000T}\u0006\u001e\u000bN\nBy\u0007\u0003\u0010@\u0002_<\u0011\u0006\u001e\u000bN\nBx\u0005\u001b\u0016F\u000eE\t\u0004\u001a_\u0013X!A\u0004K\u0006\u001e\u000bN\nBz\t\u0004\u001a_\u0013X!A\u0004I\t\u0004\u001a_\u0013X!A\u0004L\u0006\u001e\u000bN\nB|\u0006\u001e\u000bN\nB~\u0005\u0003\rN\u0002\u0000\u0006\u001e\u0012J\u0000T~\u0007\u0003\u0010@\u0002_<\u001e\u0005\u0011\u001eG\u0014T\u0007\u0001\u0016X\u000eS#C\u0006\u001e\u000bN\nB~\u0007\u0001\u0016X\u000eS#C\u0005\u0003\u0016_\u000bT\t\u0004\u001a_\u0013X!A\u0004H\u0005\u001e\u000bN\nB\u0005\u0003\rN\u0002\u0000\u0007\u0003\u0010@\u0002_<\u0012\u0007\u0003\u0010@\u0002_<\u0013\u0007\u0003\u0010@\u0002_<\u0015\u0007\u0003\u0010@\u0002_<\u0010\n\u0006\nJ\u0013T=H\u0016\rR\u0007\u0003\u0010@\u0002_<\u0014\u0005\u0003\u0016_\u000bT\u0007\u0007\rB\nP=_\u0006\u0003\u0010@\u0002_<\u0007\u0003\u0010@\u0002_<\u0017\u0008\u0003\u001aY\u0013X.T\u000e\u0007\u0003\u0010@\u0002_<\u0015\t\u0004\u001a_\u0013X!A\u0004K\u0007\u0007\rB\nP=_\t\u0004\u001a_\u0013X!A\u0004H\u0006\u001e\u000bN\nBv\t\u0004\u001a_\u0013X!A\u0004I";

            dataLength = data.length();

            chunkLength = 9;
            offset = -1;
            key = 20;
            secondBlock = true;
        }
        strings = table;

        String[] decoded = strings;
        TERTIARY_TOKEN = decoded[25];
        SECONDARY_TOKEN = decoded[5];
        QUINARY_TOKEN = decoded[13];
        PRIMARY_TOKEN = decoded[85];
        QUATERNARY_TOKEN = decoded[76];

        source = new PropertyMap();

        imageCache = new PropertyMap();
    }
}
