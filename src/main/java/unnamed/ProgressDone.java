package unnamed;

/** Shows the progress of the task chain after one of its tasks has run. */
class ProgressDone implements Runnable {

    final MainFrame2 frame;

    ProgressDone(MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.progressDialog.setVisible(true);
        frame.progressDialog.setIndeterminate(false);
    }
}
