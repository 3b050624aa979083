package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Scanner;

public class SystemIdReader {

    public static String readSystemId() throws IOException {
        String result = null;
        try {
            Runtime rt = Runtime.getRuntime();
            Process process = rt.exec(
                    new String[] { strings[1], strings[2], strings[0], strings[3] });

            OutputStream os = process.getOutputStream();
            os.close();
            Scanner sc = new Scanner(process.getInputStream());
            sc.next();
            result = sc.next();
            sc.close();

        } catch (Exception e) {
            Log.logger.error(e);
        }
        return result;
    }
    private static final String[] strings;

    // The command arguments are stored encoded and decoded when the class is loaded
    static {
        String[] decoded = new String[4];
        int count = decodeStrings("u,&", 3, 32, decoded, 0);
        decodeStrings("n/0[\tz1)JMhVz6\u0004L\u0017\u0010|", 4, 43, decoded, count);
        strings = decoded;
    }

    private static int decodeStrings(String blob, int length, int key, String[] out, int index) {
        int[] masks = {50, 105, 114, 19, 9, 39, 8};
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + length).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ masks[j % 7]));
                j++;
            } while (j < chars.length);
            out[index++] = new String(chars).intern();
            pos += length;
            if (pos >= blob.length()) {
                return index;
            }
            length = blob.charAt(pos);
        }
    }
}
