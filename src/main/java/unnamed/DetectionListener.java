package unnamed;

/**
 * Is told about the steps of a shape detection on an item.
 */
public interface DetectionListener {

    void onEvent(ValueEvent event);
}
