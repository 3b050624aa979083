package unnamed;

public class Pair2 {

  private Object value;
  private Token key;

  public Object getValue() {
    return value;
  }
  
  public Token getKey() {
    return key;
  }
  
  public Pair2(Token k, Object v) {
    this.key = k;
    this.value = v;
  }
}
