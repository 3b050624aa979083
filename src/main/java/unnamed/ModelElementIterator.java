/*
 * Reads a model element's records as a sequence of sample tables of at most 65536 records each. It
 * keeps one reader per column, all built on the channel found at the element's fileOffset. Each
 * next call fills every column of a new table, then subtracts that table's size from the records
 * left.
 */
package unnamed;

import java.util.Iterator;

class ModelElementIterator implements Iterator<SampleTable> {
    final Header owner;
    /** Records read into one table. */
    private static final int TABLE_SIZE = 65536;
    private final SegmentedDoubleReader[] readers;
    private long left;
    
    ModelElementIterator(Header header) {
        this.owner = header;
        SegmentChannel channel = header.owner.getChannel(Long.parseLong(header.element.getAttribute("fileOffset")));
        readers = new SegmentedDoubleReader[header.columns.size()];
        for (int i = 0; i < readers.length; i++) {
            readers[i] = new SegmentedDoubleReader(channel, i, header.formats.get(i));
        }
        left = Long.parseLong(header.element.getAttribute("recordCount"));
    }

    @Override
    public SampleTable next() {
        // Taking the minimum keeps the int cast in range. For example, 100000 records yield a
        // table of 65536 samples and then one of 34464.
        SampleTable table = new SampleTable(owner, (int) Math.min(left, TABLE_SIZE));
        for (int i = 0; i < readers.length; i++) {
            readers[i].read(table.data[i], 0, table.sampleCount);
        }
        left -= table.sampleCount;
        return table;
    }

    @Override
    public boolean hasNext() {
        return left > 0;
    }
}
