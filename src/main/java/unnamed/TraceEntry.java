package unnamed;

/**
 * An entry a tracer draws: the shape it refers to.
 */
public interface TraceEntry
{
    Object getShape();
}
