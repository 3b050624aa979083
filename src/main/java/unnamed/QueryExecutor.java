package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * SQL for the tables of a {@link DbConnectionManager}. A table is described by its
 * columns as name/type pairs: { name0, type0, name1, type1, ... }.
 */
public class QueryExecutor
{

    /** Creates the table when it does not exist yet. */
    public static boolean createTable(DbConnectionManager manager, String key, String schema, String table, String[] columns, String[] primaryKeys)
    {
        if (tableExists(manager, key, schema, table))
        {
            return true;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE " + schema + "." + table + " (");
        for (int i = 0; i < columns.length / 2; i++)
        {
            sql.append(i == 0 ? "" : ", ").append(columns[2 * i]).append(' ').append(columns[2 * i + 1]);
        }
        if (primaryKeys != null && primaryKeys.length > 0)
        {
            sql.append(", PRIMARY KEY (").append(String.join(", ", primaryKeys)).append(')');
        }
        sql.append(')');
        return execute(manager, key, sql.toString());
    }

    /** Adds the column (its type taken from the columns) when the table lacks it. */
    public static boolean addColumn(DbConnectionManager manager, String key, String schema, String table, String[] columns, String column)
    {
        Connection connection = manager.getConnection(key);
        if (connection == null)
        {
            return false;
        }
        try (ResultSet resultSet = connection.getMetaData().getColumns(null, schema, table, column))
        {
            if (resultSet.next())
            {
                return true;
            }
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Could not read the columns of " + table + ": " + ex.getMessage());
            return false;
        }
        return execute(manager, key, "ALTER TABLE " + schema + "." + table + " ADD COLUMN " + column + " " + typeOf(columns, column));
    }

    /** Creates an index on the column when there is none of that name. */
    public static boolean createIndex(DbConnectionManager manager, String key, String schema, String table, String[] columns, String column)
    {
        String index = table + "_" + column;
        Connection connection = manager.getConnection(key);
        if (connection == null)
        {
            return false;
        }
        try (ResultSet resultSet = connection.getMetaData().getIndexInfo(null, schema, table, false, false))
        {
            while (resultSet.next())
            {
                if (index.equals(resultSet.getString("INDEX_NAME")))
                {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Could not read the indexes of " + table + ": " + ex.getMessage());
            return false;
        }
        return execute(manager, key, "CREATE INDEX " + index + " ON " + schema + "." + table + " (" + column + ")");
    }

    /** Empties the table: its records are removed, the table stays. */
    public static boolean prepareTable(DbConnectionManager manager, String key, String schema, String table, String[] columns, String column)
    {
        return execute(manager, key, "DELETE FROM " + schema + "." + table);
    }

    /** Inserts one row from the values the map holds under column names. */
    public static boolean insertRow(DbConnectionManager manager, String key, String table, String[] columns, PropertyMap values)
    {
        List<String> names = presentColumns(columns, values, null);
        String marks = String.join(", ", Collections.nCopies(names.size(), "?"));
        String sql = "INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES (" + marks + ")";
        return executePrepared(manager, key, sql, names, values, null);
    }

    /** Updates the row whose key column holds the map's value for it. */
    public static boolean updateRow(DbConnectionManager manager, String key, String table, String[] columns, String keyColumn, PropertyMap values)
    {
        List<String> names = presentColumns(columns, values, keyColumn);
        StringBuilder sql = new StringBuilder("UPDATE " + table + " SET ");
        for (int i = 0; i < names.size(); i++)
        {
            sql.append(i == 0 ? "" : ", ").append(names.get(i)).append(" = ?");
        }
        sql.append(" WHERE ").append(keyColumn).append(" = ?");
        return executePrepared(manager, key, sql.toString(), names, values, keyColumn);
    }

    /** Sets the given columns to the given values in every row whose id column holds one of the ids. */
    public static boolean updateColumns(DbConnectionManager manager, String key, String schema, String table, String[] columns, String[] names, String[] values, String idColumn, String[] ids)
    {
        Connection connection = manager.getConnection(key);
        if (connection == null)
        {
            return false;
        }
        StringBuilder sql = new StringBuilder("UPDATE " + schema + "." + table + " SET ");
        for (int i = 0; i < names.length; i++)
        {
            sql.append(i == 0 ? "" : ", ").append(names[i]).append(" = ?");
        }
        sql.append(" WHERE ").append(idColumn).append(" IN (").append(String.join(", ", ids)).append(')');
        try (PreparedStatement statement = connection.prepareStatement(sql.toString()))
        {
            for (int i = 0; i < values.length; i++)
            {
                statement.setString(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Update failed: " + ex.getMessage() + " SQL: " + sql);
            return false;
        }
        return DbConnectionManager.finishTransaction(connection);
    }

    /** The rows whose column holds the value, ordered by the order column. */
    public static ResultSet select(DbConnectionManager manager, String key, String schema, String table, String[] columns, String column, int value, ColumnType type, boolean ascending, String orderColumn)
    {
        return query(manager, key, selectList(columns) + " FROM " + schema + "." + table
                + " WHERE " + column + " = " + value + orderBy(orderColumn, ascending));
    }

    /** All rows, ordered by the order column. */
    public static ResultSet selectRows(DbConnectionManager manager, String key, String schema, String table, String[] columns, boolean ascending, String orderColumn)
    {
        return query(manager, key, selectList(columns) + " FROM " + schema + "." + table + orderBy(orderColumn, ascending));
    }

    /** The current row of the result as column name -> value. */
    public static PropertyMap readRow(ResultSet resultSet, String[] columns)
    {
        PropertyMap row = new PropertyMap();
        try
        {
            for (int i = 0; i < columns.length / 2; i++)
            {
                row.put(columns[2 * i], resultSet.getObject(columns[2 * i]));
            }
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Could not read the row: " + ex.getMessage());
        }
        return row;
    }

    /** Writes the whole table to a sheet of its name: a header row, then one row per record. */
    public static boolean exportToWorkbook(DbConnectionManager manager, String key, String schema, String table, String[] columns, XSSFWorkbook workbook)
    {
        ResultSet resultSet = query(manager, key, selectList(columns) + " FROM " + schema + "." + table);
        if (resultSet == null)
        {
            return false;
        }
        Sheet sheet = workbook.createSheet(table);
        Row header = sheet.createRow(0);
        for (int i = 0; i < columns.length / 2; i++)
        {
            header.createCell(i).setCellValue(columns[2 * i]);
        }
        try
        {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int rowIndex = 1;
            while (resultSet.next())
            {
                Row row = sheet.createRow(rowIndex++);
                for (int column = 1; column <= metaData.getColumnCount(); column++)
                {
                    Object value = resultSet.getObject(column);
                    if (value instanceof Number)
                    {
                        row.createCell(column - 1).setCellValue(((Number) value).doubleValue());
                    }
                    else if (value != null)
                    {
                        row.createCell(column - 1).setCellValue(value.toString());
                    }
                }
            }
            resultSet.close();
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Export of " + table + " failed: " + ex.getMessage());
            return false;
        }
        return true;
    }

    private static boolean tableExists(DbConnectionManager manager, String key, String schema, String table)
    {
        Connection connection = manager.getConnection(key);
        if (connection == null)
        {
            return false;
        }
        try (ResultSet resultSet = connection.getMetaData().getTables(null, schema, table, null))
        {
            return resultSet.next();
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Could not look for table " + table + ": " + ex.getMessage());
            return false;
        }
    }

    private static String typeOf(String[] columns, String column)
    {
        for (int i = 0; i < columns.length / 2; i++)
        {
            if (columns[2 * i].equals(column))
            {
                return columns[2 * i + 1];
            }
        }
        return null;
    }

    private static String selectList(String[] columns)
    {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length / 2; i++)
        {
            sql.append(i == 0 ? "" : ", ").append(columns[2 * i]);
        }
        return sql.toString();
    }

    private static String orderBy(String orderColumn, boolean ascending)
    {
        return " ORDER BY " + orderColumn + (ascending ? " ASC" : " DESC");
    }

    /** The names of the columns the map holds a value for, without the skipped one. */
    private static List<String> presentColumns(String[] columns, PropertyMap values, String skipped)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns.length / 2; i++)
        {
            String name = columns[2 * i];
            if (values.containsKey(name) && !name.equals(skipped) && !names.contains(name))
            {
                names.add(name);
            }
        }
        return names;
    }

    private static boolean execute(DbConnectionManager manager, String key, String sql)
    {
        Statement statement = manager.getStatement(key, StatementMode.SIMPLE);
        if (statement == null)
        {
            return false;
        }
        try
        {
            statement.execute(sql);
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Statement failed: " + ex.getMessage() + " SQL: " + sql);
            return false;
        }
        return DbConnectionManager.finishTransaction(manager.getConnection(key));
    }

    private static boolean executePrepared(DbConnectionManager manager, String key, String sql, List<String> names, PropertyMap values, String keyColumn)
    {
        Connection connection = manager.getConnection(key);
        if (connection == null)
        {
            return false;
        }
        try (PreparedStatement statement = connection.prepareStatement(sql))
        {
            int index = 1;
            for (String name : names)
            {
                statement.setObject(index++, values.get(name));
            }
            if (keyColumn != null)
            {
                statement.setObject(index, values.get(keyColumn));
            }
            statement.executeUpdate();
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Statement failed: " + ex.getMessage() + " SQL: " + sql);
            return false;
        }
        return DbConnectionManager.finishTransaction(connection);
    }

    private static ResultSet query(DbConnectionManager manager, String key, String sql)
    {
        Statement statement = manager.getStatement(key, StatementMode.SIMPLE);
        if (statement == null)
        {
            return null;
        }
        try
        {
            return statement.executeQuery(sql);
        }
        catch (Exception ex)
        {
            Log.logger.fatal("Query failed: " + ex.getMessage() + " SQL: " + sql);
            return null;
        }
    }
}
