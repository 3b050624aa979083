package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

public class DbConnectionManager {

    public static boolean forceCommit;
    protected String url;
    protected String user;


    protected PropertyMap urls = new PropertyMap();
    protected Map<String, Map<Describable, PerThreadRegistry<Statement>>> statements = new HashMap<>();
    @NonNull
    protected Map<String, Connection> connections = new HashMap<>();

    protected PropertyMap properties = new PropertyMap();

    protected AppContext6 context;

    public AppContext6 getContext() {
        return context;
    }

    public DbConnectionManager(AppContext6 context, String url, String user) {
        this.url = url;
        this.user = user;
        this.context = context;
    }

    public boolean isTableEmpty(String tableName, String tableNameEnded)
    {
        boolean result = false;
        try
        {
            Statement model = getStatement(getUrl(), StatementMode.SIMPLE);
            model.execute(
                    strings[17]
                            + tableNameEnded
            );
            ResultSet resultSet = model.getResultSet();
            if (resultSet.next())
            {
                int rows = resultSet.getInt(1);
                result = (rows == 0);
            }
            else
            {
                result = true;
            }
        }
        catch (Exception ex)
        {
            Log.logger.fatal( strings[4] + ex.getMessage());
        }
        return result;
    }
    public List<String> getColumnNames(String tableName)
    {
        final Connection connection = getConnection(getUrl());
        List<String> result = new ArrayList<>();
        Statement statement = getStatement(getUrl(), StatementMode.SIMPLE);

        String query = strings[32] + tableName;
        try {
            ResultSetMetaData metaData = connection.prepareStatement(query).getMetaData();
            int columnCount = metaData.getColumnCount();
            for (int column = 1; column <= columnCount; column++) {
                result.add(metaData.getColumnName(column));
            }
        } catch (Exception ex) {
            Log.logger.fatal( strings[3] + ex.getMessage());
            Log.logger.fatal( strings[27] + query);
        }
        return result;
    }


    @Nullable
    public boolean createStatement(String key, StatementMode type)
    {
        return createStatement(key, type, true);
    }

    @Nullable
    public boolean createStatement(String key, StatementMode type, boolean repeatWarning)
    {
        final Connection connection = getConnection(key);
        if (connection == null)
        {
            return false;
        }
        try
        {
            if (connection.isClosed())
            {
                return false;
            }
            PerThreadRegistry<Statement> prev = statements.computeIfAbsent(key, k -> new HashMap<>()).put(type
                    , new PerThreadRegistry<>(() ->
                    {
                        try
                        {
                            return connection.createStatement();
                        }
                        catch (Exception ex)
                        {
                            Log.logger.fatal(strings[29], ex.getMessage());
                            return null;
                        }
                    })
            );
            if (prev != null)
            {
                for (Statement prv : prev.getInstances())
                {
                    prv.close();
                }
                if (repeatWarning)
                {
                    Log.logger.warn( strings[8], key, type);
                }
                return true;
            }

        }
        catch (Exception ex)
        {
            Log.logger.fatal( strings[24], ex.getMessage());
            return false;
        }
        return true;
    }

    @Nullable
    public Connection getConnection(String key)
    {
        return connections.get(key);
    }

    @Nullable
    public Statement getStatement(String key, Describable type)
    {
        Map<Describable, PerThreadRegistry<Statement>> statementMap = statements.get(key);
        if (statementMap == null)
        {
            return null;
        }
        PerThreadRegistry<Statement> registry = statementMap.get(type);
        if (registry == null)
        {
            return null;
        }
        return registry.get();
    }


    /**
     * Registers a per-thread prepared statement for the given key and type,
     * closing the statements of any registry it replaces.
     */
    public boolean prepareStatement( String key, Describable type, final String sql)
    {
        final Connection connection = getConnection(key);
        if (connection == null) {
            return false;
        }
        Map<Describable, PerThreadRegistry<Statement>> statementMap = statements.computeIfAbsent(key, k -> new HashMap<>());

        Supplier<Statement> generator = () ->
        {
            try {
                return connection.prepareStatement(sql);
            } catch (Exception ex) {
                Log.logger.fatal(strings[22], ex.getMessage());
                return null;
            }
        };

        PerThreadRegistry<Statement> prev = statementMap.put(type, new PerThreadRegistry<>(generator));

        if (prev != null) {
            Log.logger.warn( strings[26], key, type);

            try {
                for (Statement prv : prev.getInstances()) {
                    prv.close();
                }
            } catch (SQLException ex) {
                Log.logger.error( strings[36], ex.getMessage());
                ex.printStackTrace();
            }
        }
        return true;
    }

