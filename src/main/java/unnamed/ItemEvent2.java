package unnamed;

/**
 * A change of the items of the scene (selected, changed, removed), sent with its named properties.
 */
public class ItemEvent2 extends ChangeEvent2 {

    public ItemEvent2(PropertyMap properties) {
        super(properties);
    }
}
