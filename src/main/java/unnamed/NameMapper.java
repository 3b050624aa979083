/*
 * Translates class descriptors, method names and field names into names kept in a hash-keyed
 * table, and returns the input unchanged when the digest is unset, the table has no entry or any
 * step throws. Each public mapper builds a slash-separated key. lookup hashes that key with the
 * shared digest, finds an encoded name under the hash as a BigInteger, and decode XORs that name
 * with a digest of the key and salt. Hits and misses are cached per key. For methods and fields, a
 * miss on the class itself is retried under each superclass and interface in the order
 * getHierarchy caches. parseTable fills a table from strings that decryptString recovers from the
 * paired string arrays.
 */
package unnamed;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state is static, so every caller in the process shares the same maps, caches and digest.
 */
public class NameMapper {
    private static int state;
    /**
     * Appended to the full lookup key before hashing in decode, so the same stored entry decodes
     * to different text under a different salt.
     */
    private static String salt;
    /**
     * Charset used to turn keys into bytes for hashing; the platform always supports UTF-8, so
     * with this value the empty catch blocks around getBytes are not reached.
     */
    private static String charsetName;
    /**
     * While this is null, all three public mappers return their input at once; lookup and decode
     * run only after that check has passed. Each use runs reset, update and digest on this one
     * shared object, so two lookups must not run on it at the same time.
     */
    private static MessageDigest digest;
    /**
     * Maps the hash of a full lookup key, read as a signed BigInteger, to the encoded name that
     * decode turns back into text; entries have the form that parseTable writes.
     */
    private static ConcurrentHashMap hashTable;
    /**
     * Optional per-class text that paramTypeName puts into method keys; a class with no entry
     * falls back to its internal name.
     */
    private static ConcurrentHashMap classDescriptors;
    @SuppressWarnings("all")
    private static final boolean debug = false;
    private static String SEPARATOR;
    /**
     * Maps a full lookup key to its decoded name, or to the literal "" when the key's hash had no
     * table entry, so a repeated key skips the digest work.
     */
    private static ConcurrentHashMap lookupCache;
    /**
     * Maps a class name to the list of its ancestors' internal names built by collectHierarchy; it
     * is keyed by getName alone, so two classes with the same name share one list.
     */
    private static ConcurrentHashMap methodLruCache;
    /**
     * Holds encoded strings, indexed by the slot that decryptString derives from its first
     * argument; decryptedStrings holds the decoded copy at the same index.
     */
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // The name tables map the names of the obfuscated build; this build keeps the readable names,
    // so no digest is set and every name maps to itself.
    static {
        // Both string arrays have two slots, the slots 0 and 1 that loadTablePart1 asks for.
        encryptedStrings = new String[2];
        decryptedStrings = new String[2];
        // The separator ends class keys and joins class, member and parameter names in the other
        // keys, which keeps the three key shapes apart: "a/B/" for a class, "a/B/m/" for a method
        // with no arguments, "a/B/f" for a field.
        SEPARATOR = "/";
        charsetName = "UTF-8";
        // ConcurrentHashMap rejects null keys and values; lookup therefore caches a miss as ""
        // rather than null.
        hashTable = new ConcurrentHashMap();
        classDescriptors = new ConcurrentHashMap();
        lookupCache = new ConcurrentHashMap();
        methodLruCache = new ConcurrentHashMap();
    }

    /**
     * Adds the entries of the strings in decryptString slots 0 and 1 to the given map: -20268 and
     * -20267, XORed with 0xffffb0d4 and masked to 16 bits, give 0 and 1.
     */
    private static void loadTablePart1(ConcurrentHashMap concurrenthashmap) {
        parseTable(concurrenthashmap, decryptString(-20268, -31542));
        parseTable(concurrenthashmap, decryptString(-20267, -26759));
    }

