package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public class CacheKey implements DataSource {
  public CacheKey(DataRecord2 _record, String _name, ImageKey _format, boolean _flagged) {
      this.record = _record;
      this.name = _name;
      this.format = _format;
      this.flagged = _flagged;
  }

  /**
   * The object of the type for the file (resolved against base), made from the folder the file
   * stands for; null when the file is not there or the type is not made from a folder.
   */
  public static <T> T lookup(Path file, Class<T> type, Path base) {
      Path path = base.resolve(file);
      if (!Files.exists(path)) {
        return null;
      }
      try {
        return type.getConstructor(Path.class).newInstance(Files.isDirectory(path) ? path : path.getParent());
      } catch (ReflectiveOperationException e) {
        return null;
      }
  }

  @Override
  public boolean equals(Object obj) {
      if (!(obj instanceof CacheKey)) {
         return false; 
      }


      CacheKey other = (CacheKey) obj;
      // flagged keys never equal anything
      if (this.flagged || other.flagged) {
        return false;
      }
      if (!(format.equals(other.format))){
          return false;
      }
      if (!(name.equals(other.name))) {
          return false;
      }
      if (this.record.matches(other.record) == false) {
          return false;
      }
      if (this.record.getVersion() != other.record.getVersion()) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(record, name, format);
  }

  /** The key's one record, found by its id. */
  @Override
  public Records getRecords() {
      return id -> record != null && record.getId() == id ? record : null;
  }

  final DataRecord2 record;
  final String name;
  final ImageKey format;
  final boolean flagged;
}
