package unnamed;

/**
 * リスナー
 */
public interface Listener {

    /**
     * イベントを処理する
     * @param event イベント
     */
    public void handle(Event event);
}
