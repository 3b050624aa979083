package unnamed;

import java.awt.Color;
import java.util.List;

public class RenderState {
   public long timestamp;
   public boolean selected;
   public boolean active;
   public boolean dirty;
   public Color color = null;
   public List<TrackInfo> tracks = null;

   /** Draw every surface as lines (the graphics switch of the context). */
   public boolean isWireframe() {
      return AppContext3.wireframe;
   }
}
