package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class ConfigProperty
    implements Configurable
{
    protected @NonNull final String label;

    public String getLabel() {
        return label;
    }

    @Override
    public String name() {
        return label;
    }

    protected @NonNull ColumnType2 valueType;

    @Override
    public ColumnType2 getValueType() {
        return valueType;
    }

    private @Nullable BlankMessage primaryValue ;

    public BlankMessage getPrimaryValue() {
        return primaryValue;
    }

    @Override
    public Message2 getDisplayMessage() {
        return getPrimaryValue();
    }

    private @Nullable BlankMessage secondaryValue;

    public BlankMessage getSecondaryValue() {
        return secondaryValue;
    }

    protected @NonNull ReadMode // these are not @Nullable
            readMode = ReadMode.HIDE,
                    writeMode = ReadMode.HIDE;

    public ReadMode getReadMode() {
        return readMode;
    }

    public ReadMode getWriteMode() {
        return writeMode;
    }

    protected @NonNull State accessMode;

    @Override
    public State accessModeFor(Node2 node) {
        if ( node instanceof Session2 session && session.isReadOnly() )
            return State.READ_ONLY;
        return accessMode;
    }

    public static @Nullable ConfigProperty find(String name) {
        return all().filter(property -> property.getLabel().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static Stream<ConfigProperty> all() {
        return PropertyRegistry.getInstance().properties();
    }

    public ConfigProperty(@NonNull String readableName) {
        accessMode = State.READ_ONLY;
        valueType = ColumnType2.STRING; // default unless set
        this.label = Objects.requireNonNull(readableName);
    }

    @Override
    public boolean equals(Object o) {
        if ( o instanceof ConfigProperty p )
            return getLabel().equalsIgnoreCase(p.getLabel());
        return false;
    }

    @Override
    public int hashCode() {
        return getLabel().toUpperCase().hashCode();
    }

    private static Session2 [] sharedContext;


    public Object read(Node2 node) {
        Session2 [] context = getSharedContext();
        if ( node instanceof Session2 config ) {
            if ( config.getProperty(getLabel()) instanceof String s && context == null ) {
                return s;
            }
            return "";
        }
        Log.logger.warn(stringTable[17],node.getClass().getSimpleName(), getLabel());
        return null;
    }

    @Override
    public boolean write(Node2 node, Object valueToSet, boolean doTransaction) {
        if ( node instanceof Session2 configurable ) {
            if (valueToSet instanceof String) {
                configurable.setProperty(this.getLabel(), valueToSet, doTransaction);
            } else if ( valueToSet instanceof Browser ) {
                Browser q = (Browser) valueToSet;
                configurable.setPropertyFlag(this.getLabel(), true);
                configurable.setProperty(this.getLabel(), q, doTransaction);
            }
            return true;
        }
        Log.logger.error(
                stringTable[13]+getLabel()+stringTable[14]+node.getClass().getSimpleName()
        );
        return false;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue = new BlankMessage(secondaryValue);
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue = new BlankMessage(primaryValue);
    }

    public boolean setAccessMode(String accessType) {
        try {
            accessMode = State.valueOf(accessType);
        } catch ( IllegalArgumentException iae ) {
            Log.logger.error(accessType+ stringTable[16]);
            return false;
        }
        return true;
    }

    public boolean setValueType(String typeName) {
        ColumnType2 type = CollectionUtil.findEnum(ColumnType2.class, typeName);
        if ( type == null ) {
            Log.logger.error(typeName+ stringTable[6]);
            return false;
        }
        this.valueType = type;
        return true;
    }

    public boolean setReadMode(String mode) {
        try {
            this.readMode = ReadMode.valueOf(mode);
        } catch ( IllegalArgumentException iae ) {
            Log.logger.error(mode+ stringTable[10]);
            return false;
        }
        return true;
    }

    public boolean setReadModeValue(@Nullable ReadMode mode) {
        if ( mode == null )
            return false;
        this.readMode = mode;
        return true;
    }

    public boolean setWriteMode(String mode) {
        try {
            this.writeMode = ReadMode.valueOf(mode);
        } catch ( IllegalArgumentException iae ) {
            Log.logger.error(mode+ stringTable[7]);
            return false;
        }
        return true;
    }

    public static String getDefaultStringProperty(Session2 config) {
        return getStringProperty(config, stringTable[12]);
    }

    public static String getStringProperty(Session2 config, String propertyName) {
        Object o = config.getProperty(propertyName);
        if ( o instanceof String )
            return (String)o;
        return null;
    }

    /**
     * @param configurable the instance to be queried
     * @return  the display message joined with the instance's value, or an empty String when the value is empty
     */
    public String describe(Node2 configurable) {
        String value = Objects.toString(read(configurable), "");
        StringBuilder stringBuilder = new StringBuilder();
        if ( ! value.isEmpty() )
            stringBuilder.append(getDisplayMessage()).append(stringTable[5]).append(value);
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(stringTable[4]+getLabel());
        stringBuilder.append(stringTable[9]+getValueType());
        stringBuilder.append(stringTable[15]+getPrimaryValue());
        stringBuilder.append(stringTable[11]+getSecondaryValue());
        stringBuilder.append(stringTable[0]+getReadMode().name());
        stringBuilder.append(stringTable[2]+getWriteMode().name());
        stringBuilder.append(stringTable[8]+accessModeFor(null).name());
        return stringBuilder.toString();
    }

    public static boolean matches(Session2 entity, ComponentType property) {
        String entityType = getDefaultStringProperty(entity);
        return property.matches(entityType);
    }

    public static boolean matchesAny(Session2 entity, List<ComponentType> checkTypes) {
        if ( CollectionUtil.isEmpty(checkTypes) )
            return true;
        for ( ComponentType checkType : checkTypes ) {
            if (matches(entity, checkType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public State accessModeForTarget(LegacyTarget target) {
        return accessModeFor((Node2)target);
    }

    @Override
    public Object readTarget(LegacyTarget target) {
        return read((Node2) target);
    }

    public static void setSharedContext(Session2 [] sharedContext) {
        ConfigProperty.sharedContext = sharedContext;
    }

    public static Session2 [] getSharedContext() {
        return sharedContext;
    }

    public static final String KEY_PREFIX, KEY_SUFFIX;

    private static final String [] stringTable;
    // decodes the string table, which is stored in two parts with different keys
    static {
        String [] thisWeSeek = new String [18];
        int stringTableSlot = 0;
        String stringTable_s = "JMs\u00080\u001a\u0010F\u0007\u0005\u0002o\u000b8\u0019\u0004\tJMv\u001f8\nO\\M\u0006H\u001b`\u0001$\u001b\u0007\n\u000cc\u0008=D\n\u0002\\M\u0014F\u0004rM?\u0011^F\u000c!\u001b0\u0012_\u0003Mu\u0014!\u001b\u0014F\u0004rM?\u0011^F\u000c!\u001a#\u0017^\u0003Ml\u00025\u001b\nJM`\u000e2\u001bY\u0015W!\u0008JMu\u0014!\u001b\u0010F\u0013F\u0004rM?\u0011^F\u000c!\u001f4\u001fNF\u0000n\t4\rJMr\u00082\u0011D\u0002\u000cs\u0014k^\u0004\u0012\u0014q\u0008\r%\u000co\u0003>\n\n\u0011\u001fh\u00194^\u0004F\u0019nM\u000bJMq\u001f8\u0013K\u0014\u0014;M\u0016F\u0004rM?\u0011^F\u000coM0\u001dI\u0003\u001erM<\u0011N\u0003";
        int stringTable__C = stringTable_s.length();
        int chunkLength = '\b';
        int key = 50;
        boolean lastPart = false;
        setSharedContext(null);
        int i = -1;
        while (true) {
            i++;
            char [] p = stringTable_s.substring(i, i + chunkLength).toCharArray();
            int ar = 0;
            do {
                int mask;
                switch (ar % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 51;
                        break;
                    case 3:
                        mask = 95;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 76;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                p[ar] = (char) (p[ar] ^ (key ^ mask));
                ar++;
            } while (ar < p.length);
            thisWeSeek[stringTableSlot++] = new String(p).intern();
            if ((i += chunkLength) < stringTable__C) {
                chunkLength = stringTable_s.charAt(i);
                continue;
            }
            if (lastPart)
                break;
            stringTable_s = "Dm\u000eb_kkui\u0001h\u0010y9ha@wM??oi@|Bp;b~\u0014u\u0010d6";
            stringTable__C = stringTable_s.length();
            chunkLength = '#';
            key = 83;
            lastPart = true;
            i = -1;
        }
        stringTable = thisWeSeek;
        KEY_SUFFIX = thisWeSeek[3];
        KEY_PREFIX = stringTable[1];
    }
}
