/*
 * Declares the contract for Point32 conversion: encoding from an origin, decoding under a
 * transform, and mapping one point between two transforms into a list. Each operation takes an
 * InputState filter.
 */
package app.image;

import java.util.List;

import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;
import unnamed.ImageFormat;
import unnamed.InputState;

public abstract class ImageCodec {
    /**
     * PNG unless a caller chooses otherwise.
     */
    public static final ImageFormat DEFAULT_IMAGE_FORMAT = ImageFormat.PNG;
    
    public static final int VERSION = 2;
    public static final ColorSpace FORMAT_VERSION = ColorSpace.FORMAT_V1;

    public abstract Point32 encode(Vector3 origin, InputState predicate);
    
    public abstract Point32 decode(Transform transform, Vector3 origin, InputState predicate);
    
    public abstract List<Point32> transform(Transform fromTransform, Transform toTransform, Point32 sourcePoint, InputState predicate);
}
