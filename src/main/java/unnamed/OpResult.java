package unnamed;

public class OpResult {
}
