package unnamed;

/**
 * The sample rendering of a model (RenderTaskA) that shows its progress in a panel.
 */
public class RenderTaskB extends RenderTaskA {

    public RenderTaskB(CellPanel panel, Constraint2 model) {
        super(model, false, false);
        this.panel = panel;
    }
}
