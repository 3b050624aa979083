package unnamed;

/**
 * A text property: how its input field is made is given by its field spec.
 */
public class TextItem extends Node5 {

	final FieldSpec fieldSpec;

	public TextItem(String name, String description, ColumnType2 type, State state, FieldSpec fieldSpec) {
		super(name, description, type, state);
		this.fieldSpec = fieldSpec;
	}
}
