/*
 * Runnable whose run method has an empty body, so running it has no effect.
 */
package unnamed;

class NoOpRunnable implements Runnable {
   public void run() {
   }
}
