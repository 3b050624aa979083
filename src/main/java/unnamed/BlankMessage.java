/*
 * A message whose key is its text: toString returns the key untranslated, and isLiteral always
 * reports true.
 */
package unnamed;

public class BlankMessage extends Message2 {
    public static final BlankMessage EMPTY = new BlankMessage("");
    
    public BlankMessage(String text) {
        key = text;
    }
    
    public BlankMessage(Message2 other) {
        key = other.key;
    }
    
    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }
}
