package unnamed;

import annotations.NonNull;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class Option implements JsonRecord {
    private Property2 content;
    private String label = "";
    private Kind kind = Kind.NONE;
    public void setContent(Property2 content) { this.content = content; }

    public void setLabel(String label) { this.label = label; }
    public void setKind(Kind kind) { this.kind = kind; }

    public Option(JsonObject json) { readJson(json); }
    public Option() { }

    public Option(@NonNull Property2 content){
        this.content = content;
    }

    public Option(Kind kind, @NonNull Property2 content,String label){
        this.content = content;
        this.label = label;
        this.kind = kind;
    }

    public Property2 getContent() {
        return content;
    }

    public String getLabel() { return label; }

    public Kind getKind() { return kind; }

    @Override
    public String toString() {
        return content + " " + kind + " " +  label;
    }

    @Override
    public boolean readJson(JsonObject json) {
        Session2[] sessions = SlotRegistry.getSessions();

        kind = Kind.valueOf(json.getString(strings[7]));
        String name = json.getString(strings[11]);
        String type = json.getString(strings[6]);

        if (type.equals(strings[5])) {
            content = new TextContent(this, name);
            if (sessions == null) {
                label = json.getString(strings[10]);
                return true;
            }
            content = ContentType.valueOf(name);
        } else if (type.equals(strings[2])) {
            content = ContentType.valueOf(name);
            if (sessions == null) {
                label = json.getString(strings[10]);
                return true;
            }
        } else {
            Log.logger.error(strings[3]);
            return false;
        }
        Log.logger.error(strings[3]);
        return false;
    }

    @Override
    public boolean writeJson(JsonObjectBuilder job) {
        try{
            job.add(strings[1],
                (getContent() instanceof ConfigProperty)? strings[9] :strings[4])
                    .add(strings[12], getContent().toString())
                    .add(strings[8], getLabel())
                    .add(strings[13], getKind().name());
            return true;
        }catch (Exception ex){
            Log.logger.error(strings[0]);
            return false;
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[14];
        int count = 0;
        String str = "\u001ac [W&.6xu@Ao4<,!_V&/)x<X]\u0004-u%R\u0007:c;CVh4\u0013\u000cb>Y\\q.yc%CZi.yx,GV\u0007:c;CVh4\u0006:c;QZa\u0004-u%R";
        int length = str.length();
        int chunk = 26;
        int key = 8;
        int pos = -1;
        int[] masks = {81, 4, 93, 63, 59, 14, 72};
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = str.substring(pos, pos + chunk).toCharArray();
            int k = 0;
            do {
                chars[k] ^= key ^ masks[k % 7];
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunk;
            if (pos < length) {
                // the char after a chunk holds the next chunk's length
                chunk = str.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second part is decoded with its own key
            lastPart = true;
            str = "`7i\u0001\u0005g?e\u0000\r\u0006h1i\u0003\u00083\u0005g?e\u0000\r\u0004e?j\u0000\u0004e?j\u0000\u0004`7i\u0001";
            length = str.length();
            chunk = 4;
            key = 90;
            pos = -1;
        }
        strings = decoded;
    }
}
