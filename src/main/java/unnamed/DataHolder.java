/*
 * Keeps the PropertyMap given at construction and returns it from getData.
 */
package unnamed;

public class DataHolder {
    private PropertyMap data = null;

    public DataHolder(PropertyMap data) {
        this.data = data;
    }

    public PropertyMap getData() {
        return this.data;
    }
}
