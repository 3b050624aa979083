/*
 * Pairs a Projector supplier with two public, mutable flags, visible and cacheable.
 */
package unnamed;

import java.util.function.Supplier;

public class ComponentEntry {
   private final Supplier<? extends Projector> supplier;
   public boolean visible;
   public boolean cacheable;

   public ComponentEntry(Supplier<? extends Projector> supplier, boolean visible, boolean cacheable) {
      this.supplier = supplier;
      this.visible = visible;
      this.cacheable = cacheable;
   }

   /**
    * Calls the supplier each time, so repeated calls return whatever the supplier yields.
    */
   public Projector getSource() {
      return this.supplier.get();
   }
}
