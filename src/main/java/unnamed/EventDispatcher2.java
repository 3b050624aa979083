package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The message area of the program: the message and progress views of running jobs, stacked in one
 * panel. Jobs open a view, post to it and release it; a view's own buttons close it. Views that are
 * no components report to the log.
 */
public class EventDispatcher2 {

    private final JPanel panel = new JPanel();
    private final List<MessageView> views = new ArrayList<>();
    /** The card each view shows in the panel. */
    private final Map<MessageView, Component> cards = new HashMap<>();
    private final Map<String, ActionListener> listeners = new HashMap<>();

    public EventDispatcher2() {
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    }

    /**
     * A progress view of a job: it reports the title and the progress (negative: none) to the log.
     */
    public static LoadListener create(Object owner, String title, float progress) {
        LoadListener view = new LoadListener() { };
        view.setTitle(title);
        if (progress >= 0) {
            view.setProgress(progress);
        }
        return view;
    }

    /** A notice of the file watcher about an entry of the shared folder: the event as its title, the entry's name as its text. */
    public MessageView createNotice(EventType2 type, Entry entry) {
        MessagePanel2 notice = new MessagePanel2(this);
        notice.setTitle(type.name());
        notice.setSubtitle(entry.getName());
        notice.setBody(entry.getName());
        notice.addDismissListener(createCloseListener(notice));
        return notice;
    }

    public static MessageView createMessageView(String title, String text, Object owner) {
        MessageView view = new LoadListener() { };
        if (title != null && !title.isEmpty()) {
            view.print(title);
        }
        view.print(text);
        return view;
    }

    public JPanel getComponent() {
        return panel;
    }

    /**
     * Shows a view in the message area: its card laid out for the list of messages (on the event thread: jobs and the
     * file watcher report from their own threads, and the cards are laid out as the windows are).
     */
    public void publish(MessageView view) {
        onEventThread(() -> {
            if (!views.contains(view)) {
                views.add(view);
                Component card = view.configure(ItemState.LIST);
                if (card == null && view instanceof Component) {
                    card = (Component) view;
                }
                if (card != null) {
                    cards.put(view, card);
                    panel.add(card);
                }
                refreshLayout();
            }
        });
    }

    /** The view's message is complete: nothing more is reported to it. */
    public void commit(MessageView view) {
        view.finish();
    }

    public void remove(MessageView view) {
        onEventThread(() -> {
            if (views.remove(view)) {
                Component card = cards.remove(view);
                if (card != null) {
                    panel.remove(card);
                }
                refreshLayout();
            }
        });
    }

    /** Runs the change of the message area on the event thread: at once when called there, else after what waits there. */
    private static void onEventThread(Runnable change) {
        if (SwingUtilities.isEventDispatchThread()) {
            change.run();
        } else {
            SwingUtilities.invokeLater(change);
        }
    }

    public void removeView(MessageView view) {
        remove(view);
    }

    /** Closes every view. */
    public void dismiss() {
        onEventThread(() -> {
            for (MessageView view : new ArrayList<>(views)) {
                remove(view);
            }
        });
    }

    public void refresh() {
        panel.repaint();
    }

    public void refreshLayout() {
        panel.revalidate();
        panel.repaint();
    }

    public void notifyChanged(MessageView view) {
        refreshLayout();
    }

    public ActionListener createActionListener(MessageView view) {
        return e -> removeView(view);
    }

    public ActionListener createCloseListener(MessageView view) {
        return e -> remove(view);
    }

    public ActionListener createButtonListener(MessageView view) {
        return e -> remove(view);
    }

    /** The view was chosen: its job is done with it. */
    public ActionListener select(MessageView view) {
        return e -> handle(view);
    }

    public void handle(MessageView view) {
        remove(view);
    }

    /**
     * Opens a progress view (a card with the title, the text and a progress bar); args are the title and the progress in percent.
     */
    public LoadListener showProgress(Object[] args) {
        StatusPanel view = new StatusPanel(this);
        view.setTitle(String.valueOf(args[0]));
        if (args.length > 1) {
            view.setProgress(((Number) args[1]).floatValue());
        }
        publish(view);
        return view;
    }

    public void closeProgress(LoadListener view) {
        view.finish();
        remove(view);
    }

    public MessageView createMessage(String title, int progress) {
        return showProgress(new Object[] {title, progress});
    }

    public MessageView subscribe(Object[] args) {
        return showProgress(args);
    }

    public void update(MessageView view, String text, int progress) {
        if (view instanceof LoadListener listener) {
            listener.setMessage(text);
            listener.setProgress((float) progress);
        } else {
            view.print(text);
        }
    }

    /** Posts to an open view; args are the text and the progress in percent. */
    public void post(MessageView view, Object[] args) {
        update(view, String.valueOf(args[0]), args.length > 1 ? ((Number) args[1]).intValue() : 0);
    }

    public void release(MessageView view) {
        view.finish();
        remove(view);
    }

    public void showMessage(String text) {
        MessagePanel view = new MessagePanel(this);
        view.setMessage(text);
        publish(view);
    }

    /** Shows the message made of the given parts. */
    public void showMessage(Object[] parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        showMessage(text.toString());
    }

    /** Shows a message with the button of the action that answers it, and keeps the action under the message's text. */
    public void showNotice(String text, ActionListener action) {
        listen(text, action);
        MessagePanel3 view = new MessagePanel3(this);
        view.setMessage(text);
        view.addActionListener(action);
        publish(view);
    }

    public void listen(String key, ActionListener listener) {
        listeners.put(key, listener);
    }

    public void unlisten(String key) {
        listeners.remove(key);
    }
}
