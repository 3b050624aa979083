package unnamed;

/**
 * A shape a tracer draws, named by its layer and id on the image.
 */
public interface TracedShape
{
    Layer getLayer();

    long getId();
}
