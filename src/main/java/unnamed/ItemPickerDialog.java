package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.List;

import javafx.util.Pair;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

public class ItemPickerDialog extends JDialog
		implements EventHandler, KeyHandler {

	private static final String[] strings;

	static {
		// Decodes the string table: two blobs of XOR-masked chunks, every chunk after the first prefixed by its length
		String[] blobs = { "3\u000fVs\u001b'gaF]mT`\u001e\u0013\u0002UpHrg$\u0002_?^{\"=\u000fTk\u001bx!p\u001eRz\u001b~35\u0007\u0006\u000b\rHpLJ\u0006\u000b\rHpLJ\u000c\u000b7axIx0\r1gDf\u00083\u000fVs\u001b'g`\n3\u000bT|^{i \u0004]\r3\u000fVs\u001b'g`F]mT`\u0001p\u00089\u0004IzOdg`\u00071\tNvTy4\u0002\u001f!\u0006?\u0001\u0014oUp\u00083\u000fVs\u001b%g`\u00071\tNvTy4\u000e3\u000fVs\u001b'gcF]mT`?\r3\u000fVs\u001b'g`F]mT`\u00083\u000fVs\u001b&g`\u000e3\u000fVs\u001b'gbF]mT`?\u0006\u0013\u000bT|^{\u00089\u0004IzOdg`\u0006\u000b\rHpLJ\n\u000b\rHpLJ\u001c\r1g", "/7hMh_[\u0003&cM'_\u0013\tvoWbF[\u001c?eHbYAL-{\u0006(?gOhL\u000b%\"cN'[\u0012\u000f=cQ\u000671tLpv" };
		int[] firstLengths = { 13, 31 };
		int[] keys = { 113, 77 };
		int[] mask = { 33, 27, 75, 110, 74, 102, 54 };
		String[] decoded = new String[27];
		int count = 0;
		for (int blob = 0; blob < blobs.length; blob++) {
			String data = blobs[blob];
			int chunkLength = firstLengths[blob];
			int pos = 0;
			while (true) {
				char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
				int charIx = 0;
				do {
					chars[charIx] = (char) (chars[charIx] ^ (keys[blob] ^ mask[charIx % 7]));
					charIx++;
				} while (charIx < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= data.length()) {
					break;
				}
				chunkLength = data.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
	}

	private static final long serialVersionUID = 1L;

	private final JPanel contentPanel = new JPanel();
	private JPanel listPanel;
	private JLabel headerLabel;
	private JLabel statusLabel;
	private ItemInfo selection;
	private EntryTablePanel table;
	ActionListener cancelAction = event -> cancel();
	private JButton okButton;
	private JButton cancelButton;
	private JPanel buttonPanel;
	private boolean confirmed = false;

	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Create the dialog.
	 */
	public ItemPickerDialog(@NonNull ItemInfo itemInfo,
			@Nullable Window parent) {
		super(parent, ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(BundleMessage.lookupOrKey(strings[25]));

		try {
			selection = itemInfo;

			KeyStroke cancelStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			JRootPane rootPane = this.getRootPane();
			rootPane.registerKeyboardAction(cancelAction, cancelStroke,
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			setSize(666, 418);
			getContentPane().setLayout(
					new MigLayout(strings[9], strings[26], strings[3]));
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, strings[16]);
			contentPanel.setLayout(new MigLayout(strings[20], strings[2],
					strings[4]));
			{
				headerLabel = new JLabel(BundleMessage.lookupOrKey(strings[1]));
				headerLabel.setFont(new Font(strings[24], Font.BOLD, 12));
				contentPanel.add(headerLabel, strings[5]);
			}
			{
				listPanel = new JPanel();
				listPanel.setBounds(0, 115, 584, 326);
				contentPanel.add(listPanel, strings[0]);
				listPanel.setLayout(new MigLayout(strings[20],
						strings[3],
						strings[21]));
				{
					JScrollPane scrollPane = new JScrollPane();
					listPanel.add(scrollPane, strings[7]);

					{
						table = new EntryTablePanel();
						scrollPane.setViewportView(table.getTable());
					}
				}
			}
			{
				statusLabel = new JLabel(strings[8]);
				contentPanel.add(statusLabel, strings[18]);
			}

			table.getTable().getSelectionModel().addListSelectionListener(
					selectionListener());
			TableColumnModel cols = table.getTable().getColumnModel();
			cols.getColumn(Columns.activeColumn.getIndex()).setPreferredWidth(30);
			cols.getColumn(Columns.inDataSysColumn.getIndex()).setPreferredWidth(
					30);
			cols.getColumn(Columns.itemNameColumn.getIndex()).setPreferredWidth(
					100);
			cols.getColumn(Columns.nameColumn.getIndex()).setPreferredWidth(
					100);
			cols.getColumn(Columns.commentColumn.getIndex()).setPreferredWidth(
					100);

			table.getTable().setAutoCreateRowSorter(true);

			setLocationRelativeTo(parent);

			Pair pair = selection.getPair();
			int selectedIndex = -1;
			List list = selection.getPairs();
			if (CollectionUtil.isEmpty((Collection) list) == false) {
				for (int ii = 0; ii < list.size(); ii++) {
					Pair p = (Pair) list.get(ii);
					table.addPair(p);

					if (pair != null && p.getKey() == pair.getKey()
							&& p.getValue() == pair.getValue())
						selectedIndex = ii;
				}
			}
			table.setIndex(selectedIndex);

			buttonPanel = new JPanel();
			contentPanel.add(buttonPanel, strings[15]);
			buttonPanel.setLayout(
					new MigLayout(strings[20], strings[22], strings[3]));
			{
				cancelButton = new JButton(BundleMessage.lookupOrKey(strings[19]));
				cancelButton.addActionListener(event -> cancel());
				cancelButton
						.setIcon(IconLoader.getIcon(strings[14],
								strings[6], 16));
				buttonPanel.add(cancelButton, strings[17]);
			}

			{
				okButton = new JButton(BundleMessage.lookupOrKey(strings[11]));
				okButton.addActionListener(event -> confirm());
				okButton.setIcon(
						IconLoader.getIcon(strings[10],
								strings[12], 16));
				buttonPanel.add(okButton, strings[13]);
				AppHost.getInstance().register(this);
			}
		} catch (Exception e) {
			Log.logger.error(strings[23], e.getMessage());
		}
	}

	private ListSelectionListener selectionListener() {
		return event -> {
			if (!event.getValueIsAdjusting())
				onSelectionChanged();
		};
	}

	protected void onSelectionChanged() {
		table.setIndex(table.getTable().getSelectedRow());
	}

	public void cancel() {
		confirmed = false;
		dispose();
	}

	public void confirm() {
		selection.setPair(table.getFirstPair());
		AppContext3.getInstance().update();
		confirmed = true;
		dispose();
	}

	@Override
	public void onEvent(EventData e) {
		table.reload();
	}

	@Override
	public boolean handleKey(KeyEvent event) {

		return true;
	}

	@Override
	public void dispose() {
		AppHost.getInstance().unregister(this);
		super.dispose();
	}

}
