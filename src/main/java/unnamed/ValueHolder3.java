/*
 * Holds one value fixed at construction, plus secondary and tertiary objects that start null and
 * can be replaced later.
 */
package unnamed;

public class ValueHolder3 {
    private Object value = null;
    private Object secondary;
    private Object tertiary;

    public ValueHolder3(Object obj) {
        int[] array = TransformPanel.getCachedIndexes();
        secondary = null;
        tertiary = null;
        value = obj;
        // When a Session2 is current, construction also replaces TransformPanel's cached indexes
        // with a new five-element zero array.
        if (Session2.current() != null) {
            TransformPanel.setCachedIndexes(new int[5]);
        }
    }

    public Object getValue() {
        return value;
    }

    public Object getSecondary() {
        return secondary;
    }

    public Object getTertiary() {
        return tertiary;
    }

    public void setSecondary(Object object) {
        secondary = object;
    }

    public void setTertiary(Object object) {
        tertiary = object;
    }
}
