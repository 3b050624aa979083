package unnamed;

import java.util.ArrayList;
import java.util.List;

class PointRecord
{

  private static final String ROTATION_MESSAGE;

  // XOR-decodes the log message constant
  static {
    char[] chars = "[NCEcW\u000fdG\nPj\u0004[~SDNs\u0004Mr\u0001QV7KI+@\n_bVA".toCharArray();
    int length = chars.length;
    int index = 0;
    boolean decodeFirst = length <= 1;
    while (decodeFirst || index < length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 73;
          break;
        case 1:
          mask = 99;
          break;
        case 2:
          mask = 104;
          break;
        case 3:
          mask = 105;
          break;
        case 4:
          mask = 85;
          break;
        case 5:
          mask = 102;
          break;
        default:
          mask = 109;
          break;
      }
      chars[index] = (char) (chars[index] ^ (66 ^ mask));
      index++;
      decodeFirst = false;
    }
    ROTATION_MESSAGE = new String(chars).intern();
  }

  final geometry.Edge[] points = new geometry.Edge[4];
  int startTime = -2147483648;
  String lineId = null;
  String stationId = null;
  String equipmentId = null;
  String sectionId = null;
  String lane = null;
  String comment = null;
  String notes = null;

  PointRecord()
  {
    for (int i = 0; i < this.points.length; i++) {
      this.points[i] = new geometry.Edge();
      this.points[i].x = -2147483648;
      this.points[i].y = -2147483648;
    }
  }

  public geometry.Edge getPoint(int pointId) {
    return this.points[pointId];
  }

  public int getPointX(int pointId) {
    return getPoint(pointId).x;
  }

  public int getPointY(int pointId) {
    return getPoint(pointId).y;
  }

  public void setPointX(int pointId, String text) {
    getPoint(pointId).x = NumberParser.parse(text, Integer.valueOf(-2147483648)).intValue();
  }

  public void setPointY(int pointId, String text) {
    getPoint(pointId).y = NumberParser.parse(text, Integer.valueOf(-2147483648)).intValue();
  }

  public int getStartTime() {
    return this.startTime;
  }

  public void setStartTime(String text) {
    this.startTime = NumberParser.parse(text, Integer.valueOf(-2147483648)).intValue();
  }

  public String getLineId() {
    return this.lineId;
  }

  public void setLineId(String text) {
    this.lineId = ("".equals(text) ? null : text);
  }

  public String getStationId() {
    return this.stationId;
  }

  public void setStationId(String text) {
    this.stationId = ("".equals(text) ? null : text);
  }

  public String getEquipmentId() {
    return this.equipmentId;
  }

  public void setEquipmentId(String text) {
    this.equipmentId = ("".equals(text) ? null : text);
  }

  public String getSectionId() {
    return this.sectionId;
  }

  public void setSectionId(String text) {
    this.sectionId = ("".equals(text) ? null : text);
  }

  public String getLane() {
    return this.lane;
  }

  public void setLane(String text) {
    this.lane = ("".equals(text) ? null : text);
  }

  public String getDisplayName() {
    return getEquipmentId() != null ? getEquipmentId() : getSectionId();
  }

  public String getComment() {
    return this.comment;
  }

  public void setComment(String text) {
    this.comment = (CollectionUtil.isEmpty(text) ? null : text);
  }

  public String getNotes() {
    return this.notes;
  }

  public void setNotes(String text) {
    this.notes = (CollectionUtil.isEmpty(text) ? null : text);
  }

  public Item rotatePoints(boolean perform, DataRecord2 record, int scale)
  {
    List rotatedPoints = new ArrayList(this.points.length);
    for (geometry.Edge point : this.points) {
      rotatedPoints.add(new geometry.Edge(point));
    }
    if (perform) {
      // Map the record's angle (radians) onto an offset within 0..scale
      int offset = (int)(scale * (180.0D + 180.0D * (record.getAngle() / 3.141592653589793D)) / 360.0D);

      if (offset < 0) {
        offset += scale;
      }
      String recordName = record.getName();

      Log.logger.info(ROTATION_MESSAGE, recordName, Double.valueOf((double) offset / scale));

      for (int i = 0; i < rotatedPoints.size(); i++) {
        ((geometry.Edge)rotatedPoints.get(i)).x = ((this.points[i].x + offset) % scale);
      }
    }
    Item area = new Item();
    area.setPoints(rotatedPoints, scale, record);
    return area;
  }
}
