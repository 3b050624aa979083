package unnamed;

class FileInitTask implements Runnable {
    @Override
    public void run() {
        FileSettings.load();
    }
}
