package unnamed;

/** Receives the fields of one sample: the field's name and its value. */
public interface Visitor {

    void visit(String name, Number value);
}
