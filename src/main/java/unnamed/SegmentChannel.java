package unnamed;

import java.io.IOException;

/** The data packets of a compressed vector, read in order. */
interface SegmentChannel {

    /** The packet of the given number, or null after the last one. */
    SegmentData getSegment(int index) throws IOException;
}
