package unnamed;

/** Shows the progress of the task chain as full when it has run. */
class ProgressStart implements Runnable {

    final MainFrame2 frame;

    ProgressStart(MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.progressDialog.setIndeterminate(false);
        frame.progressDialog.setProgress(100);
    }
}
