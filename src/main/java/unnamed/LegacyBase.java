/*
 * Deprecated ChangeListener3 base whose item-event handler does nothing.
 */
package unnamed;

@Deprecated
public abstract class LegacyBase implements ChangeListener3 {
   @Override
   public void onItemEvent(ChangeEvent4 event) {
   }
}
