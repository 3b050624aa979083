package unnamed;

/**
 * The values a scene object is drawn or rebuilt from (its points, sizes ...), by name.
 */
public class DrawContext extends PropertyMap {
}
