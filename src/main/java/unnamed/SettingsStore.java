/*
 * Contract for a key-value settings store with a title, timestamp and description, plus store,
 * flag and clear operations.
 */
package unnamed;

public interface SettingsStore extends ColumnFactory {
   String getTitle();

   long getTimestamp();

   String getDescription();

   Object lookup(String key);

   void store(String key, Object value, boolean transient_);

   void setFlag(String key, boolean value);

   void clear();
}
