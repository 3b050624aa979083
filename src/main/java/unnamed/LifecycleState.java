package unnamed;

/**
 * Where a host is in its life: made, running its main window, ended.
 */
public enum LifecycleState
{
   CREATED,
   INITIALIZED,
   DISPOSED;

   public boolean matches(LifecycleState state)
   {
      return(this == state);
   }
}