    private static void loadTablePart2(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart3(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart4(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart5(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart6(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart7(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart8(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart9(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart10(ConcurrentHashMap concurrenthashmap) {
    }

    private static void loadTablePart11(ConcurrentHashMap concurrenthashmap) {
    }

    // Entries are stored as: length char, name, length char, base-36 hash.
    private static void parseTable(ConcurrentHashMap concurrenthashmap, String s) {
        int tableEnd = s.length();
        int nextHashBase36 = 0;
        do {
            char charNamelength = s.charAt(nextHashBase36++);
            String name = s.substring(nextHashBase36, nextHashBase36 + charNamelength);
            nextHashBase36 += name.length();
            char charHashlength = s.charAt(nextHashBase36++);
            String hashBase36 = s.substring(nextHashBase36, nextHashBase36 + charHashlength);
            nextHashBase36 += hashBase36.length();
            // Radix 0x24 is 36. A later entry with the same hash replaces the earlier name.
            concurrenthashmap.put(new BigInteger(hashBase36, 0x24), name);
        } while (nextHashBase36 < tableEnd);
    }

    /**
     * Accepts plain dotted or slashed names and field descriptors at any array depth. For
     * "[[Ljava.lang.String;" the depth is 2, the L and ; are stripped, dots become slashes, and
     * "java/lang/String/" is looked up. A hit such as "a/b" is rebuilt as "[[La.b;", so the result
     * keeps the input's dot or slash style and its wrapping.
     */
    public static String mapClassName(String descriptor) {
        if (digest == null) {
            return descriptor;
        }
        try {
            // lastIndexOf gives -1 when there is no bracket, so this is 0 for a non-array and
            // otherwise the index just past the last bracket, which equals the array depth when
            // the brackets lead.
            int arrayDimKey = descriptor.lastIndexOf("[") + 1;
            String typeName = descriptor.substring(arrayDimKey);
            // A one-letter element after brackets, as in "[I", is a primitive array and is
            // returned unchanged; a bare "I" passes this test and is looked up as "I/".
            if ((arrayDimKey > 0) && (typeName.length() == 1)) {
                return descriptor;
            }
            boolean classNameKey = false;
            // An empty element name throws at charAt(0), and the catch returns the descriptor.
            if ((typeName.charAt(0) == 'L') && (typeName.charAt(typeName.length() - 1) == ';')) {
                classNameKey = true;
                typeName = typeName.substring(1, typeName.length() - 1);
            }
            // Table keys use slashes, so a dotted name is converted here, and the flag restores
            // the dots on the result.
            boolean slashNameKey = typeName.indexOf('.') > -1;
            if (slashNameKey) {
                typeName = typeName.replace('.', '/');
            }
            typeName = lookup(new StringBuilder().append(typeName).append(SEPARATOR).toString());
            // A miss returns the original text with its brackets, not a rebuilt copy.
            if (typeName == null) {
                return descriptor;
            }
            if (slashNameKey) {
                typeName = typeName.replace('/', '.');
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < arrayDimKey; i++) {
                builder.append('[');
            }
            if (classNameKey) {
                builder.append('L');
            }
            builder.append(typeName);
            if (classNameKey) {
                builder.append(';');
            }
            return builder.toString();
        } catch (Throwable exception1) {
            return descriptor;
        }
    }

    /**
     * The key is the class's internal name, the method name and then each parameter type, each
     * followed by a slash: foo(int, String) on com.x.A gives "com/x/A/foo/int/java/lang/String/".
     * A null or empty args array gives "com/x/A/foo/", so both cases share one key.
     */
    public static String mapMethodName(String name, Class cls, Class[] args) {
        if ((digest == null) || (cls == null)) {
            return name;
        }
        try {
            String className = cls.getName().replace('.', '/');
            StringBuilder builder = new StringBuilder();
            builder.append(SEPARATOR);
            builder.append(name);
            builder.append(SEPARATOR);
            if ((args != null) && (args.length > 0)) {
                for (int j = 0; j < args.length; j++) {
                    builder.append(paramTypeName(args[j]));
                    builder.append(SEPARATOR);
                }
            }

            String paramString = builder.toString();

            String key = new StringBuilder().append(className).append(paramString).toString();
            String mappedName = lookup(key);
            if (mappedName != null) {
                return mappedName;
            }
            // Only the tail after the class name is reused, so an inherited method is found under
            // an ancestor's key that has the same name and parameter types.
            String methodNameMin = lookupInHierarchy(cls, paramString);
            if (methodNameMin == null) {
                return name;
            }
            return methodNameMin;
        } catch (Throwable exception1) {
            return name;
        }
    }

    /**
     * Builds "internal/ClassName/field" with no trailing separator, so a field key never matches a
     * method key, which always ends in one. A miss on the class itself falls back to its
     * superclasses and interfaces in getHierarchy order, and the first hit wins.
     */
    public static String mapFieldName(Class cls, String name) {
        if ((digest == null) || (cls == null)) {
            return name;
        }
        try {
            String methodKey = cls.getName().replace('.', '/');
            String paramString = new StringBuilder().append(SEPARATOR).append(name).toString();
            String mappedName = lookup(new StringBuilder().append(methodKey).append(paramString).toString());
            if (mappedName != null) {
                return mappedName;
            }
            String inheritedName = lookupInHierarchy(cls, paramString);
            if (inheritedName == null) {
                return name;
            }
            return inheritedName;
        } catch (Throwable exception1) {
            return name;
        }
    }

    // Misses are cached as "" and reported as null.
    private static String lookup(String key) {
        // The digest bytes go through the signed BigInteger constructor, so table keys must use
        // the same two's-complement reading: a leading byte of 0x80 or more gives a negative
        // number. Either the decoded hit or the "" marker is cached.
        String value = (String) lookupCache.get(key);
        if ((value == null) && (value != "")) {
            digest.reset();

            try {
                // The whole key is hashed, separators included, so "a/B/" and "a/B" give different
                // hashes.
                digest.update(key.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
            }
            byte[] keyHash = digest.digest();
            BigInteger keyHashBigInt = new BigInteger(keyHash);
            value = (String) hashTable.get(keyHashBigInt);

            if (value != null) {
                // The full key, not the bare name, is passed to decode, so an encoded name decodes
                // correctly only under the key it was stored for.
                value = decode(key, value);
                lookupCache.put(key, value);
            } else {
                lookupCache.put(key, "");
            }
        }
        // A reference comparison works here because the marker stored above is the interned
        // literal "", while a name from decode comes from StringBuilder.toString and is a distinct
        // object.
        if (value == "") {
            return null;
        }
        return value;
    }

    // XORs the stored name with a digest of the key and the salt.
    private static String decode(String name, String source) {
        // The pad is the digest of name plus salt. Char i is XORed with pad byte i, and past the
        // pad's end the index wraps by i % length, so with a 20-byte digest char 20 reuses byte 0;
        // both branches pick the same byte for every i. Each byte is sign-extended on the cast to
        // char, so 0x9A becomes 0xFF9A and flips the char's high bits too. Applying decode twice
        // with the same key returns the input.
        NameMapper.digest.reset();
        byte[] keyBytes = null;
        try {
            keyBytes = new StringBuilder().append(name).append(salt).toString().getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
        }
        NameMapper.digest.update(keyBytes);
        byte[] keyHash = NameMapper.digest.digest();
        char[] chars = source.toCharArray();
        StringBuilder builder = new StringBuilder(chars.length);
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            byte keyByte;
            if (i < keyHash.length - 1) {
                keyByte = keyHash[i];
            } else {
                keyByte = keyHash[i % keyHash.length];
            }
            builder.append((char) (ch ^ (char) keyByte));
        }
        return builder.toString();
    }

    /**
     * Probes the ancestors in list order and returns the first hit, so a superclass's entry wins
     * over an interface's for the same tail. The class itself is not in the list, and null means
     * that no ancestor matched.
     */
    private static String lookupInHierarchy(Class cls, String subKey) {

        ArrayList<String> parentClassKeys = getHierarchy(cls);
        int size = parentClassKeys.size();
        for (int i = 0; i < size; i++) {
            String baseKey = (String) parentClassKeys.get(i);
            String key = new StringBuilder().append(baseKey).append(subKey).toString();
            String name = lookup(key);
            if (name != null) {
                return name;
            }
        }

        return null;
    }

    /**
     * Class.getName gives "int" for a primitive and "[Ljava.lang.String;" for an array, so without
     * an override method keys hold "int" and "[Ljava/lang/String;" for those parameters.
     */
    private static String paramTypeName(Class cls) {
        if (classDescriptors.containsKey(cls)) {
            return (String) classDescriptors.get(cls);
        }
        return cls.getName().replace('.', '/');
    }

    /**
     * Returns the cached list itself, so callers must only read it. If two threads miss at once,
     * each builds a list, and the later put replaces the earlier one.
     */
    private static ArrayList getHierarchy(Class cls) {
        String key = cls.getName();
        ArrayList cached = (ArrayList) methodLruCache.get(key);

        if (cached != null) {
            return cached;
        }

        ArrayList list = new ArrayList();
        // Used as a visited set whose key and value are the same class, so an interface reached
        // along two paths is listed once and the recursion ends.
        ConcurrentHashMap set = new ConcurrentHashMap();
        collectHierarchy(cls, list, set);
        methodLruCache.put(key, list);

        return list;

    }

    /**
     * Walks depth-first: the superclass and its whole ancestry come before the class's own
     * interfaces. For class C extends B implements I, with B extending Object, the list is B,
     * java/lang/Object, I. An interface reports a null superclass, and Object ends every class
     * chain, which stops the recursion.
     */
    private static void collectHierarchy(Class prop, ArrayList list, ConcurrentHashMap set) {
        Class superclass = prop.getSuperclass();
        if ((superclass != null) && (!set.containsKey(superclass))) {
            list.add(internalName(superclass));
            set.put(superclass, superclass);
            collectHierarchy(superclass, list, set);
        }
        Class[] interfaces = prop.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class out = interfaces[i];
            if (!set.containsKey(out)) {
                list.add(internalName(out));
                set.put(out, out);
                collectHierarchy(out, list, set);
            }
        }
    }

    /**
     * Uses the same dot-to-slash conversion that the public mappers apply to the class itself, so
     * ancestor keys line up with class keys.
     */
    private static String internalName(Class cls) {
        return cls.getName().replace('.', '/');
    }

    // Decrypts an entry of the string table once and caches the interned result.
    private static String decryptString(int cx, int dx) {
        // The first argument, XORed with 0xffffb0d4 and masked to its low 16 bits, is the slot, so
        // -20268 gives slot 0. The masked value is used as an index as it stands, so it must be
        // below the array length.
        cx ^= 0xffffb0d4;
        cx = cx & 0xffff;
        // Decoding runs once per slot; later calls return the stored copy.
        if (decryptedStrings[cx] == null) {
            char[] chars = encryptedStrings[cx].toCharArray();
            int key;
            // The low byte of the first encoded char selects a seed from this table, with cases 0
            // to 254 and 255 falling to the default. The first char is then decoded along with the
            // rest.
            switch (chars[0] & 0xff) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 183;
                    break;
                case 2:
                    key = 182;
                    break;
                case 3:
                    key = 99;
                    break;
                case 4:
                    key = 4;
                    break;
                case 5:
                    key = 69;
                    break;
                case 6:
                    key = 149;
                    break;
                case 7:
                    key = 9;
                    break;
                case 8:
                    key = 222;
                    break;
                case 9:
                    key = 78;
                    break;
                case 10:
                    key = 152;
                    break;
                case 11:
                    key = 2;
                    break;
                case 12:
                    key = 52;
                    break;
                case 13:
                    key = 35;
                    break;
                case 14:
                    key = 120;
                    break;
                case 15:
                    key = 241;
                    break;
                case 16:
                    key = 103;
                    break;
                case 17:
                    key = 31;
                    break;
                case 18:
                    key = 148;
                    break;
                case 19:
                    key = 33;
                    break;
                case 20:
                    key = 6;
                    break;
                case 21:
                    key = 49;
                    break;
                case 22:
                    key = 154;
                    break;
                case 23:
                    key = 27;
                    break;
                case 24:
                    key = 114;
                    break;
                case 25:
                    key = 245;
                    break;
                case 26:
                    key = 204;
                    break;
                case 27:
                    key = 179;
                    break;
                case 28:
                    key = 205;
                    break;
                case 29:
                    key = 22;
                    break;
                case 30:
                    key = 240;
                    break;
                case 31:
                    key = 81;
                    break;
                case 32:
                    key = 239;
                    break;
                case 33:
                    key = 111;
                    break;
                case 34:
                    key = 246;
                    break;
                case 35:
                    key = 94;
                    break;
                case 36:
                    key = 79;
                    break;
                case 37:
                    key = 200;
                    break;
                case 38:
                    key = 50;
                    break;
                case 39:
                    key = 124;
                    break;
                case 40:
                    key = 93;
                    break;
                case 41:
                    key = 85;
                    break;
                case 42:
                    key = 76;
                    break;
                case 43:
                    key = 61;
                    break;
                case 44:
                    key = 21;
                    break;
                case 45:
                    key = 164;
                    break;
                case 46:
                    key = 129;
                    break;
                case 47:
                    key = 186;
                    break;
                case 48:
                    key = 227;
                    break;
                case 49:
                    key = 134;
                    break;
                case 50:
                    key = 74;
                    break;
                case 51:
                    key = 238;
                    break;
                case 52:
                    key = 0;
                    break;
                case 53:
                    key = 8;
                    break;
                case 54:
                    key = 17;
                    break;
                case 55:
                    key = 212;
                    break;
                case 56:
                    key = 3;
                    break;
                case 57:
                    key = 150;
                    break;
                case 58:
                    key = 15;
                    break;
                case 59:
                    key = 68;
                    break;
                case 60:
                    key = 117;
                    break;
                case 61:
                    key = 243;
                    break;
                case 62:
                    key = 1;
                    break;
                case 63:
                    key = 86;
                    break;
                case 64:
                    key = 105;
                    break;
                case 65:
                    key = 123;
                    break;
                case 66:
                    key = 67;
                    break;
                case 67:
                    key = 223;
                    break;
                case 68:
                    key = 106;
                    break;
                case 69:
                    key = 92;
                    break;
                case 70:
                    key = 146;
                    break;
                case 71:
                    key = 112;
                    break;
                case 72:
                    key = 194;
                    break;
                case 73:
                    key = 102;
                    break;
                case 74:
                    key = 203;
                    break;
                case 75:
                    key = 98;
                    break;
                case 76:
                    key = 41;
                    break;
                case 77:
                    key = 44;
                    break;
                case 78:
                    key = 126;
                    break;
                case 79:
                    key = 165;
                    break;
                case 80:
                    key = 101;
                    break;
                case 81:
                    key = 42;
                    break;
                case 82:
                    key = 60;
                    break;
                case 83:
                    key = 236;
                    break;
                case 84:
                    key = 131;
                    break;
                case 85:
                    key = 237;
                    break;
                case 86:
                    key = 88;
                    break;
                case 87:
                    key = 159;
                    break;
                case 88:
                    key = 104;
                    break;
                case 89:
                    key = 147;
                    break;
                case 90:
                    key = 118;
                    break;
                case 91:
                    key = 90;
                    break;
                case 92:
                    key = 116;
                    break;
                case 93:
                    key = 107;
                    break;
                case 94:
                    key = 119;
                    break;
                case 95:
                    key = 56;
                    break;
                case 96:
                    key = 47;
                    break;
                case 97:
                    key = 199;
                    break;
                case 98:
                    key = 249;
                    break;
                case 99:
                    key = 144;
                    break;
                case 100:
                    key = 65;
                    break;
                case 101:
                    key = 185;
                    break;
                case 102:
                    key = 14;
                    break;
                case 103:
                    key = 5;
                    break;
                case 104:
                    key = 30;
                    break;
                case 105:
                    key = 75;
                    break;
                case 106:
                    key = 97;
                    break;
                case 107:
                    key = 158;
                    break;
                case 108:
                    key = 207;
                    break;
                case 109:
                    key = 37;
                    break;
                case 110:
                    key = 80;
                    break;
                case 111:
                    key = 109;
                    break;
                case 112:
                    key = 162;
                    break;
                case 113:
                    key = 224;
                    break;
                case 114:
                    key = 225;
                    break;
                case 115:
                    key = 197;
                    break;
                case 116:
                    key = 77;
                    break;
                case 117:
                    key = 156;
                    break;
                case 118:
                    key = 219;
                    break;
                case 119:
                    key = 220;
                    break;
                case 120:
                    key = 161;
                    break;
                case 121:
                    key = 64;
                    break;
                case 122:
                    key = 28;
                    break;
                case 123:
                    key = 213;
                    break;
                case 124:
                    key = 95;
                    break;
                case 125:
                    key = 167;
                    break;
                case 126:
                    key = 244;
                    break;
                case 127:
                    key = 71;
                    break;
                case 128:
                    key = 181;
                    break;
                case 129:
                    key = 18;
                    break;
                case 130:
                    key = 38;
                    break;
                case 131:
                    key = 196;
                    break;
                case 132:
                    key = 55;
                    break;
                case 133:
                    key = 58;
                    break;
                case 134:
                    key = 232;
                    break;
                case 135:
                    key = 127;
                    break;
                case 136:
                    key = 198;
                    break;
                case 137:
                    key = 16;
                    break;
                case 138:
                    key = 70;
                    break;
                case 139:
                    key = 192;
                    break;
                case 140:
                    key = 170;
                    break;
                case 141:
                    key = 228;
                    break;
                case 142:
                    key = 45;
                    break;
                case 143:
                    key = 110;
                    break;
                case 144:
                    key = 136;
                    break;
                case 145:
                    key = 195;
                    break;
                case 146:
                    key = 250;
                    break;
                case 147:
                    key = 235;
                    break;
                case 148:
                    key = 53;
                    break;
                case 149:
                    key = 210;
                    break;
                case 150:
                    key = 133;
                    break;
                case 151:
                    key = 216;
                    break;
                case 152:
                    key = 214;
                    break;
                case 153:
                    key = 169;
                    break;
                case 154:
                    key = 137;
                    break;
                case 155:
                    key = 23;
                    break;
                case 156:
                    key = 206;
                    break;
                case 157:
                    key = 36;
                    break;
                case 158:
                    key = 20;
                    break;
                case 159:
                    key = 160;
                    break;
                case 160:
                    key = 82;
                    break;
                case 161:
                    key = 145;
                    break;
                case 162:
                    key = 91;
                    break;
                case 163:
                    key = 163;
                    break;
                case 164:
                    key = 253;
                    break;
                case 165:
                    key = 211;
                    break;
                case 166:
                    key = 29;
                    break;
                case 167:
                    key = 13;
                    break;
                case 168:
                    key = 135;
                    break;
                case 169:
                    key = 209;
                    break;
                case 170:
                    key = 202;
                    break;
                case 171:
                    key = 252;
                    break;
                case 172:
                    key = 73;
                    break;
                case 173:
                    key = 138;
                    break;
                case 174:
                    key = 139;
                    break;
                case 175:
                    key = 171;
                    break;
                case 176:
                    key = 128;
                    break;
                case 177:
                    key = 48;
                    break;
                case 178:
                    key = 122;
                    break;
                case 179:
                    key = 201;
                    break;
                case 180:
                    key = 176;
                    break;
                case 181:
                    key = 151;
                    break;
                case 182:
                    key = 40;
                    break;
                case 183:
                    key = 34;
                    break;
                case 184:
                    key = 39;
                    break;
                case 185:
                    key = 130;
                    break;
                case 186:
                    key = 193;
                    break;
                case 187:
                    key = 143;
                    break;
                case 188:
                    key = 87;
                    break;
                case 189:
                    key = 51;
                    break;
                case 190:
                    key = 230;
                    break;
                case 191:
                    key = 108;
                    break;
                case 192:
                    key = 172;
                    break;
                case 193:
                    key = 254;
                    break;
                case 194:
                    key = 247;
                    break;
                case 195:
                    key = 226;
                    break;
                case 196:
                    key = 113;
                    break;
                case 197:
                    key = 177;
                    break;
                case 198:
                    key = 72;
                    break;
                case 199:
                    key = 178;
                    break;
                case 200:
                    key = 84;
                    break;
                case 201:
                    key = 63;
                    break;
                case 202:
                    key = 26;
                    break;
                case 203:
                    key = 190;
                    break;
                case 204:
                    key = 54;
                    break;
                case 205:
                    key = 66;
                    break;
                case 206:
                    key = 32;
                    break;
                case 207:
                    key = 125;
                    break;
                case 208:
                    key = 89;
                    break;
                case 209:
                    key = 153;
                    break;
                case 210:
                    key = 242;
                    break;
                case 211:
                    key = 155;
                    break;
                case 212:
                    key = 59;
                    break;
                case 213:
                    key = 168;
                    break;
                case 214:
                    key = 175;
                    break;
                case 215:
                    key = 218;
                    break;
                case 216:
                    key = 115;
                    break;
                case 217:
                    key = 19;
                    break;
                case 218:
                    key = 25;
                    break;
                case 219:
                    key = 189;
                    break;
                case 220:
                    key = 11;
                    break;
                case 221:
                    key = 43;
                    break;
                case 222:
                    key = 132;
                    break;
                case 223:
                    key = 234;
                    break;
                case 224:
                    key = 180;
                    break;
                case 225:
                    key = 142;
                    break;
                case 226:
                    key = 217;
                    break;
                case 227:
                    key = 231;
                    break;
                case 228:
                    key = 229;
                    break;
                case 229:
                    key = 215;
                    break;
                case 230:
                    key = 62;
                    break;
                case 231:
                    key = 141;
                    break;
                case 232:
                    key = 100;
                    break;
                case 233:
                    key = 221;
                    break;
                case 234:
                    key = 140;
                    break;
                case 235:
                    key = 10;
                    break;
                case 236:
                    key = 208;
                    break;
                case 237:
                    key = 173;
                    break;
                case 238:
                    key = 174;
                    break;
                case 239:
                    key = 166;
                    break;
                case 240:
                    key = 96;
                    break;
                case 241:
                    key = 157;
                    break;
                case 242:
                    key = 187;
                    break;
                case 243:
                    key = 57;
                    break;
                case 244:
                    key = 251;
                    break;
                case 245:
                    key = 184;
                    break;
                case 246:
                    key = 24;
                    break;
                case 247:
                    key = 121;
                    break;
                case 248:
                    key = 233;
                    break;
                case 249:
                    key = 255;
                    break;
                case 250:
                    key = 188;
                    break;
                case 251:
                    key = 191;
                    break;
                case 252:
                    key = 7;
                    break;
                case 253:
                    key = 12;
                    break;
                case 254:
                    key = 248;
                    break;
                default:
                    key = 46;
                    break;
            }
            int seed = key;
            // The seed is subtracted from a byte of the second argument, wrapping into 0 to 255: a
            // low byte of 10 with seed 20 gives -10, corrected to 246. The low byte starts the key
            // for even positions.
            int evenKey = (dx & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // The high byte of the argument's low 16 bits, less the same seed and wrapped the same
            // way, starts the key for odd positions.
            int oddKey = ((dx & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Only the low 8 bits of each char change. After each step the key is rotated right by
            // 3 within 8 bits and XORed with the char just decoded at that parity, so a key of 1
            // rotates to 32. Because each next key depends on the decoded char, a wrong char
            // garbles every later char of the same parity but leaves the other parity intact.
            for (int pos = 0; pos < chars.length; ++pos) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
                }
            }

            // intern makes equal results share one instance across all callers.
            decryptedStrings[cx] = new String(chars).intern();
        }

        return decryptedStrings[cx];

    }

}
