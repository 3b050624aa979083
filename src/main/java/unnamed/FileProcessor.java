package unnamed;

/**
 * What reads or writes one kind of file; the model formats ({@link DataFormat}) are the ones named by the tree.
 */
public interface FileProcessor {
}
