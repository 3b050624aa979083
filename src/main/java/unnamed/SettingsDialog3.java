package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * Represents the base class for Dialogs.
 */
public class SettingsDialog3 extends JFrame implements KeyHandler, MouseListener, FrameListener
{
	/**
	 * The Main Content Pane.
	 * Default is {@link JPanel}
	 */
	protected JPanel context;
	/**
	 * Holds the {@link MainWindow2} context.
	 */
	protected MainWindow2 workspace;
	/**
	 * Holds the {@link Workspace} context.
	 */
	protected Workspace preferences = null;
	/**
	 * Holds the {@link AppContext3} context.
	 */
	protected AppContext3 preferences2 = null;
	/**
	 * The top panel.
	 * Default is {@link JPanel}.
	 */
	protected JPanel topPanel = new JPanel();
	/**
	 * The middle panel.
	 * Default is {@link JPanel}.
	 */
	protected JPanel middlePanel = new JPanel();
	/**
	 * The button panel.
	 * Default is {@link JPanel}.
	 */
	protected JPanel buttonPanel = new JPanel();
	protected final static byte FLAG_TOP = 0x01;
	protected final static byte FLAG_MIDDLE = 0x02;
	protected final static byte FLAG_BUTTONS = 0x04;
	protected byte flags = 0x00;
	/**
	 * The Ok button.
	 */
	protected JButton okButton;
	/**
	 * The cancel button.
	 */
	protected JButton cancelButton;
	/**
	 * List of listeners.
	 */
	private final EventListenerList listeners = new EventListenerList();
	private JScrollPane scrollPane;
	private final static String[] texts;
	static
	{
		String[] decoded = new String[23];
		int count = 0;
		String data = "X\u0004.d\u000e\u0008F\u000bM%zAO\u0007Z\u00026aAV\u0015\u000eX\u0004.d\u000e\u0008F\tM%zAO\u001e\u0002`<\u0013\u0007\u0003|[KL\u0012R\u000f%{\u0012\u0017\u0004\u0005] z\u0010\u0008X\u0004.d\u000e\tF\u000b\u0008X\u0004.d\u000e\nF\u000b\u0006\u0007\t6eB\u0006\u0002t*\u0006`\u00060gYe\u0002`<\u0006`\u00060gYe\n`<\u0019o\\W\u0011f:\u001f\u0006x\u0000,kKT(x\t#fI]FO\t'(]]\u0012O\u0008,o]\u0018\u0007U\u0005bx\\]\u0015HA\rC\u0000\u0004IS\u0015/d\u0010\u0006`\u00060gYe\u0008X\u0004.d\u000e\u000bF\u000b\u0004\u0007\u000306\u0008S\u0004.x\u0000H\u0008\\\rX\u0004.d\u000e\u0008F\nM%zAO\u000c`\u00060gYe=f:\u001fSs\tx\u000e,|K@\u0012\u0001A";
		int dataLength = data
			.length();
		char chunkLength = '\r';
		int offset = -1;
		nextChunk: while(true)
		{
			int key = 17;
			offset++;
			String chunk = data.substring(offset , offset + chunkLength);
			int part = -1;
			while(true)
			{
				int currentPart = part;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int chunkKey = key;
				boolean checkDone = charCount > 1;
				while(true)
				{
					if(checkDone)
					{
						if(charCount <= position)
						{
							String text = new String(chars).intern();
							switch(currentPart)
							{
							case 0:
								decoded[count++] = text;
								if((offset += chunkLength) < dataLength)
								{
									chunkLength = data.charAt(offset);
									break;
								}
								texts = decoded;
								break nextChunk;
							default:
								decoded[count++] = text;
								if((offset += chunkLength) < dataLength)
								{
									chunkLength = data.charAt(offset);
									continue nextChunk;
								}
								data = "-As9\u0002\u0013D\r";
								dataLength = data
									.length();
								chunkLength = '\u0008';
								offset = -1;
								break;
							}
							key = 84;
							offset++;
							chunk = data.substring(offset , offset + chunkLength);
							part = 0;
							break;
						}
						checkDone = false;
						continue;
					}
					int target = position;
					while(true)
					{
						// each char is xored with the key and a 7-step mask
						int mask;
						switch(position % 7)
						{
						case 0:
							mask = 42;
							break;
						case 1:
							mask = 112;
							break;
						case 2:
							mask = 83;
							break;
						case 3:
							mask = 25;
							break;
						case 4:
							mask = 63;
							break;
						case 5:
							mask = 41;
							break;
						default:
							mask = 119;
							break;
						}
						chars[target] = (char) (chars[target] ^ (chunkKey ^ mask));
						position++;
						if(chunkKey != 0)
						{
							checkDone = true;
							break;
						}
						target = chunkKey;
					}
				}
			}
		}
	}
	public static void main(String args[])
	{
		EventQueue.invokeLater(new NoOpRunnable());
	}
	public MainWindow2 getContext()
	{
		return workspace;
	}
	public Workspace getWorkspace()
	{
		return preferences;
	}
	public AppContext3 getPreferences()
	{
		return preferences2;
	}
	protected boolean hasFlag(byte test)
	{
		if((flags & test) != 0)
		{
			return true;
		}
		return false;
	}
	public void addProgressListener(FrameListener l)
	{
		this.listeners.add(FrameListener.class , l);
	}
	public void removeProgressListener(FrameListener l)
	{
		this.listeners.remove(FrameListener.class , l);
	}
	public FrameListener[] getProgressListeners()
	{
		return this.listeners.getListeners(FrameListener.class);
	}
	/**
	 * Create the frame.
	 * @param ctx the {@link MainWindow2} class context.
	 */
	public SettingsDialog3(String title , MainWindow2 ctx , byte flags)
	{
		this.workspace = ctx;
		preferences = this.workspace.getSession();
		preferences2 = preferences.getFocusRegistry();
		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100 , 100 , 450 , 300);
		this.flags = flags;
		addFocusHandler();
	}
	public void buildUi()
	{
		context = new JPanel();
		scrollPane = new JScrollPane(context);
		setContentPane(scrollPane);
		context.setBorder(new EmptyBorder(5 , 5 , 5 , 5));
		context.setLayout(
			new MigLayout("" , this.texts[15] , this.texts[12]));
		if(hasFlag(FLAG_TOP))
		{
			buildTopPanel();
		}
		if(hasFlag(FLAG_MIDDLE))
		{
			buildMiddlePanel();
		}
		if(hasFlag(FLAG_BUTTONS))
		{
			buildButtonPanel();
		}
		validate();
		repaint(50);
	}
	protected void buildTopPanel()
	{
		topPanel.setLayout(new MigLayout("" , this.texts[11] , this.texts[10]));
		context.add(topPanel , this.texts[0]);
		onTopPanelBuilt();
	}
	protected void onTopPanelBuilt()
	{}
	protected void buildMiddlePanel()
	{
		middlePanel.setLayout(new MigLayout("" , this.texts[11] , this.texts[9]));
		context.add(middlePanel , this.texts[19]);
		onMiddlePanelBuilt();
	}
	protected void onMiddlePanelBuilt()
	{}
	protected void buildButtonPanel()
	{
		buttonPanel.setLayout(
			new MigLayout("" , this.texts[20] , this.texts[3]));
		context.add(buttonPanel , this.texts[2]);
		buildButtons();
		buildSpecialButton();
	}
	protected void buildButtons()
	{
		buildOkButton();
		buildCancelButton();
	}
	private void buildOkButton()
	{
		okButton = new JButton(this.texts[8]);
		okButton.addActionListener((ActionEvent e) ->
		{
			onOk();
			setVisible(false);
		});
		buttonPanel.add(okButton , this.texts[5]);
	}
	protected void onOk()
	{}
	protected void buildCancelButton()
	{
		cancelButton = new JButton(this.texts[13]);
		cancelButton.addActionListener((ActionEvent e) ->
		{
			onCancel();
			setVisible(false);
		});
		buttonPanel.add(cancelButton , this.texts[6]);
	}
	protected void onCancel()
	{}
	private void buildSpecialButton()
	{
		String label = this.texts[18];
		String tooltip = null;
		Message2 messages = new Message2(null ,
			composeTitle());
		JButton button = ButtonFactory.createButton(null ,
			label , label , label , label ,
			this.texts[1] ,
			tooltip ,
			new CommandHandler(this , "") , messages , 32);
		button.setSelected(false);
		buttonPanel.add(button , this.texts[16]);
	}
	/**
	 * Composes the title of this instance.
	 * 
	 * @return the title.
	 */
	public String composeTitle()
	{
		String end;
		String prefix1 = this.texts[22];
		String middle1 = this.texts[7];
		String middle2 = this.texts[4];
		String title = middle1 + middle2;
		if(prefix1 != null)
		{
			title += this.texts[21] + prefix1 + this.texts[17];
		}
		end = this.texts[14];
		return title + end;
	}
	/**
	 * Adds focus handler
	 */
	private void addFocusHandler()
	{
		this.addWindowFocusListener(new WindowFocusHandler(this));
	}
	@Override
	public boolean handleKey(KeyEvent e)
	{
		switch(e.getKeyCode())
		{
		case KeyEvent.VK_CONTROL:
			break;
		default:
			break;
		}
		return true;
	}
	@Override
	public void mouseClicked(MouseEvent e)
	{}
	@Override
	public void mouseEntered(MouseEvent e)
	{}
	@Override
	public void mouseExited(MouseEvent e)
	{}
	@Override
	public void mousePressed(MouseEvent e)
	{}
	@Override
	public void mouseReleased(MouseEvent e)
	{}
	@Override
	public void onEventA(ProgressEvent2 e)
	{}
	@Override
	public void onEventB(ProgressEvent2 e)
	{}
	@Override
	public void onEventC(ProgressEvent2 e)
	{}
	@Override
	public void onEventD(ProgressEvent2 e)
	{}
	@Override
	public void onEventE(ProgressEvent2 e)
	{}
	@Override
	public void onEventF(ProgressEvent2 e)
	{}
	@Override
	public void onEventG(ProgressEvent2 e)
	{}
	@Override
	public void onEventH(ProgressEvent2 e)
	{}
	@Override
	public void onEventI(ProgressEvent2 e)
	{}
	@Override
	public void onEventJ(ProgressEvent2 e)
	{}
	@Override
	public void onEventK(ProgressEvent2 e)
	{}
	@Override
	public void onEventL(ProgressEvent2 e)
	{}
	@Override
	public void dispatchStart(ProgressEvent2 e)
	{
		KeyStateHolder.getKeyState();
		for(FrameListener listener : this.getProgressListeners())
		{
			listener.dispatchStart(e);
		}
	}
	@Override
	public void onEventN(ProgressEvent2 e)
	{}
	@Override
	public void dispatchStop(ProgressEvent2 e)
	{
		KeyStateHolder.getKeyState();
		for(FrameListener listener : this.getProgressListeners())
		{
			listener.dispatchStop(e);
		}
	}
	@Override
	public void dispatchPause(ProgressEvent2 e)
	{
		KeyStateHolder.getKeyState();
		if(getProgressListeners() != null && getProgressListeners().length > 0)
		{
			for(FrameListener listener : this.getProgressListeners())
			{
				listener.dispatchPause(e);
			}
		}
	}
	@Override
	public void onEventQ(ProgressEvent2 e)
	{}
	@Override
	public void dispatchResume(ProgressEvent2 e)
	{
		KeyStateHolder.getKeyState();
		if(getProgressListeners() != null && getProgressListeners().length > 0)
		{
			for(FrameListener listener : this.getProgressListeners())
			{
				listener.dispatchResume(e);
			}
		}
	}
	@Override
	public void onEventS(ProgressEvent2 e)
	{}
	@Override
	public void onEventT(ProgressEvent2 e)
	{}
	@Override
	public void onEventU(ProgressEvent2 e)
	{}
	@Override
	public void onEventV(ProgressEvent2 e)
	{}
	@Override
	public void onEventW(ProgressEvent2 e)
	{}
}
