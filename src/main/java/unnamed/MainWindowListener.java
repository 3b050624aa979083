package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MainWindowListener
        extends WindowAdapter
{

    /**
     * Returns the frame.
     *
     * @return the frame
     */
    public static JFrame getFrame()
    {
        if (instance == null)
        {
            instance = new MainWindowListener();
        }
        JFrame f = instance.createFrame();
        return f;
    }

    /**
     * Returns the instance.
     *
     * @return the instance
     */
    public static MainWindowListener getInstance()
    {
        MainWindowListener is = instance;
        return is;
    }

    MainWindowListener()
    {
    }

    /**
     * Listens to the given window: its key handler is registered while it has the focus.
     *
     * @param frame the window
     */
    MainWindowListener(JFrame frame)
    {
        this.frame = frame;
    }

    private JFrame createFrame()
    {
        if (frame == null)
        {
            String[] strings = MainWindowListener.strings;
            frame = new JFrame(BundleMessage.lookupOrKey(strings[0]));
            frame.setSize(700, 800);
            frame.addWindowListener(this);
            frame.addWindowFocusListener(this);
            ImageIcon icon = new ImageIcon(strings[1]);
            frame.setIconImage(icon.getImage());
        }
        JFrame jf = frame;
        jf.setVisible(true);
        return jf;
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

    private JFrame frame = null;
    private KeyHandler focusListener = event -> true;
    private static MainWindowListener instance;
    private static final String[] strings;
    static
    {
        // Decodes the encoded string table of length-prefixed chunks
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "f}\u0010\u0003.\u0019zR\u0012Bg,\u0018/@rRw6\u0004*\nf\u0005t-\u0011";
        int encodedLength = "f}\u0010\u0003.\u0019zR\u0012Bg,\u0018/@rRw6\u0004*\nf\u0005t-\u0011".length();
        int chunkLength = '\b';
        int position = -1;
        while (true)
        {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 118;
                        break;
                    case 2:
                        mask = 49;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 29;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (114 ^ mask));
                index++;
            }
            while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= encodedLength)
            {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        strings = decoded;
        instance = null;
    }
}
