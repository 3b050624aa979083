package unnamed;

@Deprecated
public abstract class LegacyBase implements ChangeListener3 {
   @Override
   public void onEvent(ChangeEvent4 event) {
   }
}
