package unnamed;

import java.nio.ByteBuffer;

/** One data packet: a byte buffer per field of the prototype. */
interface SegmentData {

    ByteBuffer getData(int field);
}
