package unnamed;

/**
 * Three values kept together.
 */
public record ValueTriple<A, B, C>(A first, B second, C third) {

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
