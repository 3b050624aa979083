package unnamed;

import java.awt.Color;

/**
 * The colours and styles of image adjustment: a primary and a secondary colour, and the values of the
 * primary style (size, brightness, enhancement) and of the secondary style (radius, threshold, amount).
 */
public class ColorSettings {

	private Color primaryColor = new Color(0, 102, 255);
	private Color secondaryColor = Color.WHITE;
	private Settings3 primaryStyle = new StyleSettings();
	private SecondaryPreset secondaryStyle = new SecondaryPresetImpl();

	public Color getPrimaryColor() {
		return primaryColor;
	}

	public Color getSecondaryColor() {
		return secondaryColor;
	}

	public void store(Color primary, Color secondary) {
		primaryColor = primary;
		secondaryColor = secondary;
	}

	public Settings3 getPrimaryStyle() {
		return primaryStyle;
	}

	public SecondaryPreset getSecondaryStyle() {
		return secondaryStyle;
	}

	public void setPrimaryPreset(Settings3 preset) {
		primaryStyle = new StyleSettings(preset);
	}

	public void setSecondaryPreset(SecondaryPreset preset) {
		secondaryStyle = new SecondaryPresetImpl(preset);
	}

	public void setSize(int size) {
		primaryStyle.setRank(size);
	}

	public void setBrightness(int brightness) {
		primaryStyle.setOrder(brightness);
	}

	public void setAutoEnhance(boolean autoEnhance) {
		primaryStyle.setEnabled(autoEnhance);
	}

	public void setRadius(int radius) {
		secondaryStyle.setMajor(radius);
	}

	public void setThreshold(int threshold) {
		secondaryStyle.setMinor(threshold);
	}

	public void setAmount(int amount) {
		secondaryStyle.setPatch(amount);
	}
}
