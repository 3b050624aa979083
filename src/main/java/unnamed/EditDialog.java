package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

public class EditDialog extends JDialog implements EventHandler, KeyHandler {
    private static final long serialVersionUID = 2627537664082565699L;
    private final JPanel contentPanel = new JPanel();
    private JPanel tablePanel;
    
    private JLabel headerLabel;
    
    private JButton addButton;
    private JButton removeButton;
    
    private JLabel countLabel;
    
    private Body model;
    
    private ItemTablePanel itemTable;
    
    ActionListener cancelAction = (e) -> cancel();
    
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    
    private boolean confirmed = false;

    public boolean isConfirmed() {
    	return confirmed;
    }
    
    public static void main(String[] args) {
    	EventQueue.invokeLater(new LaunchWindow());
    }
    
    public EditDialog(@NonNull Body model, @Nullable Window owner) {
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        setTitle(BundleMessage.lookupOrKey(strings[22]));
        
        
        try {
            this.model = model;
            
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            this.rootPane.registerKeyboardAction(cancelAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
            setSize(666, 418);
            getContentPane().setLayout(new MigLayout(strings[18], strings[24], strings[5]));
            
            this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(this.contentPanel, strings[1]);
            contentPanel.setLayout(new MigLayout(strings[26], strings[34], strings[3]));
            
            
            this.headerLabel = new JLabel(BundleMessage.lookupOrKey(strings[29]));
            headerLabel.setFont(new Font(strings[6], Font.BOLD, 12));
            this.contentPanel.add(this.headerLabel, strings[20]);
        		
            this.removeButton = new JButton(BundleMessage.lookupOrKey(strings[28]));
            this.removeButton.addActionListener((AWTEvent) -> {

            	int selected = itemTable.getTable().getSelectedRow();
                if(this.model.getState(selected) == State.ENABLED) {
                	itemTable.getModel().removeRow(selected);
                }
                
                updateCountLabel();
            });
            this.removeButton.setIcon(IconLoader.loadIcon(strings[2], strings[27], 24));
            this.contentPanel.add(removeButton, strings[17]);
                
            this.addButton = new JButton(" " + BundleMessage.lookupOrKey(strings[0]));
            addButton.setIcon(IconLoader.loadIcon(strings[9], strings[11], 16));
            addButton.addActionListener((AWTEvent) -> {
                itemTable.addItem(new ElementSpec());
                
                updateCountLabel();
                
                JXTable table = itemTable.getTable();
                
            
                int rowIndex = table.getRowCount() - 1;
                int columnIndex = Resources.nameColumn.getIndex();

                columnIndex = table.convertColumnIndexToView(columnIndex);
                
                itemTable.getTable().setRowSelectionInterval(rowIndex, rowIndex);
                selectAndEditCell(table, rowIndex, columnIndex);
            });
        
            this.contentPanel.add(addButton, strings[14]);
        
            this.tablePanel = new JPanel();
            tablePanel.setBounds(0, 115, 584, 326);
            contentPanel.add(tablePanel, strings[16]);
            tablePanel.setLayout(new MigLayout(strings[26], strings[5], strings[21]));
            
            JScrollPane scrollPane = new JScrollPane();
            tablePanel.add(scrollPane, strings[23]);
            
            itemTable = new ItemTablePanel(this.model);
            scrollPane.setViewportView(itemTable.getTable());
            
            countLabel = new JLabel(strings[19]);
            contentPanel.add(countLabel, strings[25]);
            
            itemTable.getTable().getSelectionModel().addListSelectionListener(selectionListener());
            
            itemTable.hideColumn(Resources.idColumn.getIndex());
            itemTable.hideColumn(Resources.editModeColumn.getIndex());
            
            TableColumnModel columnModel = itemTable.getTable().getColumnModel();
            
            columnModel.getColumn(Resources.activeColumn.getIndex()).setPreferredWidth(30);
            columnModel.getColumn(Resources.publicColumn.getIndex()).setPreferredWidth(30);
            columnModel.getColumn(Resources.idColumn.getIndex()).setPreferredWidth(20);
            columnModel.getColumn(Resources.nameColumn.getIndex()).setPreferredWidth(100);
            columnModel.getColumn(Resources.XColumn.getIndex()).setPreferredWidth(50);
            columnModel.getColumn(Resources.YColumn.getIndex()).setPreferredWidth(50);
            columnModel.getColumn(Resources.ZColumn.getIndex()).setPreferredWidth(50);
            columnModel.getColumn(Resources.inDataSysColumn.getIndex()).setPreferredWidth(30);
            columnModel.getColumn(Resources.commentColumn.getIndex()).setPreferredWidth(100);
            
            itemTable.getTable().setAutoCreateRowSorter(true);
            
            setLocationRelativeTo(owner);
            
            for(ElementSpec spec : this.model.getElements()) {
                this.itemTable.addItem(spec);
            }

            itemTable.setIndex(this.model.getIndex());
            
            removeButton.setEnabled(false);
            
            
            this.buttonPanel = new JPanel();
            this.contentPanel.add(buttonPanel, strings[12]);
            buttonPanel.setLayout(new MigLayout(strings[26], strings[4], strings[5]));
            
            {
                this.cancelButton = new JButton(BundleMessage.lookupOrKey(strings[30]));
                cancelButton.addActionListener((AWTEvent) -> {
                    cancel();
                });
                
                cancelButton.setIcon(IconLoader.loadIcon(strings[9], strings[10], 16));  
                buttonPanel.add(cancelButton, strings[7]);
            }
            
            {
                saveButton = new JButton(BundleMessage.lookupOrKey(strings[32]));
                saveButton.addActionListener((AWTEvent) -> {
                    save();
                });
            

                saveButton.setIcon(IconLoader.loadIcon(strings[9], strings[31], 16));  
            
                buttonPanel.add(saveButton, strings[13]);
            }
            
            
            AppHost.getInstance().register(this);
        }
        catch(Exception ex) {
            Log.LOGGER.error(strings[15], ex.getMessage());
        }
    }
    
    private ListSelectionListener selectionListener() {
        return (e) -> {
            if(!e.getValueIsAdjusting()) {
                updateButtonStates();
            }
        };
    }
    
    private void selectAndEditCell(JXTable table, int row, int column) {
        Rectangle cellRect = table.getCellRect(row, column, true);
        
        table.scrollRectToVisible(new Rectangle(cellRect));

        table.changeSelection(row, column, false, false);
        
        table.editCellAt(row, column);

        Component editorComponent = table.getEditorComponent();
        
        if(editorComponent instanceof JTextField) {
            editorComponent.requestFocusInWindow();
            JTextField textField = (JTextField)editorComponent;
            textField.setText(strings[8] + ((row + 1)));
            textField.selectAll();   
        }
    }
    
    protected void updateButtonStates() {
        int selectedRow = itemTable.getTable().getSelectedRow();
        ElementSpec selectedSpec = itemTable.getCurrentModel().getSpecAt(selectedRow);
        
        boolean deleteEnabled = selectedSpec != null && model.isEditable() && selectedSpec.isCustom();
        
        addButton.setEnabled(model.isEditable());
        removeButton.setEnabled(deleteEnabled);
    }
    
    public void cancel() {
        this.confirmed = false;
        dispose();
    }
    
    public void save() {
        String[] flags = Resources.getFlags();
    	boolean switchCheck = flags != null;

        
        final List<ElementSpec> specs = this.itemTable.getSpecs();
        
        final int numTableRows = this.model.getElementCount();
        final int numSpecs = specs.size();
        
        int userDefinedCount = 0;
        
        if (switchCheck) {
            RuntimeGuard.check(new int[2]);
        }
        
        for(int i = 0; i < numSpecs; i++) {

            final ElementSpec spec = specs.get(i);

            
            if(i < numTableRows) {
                ElementSpec tableSpec = this.model.getElement(i);

                if(tableSpec.isCustom()) {
                    tableSpec.copyFrom(spec);

                    if (switchCheck) {
               			 tableSpec.setValue(spec.getValue());
                    }
                }
                else {
               	 tableSpec.setValue(spec.getValue());

                }


                
                this.model.setElement(i, tableSpec);
                if(switchCheck) this.model.addElement(spec.copy());
            }
            else {
                this.model.addElement(spec.copy());
            }
            
            if(spec.getType() == ElementType3.USER_DEFINED)    userDefinedCount++;
        }
        
        this.model.setUserDefinedCount(userDefinedCount);
        
        this.model.setTableSettings(this.itemTable.getTableSettings(), true);
        this.model.setDirty(false);
        
        final AppContext3 appContext = AppContext3.getInstance();
        appContext.refresh();
        
        this.confirmed =  true;
        dispose();
    }
    
    
    
    @Override
    public void onEvent(final EventData data) {
        this.itemTable.reload();
    }
    
    private void updateCountLabel() {
        this.countLabel.setText(strings[33] + this.itemTable.getTable().getRowCount());
    }
    
	@Override
	public boolean handleKey(KeyEvent e) {
		return true;
	}
    
	@Override
    public void dispose() {
        AppHost.getInstance().unregister(this);
    	super.dispose();
	}
    

    private static final String[] strings = decodeStrings();

    // The texts are stored as XOR-masked chunks; every chunk after the first is preceded by its length.
    private static String[] decodeStrings() {
        String[] decoded = new String[35];
        int count = 0;
        String data = "T_\u000e|2+*x^\u0004(\rv^\u00060wwo%\u0017\r.80\u0007tX\u001e58)<\u000cNf1;%(8H`7\u0007\n\nN\\\u00183 \u001a\u0014H`7\u0006N\\\u00183 \u001a\u0006AZ\u00023:&\u0008v^\u00060wvo%\u0008PW\u000f12);5\u0007tX\u001e58)<\nvZ\u0004?2+aeU\r\u0007t_\u000er')(\u0012v^\u00060wwo&\u001bY|fk(gT\u001d$\u0008v^\u00060wuo%\u0008v^\u00060wuo%#VT\u001f03g!zOJ>\".#q\u001b\u001e42g*qR\u001e|3..yT\rfw<2\u0011v^\u00060wwo$\u001bY|fk(gT\u001d\u0008v^\u00060wvo%";
        int dataLen = data.length();
        int chunkLen = 11;
        int pos = -1;
        int key = 8;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLen).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 84;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLen;
            if (pos < dataLen) {
                chunkLen = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                return decoded;
            }
            lastPart = true;
            data = "R{7\u0017\r\u001aA\u000b\u000b~y!\u001f\u001c\u0007\u0015H/dB\u0008Xp(\u001eYYA\u000b\u0006`r6\u001d\u000e4\r~q-\u0006Y\u000c\r^x!\u001c\r\u001a\u0004\\g+\u0005\u0006`r6\u001d\u000e4\u0008Xp(\u001eYYA\t\u0008R{7\u0017\r\u001aA\u000b\n_p(\u0017\r\u000cOK{#\u0006ip)\u001d\u000f\u000c\u0014~y!\u001f\u001c\u0007\u0015H5+\u0014Y\u001d\t^5&\u001d\u001d\u0010\u0006xt*\u0011\u001c\u0005\u0008Ht2\u0017W\u0019\u000f\\\u0004ht2\u0017\n~y!\u001f\u001c\u0007\u0015H/d\n`r6\u001d\u000e4:fN\u0019";
            dataLen = data.length();
            chunkLen = 8;
            pos = -1;
            key = 38;
        }
    }
}
