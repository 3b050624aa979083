package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/**
 * Bit-packed integers of an E57 data packet: values of bitWidth bits, lowest
 * bits first, in words of wordBits bits. Bits left over at the end of a
 * packet begin the first value of the next one. A value is raw * scale + shift.
 */
class Sequence extends LazyArray {
    private static final BigInteger ONE = BigInteger.ONE;

    private final int bitWidth;
    private final Supplier<Number> words;
    private final int wordBits;
    /** The low wordBits bits: a word read as a long keeps only these. */
    private final BigInteger wordMask;
    private final double shift, scale;
    private BigInteger bits = BigInteger.ZERO;
    /** Bits read but not yet used. */
    int leftoverBits;

    Sequence(int bitWidth, Supplier<Number> words, int count, int wordBits, Sequence previous, double shift, double scale) {
        super(null, count);
        this.bitWidth = bitWidth;
        this.words = words;
        this.wordBits = wordBits;
        this.wordMask = ONE.shiftLeft(wordBits).subtract(ONE);
        this.shift = shift;
        this.scale = scale;
        if (previous != null) {
            bits = previous.bits;
            leftoverBits = previous.leftoverBits;
        }
    }

    @Override
    Number get() {
        while (leftoverBits < bitWidth) {
            Number word = words.get();
            BigInteger value = word instanceof BigInteger big ? big
                    : BigInteger.valueOf(word.longValue()).and(wordMask);
            bits = bits.or(value.shiftLeft(leftoverBits));
            leftoverBits += wordBits;
        }
        BigInteger raw = bits.and(ONE.shiftLeft(bitWidth).subtract(ONE));
        bits = bits.shiftRight(bitWidth);
        leftoverBits -= bitWidth;
        return raw.doubleValue() * scale + shift;
    }
}
