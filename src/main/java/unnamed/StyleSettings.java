package unnamed;

public final class StyleSettings implements Settings3 {
    public StyleSettings() {
        this(4, 0, true);
    }

    public StyleSettings(int rank, int order, boolean enabled) {
        setName(DEFAULT_NAME);
        setRank(rank);
        setOrder(order);
        setEnabled(enabled);
    }

    public StyleSettings(Settings3 _other) {
        setName(_other.getName());
        setRank(_other.getRank());
        setOrder(_other.getOrder());
        setEnabled(_other.isEnabled());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String _name) {
        name = _name;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public void setRank(int _rank) {
        rank = _rank;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int _order) {
        order = _order;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    @Override
    public String toString()
    {
        return Message2.format(name, new Object[0]);
    }

    @Override
    public Settings3 findMatchingPreset() {
        String tag = SettingsDialog2.getSessionTag();
        // returns the preset with the same values, or this if none matches
        for (Preset each : Preset.values()) {
           boolean hasMatchingRank = each.getRank() == this.getRank();
           boolean hasMatchingOrder = each.getOrder() == this.getOrder();
           boolean hasMatchingFlag = each.isEnabled() == this.isEnabled();
           if (hasMatchingRank && hasMatchingOrder && hasMatchingFlag)
           {
             return each;
           }
        }
        return this;
    }

    private int rank;
    private int order;
    private boolean enabled;
    private String name;

    private static final String DEFAULT_NAME;

    // decodes the XOR-obfuscated default name
    static {
        char[] chars = "\u0019/\u0005\u001b>p".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 70;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (23 ^ mask));
            index++;
        } while (index < chars.length);
        DEFAULT_NAME = new String(chars).intern();
    }
}