    /** Finishes the transaction of every open connection. */
    public void closeAll()
    {
        for (Connection connection : connections.values())
        {
            finishTransaction(connection);
        }
    }

    public static boolean finishTransaction(final Connection connection)
    {
        return  finishTransaction(connection, false);
    }

    public static boolean finishTransaction(final Connection connection, boolean autocommittable)
    {
        if (connection == null)
        {
            return false;
        }
        boolean closed;
        try
        {
            closed = connection.isClosed();
        }
        catch (Exception e)
        {
            Log.logger.error(strings[28] + Log.describe(e));
            return false;
        }
        if (closed)
        {
            Log.logger.error(strings[13]);
            return false;
        }
        if (autocommittable || forceCommit)
        {
            try
            {
                connection.commit();
                return true;
            }
            catch (Exception e)
            {
                Log.logger.error( strings[34]
                        , Log.describe(e));
                return false;
            }
        }
        AppContext3 current = AppContext3.current();
        if (current != null)
        {
            current.finish(connection);
            return true;
        }
        return false;
    }


    public boolean closeFor( String key)
    {
        boolean result = true;
        if (strings[35].equals(strings[12]))
        {
            try
            {
                boolean all = (key == null || CollectionUtil.isEmpty((String) urls.get(key)));
                if (all)
                {
                    for (Map<Describable, PerThreadRegistry<Statement>> construct : statements.values())
                    {
                        for (PerThreadRegistry<Statement> registries : construct.values())
                        {
                            if (registries == null)
                            {
                                continue;
                            }
                            try
                            {
                                for (Statement statement : registries.getInstances())
                                {
                                    if (statement != null)
                                    {
                                        statement.close();
                                    }
                                }
                            }
                            catch (SQLException ex)
                            {
                                Log.logger.debug(Log.describe(ex));
                            }
                        }
                    }

                    for (Connection connection : connections.values())
                    {
                        closeConnection(connection);
                    }
                    connections.clear();
                    DriverManager.getConnection(urlPrefix + strings[37]);
                }
                else
                {
                    Map<Describable, PerThreadRegistry<Statement>> allStatements = statements.get(key);
                    for (PerThreadRegistry<Statement> statement : allStatements.values())
                    {
                        for (Statement model : statement.getInstances())
                        {
                            if (model != null)
                            {
                                model.close();
                            }
                        }
                    }
                    Connection connection = getConnection(key);
                    if (connection != null)
                    {
                        closeConnection(connection);
                        connections.remove(key);
                    }
                }
                result = true;
            }
            catch (SQLException e)
            {
                String all = (this.user != null ? this.user : "")
                        + strings[23]
                        + (this.url != null ? this.url : "");

                if (e.getErrorCode() == 50000 && strings[18].equals(e.getSQLState()))
                {
                    Log.logger.debug( strings[1] + all);
                    Log.logger.debug( strings[2]);
                }
                else
                {
                    Log.logger.fatal( strings[31] + all);
                    Log.logger.fatal( strings[7] + Log.describe(e));
                    result = false;
                }
            }
            catch (Exception e)
            {
                Log.logger.error( Log.describe(e));
            }
        }
        return result;
    }

    public static boolean closeConnection(@NonNull final Connection connection)
    {
        boolean result = false;
        try
        {
            connection.close();
        }
        catch (Exception ex)
        {
            Log.logger.fatal(strings[5], ex.getMessage());
        }
        try
        {
            result = connection.isClosed();
        }
        catch (Exception ex)
        {
            Log.logger.debug(Log.describe(ex));
            return false;
        }
        return result;
    }

