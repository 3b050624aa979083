package unnamed;

/**
 * Where the samples of an index store come from: the frame they are given in and the records (scans, images)
 * they were taken by, found by id.
 */
public interface DataSource
{
    /** @return the records of the source, null when it lists none */
    Records getRecords();

    interface Records
    {
        DataRecord2 find(int id);
    }
}
