/*
 * Runnable wrapper whose run step only calls Preferences4.load.
 */
package unnamed;

class FileInitTask implements Runnable {
    @Override
    public void run() {
        Preferences4.load();
    }
}
