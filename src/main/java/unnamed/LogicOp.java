package unnamed;

/**
 * How a rule is joined to the one before it.
 */
public enum LogicOp {
	L_AND,
	L_OR
}
