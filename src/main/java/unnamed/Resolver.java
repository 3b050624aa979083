/*
 * Declares one lookup from a variable name and strings to an object.
 */
package unnamed;

public interface Resolver
{
	Object evaluate(String variableName, String... bitIndices);
}
