/*
 * A functional interface that takes three arguments of independent types and returns no result.
 */
package unnamed;

@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A a, B b, C c);
}
