package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

class SampleFormat {

    static final boolean assertionsDisabled = !BufferPool.class.desiredAssertionStatus();
    private static final String[] labels;

    // Decodes the packed label table: each part is length-prefixed and XOR-masked.
    static {
        String[] decoded = new String[25];
        int dc = 0;
        String data = "r#\u000fr[\u0007Y.\u0018zB]y\u0007Y&\u000ezB]y\u0004@6\u0010v\u0007}!\u0014vHMf\u0005G,\u0001\u007fJ\u0006\u00149\u0001\u007fZM\u0007Y&\u000ezB]y\u0006G&\u000etCM\u0007Y.\u0018zB]y\u0019a!\u000b}@_z\u0014)\u000c|N\\4D=\u0005pF[}[!Z3\u0004@6\u0010v\u000ea!\u000b}@_z\u0014;\u0019cJ\u00124\tD=\u0005pF[}[!\u0007}!\u0014vHMf\u0006[)\u0006`J\\\u0006P \u0015qCM\u0006[)\u0006`J\\\u0005G,\u0001\u007fJ1g,\u0001\u007fJL]Z;\u0005tJZ4C&\u0014{@]`\u0014\"\t}FEaYc@~NP}Y:\r3@Z4G,\u0001\u007fJ\u00124\rg,\u0001\u007fJL]Z;\u0005tJZ\rg,\u0001\u007fJL]Z;\u0005tJZ\u0005r#\u000fr[\tD=\u0005pF[}[!";
        int length = data.length();
        char partLength = '\u0005';
        int key = 112;
        boolean lastBlock = false;
        int index = -1;

        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 100;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);

            decoded[dc++] = new String(chars).intern();

            index += partLength;
            if (index < length) {
                partLength = data.charAt(index);
                continue;
            }
            if (lastBlock)
                break;

