package unnamed;

/** Sets the progress of the task chain, in percent. */
class ProgressUpdate implements Runnable {

    final MainFrame2 frame;
    final int percent;

    ProgressUpdate(MainFrame2 frame, int percent) {
        this.frame = frame;
        this.percent = percent;
    }

    @Override
    public void run() {
        frame.progressDialog.setProgress(percent);
    }
}
