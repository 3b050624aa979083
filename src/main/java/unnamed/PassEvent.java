package unnamed;

public class PassEvent {

    private PropertyMap src = null;

    /**
     * Constructor
     *
     * @param _src Source property map
     */
    public PassEvent(PropertyMap _src) {
        src = _src;
    }

    /**
     * Get event source
     *
     * @return Source property map
     */
    public PropertyMap getSource() {
        return src;
    }
}
