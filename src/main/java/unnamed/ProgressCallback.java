/*
 * A callback for status messages, numeric progress updates and a final done signal.
 */
package unnamed;

public abstract interface ProgressCallback
{
  public abstract void onMessage(String message);

  public abstract void onProgress(double progress);

  public abstract void onDone();
}
