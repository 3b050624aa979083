/*
 * An issue of type LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT that holds three equipment strings. It
 * is shown only when the first string equals PAIRED_MARKER and the other two are both nonempty.
 * PAIRED_MARKER is built once, when the class loads.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckTwoEquipment implements Issue {
    private String name;
    private int code;
    private IssueType state = IssueType.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT;;
    private int rank = -1;

    private String primaryEquipment = "";
    private String secondaryEquipment = "";
    private String tertiaryEquipment = "";

    private static final String PAIRED_MARKER;

    // XOR-decodes the marker constant
    static {
        char[] chars = "a".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while (decodeFirst || index < length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 126;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 93;
                    break;
                case 3:
                    mask = 79;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 89;
                    break;
                default:
                    mask = 25;
                    break;
            }
            // Each char is XORed with 45 combined with a mask picked by its position modulo 7.
            chars[index] = (char) (chars[index] ^ (45 ^ mask));
            index++;
            decodeFirst = false;
        }
        PAIRED_MARKER = new String(chars).intern();
    }

    public LineCheckTwoEquipment(String name, int code, String equipment1, String equipment2, String equipment3) {
        this.name = name;
        this.code = code;

        // Null or empty arguments leave a field as the empty string, so the equals and isNotEmpty
        // calls in isHidden never see null.
        if (Strings.isNotEmpty(equipment1)) {
            this.primaryEquipment = equipment1;
        }

        if (Strings.isNotEmpty(equipment2)) {
            this.secondaryEquipment = equipment2;
        }

        if (Strings.isNotEmpty(equipment3)) {
            this.tertiaryEquipment = equipment3;
        }
    }

    @Override
    public IssueType getType() {
        return this.state;
    }

    @Override
    public int getLine() {
        return this.code;
    }

    @Override
    public String getGroup() {
        return this.name;
    }

    @Override
    public boolean isHidden() {
        // Here hidden means the pair is complete, and a complete pair makes the method return
        // false, which makes the issue visible.
        boolean hidden = false;

        // Example: primary equals PAIRED_MARKER, secondary set, tertiary empty. The flag stays
        // false, so the method returns true and the issue is hidden.
        if (this.primaryEquipment.equals(PAIRED_MARKER)) {
            hidden = Strings.isNotEmpty(this.secondaryEquipment) && Strings.isNotEmpty(this.tertiaryEquipment);
        }

        // The flag can only be set when primary equals the one-char PAIRED_MARKER, so primary is
        // then nonempty. Any other primary, including an empty one, falls through to true.
        if (!Strings.isEmpty(this.primaryEquipment) && hidden) {
            return false;
        }

        return true;
    }

    @Override
    public Map<String, EventListener> getAttributes() {
        Map<String, EventListener> attributes = new HashMap();
        return attributes;
    }

}
