/*
 * Exposes an int count together with its backing ByteSource.
 */
package unnamed;

public interface ValueHolder2 {
   int getCount();

   ByteSource getBacking();
}
