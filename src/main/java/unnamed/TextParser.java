package unnamed;

import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TextParser {
  private TextParser() {}

  private static final String[] strings;

  public static final String keyPath;
  public static final String keyValue;
  public static final String keyName;

  static {
    strings = new String[26];
    int count = unpack("g\\mT\u0005~TdE\u000f\u0004}XxE\u0004g\\mT\u0007jRlD\ns,\u0006oQaG\u0008o\u0005`^o_\u0014\u0008zXcE\u000erlz\u0005e\\bT\u000b\u0005\u007f\\lD\u0002\u0004y\\tY\u0007jRlD\nsq\u0008zXcE\u000erlz\u0008{XnU\u0002og{\u0004g\\mT\u0008{XnU\u0002og{\u0005`^o_\u0014\u0004}DpT\u0005`^o_\u0014\u00014\u0004}OeT\u0005`^o_\u0014\u0006oQaG\u0008o\u0007jRlD\nsq\u0004}DpT", 4, 23, 0);
    unpack("-\u001f5\u0004", 4, 71, count);
    keyPath = strings[10];
    keyName = strings[3];
    keyValue = strings[9];
  }

  // Decodes a packed blob of XOR-masked chunks into the string table; the first chunk's length is given,
  // each later chunk is preceded by a char holding its length. Returns the next free table index.
  private static int unpack(String packed, int firstLength, int key, int index) {
    int[] mask = { 30, 42, 23, 38, 112, 10, 21 };
    int pos = 0;
    int len = firstLength;
    while (true) {
      char[] chars = packed.substring(pos, pos + len).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        chars[i] ^= key ^ mask[i % 7];
      }
      strings[index++] = new String(chars).intern();
      pos += len;
      if (pos >= packed.length()) {
        return index;
      }
      len = packed.charAt(pos);
      pos++;
    }
  }

  public static List<String> parseMatchingValues(@Nullable String[] lines) {
    if (lines != null) {
      List<String> v = new ArrayList<String>();
      for (String line : lines) {
        String[] lineParts = line.replace("\t", "").trim().split(";");
        for (String part : lineParts) {
          String[] kv = part.trim().split("=");
          if (kv.length >= 2) {
            String key = kv[0].trim();
            String value = kv[1];
            if (kv.length > 2) {
              for (int i = 2; i < kv.length; i++) {
                value += "=" + kv[i];
              }
            }
            value = value.trim();
            if (strings[8].equals(key)) {
              String msgKey = strings[4] + value;
              if (Message2.isTranslatable(msgKey)) {
                String msg = new Message2(msgKey).toString();
                v.add(msg);
              }
              else v.add(value);
            }
          }
        }
      }
      return v;
    } return null;
  }

  public static List<String> parseValues(@Nullable String[] lines) {
    if (lines != null) {
      List<String> v = new ArrayList<String>();
      for (String line : lines) {
        String[] lineParts = line.replace("\t", "").trim().split(";");
        for (String part : lineParts) {
          String[] kv = part.trim().split("=");
          if (kv.length >= 2) {
            String key = kv[0].trim();
            StringBuilder sb = new StringBuilder();
            sb.append(kv[1]);
            if (kv.length > 2) {
              for (int i = 2; i < kv.length; i++) {
                sb.append("=" + kv[i]);
              }
            }
            String value = sb.toString().trim();
            if (strings[14].equals(key)) v.add(value);
          }
        }
      }
      return v;
    } return null;
  }

  public static String[] parseStringArray(@Nullable String[] lines) {
    if (lines != null) {
      List<String> v ;
      String[] a = new String[(v = parseValues(lines)).size()];
      int i = 0;
      for (String s : v) a[i++] = s.trim();
      return a;
    } return null;
  }

  public static String[] parseMatchedArray(@Nullable String[] lines) {
    if (lines != null) {
      List<String> v ;
      String[] a = new String[(v = parseMatchingValues(lines)).size()];
      int i = 0;
      for (String s : v) a[i++] = s.trim();
      return a;
    } return null;
  }

  public static PropertyMap parseKeyValues(@Nullable String[] lines) {
    if (lines != null) {
      PropertyMap map = new PropertyMap();
      for (String line : lines) {
        String[] lineParts = line.replace("\t", "").trim().split(";");
        String key = null;
        int value = -1;
        for (String part : lineParts) {
          String[] kv = part.trim().split(strings[19]);
          if (kv.length == 2) {
            String k = kv[0].trim();
            String v = kv[1].trim();
            if (k.equals(strings[0])) {
              key = v;
            } else if (k.equals(strings[1])) {
              map.put(key, Integer.parseInt(v));
            }
          }
        }
      }
      return map;
    } return null;
  }

  public static PropertyMap parseObjectMap(@Nullable String[] lines) {
    if (lines != null) {
      PropertyMap v = new PropertyMap();
      for (String line : lines) {
        String[] lineParts = line.replace("\t", "").trim().split(";");
        String k_ = null;
        Object v_ = null;
        for (String part : lineParts) {
          String[] kv = part.trim().split("=");
          if (kv.length == 2) {
            String k = kv[0].trim();
            String v0 = kv[1].trim();

            if (k.equals(strings[17])) {
              v.put((Object) k_, (Object) v0);
            } else if (k.equals(strings[0])) {
              k_ = v0;
            }
          }
        }
      }
      return v;
    } return null;
  }

  public static ArrayList<PropertyMap> parseSections(String str) {
    if (str != null) {
      ArrayList<PropertyMap> sections = new ArrayList<PropertyMap>();
      PropertyMap map = null;
      str = str.replace("\n", " ").replace("\t", "");
      String[] parts = str.split("&");
      for (String part : parts) {
        String[] lines = part.split(";");
        for (String line : lines) {
          String[] kv = line.split("=");
          String k = kv[0].trim();
          String v = null;
          if (kv.length > 1) {
            v = kv[1];
            for (int i = 2; i < kv.length; i++) {
              v += "=" + kv[i];
            }
            v = v.trim();
          }
          if (v != null) {
            if (k.equals(strings[18])) {
              String[] attParts = v.split(",");
              for (String at : attParts) {
                String[] atkv = at.trim().split(":");
                String attKey = atkv[0].trim();
                String attValue = null;
                if (atkv.length > 1) attValue = atkv[1].trim();
                if (attValue != null) {
                  ((PropertyMap) map.get(strings[21])).put((Object) attKey, (Object) attValue);
                }
              }
            } else if (k.equals(strings[22])) {
              map = new PropertyMap();
              map.put(strings[21], new PropertyMap());
              sections.add(map);
              String sect_name = v;
              map.put((Object) strings[5], (Object) sect_name);
            }
          }
        }
      }
      return sections;
    } return null;
  }

  public static PropertyMap parseTree(String str) {
    if (str != null) {
      PropertyMap nodes = new PropertyMap();
      PropertyMap map = null;
      String[] parts = str.split(";");
      for (String part : parts) {
        String[] kv = part.split("=");
        String k = kv[0].trim();
        String v = null;
        if (kv.length > 1) {
          v = kv[1];
          for (int i = 2; i < kv.length; i++) {
            v += "=" + kv[i];
          }
          v = v.trim();
        }
        if (v != null) {
          if (k.equals(strings[6])) {
            String[] attParts = v.split(",");
            for (String at : attParts) {
              String[] atkv = at.trim().split(":");
              String attKey = atkv[0].trim();
              String attValue = null;
              if (atkv.length > 1) attValue = atkv[1].trim();
              if (attValue != null) {
                ((PropertyMap) map.get(strings[21])).put((Object) attKey, (Object) attValue);
              }
            }
          } else if (k.equals(strings[15])) {
            String node_name = v;
            map.put((Object) strings[13], (Object) node_name);
          } else if (k.equals(strings[24])) {
            map = new PropertyMap();
            map.put(strings[16], new PropertyMap());
            nodes.put(v, map);
          }
        }
      }
      return nodes;
    } return null;
  }

  public static PropertyMap buildFromNode(PropertyMap props) {
    return buildNode(
        (String) props.get(strings[11]),
        (String) props.get(strings[2]),
        (String) props.get(strings[12]),
      (String) props.get(strings[25]));
  }

  public static PropertyMap buildNode(String attr, String text, String sect, String t) {
    PropertyMap v = new PropertyMap();
    if (!CollectionUtil.isEmpty(attr)) {
      v.put(strings[23], attr.split(","));
    }
    if (!CollectionUtil.isEmpty(text)) v.put(text);
    if (!CollectionUtil.isEmpty(sect)) {
      ArrayList<PropertyMap> sections = parseSections(sect);
      v.put(strings[7], sections);
    }
    if (!CollectionUtil.isEmpty(t)) {
      PropertyMap tree = parseTree(t);
      v.put(strings[20], tree);
    }
    return v;
  }
}
