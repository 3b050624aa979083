package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class TabbedWindowListener
        extends WindowAdapter
{

    /**
     * Instantiates a new tabbed window listener.
     *
     * @param tabs the tabs
     */
    public TabbedWindowListener(Map<String, JComponent> tabs)
    {

        Stream<TabEntry> tabStream = tabs.entrySet()
                .stream().map(
                entry ->
                {
                    return new TabEntry(entry.getKey(), entry.getValue());
                });
        tabStream.forEach(tabEntries::add);
    }

    /**
     * Put tabs.
     *
     * @param k the key
     * @param i the items
     */
    public static void putTabs(String k, final Item2[] i)
    {
        putTab(k, Dispatcher3.toComponent(i));
    }

    /**
     * Returns availability information.
     *
     * @param k the key
     * @return always false
     */
    private static boolean isAvailable(final String k)
    {

        return false;
    }

    /**
     * Put tab.
     *
     * @param k the key
     * @param jc the tab content
     */
    public static void putTab(final String k,
            final JComponent jc)
    {
        tabs.put(k, jc);
        if (instance != null)
        {
            instance.onTabAdded(k, jc);
        }
    }

    /**
     * Returns the tabs.
     *
     * @return the tabs
     */
    public static Map<String, JComponent> getTabs()
    {
        Map<String, JComponent> am = TabbedWindowListener.tabs;
        return am;
    }

    private void onTabAdded(final String k,
            final JComponent jc)
    {
    }

    /**
     * Returns the frame, creating the shared instance if needed.
     *
     * @return the frame
     */
    public static JFrame getInstance()
    {
        if (instance == null)
        {
            instance = new TabbedWindowListener(TabbedWindowListener.tabs);
        }
        JFrame f = instance.createFrame();
        return f;
    }

    private JFrame createFrame()
    {
        String tag = Stopwatch.getTag();
        if (frame == null)
        {
            frame = new JFrame(new Message2(title).toString());
            frame.addWindowListener(this);
            frame.addWindowFocusListener(this);
        }
        JTabbedPane pane = new JTabbedPane();
        Iterator<TabEntry> iterator = tabEntries.iterator();
        // Without a tag the first entry is taken before checking for more
        boolean checkNext = tag != null;
        while (true)
        {
            if (checkNext && !iterator.hasNext())
            {
                break;
            }
            TabEntry fw = iterator.next();
            pane.addTab(new Message2(fw.key).toString(), fw.value);
            checkNext = true;
        }
        frame.setContentPane(pane);
        frame.setVisible(true);
        frame.pack();
        return frame;
    }

    @Override
    public void windowGainedFocus(WindowEvent e)
    {
        AppContext3.current().addHandler(focusListener);
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
        AppContext3.current().addHandler(focusListener);
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
        AppContext3.current().addHandler(focusListener);
    }

    @Override
    public void windowLostFocus(WindowEvent e)
    {
        AppContext3.current().removeHandler(focusListener);
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        AppContext3.current().removeHandler(focusListener);
        frame.dispose();
        frame = null;
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {
        AppContext3.current().removeHandler(focusListener);
    }

    private JFrame frame;
    private KeyHandler focusListener = event -> true;
    private final List<TabEntry> tabEntries = new ArrayList<>();
    private static TabbedWindowListener instance;
    private static final String title;
    private static Map<String, JComponent> tabs;

    static
    {
        // Decodes the encoded title
        char[] chars = "\u001ebz\u0006K\u001c=#es\u0007".toCharArray();
        int pos = 0;
        do
        {
            int value;
            switch (pos % 7)
            {
                case 0:
                    value = 106;
                    break;
                case 1:
                    value = 49;
                    break;
                case 2:
                    value = 33;
                    break;
                case 3:
                    value = 84;
                    break;
                case 4:
                    value = 4;
                    break;
                case 5:
                    value = 76;
                    break;
                default:
                    value = 97;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (61 ^ value));
            pos++;
        }
        while (pos < chars.length);
        title = new String(chars).intern();
        tabs = Collections.synchronizedMap(new HashMap<>());
    }
}
