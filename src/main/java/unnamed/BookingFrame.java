package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Base of the booking frames of an account: a name panel, an options panel, the table of rows and the
 * dialog buttons, laid out one under the other. Subclasses fill the parts; {@link #init()} builds them.
 */
public abstract class BookingFrame extends JFrame implements KeyHandler, MouseListener {

	private static final long serialVersionUID = 1L;

	/** Holds the {@link MainWindow2} context. */
	protected MainWindow2 context;
	/** The workspace of the context. */
	protected Workspace session;
	/** The account the frame is about. */
	protected Account2 account;
	/** The chart the account is a row of. */
	protected Chart member;

	protected JPanel mainPanel = new JPanel();
	protected JPanel namePanel = new JPanel();
	protected JPanel optionsPanel = new JPanel();
	protected JPanel tablePanel = new JPanel();
	protected JPanel buttonPanel = new JPanel();
	protected JTable table;
	protected DefaultTableModel tableModel;

	/** Start and end chosen for a new row. */
	protected DatePicker startPicker = new DatePicker();
	protected DatePicker endPicker = new DatePicker();

	public BookingFrame(String title, MainWindow2 context, Account2 account) {
		super(title);
		this.context = context;
		this.session = context.getSession();
		this.account = account;
		this.member = account.getChart();

		mainPanel.setLayout(new MigLayout("", "[grow]", "[][][grow][]"));
		mainPanel.add(namePanel, "cell 0 0,growx");
		mainPanel.add(optionsPanel, "cell 0 1,growx");
		mainPanel.add(tablePanel, "cell 0 2,grow");
		mainPanel.add(buttonPanel, "cell 0 3,growx");
		namePanel.add(new JLabel(account.getName()));
		optionsPanel.setLayout(new MigLayout("", "[grow]", "[][][]"));
		tablePanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		setContentPane(mainPanel);
	}

	/** @return no key state: the callers take their normal path */
	public static int[] getKeyState() {
		return KeyStateHolder.getKeyState();
	}

	/** Builds the options, the table with its rows and the dialog buttons. */
	public void init() {
		initOptionsPanel();
		tableModel = new DefaultTableModel(getColumnNames(), 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(tableModel);
		tablePanel.add(new JScrollPane(table), "grow");
		initTableListener();
		loadRows();
		initDialogButtons();
		pack();
	}

	public HashMap<String, Account2> getAccountsByName() {
		return new HashMap<String, Account2>();
	}

	public List<Chart> getMembers() {
		return session.getCharts();
	}

	protected void initOptionsPanel() {
	}

	protected Object[] getColumnNames() {
		return new Object[0];
	}

	protected void loadRows() {
	}

	protected void initTableListener() {
	}

	protected void initDialogButtons() {
	}

	@Override
	public boolean handleKey(KeyEvent e) {
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