            data = "\u0011@l\u00118k\u00181\u000cm\u0015%?\u001f2^#C~k\u00198^#Fxk\u0015>Xp";
            length = data.length();
            partLength = '\u001f';
            index = -1;
            key = 19;
            lastBlock = true;
        }
        labels = decoded;
    }

    String nodeName;

    private int bitWidth = 0;
    double scale = 1.0;

    private Number value;
    private String type;

    private boolean hasExtra = false;
    private double shift = 0.0;

    long minValue = 0L;
    long maxValue = 0L;

    public SampleFormat(Element element) {
        super();

        nodeName = element.getNodeName();
        value = 0;

        if (!element.hasAttribute(labels[11]))
            return;

        type = element.getAttribute(labels[3]);

        String content = element.getTextContent();

        if (element.hasAttribute(labels[15])) {
            shift = Double.valueOf(element.getAttribute(labels[17]));
        }

        if (type.equals(labels[4])) {
            if (element.hasAttribute(labels[2]) && element.hasAttribute(labels[1])) {
                minValue = Long.parseLong(element.getAttribute(labels[7]));
                maxValue = Long.parseLong(element.getAttribute(labels[9]));
                bitWidth = BufferPool.bitsNeeded(minValue, maxValue);
                if (Long.parseLong(element.getAttribute(labels[7])) < 0)
                    hasExtra = true;
            }
            if (content != null && content.length() > 0) {
                value = Long.parseLong(content);
            }
        } else if (type.equals(labels[20])) {
            if (element.hasAttribute(labels[7]) && element.hasAttribute(labels[9])
                    && element.hasAttribute(labels[18])) {
                minValue = Long.parseLong(element.getAttribute(labels[7]));
                maxValue = Long.parseLong(element.getAttribute(labels[9]));
                if (minValue < 0)
                    hasExtra = true;
                scale = Double.parseDouble(element.getAttribute(labels[5]));
            } else {
                Log.logger.warn(labels[19] + element.toString());
                return;
            }
            bitWidth = BufferPool.bitsNeeded(minValue, maxValue);
            if (content != null && content.length() > 0) {
                value = Long.parseLong(content) * shift * scale;
            }
        } else if (type.equals(labels[22])) {
            if (element.hasAttribute(labels[23])) {
                String precision = element.getAttribute(labels[13]);
                if (precision.equals(labels[8])) {
                    bitWidth = 32;
                } else if (precision.equals(labels[16])) {
                    bitWidth = 64;
                } else {
                    bitWidth = 64;
                    Log.logger.warn(labels[10] + precision);
                }
            } else {
                bitWidth = 64;
            }
            value = BufferPool.parseNumber(content, nodeName + labels[6], false);
            hasExtra = true;
        } else {
            Log.logger.warn(labels[12] + type);
        }
    }

    public LazyArray readSamples(ByteBuffer buffer, LazyArray samples) throws IOException {
        Supplier<Number> scaledOffsetSupplier;
        int size;

        if (type.equals(labels[0])) {
            if (bitWidth == 32) {
                FloatBuffer floatBuffer = buffer.asFloatBuffer();
                return new LazyArray(() -> scaleValue(floatBuffer.get()), floatBuffer.capacity());
            } else if (bitWidth == 64) {
                DoubleBuffer doubleBuffer = buffer.asDoubleBuffer();
                return new LazyArray(() -> scaleValue(doubleBuffer.get()), doubleBuffer.capacity());
            } else {
                if (!assertionsDisabled)
                    throw new AssertionError(labels[24]);
                return null;
            }
        } else if (type.equals(labels[14]) || type.equals(labels[21])) {
            switch (bitWidth) {
                case 8:
                    scaledOffsetSupplier = () -> buffer.get() & 0xFF;
                    size = buffer.limit(); break;
                case 16: {
                    ShortBuffer shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    scaledOffsetSupplier = () -> shortBuffer.get() & 0xFFFF;
                    size = shortBuffer.limit(); break;
                }
                case 32: {
                    IntBuffer intBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                    scaledOffsetSupplier = () -> Integer.toUnsignedLong(intBuffer.get());
                    size = intBuffer.limit(); break;
                }
                case 64: {
                    LongBuffer longBuffer = buffer.asLongBuffer();
                    scaledOffsetSupplier = longBuffer::get;
                    size = longBuffer.limit(); break;
                }
                default:
                    Supplier internalSupplier;
                    int internalBitWidth;

                    if (bitWidth < 8) {
                        internalSupplier = () -> buffer.get() & 0xFF;
                        internalBitWidth = 8;
                    } else if (bitWidth < 16) {
                        ShortBuffer shortBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        internalSupplier = () -> shortBuffer.get() & 0xFFFF;
                        internalBitWidth = 16;
                    } else if (bitWidth < 32) {
                        IntBuffer intBuffer = buffer.asIntBuffer();
                        internalSupplier = () -> intBuffer.get() & 0xFFFFFFFF;
                        internalBitWidth = 32;
                    } else {
                        LongBuffer longBuffer = buffer.asLongBuffer();
                        internalSupplier = () -> new BigInteger(Long.toUnsignedString(longBuffer.get()));
                        internalBitWidth = 64;
                    }

                    Sequence prev = null;
                    int count;

                    if (samples instanceof Sequence) {
                        prev = (Sequence) samples;
                        count = ((8 * buffer.limit()) + prev.leftoverBits) / bitWidth + ((hasExtra) ? 1 : 0);
                    } else {
                        count = ((8 * buffer.limit()) / bitWidth + ((hasExtra) ? 1 : 0));
                    }

                    return new Sequence(bitWidth, internalSupplier, count, internalBitWidth, prev, shift, scale);
            }

            if (labels[20].equals(type)) {
                return new LazyArray(() -> shiftValue(scaleValue(scaledOffsetSupplier.get())), size);
            } else {
                return new LazyArray(() -> scaleValue(scaledOffsetSupplier.get()), size);
            }
        } else {
            return null;
        }
    }

    public Number scaleValue(Number rawValue) {
        return (minValue + rawValue.doubleValue()) * scale;
    }

    public Number shiftValue(Number scaledValue) { return (scaledValue.doubleValue() + shift); }

    public Number getValue() { return value; }
}
