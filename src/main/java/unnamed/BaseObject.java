package unnamed;

public class BaseObject {
}
