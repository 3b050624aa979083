package unnamed;

import java.util.Iterator;

class ModelElementIterator implements Iterator<SampleTable> {
    final Header owner;
    
    ModelElementIterator(Header header) {
        this.owner = header;
    }

    @Override
    public SampleTable next() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return false;
    }
}
