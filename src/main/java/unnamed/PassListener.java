package unnamed;

import java.util.EventListener;

public interface PassListener
        extends EventListener {
    /**
     * Notifies opened pass to listeners
     *
     * @param src Event source
     */
    void onOpen(PassEvent src);

    /**
     * Notifies closed pass to listeners
     *
     * @param src Event source
     */
    void onClose(PassEvent src);

    /**
     * Notifies updated pass to listeners
     *
     * @param src Event source
     */
    void onUpdate(PassEvent src);

    /**
     * Notifies skipped passes to listeners
     *
     * @param src Event source
     */
    void onSkip(PassEvent src);

    /**
     * Notifies started task to listeners
     *
     * @param src Event source
     */
    void onStart(PassEvent src);

    /**
     * Notifies finished task to listeners
     *
     * @param src Event source
     */
    void onFinish(PassEvent src);

    /**
     * Notifies canceled task to listeners
     *
     * @param src Event source
     */
    void onCancel(PassEvent src);
}
