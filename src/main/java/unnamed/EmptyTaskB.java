/*
 * Runnable whose run method does nothing when it is executed.
 */
package unnamed;

class EmptyTaskB implements Runnable {

    @Override
    public void run() {
        
    }
}
