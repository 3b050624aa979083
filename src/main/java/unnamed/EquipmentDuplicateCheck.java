/*
 * Stores its code under up to two keys in the registry index for its group, and shows as an issue
 * only when a key already held a code. Construction order matters: the first check with a key
 * stays hidden, and later ones with that key are visible.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

class EquipmentDuplicateCheck implements Issue
{
  private IssueType state = IssueType.EQUIPMENTCHECK_DUPLICATED;
  private int code;
  private int rank = -1;
  Integer previousCode = null;
  final EquipmentCheckRegistry registry;

  public EquipmentDuplicateCheck(EquipmentCheckRegistry registry, int code, String group, String key1, String key2) {
    this.registry = registry;

    this.code = code;

    // Each put returns the code the key held before. previousCode keeps the result of the last put
    // made. For example, key1 "A" already mapped to 5 and key2 empty gives previousCode 5, so the
    // check is visible.
    Map index = (Map)registry.indexes.computeIfAbsent(group, k -> new HashMap());

    if (Strings.isNotEmpty(key1)) {
      this.previousCode = ((Integer)index.put(key1, Integer.valueOf(code)));
    }

    if (Strings.isNotEmpty(key2))
      this.previousCode = ((Integer)index.put(key2, Integer.valueOf(code)));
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
  public String getGroup()
  {
    return this.registry.station;
  }

  @Override
  public boolean isHidden() {
    return this.previousCode == null;
  }

  @Override
  public Map<String, EventListener> getAttributes() {
    Map attributes = new HashMap();
    return attributes;
  }
}
