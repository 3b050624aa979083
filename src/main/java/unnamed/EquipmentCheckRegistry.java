/*
 * Keeps a station name and per-group indexes shared by every EquipmentDuplicateCheck it creates,
 * so later checks see keys stored by earlier ones.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EquipmentCheckRegistry
{
  String station;
  /**
   * Group name to (key to code last stored under it).
   */
  Map<String, Map<String, Integer>> indexes;

  public EquipmentCheckRegistry(String station)
  {
    this.station = station;
    this.indexes = new HashMap();
  }

  public Issue createCheck(int code, String group, String serial, String duplicate) {
    return new EquipmentDuplicateCheck(this, code, group, serial, duplicate);
  }
}
