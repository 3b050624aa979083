/*
 * An issue of type LOCATORCHECK_NOT_FOUND that looks up its equipment through
 * Controller.findRecord once, at construction, and is hidden whenever a record is found.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LocatorCheckNotFound
  implements Issue
{
  private String name;
  private int code;
  private IssueType state = IssueType.LOCATORCHECK_NOT_FOUND;
  private int rank = -1;

  private boolean hidden = false;
  private boolean showLine = true;
  private String equipment = "";

  /**
   * Runs the four-argument constructor first, including its lookup, and then overrides showLine,
   * which otherwise stays true.
   */
  public LocatorCheckNotFound(String name, int code, String equipment, RecordSource source, boolean showLine) {
    this(name, code, equipment, source);
    this.showLine = showLine;
  }

  public LocatorCheckNotFound(String name, int code, String equipment, RecordSource source) {
    this.name = name;
    this.code = code;

    // Null or empty equipment skips the lookup, so record stays null and the issue is visible.
    DataRecord2 record = null;

    if (Strings.isNotEmpty(equipment)) {
      this.equipment = equipment;
      record = Controller.findRecord(equipment, source);
    }

    this.hidden = (record != null);
  }

  @Override
  public IssueType getType()
  {
    return this.state;
  }

  @Override
  public int getLine()
  {
    return this.code;
  }

  @Override
  public String getGroup()
  {
    return this.name;
  }

  @Override
  public boolean isHidden()
  {
    return this.hidden;
  }

  @Override
  public Map<String, EventListener> getAttributes()
  {
    Map attributes = new HashMap();
    return attributes;
  }

}
