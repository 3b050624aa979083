package model;

import java.awt.Color;

/**
 * The settings of one patch mode: how much of the selection is patched (mode 0 disabled,
 * 1 custom percent and ratio, 2 full, 3 flattened), its two colours and the strength, scale,
 * threshold, level and bias the patch is drawn with.
 */
public class PatchConfig {
    private final PatchMode patchMode;
    private byte mode;
    private float percent;
    private float ratio;
    private Color primaryColor;
    private Color secondaryColor;
    private float bias;
    private float scale;
    private float threshold;
    private byte level;
    private byte strength;

    /** The defaults of the patch mode. */
    public PatchConfig(PatchMode patchMode) {
        this.patchMode = patchMode;
        this.mode = (byte) (patchMode == PatchMode.DEMO_PATCH ? 2 : patchMode == PatchMode.DEMO_HQ_FLATTEN ? 3 : 1);
        this.percent = 50f;
        this.ratio = 0.5f;
        this.primaryColor = new Color(255, 0, 0, 128);
        this.secondaryColor = new Color(0, 0, 255, 128);
        this.bias = 0f;
        this.scale = 1f;
        this.threshold = 1f;
        this.level = 1;
        this.strength = 16;
    }

    public PatchConfig(PatchConfig other) {
        this.patchMode = other.patchMode;
        this.mode = other.mode;
        this.percent = other.percent;
        this.ratio = other.ratio;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.bias = other.bias;
        this.scale = other.scale;
        this.threshold = other.threshold;
        this.level = other.level;
        this.strength = other.strength;
    }

    public PatchMode getPatchMode() {
        return patchMode;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public Color getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(Color primaryColor) {
        this.primaryColor = primaryColor;
    }

    public Color getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(Color secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public float getBias() {
        return bias;
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    /** 1..128, kept in a byte without its sign. */
    public int getStrength() {
        return strength & 0xFF;
    }

    public void setStrength(byte strength) {
        this.strength = strength;
    }
}
