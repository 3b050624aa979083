/*
 * Gives empty default bodies to six PassListener callbacks so implementors override only what they
 * need; onSkip gets no default and must still be written.
 */
package unnamed;

public abstract interface DefaultPassListener extends PassListener
{
  @Override
  public default void onOpen(PassEvent source)
  {
  }

  @Override
  public default void onClose(PassEvent source)
  {
  }

  @Override
  public default void onUpdate(PassEvent source)
  {
  }

  @Override
  public default void onStart(PassEvent source)
  {
  }

  @Override
  public default void onFinish(PassEvent source)
  {
  }

  @Override
  public default void onCancel(PassEvent source)
  {
  }
}
