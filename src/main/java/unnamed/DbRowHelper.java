package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DbRowHelper {

    private static final String[] STRINGS;

    // decodes the obfuscated string table
    static {
        String[] decoded = new String[50];
        int count = 0;
        String data = "\u0000\u000b\u0014yg\u0003:\u0019\u000e\r\u0006\u000b\u0014\u007fa\u00167x{v\u000e\u001d~\u001f\u0014\u000f\ny}\u0012E\u0016\u0018\tq\t\u00165\u0000d\u0007oz\u00121\u0003j\u0011tl\u0005 p\u0003\u0002\u0008\u0003\u0007\u0007pe\u001e+\u0004\n\u0019\u001e\u0003qv\u001b \u0006\u000f\n\u0002\u0019\u000e\u0008\u0017\u0018\tiy\u0008,\u0014\u0008\u0013\u000b\u0012yn\u00187\t\u000b\u0014\u000f\u0015\u007f{\u001e5\u0004\u0003\tr\t\u0000\u000b\u0014yg\u0003:\u0019\u000e\u000c\u0006\u000b\u0014\u007fa\u00167xxs\t\u0000\u000b\u0014\u000f\u0015\u007f{\u001e5\u0004\u0003\tr\u0006\u0011\t\u0012u\u007f\u0012\u0006\u0011\u0019\u0015y}\u0004\u0005\u0013\u0005\ns{\u0007\u0013\u0018\u0003}}\u0012!\u001c\u0013%3PMw\u000b?>f_E8\u00165j2TLw\u0004#9#HZmE\u0008\u001d\u0005\u0002uo\u001e \u0014\n\u0019\u001e\u0003qv\u0014*\u0005\u0004\u0012\u000b\u0006\u000b\u0014\u007fa\u00167xyt\u0015\u0008\u0017\u0018\tiy\u0008,\u0014\t\u0004\u0003\u000byz\u0003$\u001d\u001a\u0008\u0014/*Y]2\u0001p\u0007p+5OL#\u0016\n\u0019\u001e\u0003qv\u001b \u0006\u000f\n";
        int length = data.length();
        char chunkLength = '\u0009';
        int pos = -1;
        int key = 43;
        boolean secondBlock = false;
        while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 123;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 124;
                        break;
                    default:
                        mask = 78;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < length) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "taa\u0013\u0006{s\u007f\u0013\u0017n\u0006JA^3-I\u0008yoa\u001b\u0006s[i\u0003{p|\u0007snx\u0013\u0004x]\u0005yo`\u0019\u0011\u0003{p|\tnia\u0013\u0010iNwp\u0007yri\u0017\u0017xK\u0008woh\u001f\u0005tJ~\u0011tO\u000c&1Re_CX91\u001diUR\u000c\u000bla~\u0015\u000b|]\u0012\u0016\u0018\u007f\rla~\u0015\u000b|]\u0012\u0011\u001cdw\u0014\u0007snx\u0013\u0004x]\u0008yax\u0013\u0004r]c\u0002sd\nsti\u001b\u001c~@onx\u0006{cx\u001f\u0015x\u0005[S_37\u0007snx\u0013\u0004x]\u0006\u001aFC#-Y\u001byOY:'\u001daUT\u000c$&\\k\u001aTD3c\\|IEX%y\u001d\u0004taa\u0013\u0008yoa\u001b\u0006s[i";
            length = data.length();
            chunkLength = '\u0004';
            pos = -1;
            key = 65;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    private static String[] columns = new String[]{STRINGS[41], STRINGS[39], STRINGS[0], STRINGS[30], STRINGS[20], STRINGS[30], STRINGS[25], STRINGS[10], STRINGS[11], STRINGS[1], STRINGS[28], STRINGS[38], STRINGS[7], STRINGS[37], STRINGS[31], STRINGS[19], STRINGS[4], STRINGS[45], STRINGS[15], STRINGS[21], STRINGS[17], STRINGS[33], STRINGS[43], STRINGS[3], STRINGS[42], STRINGS[45]};

    public static boolean applyDefaults(DbConnectionManager e, String ename) {
        QueryExecutor.createTable(e, ename, STRINGS[29], STRINGS[26], columns, new String[]{STRINGS[5]});

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[9]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[49]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[8]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[18]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[34]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[40]);

        QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[35]);

        return QueryExecutor.addColumn(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[24]);

    }

    public static void deleteRecord(DbConnectionManager e, String ename) {
        QueryExecutor.createIndex(e, ename, STRINGS[29], STRINGS[26], columns, STRINGS[5]);
    }

    public static boolean containsRecord(DbConnectionManager e, String ename, PropertyMap kargs) {
        return QueryExecutor.insertRow(e, ename, STRINGS[26], columns, kargs);
    }

    public static boolean containsValue(DbConnectionManager e, String ename, ItemInfo p) {
        if (p == null) {
            return false;
        } else {
            return QueryExecutor.insertRow(e, ename, STRINGS[26], columns, p.toProperties());
        }
    }

    public static int countById(DbConnectionManager e, String ename, int assetID, Exporter prop) {
        return countByIds(e, ename, CollectionUtil.asList(new Integer[]{assetID}), prop);
    }

    public static int countByIds(DbConnectionManager e, String ename, List<Integer> Ids, Exporter prop) {
        if (CollectionUtil.isEmpty(Ids)) {
            return 0;
        }
        int idToSkip = -1;
        if (prop.getCurrent(false) != null) {
            idToSkip = (int) prop.getCurrent(false).getId();
        }
        int result = 0;
        List<List<String>> scanResults = new ArrayList<>();
        List<String> idsInSections = new ArrayList<>();
        scanResults.add(idsInSections);
        for (Integer assetID : Ids) {
            if (assetID == idToSkip) {
                prop.setCurrent((ItemInfo) null, true);
            }
            // split the ids into batches
            if (idsInSections.size() > 10000) {
                idsInSections = new ArrayList<>();
                scanResults.add(idsInSections);
            }
            idsInSections.add(String.valueOf(assetID));
        }
        for (List<String> idsInSection : scanResults) {
            result += DbConnectionManager.executeUpdate2(e, ename, STRINGS[2], idsInSection);
        }
        Log.logger.debug(STRINGS[22] + Ids.size() + STRINGS[23]);
        return result;
    }

    private static boolean matchesRecord(DbConnectionManager e, String ename, PropertyMap kargs) {
        return QueryExecutor.updateRow(e, ename, STRINGS[26], columns, STRINGS[5], kargs);
    }

    public static boolean deleteByValue(DbConnectionManager e, String ename, ItemInfo p) {
        if (p == null) {
            return false;
        } else {
            assert p.getId() != 1;
            if (p.getId() == 1) {
            }
            if (p.getId() == 1) {
                assert Boolean.TRUE;
            }
            return matchesRecord(e, ename, p.toProperties());
        }
    }

    public static ResultSet queryByPage(DbConnectionManager e, String ename, int query, boolean table) {
        return QueryExecutor.select(e, ename, STRINGS[32], STRINGS[13], columns, STRINGS[6], query, ColumnType.INT, table, STRINGS[5]);
    }

    public static List<PropertyMap> fetchRows(DbConnectionManager e, String ename, int record) {
        List<PropertyMap> result = null;
        ResultSet rs = queryByPage(e, ename, record, true);
        if (rs != null) {
            result = new ArrayList<>();
            try {
                while (rs.next()) {
                    PropertyMap item = readRow(rs);
                    PropertyMap record1 = new PropertyMap();
                    final ItemInfo asset = ItemInfo.fromProperties(item);
                    record1.put(STRINGS[44], asset);
                    record1.put(STRINGS[27], ((Integer) item.get(STRINGS[9])).intValue());
                    result.add(record1);
                }
            } catch (Exception ex) {
                Log.logger.fatal(STRINGS[47] + ex.getMessage());
            }
            try {
                rs.close();
            } catch (Exception ex1) {
                Log.logger.fatal(STRINGS[16] + ex1.getMessage());
            }
        }
        return result;
    }

    public static PropertyMap readRow(ResultSet rs) {
        return QueryExecutor.readRow(rs, columns);
    }

    public static String formatField(final ItemInfo asset, String field) {
        Projector item = AppContext5.findProjector(asset);
        if (item == null) {
            Log.logger.error(STRINGS[36] + asset.getName() + STRINGS[46]);
            return null;
        }
        String result = null;
        if (field.equals(STRINGS[8])) {
            result = asset.getDescription();
            if (result == null)
                result = "";
        } else if (field.equals(STRINGS[49])) {
            result = asset.getComment();
            if (result == null)
                result = "";
        } else if (field.equals(STRINGS[48])) {
            result = asset.getName();
            if (result == null)
                result = "";
        } else if (field.equals(STRINGS[40])) {
            result = asset.getCategory().getCode();
        } else if (field.equals(STRINGS[24])) {
            result = String.valueOf(asset.getLevel());
        } else if (field.equals(STRINGS[18])) {
            result = String.valueOf(asset.getCount());
        } else if (field.equals(STRINGS[14])) {
            result = asset.getColor().getRed() + " " + asset.getColor().getGreen() + " " + asset.getColor().getBlue();
        } else if (field.equals(STRINGS[6])) {
            result = String.valueOf(item.getGroup().getId());
        } else if (field.equals(STRINGS[9])) {
            result = String.valueOf(asset.getParent() != null ? asset.getParent().getId() : 0L);
        } else if (field.equals(STRINGS[5])) {
            result = String.valueOf(asset.getId());
        } else if (field.equals(STRINGS[34])) {
            result = new Timestamp(asset.getCreated().getTime()).toString();
        } else if (field.equals(STRINGS[35])) {
            result = new Timestamp(asset.getModified() == null ? asset.getCreated().getTime() : asset.getModified().getTime()).toString();
        } else if (field.equals(STRINGS[12])) {
            result = String.valueOf(asset.isActive() ? 1 : 0);
        }
        return result;
    }

    public static boolean updateRecords(DbConnectionManager e, String ename, List<ItemInfo> Objects, PropertyMap updateDict) {
        if (Objects != null && Objects.size() != 0) {
            String[] columns = new String[updateDict.size()];
            String[] values = new String[updateDict.size()];
            int idx = 0;
            for (Map.Entry i : updateDict.entrySet()) {
                String key = (String) i.getKey();
                String value = String.valueOf(i.getValue());
                columns[idx] = key;
                values[idx] = value;
                idx++;
            }
            String[] ids = new String[Objects.size()];
            idx = 0;
            for (ItemInfo asset : Objects) {
                ids[idx] = String.valueOf(asset.getId());
                idx++;
            }
            return QueryExecutor.updateColumns(e, ename, STRINGS[29], STRINGS[26], DbRowHelper.columns, columns, values, STRINGS[5], ids);
        }
        return false;
    }

    public static boolean updateRecord(DbConnectionManager e, String ename, ItemInfo p, PropertyMap updateDict) {
        List<ItemInfo> Objects = new ArrayList<>();
        Objects.add(p);
        return updateRecords(e, ename, Objects, updateDict);
    }

    public static boolean writeWorkbook(DbConnectionManager e, String ename, XSSFWorkbook wbContainingData) {
        return QueryExecutor.exportToWorkbook(e, ename, STRINGS[29], STRINGS[26], columns, wbContainingData);
    }

}
