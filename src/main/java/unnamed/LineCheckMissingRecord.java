/*
 * An issue of type LINECHECK_STATE_MISSING for a named group and code, with an optional equipment
 * string; getAttributes returns a new empty map on each call.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckMissingRecord
  implements Issue
{
  private String name;
  private int code;
  private IssueType state = IssueType.LINECHECK_STATE_MISSING;
  private int rank = -1;

  private String equipment = "";

  public LineCheckMissingRecord(String name, int code, String equipment) { this.name = name;
    this.code = code;

    // Null or empty input keeps the default empty string, so isHidden never sees null.
    if (Strings.isNotEmpty(equipment))
      this.equipment = equipment;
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
    // Hidden once non-blank equipment was given; whitespace-only input is stored but stays
    // visible.
    return Strings.isNotBlank(this.equipment);
  }

  @Override
  public Map<String, EventListener> getAttributes()
  {
    Map attributes = new HashMap();
    return attributes;
  }

}
