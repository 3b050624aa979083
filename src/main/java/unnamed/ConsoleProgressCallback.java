package unnamed;

/**
 * Shows the progress of a task in the console: messages and every tenth of
 * the work done, as lines.
 */
class ConsoleProgressCallback implements ProgressCallback {

    private final ConsoleSession console;
    private int shown = -1;

    ConsoleProgressCallback(ConsoleSession console) {
        this.console = console;
    }

    @Override
    public void onMessage(String message) {
        console.printLine(message);
    }

    @Override
    public void onProgress(double progress) {
        final int tenths = (int) (progress * 10);
        if (tenths != shown) {
            shown = tenths;
            console.printLine((tenths * 10) + " %");
        }
    }

    @Override
    public void onDone() {
        console.printLine("100 %");
    }
}
