package unnamed;

import java.util.Objects;

public class CacheKey {
  public CacheKey(DataRecord2 _record, String _name, ImageKey _format, boolean _flagged) {
      this.record = _record;
      this.name = _name;
      this.format = _format;
      this.flagged = _flagged;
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

  final DataRecord2 record;
  final String name;
  final ImageKey format;
  final boolean flagged;
}
