package unnamed;

public class Accumulator {
}
