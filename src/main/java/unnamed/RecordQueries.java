package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordQueries
{

private static final String defaultTable;
private static final String[] stringTable = new String[20];
private static String[] keyColumns;

public static void removeRecord(DbConnectionManager dbConnectionManager, String recId)
{
	QueryExecutor.prepareTable(dbConnectionManager, recId, stringTable[19], defaultTable, keyColumns, stringTable[14]);
}

public static boolean verifyRecord(DbConnectionManager dbConnectionManager, String recId)
{
	QueryExecutor.createTable(dbConnectionManager, recId, stringTable[19], defaultTable, keyColumns, new String[] {stringTable[14]});
	return QueryExecutor.addColumn(dbConnectionManager, recId, stringTable[19], defaultTable, keyColumns, stringTable[10]);
}

public static boolean saveRecord(DbConnectionManager dbConnectionManager, String recId, PropertyMap newRec)
{
	return QueryExecutor.insertRow(dbConnectionManager, recId, defaultTable, keyColumns, newRec);
}

public static List<PropertyMap> findRecords(DbConnectionManager dbConnectionManager, String provId, boolean auto)
{
	ArrayList<PropertyMap> auftStdArrayList = null;
	ResultSet resultSet = QueryExecutor.selectRows(dbConnectionManager, provId, stringTable[8], stringTable[12], keyColumns, auto, stringTable[7]);
	if (resultSet != null)
	{
		auftStdArrayList = new ArrayList<>();
		try
		{
			while (resultSet.next())
			{
				auftStdArrayList.add(mapRow(resultSet));
			}
		} catch (Exception exception)
		{
			Log.logger.fatal(stringTable[15] + exception.getMessage());
		}
		try
		{
			resultSet.close();
		} catch (Exception exception2)
		{
			Log.logger.fatal(stringTable[2] + exception2.getMessage());
		}
	}
	return auftStdArrayList;
}

public static boolean updateRecord(DbConnectionManager dbConnectionManager, String provId, Exporter auftrag)
{
	boolean bl = true;
	PreparedStatement preparedStatement = (PreparedStatement)dbConnectionManager.getStatement(provId, StatementMode.UPDATE_DE);
	if (preparedStatement == null)
	{
		return false;
	}
	int n = 1;
	try
	{
		preparedStatement.setInt(n++, auftrag.getId());
		preparedStatement.setString(n++, auftrag.getText());
		ItemInfo artikel = auftrag.getItem(false);
		int n2 = 0;
		if (artikel != null)
		{
			n2 = (int)artikel.getNumber();
		}
		preparedStatement.setInt(n++, n2);
		preparedStatement.setInt(n++, auftrag.getId());
		preparedStatement.executeUpdate();
	} catch (Exception exception)
	{
		Log.logger.fatal(stringTable[18] + exception.getMessage());
		bl = false;
	}
	return bl;
}

public static PropertyMap findRecord(DbConnectionManager dbConnectionManager, String provId, int n)
{
	ResultSet resultSet = null;
	Statement statement = dbConnectionManager.getStatement(provId, StatementMode.SIMPLE);
	String string = stringTable[4];
	// keyColumns holds name/type pairs; only the names go into the select list
	for (int i = 0; i < keyColumns.length / 2; ++i)
	{
		if (i == 0)
		{
			string = string + keyColumns[2 * i];
			continue;
		}
		string = string + stringTable[0] + keyColumns[2 * i];
	}
	string = string + stringTable[6] + n;
	try
	{
		resultSet = statement.executeQuery(string);
	} catch (Exception exception)
	{
		Log.logger.fatal(stringTable[16] + exception.getMessage());
	}
	if (resultSet != null)
	{
		PropertyMap auftStdArrayList = null;
		try
		{
			auftStdArrayList = new PropertyMap();
			while (resultSet.next())
			{
				auftStdArrayList = mapRow(resultSet);
			}
		} catch (Exception exception)
		{
			Log.logger.debug(Log.describe(exception));
		}
		return auftStdArrayList;
	}
	return null;
}

public static boolean exportToWorkbook(DbConnectionManager dbConnectionManager, String recId, XSSFWorkbook workbook)
{
	return QueryExecutor.exportToWorkbook(dbConnectionManager, recId, stringTable[19], defaultTable, keyColumns, workbook);
}

public static PropertyMap mapRow(ResultSet resultSet)
{
	if (resultSet == null)
	{
		return null;
	}
	PropertyMap auftragStandard = null;
	try
	{
		auftragStandard = new PropertyMap();
		auftragStandard.put(stringTable[14], Integer.valueOf(resultSet.getInt(1)));
		auftragStandard.put((Object)stringTable[11], (Object)resultSet.getString(2));
		auftragStandard.put(stringTable[9], Integer.valueOf(resultSet.getInt(3)));
	} catch (Exception exception)
	{
		Log.logger.debug(Log.describe(exception));
	}
	return auftragStandard;
}

static
{
	// each packed segment is a run of entries, every entry preceded by its length character
	String[] packed = {"<l\u0007B\t\u001e8(T\n\u001dS#(\u001b\u001e07\u007f8}\u0014\u0016\u007f*ul)\u001f\u001f0+u/2\u0005\u001ecc0\u0007Y\u0002\t2=U\u000b\u0007C\t\u001129Dy\u0004D\t\u0005#\u001d0\n\u000f870\u0018@\u001cs%?S\u0016B\u0008\u000eW-X\u001cB\t}>>0d0\u0002Y\u0008\u0003Q\u001c\r\u0004Y\u0018\u0018:", "\u0006GGe\u0004\u001bVZ|\u0007\u001dVAgw\u000bU\u000c\u0019RPkm\u000eTg!7\u001d\u000c\u0002\u0006W\u001c\u000c|wDAoh g\"Z@.bogjM\u0005=c,|pLVu&\u001b\u000c|wDAoh g\"NL!bogjM\u0005=c,|pL\u001fo\u0007\u0006]Vmb\nT\u001d\u000c|wDAoh g\"]U+g;v\"\\M*&=vaGW+<o\u0003\u000eCR"};
	char[] firstLengths = {'\u0002', '\u0004'};
	int[] segmentKeys = {108, 51};
	int[] mask = {124, 32, 49, 27, 22, 124, 53};
	int count = 0;
	for (int segment = 0; segment < packed.length; segment++)
	{
		String data = packed[segment];
		int length = data.length();
		char entryLength = firstLengths[segment];
		int position = -1;
		while (true)
		{
			position++;
			char[] chars = data.substring(position, position + entryLength).toCharArray();
			int j = 0;
			do
			{
				chars[j] = (char)(chars[j] ^ (segmentKeys[segment] ^ mask[j % 7]));
				j++;
			} while (j < chars.length);
			stringTable[count++] = new String(chars).intern();
			position += entryLength;
			if (position >= length)
			{
				break;
			}
			entryLength = data.charAt(position);
		}
	}
	defaultTable = stringTable[1];
	String[] columns = new String[6];
	columns[0] = stringTable[14];
	columns[1] = stringTable[3];
	columns[2] = stringTable[5];
	columns[3] = stringTable[13];
	columns[4] = stringTable[10];
	columns[5] = stringTable[17];
	keyColumns = columns;
}

}
