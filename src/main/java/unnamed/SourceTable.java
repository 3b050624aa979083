package unnamed;

/**
 * Where a record comes from: the code and the label written beside it.
 */
public interface SourceTable {

    String getLabel();

    String getCode();
}
