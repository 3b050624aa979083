package unnamed;

public class Attribute2 {
}
