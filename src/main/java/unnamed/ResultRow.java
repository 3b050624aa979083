package unnamed;

public class ResultRow {

    private static final String[] labels;

    // Decodes the packed label table: each part is length-prefixed and XOR-masked.
    static {
        String[] decoded = new String[4];
        int dc = 0;
        String data = "\u001f\u0008\u0001h\u0001n";
        int length = data.length();
        char partLength = '\u0002';
        int key = 56;
        boolean lastBlock = false;
        int index = -1;

        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 16;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 80;
                        break;
                    default:
                        mask = 93;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);

            decoded[dc++] = new String(chars).intern();

            index += partLength;
            if (index < length) {
                partLength = data.charAt(index);
                continue;
            }
            if (lastBlock)
                break;

            data = "v";
            length = data.length();
            partLength = '\u0001';
            index = -1;
            key = 64;
            lastBlock = true;
        }
        labels = decoded;
    }

    final Header schema;
    final Number[] values;

    public ResultRow(Header schema) {
        this.schema = schema;
        values = new Number[schema.columns.size()];
    }

    public Number getValue(String key) {
        return values[schema.columns.indexOf(key)];
    }

    public Number getValue(int index) {
        return values[index];
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(schema.name);
        sb.append(labels[1]);
        for (int i = 0; i < schema.columnCount(); i++) {
            if (i > 0)
                sb.append(labels[0]);
            sb.append(schema.columns.get(i));
            sb.append(labels[3]);
            sb.append(values[i]);
        }
        sb.append(labels[2]);
        return sb.toString();
    }
}
