/*
 * Runnable with an empty run method; executing it does nothing at all.
 */
package unnamed;

class NoOpRunnableTask implements Runnable {
   public void run() {
   }
}
