package unnamed;

/**
 * A list entry that wraps an object of the program (its ref) for the trees and lists: with
 * the file details it came from and the model it shows.
 */
public class ItemWrapper implements Drawable {

    private Object ref;
    private AppContext6 details;
    private Model model;

    public ItemWrapper() {
    }

    public ItemWrapper(Object ref, AppContext6 details) {
        this.ref = ref;
        this.details = details;
    }

    public Object getRef() {
        return ref;
    }

    public AppContext6 getDetails() {
        return details;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    /** @return the mesh node that carries this entry */
    public Mesh build(boolean forceNew) {
        return new Mesh(new ObjectTransferable(this));
    }
}
