package app.image;

/**
 * Layout of the colour values in stored point and image data.
 */
public enum ColorSpace {
    FORMAT_V1
}
