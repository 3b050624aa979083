package unnamed;

/**
 * Memory (Java heap) below which the 3D view settings are limited.
 */
public enum QualityThreshold {
    HIGH(8.0F),
    MEDIUM(4.0F),
    LOW(2.0F),
    VERYLOW(1.0F);

    private final float memoryGb;

    QualityThreshold(float memoryGb) {
        this.memoryGb = memoryGb;
    }

    public float getMemoryGb() {
        return memoryGb;
    }
}
