/*
 * Runnable wrapper whose run step only calls the static AppSettings.init.
 */
package unnamed;

class PanelInitTask implements Runnable {
    @Override
    public void run() {
        AppSettings.init();
    }

}
