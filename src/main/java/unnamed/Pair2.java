/*
 * Holds a Key and a value, set only by the constructor and exposed read-only.
 */
package unnamed;

public class Pair2 {

  private Object value;
  private Key key;

  public Object getValue() {
    return value;
  }
  
  public Key getKey() {
    return key;
  }
  
  public Pair2(Key k, Object v) {
    this.key = k;
    this.value = v;
  }
}