    /** Opens the database in the folder (created when missing) as the connection of the key, with its simple statement. */
    public Connection register(String key, String folder, Properties property, boolean autocommittable)
    {
        urls.put(key, folder);
        properties.put(key, property);
        Connection connection = openConnection(key, autocommittable);
        if (connection != null)
        {
            connections.put(key, connection);
            createStatement(key, StatementMode.SIMPLE);
        }
        return connection;
    }

    public Connection openConnection( String key, boolean autocommittable)
    {
        String url = (String) urls.get(key);
        Properties property = (Properties) properties.get(key);
        return connect(strings[9], url, property, autocommittable);
    }

    public static Connection connect(String synopsis, String param, Properties keychain, boolean autocommit)
    {
        boolean place = canConnect(synopsis, param, keychain);
        String url = synopsis + param + (place ? "" : strings[19]);
        Connection result = null;
        try
        {
            result = connectDriver(url, keychain);
            result.setAutoCommit(autocommit);
        }
        catch (SQLException e)
        {
            SQLException exeption = e;
            while(exeption!=null)
            {
                Log.logger.fatal(strings[6] + exeption.getMessage());
                exeption = exeption.getNextException();
            }
            logSqlException(e);
        }
        catch (Exception e)
        {
            Log.logger.error( Log.describe(e));
        }
        return result;
    }

    private static Connection connectDriver(String url, Properties property) throws SQLException
    {
        return DriverManager.getConnection(url, property);
    }

    private static boolean canConnect(String synopsis, String url, Properties property)
    {
        boolean place = true;
        Connection connection = null;
        try
        {
            connection = connectDriver(synopsis + url + strings[20], property);
        }
        catch (Exception e)
        {
            place = false;
        }
        try
        {
            if (connection != null)
            {
                connection.close();
                connection = null;
            }
        }
        catch (Exception ex)
        {
            Log.logger.fatal(strings[10] + ex.getMessage());
        }
        return place;
    }

    public static int updateByIds(DbConnectionManager manager, String key, @NonNull String update, List<Integer> ids)
    {
        int result = 0;
        if (!CollectionUtil.isEmpty(ids))
        {
            List<String> idsList = new ArrayList<>();
            for (int id : ids)
            {
                idsList.add(String.valueOf(id));
            }
            result = executeUpdate2(manager, key, update, idsList);
        }
        return result;
    }
    public static int executeUpdate2(DbConnectionManager manager, String key, @NonNull String update, List<String> ids)
    {
        if (CollectionUtil.isEmpty(ids))
        {
            return 0;
        }
        String idsAll = "";
        String sql = "";
        if (ids.size() == 1)
        {
            String single = ids.get(0);
            sql = update
                    + strings[14]
                    + single;
        }
        else
        {
            idsAll = String.join(",", ids);
            sql = update
                    + strings[30]
                    + idsAll
                    + ")"
            ;
        }
        try
        {
            Statement model = manager.getStatement(key, StatementMode.SIMPLE);
            return model.executeUpdate(sql);
        }
        catch (Exception ex)
        {
            Log.logger.fatal( strings[25]
                    + ex.getMessage()
                    + strings[21]
                    + sql
            );
        }
        return 0;
    }

    public static void logSqlException(SQLException exception)
    {
        while (exception != null)
        {
            Log.logger.error(strings[0]);
            Log.logger.error(strings[16] + exception.getSQLState());
            Log.logger.error(strings[11] + exception.getErrorCode());
            Log.logger.error(strings[15] + exception.getMessage());
            exception = exception.getNextException();
        }
    }

    private static int[] guard;
    public static void setGuard(int[] bots) {
        DbConnectionManager.guard = bots;
    }

    public static int[] getGuard() {
        return guard;
    }

    private static final String[] strings;
    public static final String separator;
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final String urlPrefix;
    private static boolean ready;

