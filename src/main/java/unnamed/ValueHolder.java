/*
 * Wraps one Effect given at construction; with no setter, the held reference never changes
 * afterwards.
 */
package unnamed;

public class ValueHolder
{
    private Effect value;

    public ValueHolder(final Effect v)
    {
        value=v;
    }

    public Effect getValue()
    {
        return value;
    }
}
