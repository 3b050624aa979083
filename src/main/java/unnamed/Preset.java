package unnamed;

/**
 * The presets of the first image adjustment offered beside the values the user sets.
 */
public enum Preset implements Settings3 {
    SMALL(2, 10, true),
    MEDIUM(4, 25, true),
    POWERFUL(8, 50, true);

    private String name;
    private int rank;
    private int order;
    private boolean enabled;

    Preset(int rank, int order, boolean enabled) {
        this.name = name().toLowerCase();
        this.rank = rank;
        this.order = order;
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Settings3 findMatchingPreset() {
        return this;
    }

    @Override
    public String toString() {
        return Message2.format(name, new Object[0]);
    }
}
