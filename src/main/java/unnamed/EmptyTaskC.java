/*
 * Runnable whose run method does nothing when it is executed.
 */
package unnamed;

class EmptyTaskC implements Runnable {

    @Override
    public void run() {

    }
}
