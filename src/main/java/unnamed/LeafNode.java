package unnamed;

public class LeafNode {
}
