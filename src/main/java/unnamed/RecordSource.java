package unnamed;

/** Where a data check looks up the record of a named piece of equipment. */
public interface RecordSource {
    /** The record of that name, or null when there is none. */
    DataRecord2 findRecord(String name);
}
