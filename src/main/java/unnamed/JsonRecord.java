/*
 * Lets a type write itself to, and read itself from, JSON objects.
 */
package unnamed;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public interface JsonRecord {
     boolean writeJson(JsonObjectBuilder job);

     boolean readJson(JsonObject job);
}
