package unnamed;

/** Hides the progress of the task chain once it has run. */
class ProgressStop implements Runnable {

    final MainFrame2 frame;

    ProgressStop(MainFrame2 frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.progressDialog.setVisible(false);
        frame.progressDialog.setMessage("");
    }
}
