package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class ItemPickerFrame extends JFrame implements KeyHandler, MouseListener {

	private JPanel contentPanel;
	DefaultTableModel tableModel;
	JTable table;
	Workspace session = null;
	private Account2 currentItem = null;
	Chart itemGroup = null;

	ArrayList<Account2> selectedItems = new ArrayList<Account2>();

	private HashMap<String, Account2> itemsByName = new HashMap<String, Account2>();
	private JTextField nameField;
	private JComboBox itemCombo;

	public ArrayList<Account2> getSelectedItems() {
		return selectedItems;
	}


	private static final String[] labels;

	static {
		String[] decoded = new String[69];
		int count = 0;
		// two packed parts; every chunk after the first one of a part is prefixed by its length
		String[] parts = {"\u0013\n^hj*D@\u00031\u000bV\n\u0004\u0000\u0012h#t\u000fP\u0006F\u00132\u000e^e$y\u0001\u0003OSv/:\u0017\u0018\u0000Ejj\u0007L@Zp'vZ\u0002+2\u000e\u0013\n^hj+D@CUv%m\u001c\u0006+2iY\u0011G\u0004\u0018\n^t\u000e\u0011\u0001V$:h\u0001\u0003\u001c\u0012E.~D\u0002\\O\t1\u000bV$+}\u0005\u0019\u0001\u00072\u000e^e$y\u0001\r\u0013\n^hj*DACUv%m0$\u0007W$>{\u0006\u001c\n\u0012h#i\u0010\u0003OFl/:\u0005\u0013\u000c]q$n\u0017P\u0003[j!\u007f\u0000P\u001b]$>r\r\u0003O]j/4\u0004UA\u0000b\u000f<\u0006\\o/~D\u0011\u000cQk?t\u0010\u0003\u000e\u0013\n^hj+D@CUv%m\u001c\u0004L\r@:\u0008\u0013\n^hj(D@\u0001^\u0001P\tL\u0007Fi&$X\u0012Q\u0014\u0013\n^hj*DCCAt+t\u001c\\\u0008@k=b\u000f<\u0006\\o/~D\u0011\u000cQk?t\u0010\u0003\u0004L@P:\u0013\u0007\u0006Fljn\u000c\u0015OEk8q\u0017\u0000\u000eQad\u0008\u0013\n^hj(D@\u0014\u0013\n^hj*DACAt+t\u001c\\\u0008@k=b\u0001^\u0008\u0013\n^hj)D@\u00057\u001d]q:\r\u0013\n^hj*D@CUv%m\u000c+\u0008@k=G?-4o_\u0017", "Ks;\u0018W\u0001\u0007Yd9\u0003W\u001cx\u0004Vf7\t\u0004$e(R\u0008[r(\u001eG\u001coa\u001aqiz\u0018J\u0017,yd9\u0003W\u001cx?tz\u000fW\u0000~}i9\u0015\u000c\u0004Tn4\u0007\u000ewaz\u0018J\u0017,yd9\u0003W\u001cx\u0004Vf7\t [f4\u000fG\u001e,tb;\u001aG\u0001,lo?\u0001\u0002\u0013\u007f8s2\t[R{}u?B\u000e{b6\u0000\u0002B,*+=\u001eM\u0005t\u0006\\b.\rK\u001e\u0008CZ\u0001\u000bP\u001d{E\u0015lhz\u0019L\u001eevlz\u0005V\u0001,yd9\u0003W\u001cx\u0004$e(R\u001e[o5\u0003Q\u0017,yiz\rA\u0011cmi.LK\u001c,lo?LN\u001b\u007fl'\u0014Lo?LN\u001bbstz\rP\u0017,kf,\tFR\u0006[f4\u000fG\u001e\u000e{b6\u0000\u0002B,)+=\u001eM\u0005t\nCZ\u0001\u000bP\u001d{E\\\u0007\u0002CZ\u000e{b6\u0000\u0002B,(+=\u001eM\u0005t\u0012Jn=\u0004VRotn9\u0007\u0002\u0013,jh-L\u0008{b6\u0000\u0002A,(\u0007Yd9\u0003W\u001cx\u0004=)h\n\u0006Vr7\u000eG\u0000\u0005Lh.\rN\u0002WL\u0006C`(\u0003U/\u0007zr.\u0018M\u001c\u007f\u00018\u0012WLz\u0007G\u0017|k'.\u0004GR`qi1\u001f\u0008{b6\u0000\u0002C,(\u0008{b6\u0000\u0002B,("};
		int[] firstLengths = {8, 6};
		int[] seeds = {46, 70};
		for (int part = 0; part < parts.length; part++) {
			String packed = parts[part];
			int chunkLength = firstLengths[part];
			int position = 0;
			while (true) {
				decoded[count++] = decodeLabel(packed.substring(position, position + chunkLength), seeds[part]);
				position += chunkLength;
				if (position >= packed.length()) {
					break;
				}
				chunkLength = packed.charAt(position);
				position++;
			}
		}
		labels = decoded;
	}

	private static String decodeLabel(String chunk, int seed) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 65;
					break;
				case 2:
					mask = 28;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 100;
					break;
				case 5:
					mask = 52;
					break;
				default:
					mask = 74;
					break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}


	/**
	 * Create the frame.
	 */
	public ItemPickerFrame(String title, Workspace session, Account2 account) {
		super();
		this.session =  session;
		this.currentItem = account;
		this.itemGroup = this.currentItem.getChart();
		
		setTitle(title);
		setAlwaysOnTop(true);
		int[] key = KeyStateHolder.getKeyState();

    setBounds(100, 100, 450, 300);
		this.setPreferredSize(new Dimension(700, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", labels[63], labels[53]));
		JPanel information = new JPanel();
		contentPanel.add(information, labels[32]);
		information.setLayout(new MigLayout("", labels[63], labels[7]));
		
		this.addWindowFocusListener(new DialogWindowFocusListener(this, session));
		

		this.buildItemControls(information);

		JPanel selectedItemsPanel = new JPanel();
		JScrollPane paymentsScroller = new JScrollPane();
		selectedItemsPanel.setLayout(new MigLayout("", labels[63], labels[7]));
		selectedItemsPanel.setBorder(new TitledBorder(
		        new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),labels[24], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		selectedItemsPanel.add(paymentsScroller, labels[32]);
		contentPanel.add(selectedItemsPanel, labels[13]);
		
		

    String[] headers = {labels[60], labels[42], labels[31], labels[38], labels[45], labels[34], labels[12], labels[61]};
    tableModel = new RowTableModel(this, null, headers);

    if (this.currentItem.getLinks().size() > 0){
      if (key == null) {
        KeyStateHolder.setKeyState(new int[5]);
      }
      for (Element2 e: this.currentItem.getLinks()){
      	Account2 p = (Account2) e;
      	this.selectedItems.add(p);
        Object[] row ={p.getNumber(), p.getName(), p.getGroup().getTitle(), p.getCurrency().getCurrencyCode(), p.getDetail(),p.getStatus(), p.formatBalance(labels[15]), p.formatTotal(labels[15])};
        tableModel.addRow(row);
      }
    }
    table = new RowTable(this, tableModel);

    paymentsScroller.setViewportView(table);
    table.addMouseListener(new ClickHandler(this));
    
		{
			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, labels[44]);
			{
				JButton okButton = new JButton(labels[62]);
				okButton.addActionListener(e -> {
					String key2 = (String) this.itemCombo.getSelectedItem();
					Account2 item = this.itemsByName.get(key2);
					if (item != null){
            this.currentItem.addLink(item);
            item.getBackLinks().add(this.currentItem);
					}
		      this.setVisible(false);
		    });

				buttonPane.setLayout(new MigLayout("", labels[33], labels[54]));
				buttonPane.add(okButton, labels[67]);
			}
			{
				JButton cancelButton = new JButton(labels[51]);
				cancelButton.addActionListener(e -> {
          this.setVisible(false);
		    });
				buttonPane.add(cancelButton, labels[27]);
				
				String code = labels[8];
				String submenu = labels[64];
				String text = labels[8];
				Message2 msg = new Message2(null, this.describe());
				JButton help = ButtonFactory.createButton(null, code, text, text, text, submenu, null, new CommandHandler(this, ""), msg, 32);
				help.setSelected(false);
				buttonPane.add(help, labels[57]);
			}
		}
	}
  public String describe() {
    String descriptor = labels[41];
    String s = labels[22] + labels[16];
    if (descriptor != null) {
      s += labels[65] + descriptor + labels[25];
    }
    s += labels[48];
    s += labels[14];
    s += labels[37];
    s += labels[49];
    s += labels[9];
    s += labels[2];
    s += labels[20];
    s += labels[18];
    s += labels[56];
    s += labels[47];
    s += labels[29];
    s += labels[18];
    s += labels[66];
    s += labels[10];
    s += labels[43];
    s += labels[18];
    s += labels[3];
    s += labels[39];
    s += labels[18];
    s += labels[50];
    s += labels[26];
    s += labels[18];
    s += labels[4];
    s += labels[21];
    return s;

  }

	private void buildItemControls(JPanel information) {
		int[] key = KeyStateHolder.getKeyState();

		// fill items combo with items
		String[] itemKeys = new String[this.itemGroup.getAccounts().size()-1];
		int i = 0;
		for (Element2 e: this.itemGroup.getAccounts()) {
			if (e != this.currentItem) {
				Account2 item = (Account2) e;
				itemKeys[i++] = item.getName();
		    this.itemsByName.put(item.getName(), item);
			}
		}
		{
			JPanel accountForm = new JPanel();
			accountForm.setLayout(new MigLayout("", labels[46], labels[5]));
			accountForm.setBorder(new TitledBorder(
					new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[58],
			        TitledBorder.CENTER, TitledBorder.TOP, null, null));
			information.add(accountForm, labels[55]);
			{
				JLabel nameLabel = new JLabel(labels[36]);
				accountForm.add(nameLabel, labels[68]);
			}

			{
				this.nameField = new JTextField();
				this.nameField.setText(this.currentItem.getName());
        accountForm.add(this.nameField, labels[17]);
        this.nameField.setColumns(10);
			}

			JPanel linkPanel = new JPanel();
			linkPanel.setLayout(new MigLayout("", labels[63], labels[7]));
			linkPanel.setBorder(new TitledBorder(
        		new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[40],
          	TitledBorder.CENTER, TitledBorder.TOP, null, null));
      information.add(linkPanel, labels[52]);
        
			JLabel label6 = new JLabel(labels[35]);
      linkPanel.add(label6, labels[0]);
      populateCombo:
      {
          String [] itemKeys2 = itemKeys;
          if (itemKeys2 != null){
            if (itemKeys2.length > 0) {
              this.itemCombo = new JComboBox(itemKeys2);
              if (key != null) {
                break populateCombo;
              }
            }
          }
          this.itemCombo = new JComboBox();
      }
      this.itemCombo.addActionListener(e -> {});
      linkPanel.add(this.itemCombo, labels[6]);
      {
          JButton addButton = new JButton(labels[1]);
          addButton.addActionListener(e -> {});
           linkPanel.add(addButton, labels[19]);
      }
          {
              JButton removeButton = new JButton(labels[11]);
              removeButton.addActionListener(e -> {
                String key2 = (String) this.itemCombo.getSelectedItem();
                Account2 item = (Account2) this.itemsByName.get(key2);
                if (item == null) {
                  return;
                }
                this.selectedItems.add(item);
                Object[] row = {item.getNumber(), item.getName(), item.getGroup().getTitle(), item.getCurrency().getCurrencyCode(), item.getDetail(),
                                item.getStatus(), item.formatBalance(labels[59]), item.formatTotal(labels[15])};
          
                this.tableModel.addRow(row);
              });  
                linkPanel.add(removeButton, labels[30]);
            }
      linkPanel.add(new JSeparator(), labels[28]);
      linkPanel.add(new JSeparator(), labels[23]);
    }
	}

	@Override
	public void mouseClicked(MouseEvent e) {
  			
  		}
  		@Override
  		public void mouseEntered(MouseEvent e) {
  			
  		}
  		@Override
  		public void mouseExited(MouseEvent e) {
  			
  		}
  		@Override
  		public void mousePressed(MouseEvent e) {
  			
  		}
  		@Override
  		public void mouseReleased(MouseEvent e) {
  			
  		}

  		
      /**   
       * Take action on KeyboardEvent
       * 
       * @param e - the KeyEvent passed as parameter
       * 
       * @return true - if it was possible to take action on the passed KeyEvent
       * 
       */
      @Override
      public boolean handleKey(KeyEvent e) {
          boolean handled = false;
  
          return handled;
      }


}
