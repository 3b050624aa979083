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
        String data = "";
        int length = data.length();
        char chunkLength = '\u0004';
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
            data = "";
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
            result += DbConnectionManager.executeForIds(e, ename, STRINGS[2], idsInSection);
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
