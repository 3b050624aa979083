package unnamed;

public class TransformedSample {
}
