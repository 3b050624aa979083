package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ColorPalette {
    public static Color defaultColor;
     private static NamedColor defaultEntry;
    private static NamedColor[] defaultEntries;

    private int scale;
    private int colorCount;
    private NamedColor[] entries;
    private int spareCount;
    @NonNull
    private final List<String> names;


    public  ColorPalette(){
        colorCount = 1;
        spareCount = 1;
        entries = defaultEntries;
        names = new ArrayList<>();
        names.add(defaultEntry.getName());
    }

    public ColorPalette(String rawMapData) {
        boolean cbv = Defaults.isPrimaryMode();
        names = new ArrayList<>();
        try {
            Map<String,String> cols = NumberParser.parseMap(rawMapData);
            int size = Integer.parseInt(cols.get(strings[6]));
            String scaleKey = strings[1];
            cols.remove(strings[7]);
            scale = 1;
            if(cols.containsKey(scaleKey)){
                scale = (int) Float.parseFloat(cols.get(strings[4]));
                cols.remove(strings[4]);
            }
            int total = cols.size() + 1;
            colorCount = total - size;
            spareCount = total - colorCount;

            if(spareCount < 0 || colorCount < 0){
                Log.logger.error(strings[2]);
                return;
            }

            assert colorCount + spareCount == total;

            entries = new NamedColor[colorCount];
            names.clear();
            int i = 0;
            Iterator<Map.Entry<String,String>> iterator = cols.entrySet().iterator();
            // without the mode flag the first entry is taken without a check
            boolean skipCheck = !cbv;
            while(skipCheck || iterator.hasNext()){
                skipCheck = false;
                Map.Entry<String,String> cr = iterator.next();
                if(NumberCheck.isInteger(cr.getKey() )){
                    int index = Integer.parseInt(cr.getKey());
                    if(index >=  names.size()){
                        boolean fillFirst = !cbv;
                        for(int count = names.size(); fillFirst || count < index; count++){
                            fillFirst = false;
                            names.add(null);
                        }
                    }
                    names.add(Integer.parseInt(cr.getKey()), cr.getValue());
                    if(cbv){
                        continue;
                    }
                }

                String label = cr.getKey().toString();
                Color c = NumberParser.parseColor(cr.getValue().toString());
                entries[++i % colorCount] = new NamedColor(label,c);
            }
        }catch (FileNotFoundException ex){
            if(Log.logger != null)
                Log.logger.error(ex.toString());
        }

    }

    public int getScale(){
        return scale;
    }

    public String nameAt(int index){
        return (names == null || names.get(index)==null)?strings[3]:names.get(index);
    }
    public Color colorFor(int index){
        boolean cbv = Defaults.isSecondaryMode();
        if(names.isEmpty()){
            return defaultColor;
        }
        int k= index % names.size();
        String name = (names.get(k) != null)?names.get(k).toUpperCase():strings[5];

        // with the mode flag the first entry is taken without a check
        for(int i=0; cbv || (i < entries.length); i++ ){
            cbv = false;
            if(name.equals(entries[i].getName().toUpperCase())){
                return entries[i].getColor();
            }
        }
        return defaultColor;
    }


    public Color colorNamed(String name){
        boolean cbv = Defaults.isPrimaryMode();
        if(entries == null){
            return null;
        }
        // without the mode flag the first entry is taken without a check
        for(int i=0; !cbv || entries.length > i; i++){
            cbv = true;
            if(entries[i].getName().toUpperCase().equals(name.toUpperCase())){
                return (Color)entries[i].getValue();
            }
        }
        Log.logger.error(strings[8] + name + strings[9]);
        return  defaultColor;
    }
    public static boolean matchesDefault(int r, int g, int b, int a){
        return (
                r == defaultColor.getRed()
                &&
                g == defaultColor.getGreen()
                &&
                b == defaultColor.getBlue()
                &&
                a == defaultColor.getAlpha()
        );
    }

    public static boolean isDefault(Color color){
        return ( (color==null) || matchesDefault(color.getRed(), color.getGreen(),
                color.getBlue(), color.getAlpha())
        );
    }

    public int getColorCount() { return colorCount; }

    public int getSpareCount() { return spareCount; }

    private static final String[] strings;

    static {
        String[] decoded = new String[10];
        int count = 0;
        String str = "lF>ov\u0016\r\u0005{@9bf/\\K=.s\u001b\u0015mW,k#\u0012\u0018{\u00035aq\u001fY{S9|fZ\u001cfW*gf\tY|K9`#\u001f\u0017|Q1kp\u0007}M6on\u001f\u001d\u0005{@9bf";
        int length = str.length();
        int chunk = 7;
        int key = 120;
        int pos = -1;
        int[] masks = {112, 91, 32, 118, 123, 2, 1};
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = str.substring(pos, pos + chunk).toCharArray();
            int k = 0;
            do {
                chars[k] ^= key ^ masks[k % 7];
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunk;
            if (pos < length) {
                // the char after a chunk holds the next chunk's length
                chunk = str.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second part is decoded with its own key
            lastPart = true;
            str = "\u0011;C\u0012\u000bkp\u0006&\u000ed!;T\u0004;\u001fh6\u0010\u001b\u0011%01KK \u000c%=?JA1^\u000fu\u0017ks*OAu\u000ed?;SP0";
            length = str.length();
            chunk = 7;
            key = 37;
            pos = -1;
        }
        strings = decoded;
        defaultColor = Colors.AMBER;
        defaultEntry = new NamedColor(strings[0], defaultColor);
        defaultEntries = new NamedColor[]{
                defaultEntry
        };
    }
}
