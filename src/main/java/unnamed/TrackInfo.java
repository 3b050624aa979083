/*
 * Mutable per-track record of timing, state flags and optional strings.
 */
package unnamed;

public class TrackInfo {
   public long startTime;
   /**
    * Defaults to -1, while path, label and source default to null.
    */
   public int index = -1;
   public String name;
   public boolean muted;
   public boolean solo;
   public boolean armed;
   public boolean locked;
   public boolean hidden;
   public String path = null;
   public String label = null;
   public String source = null;
}
