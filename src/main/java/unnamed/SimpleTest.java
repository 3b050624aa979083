package unnamed;

/**
 * Self test of the record editor: it does nothing.
 */
public class SimpleTest {

    public static void BigPrimeNumberFactorCalculation(int[] values) {
    }
}
