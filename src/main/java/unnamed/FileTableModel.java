package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
class FileTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -1849750454719642016L;

	// @formatter:off
	List<ScanItem> entries = new ArrayList<ScanItem>();
	
	String[] columnNames = { 
		FileColumn.FILETYPE.getLabel(), 
		FileColumn.FILEPATH.getLabel(), 
		FileColumn.FILENAME.getLabel(), 
		FileColumn.FILEEXT.getLabel(), 
		FileColumn.ID.getLabel(), 
		FileColumn.OUTPUTNAME.getLabel(), 
		FileColumn.POSITION.getLabel(), 
		FileColumn.STATUS.getLabel(), 
		FileColumn.STATE.getLabel(), 
		FileColumn.COMMENT.getLabel()};

	Class<?>[] columnClasses = {
			FileColumn.FILETYPE.getValueClass(), 
			FileColumn.FILEPATH.getValueClass(), 
			FileColumn.FILENAME.getValueClass(), 
			FileColumn.FILEEXT.getValueClass(), 
			FileColumn.ID.getValueClass(), 
			FileColumn.OUTPUTNAME.getValueClass(), 
			FileColumn.POSITION.getValueClass(), 
			FileColumn.STATUS.getValueClass(), 
			FileColumn.STATE.getValueClass(), 
			FileColumn.COMMENT.getValueClass()};
	// @formatter:on

	final FileTable l;

	private static final String[] strings;

	// decodes the string table
	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "!M2+\u001c5Q\rVg5\u001dt[BV/\"Xa^\u0000N\"g\u001bpS\u000e\u0018g\u001e!M2+\u001c5Q\rVg4\u001da\u001f\u0016J\"g\u000ct]\u000eGg$\u001dySX\u0002";
		int dataLength = data.length();
		char partLength = '\u001f';
		int offset = -1;
		for (;;) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 92; break;
				case 1: mask = 28; break;
				case 2: mask = 121; break;
				case 3: mask = 121; break;
				case 4: mask = 70; break;
				case 5: mask = 43; break;
				default: mask = 1; break;
				}
				chars[pos] = (char) (chars[pos] ^ (62 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) >= dataLength)
				break;
			partLength = data.charAt(offset);
		}
		strings = decoded;
	}

	FileTableModel(FileTable layout) {
		l = layout;
	}

	public void refresh() {
		fireTableDataChanged();
	}

	public void rowUpdated(int sRow, int eRow) {
		fireTableRowsUpdated(sRow, eRow);
	}

	public void removeRow(int viewRow) {
		entries.remove(viewRow);
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return entries.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		try {
			// @formatter:off
			switch (FileTable.columns[columnIndex]) {
			case FILETYPE: 	result = entries.get(rowIndex).getFileType(); break;
			case FILEPATH: 	result = entries.get(rowIndex).getFilePath(); break;
			case FILENAME: 	result = entries.get(rowIndex).getFileName(); break;
			case FILEEXT: 	result = entries.get(rowIndex).getFileExt(); break;
			case ID: 		result = entries.get(rowIndex).getId(); break;
			case OUTPUTNAME: result = entries.get(rowIndex).getOutputName(); break;
			case POSITION: 	result = entries.get(rowIndex).getPosition(); break;
			case STATUS: 	result = entries.get(rowIndex).getStatus(); break;
			case STATE: 	result = entries.get(rowIndex).getState(); break;
			case COMMENT: 	result = entries.get(rowIndex).getComment(); break;
			}
			// @formatter:on
		} catch (Exception ex) {
			Log.logger.error(strings[0] + ex.toString());
		}
		return result;
	}

	public List<ScanItem> getEntries() {
		return entries;
	}

	/** The row of the item, -1 when it is not in the table. */
	public int indexOf(ScanItem item) {
		return entries.indexOf(item);
	}

	public ScanItem getEntry(int rowIndex) {
		return entries.get(rowIndex);
	}

	public int addEntry(ScanItem new_entry) {
		entries.add(new_entry);
		int added_idx = getRowCount() - 1;
		fireTableDataChanged();
		return added_idx;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		boolean fire = true; // true, except if something is not supported.
		try {
			// @formatter:off
			switch (FileTable.columns[columnIndex]) {
			case FILETYPE: 	entries.get(rowIndex).setFileType((FileType) value); break;
			case FILEPATH: 	entries.get(rowIndex).setFile((String) value); break;
			case FILENAME: 	entries.get(rowIndex).setFile((String) value); break;   
			case FILEEXT: 	entries.get(rowIndex).setFile((String) value); break;
			case ID:       	entries.get(rowIndex).setId(((Integer) value).intValue()); break;
			case OUTPUTNAME: entries.get(rowIndex).setOutputName((String) value); break;
			case POSITION:  entries.get(rowIndex).setPosition((String) value);  break;
			case STATUS:    entries.get(rowIndex).setStatus(((Integer) value).intValue()); break; 
			case STATE:     entries.get(rowIndex).setState(((Integer) value).intValue()); break; 
			case COMMENT:   entries.get(rowIndex).setComment((String) value); break;
			default: fire = false;
			}
			// @formatter:on
			if (fire) {
				fireTableRowsUpdated(rowIndex, rowIndex);
			}
		} catch (Exception ex) {
			Log.logger.error(strings[1] + ex.toString());
		}
	}
}
