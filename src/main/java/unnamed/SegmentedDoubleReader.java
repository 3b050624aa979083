package unnamed;

import java.io.IOException;

class SegmentedDoubleReader
{
    LazyArray currentSegment;

    SegmentChannel owner;

    int segmentIndex;
    int segmentPosition;
    private int baseOffset;

    public String name;

    SegmentedDoubleReader(SegmentChannel channel, int index, SampleFormat format)
    {
        owner = root = channel; segmentIndex = -1; segmentPosition = 0; baseOffset = 0;
        this.channel = index;
        source = format;
    }

    public int read(double[] values, int offset, int length)
    {
        int available = remainingInSegment();
        int[] flags = BufferPool.acquire();
        int srcOffset = 0;
        boolean checkLength = flags != null;
        for (;;) {
            if (checkLength) {
                if (length <= available) {
                    boolean checkEnd = flags != null;
                    for (int i = 0; ; i++) {
                        if (checkEnd ? i >= length : false) break;
                        checkEnd = true;
                        values[offset + i] = currentSegment.get().doubleValue();
                    }
                    segmentPosition += length;
                    return srcOffset + length;
                }
                checkLength = false;
                continue;
            }
            int read = read(values, offset, available);
            srcOffset += read;
            offset += read;
            length -= read;
            try {
                if (!advanceSegment()) return srcOffset;
            }
            catch (IOException ex) {
                return srcOffset;
            }
            available = remainingInSegment();
            checkLength = true;
        }
    }

    public Number next() throws IOException
    {
        if (hasNext ()) {
            ++segmentPosition;
            return currentSegment.get();
        }
        throw new IOException(endOfDataMessage);
    }

    public int getPosition()
    {
        return baseOffset + segmentPosition;
    }

    int remainingInSegment()
    {
        if (!hasNext()) return 0;
        return currentSegment.length - segmentPosition;
    }

    boolean hasNext() {
        if (currentSegment == null || segmentPosition >= currentSegment.length)
        {
            try
            {
                if (!advanceSegment ())
                {
                    return false;
                }
            }
            catch (IOException ex)
            {
                return false;
            }
        }
        return segmentPosition < currentSegment.length;
    }

    protected boolean advanceSegment() throws IOException
    {
        ++segmentIndex;
        baseOffset += segmentPosition;
        segmentPosition = 0;
        SegmentData segment = root.getSegment (segmentIndex);
        try
        {
            if (segment != null)
            {
                currentSegment = source.readSamples (segment.getData (channel), currentSegment);
                return true;
            }
        }
        catch (IOException ex)
        {
            throw passThrough (ex);
        }
        return false;
    }
    private static final String endOfDataMessage;
    private SampleFormat source;
    final SegmentChannel root;
    final int channel;
    static {
        // decodes the message text
        char[] charData = "\u0011vC'2*\u001c\u007fo\u0002&(=\n\u007fp\rj)0\u001c\u007fo\u0006))7\u000b".toCharArray ();
        int state = 0x50;
        int index = 0;
        do {
            int xorModifier;
            switch (index % 7) {
            case 0:
                xorModifier = 0xf;
                break;
            case 1:
                xorModifier = 0x49;
                break;
            case 2:
                xorModifier = 0x33;
                break;
            case 3:
                xorModifier = 0x1a;
                break;
            case 4:
                xorModifier = 0xd;
                break;
            case 5:
                xorModifier = 0x8;
                break;
            default:
                xorModifier = 0x29;
                break;
            }
            charData[index] = (char)(charData[index] ^ (state ^ xorModifier));
            index++;
        } while (index < charData.length);
        endOfDataMessage = new String (charData).intern ();
    }
    private static java.io.IOException passThrough(
            java.io.IOException x)
    {
        return x;
    }
}
