package unnamed;

import java.util.Iterator;
import java.util.Map;

import geometry.Point3f;

public class SpecParser {
    private byte type;
    private double first;
    private double second;
    private Point3f vector;
    private boolean explicitSet;
    private boolean hasValueB;
    private boolean hasValueC;
    private boolean hasVector;
    private boolean valid;
    private static final String[] keys;

    static {
        // Decodes the lookup keys from two packed strings
        String[] decoded = new String[8];
        int count = 0;
        String data = "\u0017&'#/|\"\u001b0'";
        int dataLength = data.length();
        char partLength = '\n';
        int pos = -1;
        int key = 125;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 38;
                        break;
                    case 5:
                        mask = 100;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "*\u0018\u0007\u000f\u0017T\u0006>\u0018\u0005\u001f\u0017B\u0006+\u0018\u0008\u001f\u001dB\u0006.\u0012\u0008\u0000\u0017D\u00065\u0018\u0002\u000c\u001aD\u0006/\u001c\u000f\u0002\u0007C\u0006)\u0015\u0019\u000e\u0013T";
            dataLength = data.length();
            partLength = '\u0006';
            pos = -1;
            key = 84;
            lastPart = true;
        }
        keys = decoded;
    }

    public SpecParser(String s) {
        this.type = Bond.TYPE_DEFAULT;
        this.first = 0.0d;
        this.second = 0.0d;
        this.explicitSet = false;
        this.hasValueB = false;
        this.hasValueC = false;
        this.hasVector = false;
        this.valid = parseSpec(s);
    }

    private boolean parseSpec(String s) {
        int flag = FlagSource.current();
        if (s == null || "".equals(s)) {
            return true;
        }
        PropertyMap data = ShapeFactory2.create(s);
        boolean valid = true;
        if (data != null) {
            Iterator iterator = data.getEntries().iterator();
            // With the flag clear the first entry is read without checking for one
            boolean skipCheck = flag == 0;
            while (skipCheck || iterator.hasNext()) {
                skipCheck = false;
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                unknownKey: {
                    vectorKey: {
                        secondKey: {
                            String lowerKey = key.toLowerCase();
                            switch (lowerKey.hashCode()) {
                                case -1364013995:
                                    if (!lowerKey.equals(keys[2])) {
                                        break unknownKey;
                                    }
                                    break vectorKey;
                                case -1221029593:
                                    if (!lowerKey.equals(keys[5])) {
                                        break unknownKey;
                                    }
                                    break secondKey;
                                case -938578798:
                                    if (!lowerKey.equals(keys[6])) {
                                        break unknownKey;
                                    }
                                    break;
                                case 1369963679: {
                                    if (!lowerKey.equals(keys[0])) {
                                        break unknownKey;
                                    }
                                    this.explicitSet = true;
                                    byte parsedType;
                                    switch (val.hashCode()) {
                                        case -200930079:
                                            parsedType = val.equals(keys[1]) ? Bond.TYPE_SPECIAL : Bond.TYPE_DEFAULT;
                                            break;
                                        case 68274948:
                                            parsedType = val.equals(keys[7]) ? Bond.TYPE_SPECIAL_EXTRA : Bond.TYPE_DEFAULT;
                                            break;
                                        case 1211815219:
                                            parsedType = val.equals(keys[4]) ? Bond.TYPE_SPECIAL_ALT : Bond.TYPE_DEFAULT;
                                            break;
                                        default:
                                            parsedType = Bond.TYPE_DEFAULT;
                                            break;
                                    }
                                    // With the flag clear the type always ends as the default
                                    this.type = flag != 0 ? parsedType : Bond.TYPE_DEFAULT;
                                    if (flag != 0) {
                                        continue;
                                    }
                                    break;
                                }
                                default:
                                    break unknownKey;
                            }
                            this.first = Float.parseFloat(val);
                            this.hasValueB = true;
                            if (flag != 0) {
                                continue;
                            }
                        }
                        this.second = Float.parseFloat(val);
                        this.hasValueC = true;
                        if (flag != 0) {
                            continue;
                        }
                    }
                    String[] v = val.split(" ");
                    float x = -Float.parseFloat(v[0].trim());
                    float y = Float.parseFloat(v[2].trim());
                    float z = Float.parseFloat(v[1].trim());
                    this.vector = new Point3f(x, y, z);
                    this.hasVector = true;
                    if (flag != 0) {
                        continue;
                    }
                }
                valid = false;
            }
        }
        return valid;
    }

    public byte getType() {
        return this.type;
    }

    public double getFirst() {
        return this.first;
    }

    public double getSecond() {
        return this.second;
    }

    public Point3f getVector() {
        return this.vector;
    }

    public boolean isExplicitSet() {
        return this.explicitSet;
    }

    public boolean hasValueB() {
        return this.hasValueB;
    }

    public boolean hasValueC() {
        return this.hasValueC;
    }

    public boolean hasVector() {
        return this.hasVector;
    }

    public boolean isSpecialType() {
        return this.type == Bond.TYPE_SPECIAL || this.type == Bond.TYPE_SPECIAL_ALT || this.type == Bond.TYPE_SPECIAL_EXTRA;
    }

    public boolean isValid() {
        return this.valid;
    }
}
