/*
 * Holds a key, a value and a position, all final. The two-argument constructor stores -1 as the
 * position.
 */
package unnamed;

public class IndexedEntry
{
  final Key key;
  final Object value;
  final int position;

  public IndexedEntry(Key key, Object value, int position) {
    this.key = key;
    this.value = value;
    this.position = position;
  }

  public IndexedEntry(Key key, Object value) {
    this(key, value, -1);
  }

  public Key getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }

  public int getPosition() {
    return position;
  }
  
}