    public static boolean getReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        DbConnectionManager.ready = ready;
    }

    public String getUrl() {
        return url;
    }
    public String getUser() {
        return user;
    }

    static
    {
        String[] decoded = new String[38];
        int count = 0;
        setGuard(new int[4]);
        String data = "h18/yCCK\u0014\u001d\u0005o\u001a\u0014\u007f\u0001\u0000\u000bcAU^@\u0007\u0002tT\u0006_\u000f\u0003\u0004;\u00003\u007f\u0005\u0006\u0008x\u0000GU\u0013\u0003\u000fsEB\u001b\u0014\u001c\u000f!SNN\u0014\u0010\u0005vN\u0006L\t\u0000\u0002!xl\u000bQAF!AU\u001b\u0005\u000c\u001adCR^\u0004\u001cx\u000f\u0001\u0006e\u0000HT\u0014T\u0018dAB\u001b\u0014\u001c\u000f!CIW\u0015\u0019\u0004r\u001a\u0006\u001ax\u000f\u0001\u0006e\u0000HT\u0014T\tnUHO@\u0000\u0002d\u0000TT\u0017\u0007P!\"x\u000f\u0001\u0006e\u0000HT\u0014T\tmOU^@\u0000\u0002d\u0000ET\u000e\u001a\u000fbTOT\u000eNJz]\u0013x\u000f\u0001\u0006e\u0000HT\u0014T\tnNH^\u0003\u0000P!\u0008i\u0005\u0015\u0019nN\u001c\u001b\u001fh\u0014\u0015\u001edMCU\u0014T\u0011|\u0000I]@\u000f\u0017!WGH@\u0006\u000fqLGX\u0005\u0010\u000bQ\u0004\u0016\t;DCI\u0002\rP%x\u000f\u0001\u0006e\u0000HT\u0014T\tmOU^@\u0000\u0002d\u0000R^\u0013\u0000JbOHU\u0005\u0017\u001ehOH\u0001@\u000e\u001b@\u0011\u0018sOT\u001b\u0003\u001b\u000ed\u001a\u0006\u000bQ\u0004\u0016\t;DCI\u0002\rP o\u0008\u0011JbOHU\u0005\u0017\u001ehOH\u001b\t\u0007J`LT^\u0001\u0010\u0013!CJT\u0013\u0011\u000e\u0003\u001b]T\u000b\u001b@\u0019\u000frSG\\\u0005NJ\r\u001b@';M\u0000UO\u0001\u0000\u000f;\u0000\u0015h%8/Bt\u0006x/!$U\u0008\u000c\u0012@28Nm\u0006\u0005c*D[4";
        int dataLength = data.length();
        char chunkLength = 13;
        int position = -1;
        int key = 58;
        boolean lastPart = false;

        // each chunk is preceded by its length; the first part uses key 58, the second key 1
        while (true)
        {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask = index % 7 == 0 ? 1 : (index % 7 == 1 ? 90 : (index % 7 == 2 ? 78 : (index % 7 == 3 ? 80 : (index % 7 == 4 ? 59 : (index % 7 == 5 ? 26 : 28)))));
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength)
            {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart)
            {
                break;
            }
            data = ";8=4[ox=/=$_\r;8=4[ox==.=I~\u0006 \u0008\u001e\u001d\u0000;#C4:=^;so/o!H~ma)*qNsx (;0N~pe5;k\u001a``\u0001@\"C4:=^;so/o2H~|t>o%R~=s/.%_vxn/uqAf\u000fU++0N~=f:&=_\u007f' (P)*![ixd{<%[oxm>!%\u001a`` 4)qAf=w:<qH~ml:,4^\u0007Q.*#C!= C4:=^;so/o2R~~k{;9_;~o5!4Yoto5uq1C4:=^;so/o2H~|t>o%R~=s/.%_vxn/o>\\;ih2<qNsoe:+k\u001a``\u0005 \u0012\u0001q\u0012\u001aD:;0Xzne{<9Ooyo,!q\\ztl>+k\u001a\u000eS\u001e\u0003\u0014yO=*{\t\u0003uV=\u0001,\u0011C4\"<So=f:&=_\u007f'  2\u000bj?-2\u0000\u007fxr96k+C4:=^;so/o2Vtne{;9_;oe+#0Y~y (;0N~pe5;\"\u0000;f}\u001f;('$N\u007frw5r%Hnx;?*#_|ts/*#\u0007}|l(*";
            dataLength = data.length();
            chunkLength = 12;
            position = -1;
            key = 1;
            lastPart = true;
        }
        strings = decoded;
        urlPrefix = strings[12];
        separator = strings[33];
        ready = true;
        forceCommit = true;
    }
}
