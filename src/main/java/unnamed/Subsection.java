package unnamed;

import annotations.Localized;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class Subsection extends RootItem implements Comparable<Subsection>, OwnedItem, RecordSetProvider, ChildItem {

  private Section owner;

  @Override
  public Section getOwner(){
    return owner;
  }

  @Override
  public String getName() {
    return name;
  }

  //Status label chosen by whether there are entries and whether this is selected
  @Override
  public @Localized String getStatusLabel(){
    if (!hasEntries()){
      return TEXTS[10];
    } else if (selected){
      return TEXTS[3];
    } else {
      return TEXTS[12];
    }
  }

  private String note = "";
  private Details detail;
  public String getNote(){
    return note;
  }
  public void setNote(String note){
    this.note = note;
  }
  public Details getDetail(){
    return detail;
  }
  private boolean selected = false;
  public void setSelected(boolean selected){
    this.selected = selected;
  }
  public boolean isSelected() {
    return selected;
  }

  @Override
  public boolean hasEntries(){
    occupied = entries.size() > 0;
    return occupied;
  }

  private ArrayList<Allocation> entries = new ArrayList<>();

  private static final BufferedImage hatchPattern;
  public ArrayList<Allocation> getEntries(){
    return entries;
  }
  public void addEntry(Allocation allocation){
    if (!entries.contains(allocation)){
      entries.add(allocation);
      allocation.attach(this, false);
    }
  }

  //Attaching the allocation tells it which Subsection it belongs to
  public Allocation createEntry(Body b, boolean doEvents){
    String k = flowGuard();

    Workspace camera = getWorkspace();
    if (camera == null){
      return null;
    }
    //While the flow guard is set, the first element is read without a hasNext() check
    Iterator<Allocation> it = entries.iterator();
    boolean checkNext = k == null;
    while (!checkNext || it.hasNext()){
      if (it.next().getBody() == b){
        return null;
      }
      checkNext = true;
    }
    Allocation alloc = camera.createAllocation(b);
    entries.add(alloc);
    alloc.attach(this, true);
    if (doEvents){
      camera.fireChanged(this);
    }
    return alloc;
  }

  public Allocation deleteEntry(Body b, boolean doEvents){
    String k = flowGuard();
    Workspace camera = getWorkspace();

    if(camera == null){
      return null;
    }
    Allocation deleteA = null;
    Iterator<Allocation> it = entries.iterator();
    boolean checkNext = k == null;
    while (!checkNext || it.hasNext()){
      Allocation allocation = it.next();
      if (allocation.getBody() == b){
        deleteA = allocation;
        break;
      }
      checkNext = true;
    }
    if (deleteA != null){
      entries.remove(deleteA);
      deleteA.detach(this, true);

      if (doEvents && camera != null){
        camera.fireChanged(this);
      }
      return deleteA;
    }
    return null;
  }

  public boolean removeEntry(Allocation ent){
    if (entries.contains(ent)){
      entries.remove(ent);
      return true;
    } else {
      return false;
    }
  }

  Subsection(){ }

  Subsection(Section owner, String name){
    this.owner = owner;
    this.name = name;
    startDate = Calendar.getInstance();
    stopDate = Calendar.getInstance();
  }

  Subsection(Section paramOwner, String[] paramParams, String paramName, ArrayList<String> paramImageNames, String
             paramNote, String
             paramURL, String
             paramGuid, Calendar
             paramPermanentStartDate, Calendar
             paramPermanentStopDate, Calendar paramCreation, Calendar
             paramModification, Calendar
             paramOccurredFrom, Calendar paramOccurredTo, String
             paramColorPair, String paramStatus) {
    super(paramParams, paramName, paramImageNames, paramNote, "" + paramURL, paramGuid, paramPermanentStartDate, paramPermanentStopDate, paramCreation, paramModification, paramOccurredFrom, paramOccurredTo, paramColorPair, paramStatus);
    owner = paramOwner;
  }

  @Override
  public boolean hasEntryFor(Body paramBody) {
    String k = flowGuard();
    Iterator<Allocation> localIterator = entries.iterator();
    boolean checkNext = k == null;
    while (!checkNext || localIterator.hasNext())
    {
      if (localIterator.next().getBody() == paramBody) {
        return true;
      }
      checkNext = true;
    }
    return false;
  }


  @Override
  public boolean setOffset(int pOffsetY){
    offsetY = pOffsetY;
    return true;
  }


  @Override
  public boolean drawHeader(boolean pDoPaint, geometry.Cursor2 pMousePos, Graphics2D g,
                            Calendar calNow, Timeframe pTimeframe, DragState pMouseTrack, int pEndDay) {
    String k = flowGuard();
    if (  ! this.options.showDisabled() && ! this.enabled) return false;
    boolean flag1 = false;
    Color localObject3 = new Color(0, 0, 200);
    Color localObject10 = new Color(0, 0, 200);

    Stroke localObject6 = null;
    BasicStroke stroke1 = new BasicStroke(2.0F);
    Composite localObject2 = null;
    Composite localObject1 = null;
    AffineTransform localObject4 = new AffineTransform();
    localObject4.setToIdentity();

    Layout localObject5 = getLayout();
    int px1 = localObject5.rowHeight;
    int px2 = localObject5.headerWidth;


    Color localObject7 = new Color(255, 255, 255);

    Color localObject8 = new Color(0, 0, 0);

    Color localColor;

    if (this.modified && k == null) {
      localColor = new Color(200, 100, 0);
    } else if (isConflicting() && k == null) {
      localColor = new Color(255, 0, 0);
    } else {
      localColor = new Color(0, 0, 0);
    }

    int localObject9 = 30;
    if (pMouseTrack.focused == this)
    {
      if (this.enabled)
        localObject7 = new Color(200, 200, 200);
      else
        localObject7 = new Color(200, 200, 200);
    }


    if (Painter.drawBox(pDoPaint, pMousePos, g, new unnamed.Point2(localObject9, this.offsetY), px2 - localObject9, px1, FillStyle.FILLED, localObject7, localObject10, localObject6, stroke1, localObject2, localObject1))
    {
      flag1 = true;
      pMouseTrack.hovered = this;
      if ((pMouseTrack.eventId == 500) && (pMouseTrack.clickCount == 1)) {
        pMouseTrack.focused = this;
      }
    }



    if (pDoPaint)
    {
      int k1 = localObject5.iconSize;
      int l = k1;

      String localObject11;
      if (this.enabled)
      {
        if (!hasEntries()) {
          localObject11 = TEXTS[23];
        } else if (this.selected) {
          localObject11 = TEXTS[9];
        } else {
          localObject11 = TEXTS[17];
        }
      } else {
        localObject11 = TEXTS[7];
      }
      BufferedImage image;
      if (localObject11 != null) {
        image = ConfigKeys.loadImage(localObject11);
      } else {
        image = null;
      }
      if (image != null) {
        g.drawImage(image, 0, (int)(this.offsetY + 0.5D * px1 - 0.5D * k1), k1, l, null);
      }

      String localObject12 = "" + this.name;

      Font localObject13 = new Font(TEXTS[14], 0, 14);

      float localObject14 = Painter.textHeight(g, localObject12, localObject13);

      Painter.drawText(g, localObject12, new unnamed.Point2(localObject9, this.offsetY + 0.5D * px1 + 0.5D * localObject14), localObject13, false, localColor, localColor, 2.0F, 0.5F, localObject4);
    }

    return flag1;
  }



  @Override
  public boolean drawBody(boolean pDoPaint, geometry.Cursor2 pMousePos, Graphics2D g,
                          Calendar calNow, Timeframe pTimeframe, DragState pMouseTrack, int pEndDay)
  {
    boolean flag1 = false;
    //Hidden unless enabled or disabled items are shown
    if ((!this.options.showDisabled()) && (!this.enabled))
      return false;
    if (drawBars(pDoPaint, pMousePos, g, pMouseTrack, calNow, pTimeframe, pEndDay - getLayout().headerWidth))
    {
      flag1 = true;
      pMouseTrack.hovered = this;
      if ((pMouseTrack.eventId == 500) && (pMouseTrack.clickCount == 1)) {
        pMouseTrack.focused = this;
      }
    }

    return flag1;
  }

  public boolean drawBars(boolean pDoPaint, geometry.Cursor2 pMousePos, Graphics2D g, DragState pMouseTrack,
                          Calendar calNow, Timeframe pTimeframe, int pEndDay) {
    String k = flowGuard();
    boolean flag1 = false;
    boolean isMouseOver = pMouseTrack.hovered == this;

    boolean isFocused = pMouseTrack.focused == this;

    Layout localObject8 = getLayout();
    int px1 = localObject8.rowHeight;
    int px2 = localObject8.headerWidth;


    Color localObject2 = this.modified ? new Color(200, 100, 0) : new Color(0, 0, 200);

    Color localObject3 = new Color(200, 0, 0);

    Stroke localObject6 = null;
    new BasicStroke(1.0F);
    new BasicStroke(1.0F);
    BasicStroke localObject5;
    BasicStroke localObject7;
    if (isMouseOver && k == null)
    {
      localObject5 = new BasicStroke(4.0F);
      localObject7 = new BasicStroke(8.0F);
    }
    else if (isFocused && k == null)
    {
      localObject5 = new BasicStroke(2.0F);
      localObject7 = new BasicStroke(4.0F);
    }
    else
    {
      if (isMouseOver) {
        IntArrays.reset(new int[4]);
      }
      localObject5 = new BasicStroke(1.0F);
      localObject7 = new BasicStroke(2.0F);
    }

    AlphaComposite localObject4 = (isMouseOver) || (isFocused) ? AlphaComposite.getInstance(3, 0.3F) : AlphaComposite.getInstance(3, 0.5F);


    Composite localObject1 = null;
    Color localObject11;

    new Color(0, 0, 255);

    new Color(0, 0, 100);

    if (this.enabled && k == null)
    {
      localObject11 = isMouseOver ? new Color(0, 0, 255) : new Color(0, 0, 200);

      localObject3 = isMouseOver ? new Color(0, 0, 100) : new Color(0, 0, 100);
    }
    else
    {
      localObject11 = isMouseOver ? new Color(120, 120, 120) : new Color(100, 100, 100);

      localObject3 = isMouseOver ? new Color(60, 60, 60) : new Color(50, 50, 50);
    }

    if (isConflicting())
    {
      localObject11 = isMouseOver ? new Color(255, 0, 0) : new Color(255, 0, 0);

      localObject2 = new Color(255, 0, 0);
    }

    int s = 10;
    int x = isMouseOver || isFocused ? (int)(1.5D * (px1 - 2 * s)) : px1 - 2 * s;

    int y = (int)(this.offsetY + 0.5F * px1 - 0.5D * x);

    double d1 = 0.0D;
    double d2 = pEndDay;
    double r = Interpolator.toPixels(this.startDate, calNow, pTimeframe.scale, pEndDay);

    double widthStart = Interpolator.toPixels(this.baselineStart, calNow, pTimeframe.scale, pEndDay);

    double widthBar = Interpolator.toPixels(this.baselineStop, calNow, pTimeframe.scale, pEndDay);

    double s2 = Interpolator.toPixels(this.stopDate, calNow, pTimeframe.scale, pEndDay);

    double x2Start = Interpolator.toPixels(this.earliestStart, calNow, pTimeframe.scale, pEndDay);

    double x2New = Interpolator.toPixels(this.latestStart, calNow, pTimeframe.scale, pEndDay);

    double x2End = Interpolator.toPixels(this.latestStop, calNow, pTimeframe.scale, pEndDay);

    double widthEnd = Interpolator.toPixels(this.earliestStop, calNow, pTimeframe.scale, pEndDay);


    double x2Clipped = Math.max(x2Start, d1) - d1;
    if (Math.min(x2End, d2) - d1 - x2Clipped < 0.0D) {
      return false;
    }

    //Bar before the start date and bar after the stop date
    double startBarX = px2 + x2Start - d1;
    double startBarWidth = r - x2Start;
    double stopBarX = px2 + s2 - d1;
    double stopBarWidth = x2End - s2;


    float[] localObject9 = {5.0F};
    new BasicStroke(1.0F, 1, 0, 10.0F, localObject9, 0.0F);


    boolean isNextItemPairing = isConflicting();
    if (!isNextItemPairing)
    {
      Iterator linkedEntry = this.successors.iterator();
      boolean checkNext = k == null;
      while (!checkNext || linkedEntry.hasNext())
      {
        if (((RootItem) linkedEntry.next()).isConflicting())
        {
          isNextItemPairing = true;
          if (k == null) {
            break;
          }
        }
        checkNext = true;
      }
    }
    if (!isNextItemPairing)
    {
      Iterator linkedEntry = this.predecessors.iterator();
      boolean checkNext = k == null;
      while (!checkNext || linkedEntry.hasNext())
      {
        if (((RootItem) linkedEntry.next()).isConflicting())
        {
          if (k == null) {
            break;
          }
        }
        checkNext = true;
      }
    }

    TexturePaint localObject10 = new TexturePaint(hatchPattern, new Rectangle2D.Double(0.0D, 0.0D, hatchPattern.getWidth(), hatchPattern.getHeight()));

    if (Painter.drawTextureBox(pDoPaint, pMousePos, g, new unnamed.Point2(startBarX, y), (int)startBarWidth, x, FillStyle.FILLED_AND_HEDGE, localObject3, localObject10, localObject6, localObject5, localObject4, localObject1))
    {
      flag1 = true;
    }
    if (Painter.drawBox(pDoPaint, pMousePos, g, new unnamed.Point2(startBarX, y), (int)startBarWidth, x, FillStyle.FILLED_AND_HEDGE, localObject3, localObject2, localObject6, localObject5, localObject4, localObject1))
    {
      flag1 = true;
    }
    if (Painter.drawTextureBox(pDoPaint, pMousePos, g, new unnamed.Point2(stopBarX, y), (int)stopBarWidth, x, FillStyle.FILLED_AND_HEDGE, localObject3, localObject10, localObject6, localObject5, localObject4, localObject1))
    {
      flag1 = true;
    }
    if (Painter.drawBox(pDoPaint, pMousePos, g, new unnamed.Point2(stopBarX, y), (int)stopBarWidth, x, FillStyle.FILLED_AND_HEDGE, localObject3, localObject2, localObject6, localObject5, localObject4, localObject1))
    {
      flag1 = true;
    }

    //A zero duration is drawn as a diamond instead of the main bar
    if (this.duration == 0L)
    {
      float localObject12 = 1.6F * x;
      Diamond localObject13 = new Diamond(this, localObject12, localObject12);

      Shape localObject14 = AffineTransform.getTranslateInstance(px2 + r - d1 - 0.5D * localObject12, (int)((float) this.offsetY - 0.5D * localObject12 + 1.5D * (float) s)).createTransformedShape((Shape)localObject13);


      if (pDoPaint)
      {
        g.setColor(localObject11);
        Composite localObject15 = g.getComposite();
        Stroke localObject16 = g.getStroke();
        g.setComposite(localObject4);
        g.fill(localObject14);
        g.setComposite(localObject15);
        g.setStroke(localObject5);
        g.draw(localObject14);
        g.setStroke(localObject16);
        if (k == null) {
          return flag1;
        }
      }
      if (!localObject14.contains(pMousePos.x, pMousePos.y)) {
        return flag1;
      }
      flag1 = true;
      if (k == null) {
        return flag1;
      }
    }
    if (Painter.drawBox(pDoPaint, pMousePos, g, new unnamed.Point2(px2 + r - d1, y), (int)(s2 - r), x, FillStyle.FILLED_AND_HEDGE, localObject11, localObject2, localObject6, localObject7, localObject4, localObject1))
    {
      flag1 = true;
    }



    return flag1;
  }

  public boolean drawItemBar(boolean pDoPaint, geometry.Cursor2 pMousePos, Graphics2D g, Span item,
                             DragState pMouseTrack, Calendar calNow, Timeframe pTimeframe, int pEndDay, Calendar pItemCalStart, Calendar pItemCalStop)
  {
    //Hidden unless enabled or disabled items are shown
    if ((!this.options.showDisabled()) && (!this.enabled)) {
      return false;
    }
    boolean intersect = pMouseTrack.selection != null ? pMouseTrack.selection.contains(item) : false;
    Color localObject3 = new Color(0, 0, 0);

    Stroke localObject6 = null;
    BasicStroke localObject5;
    if (intersect) {
      localObject5 = new BasicStroke(3.0F);
    } else {
      localObject5 = new BasicStroke(1.0F);
    }
    Composite localObject2 = null;
    Composite localObject1 = null;
    Color localObject10;

    localObject10 = intersect ? new Color(250, 150, 0) : new Color(200, 100, 0);

    int s = 10;
    int px = getLayout().rowHeight;
    int x = intersect ? (int)(1.5D * (px - 2 * s)) : px - 2 * s;

    int y = (int)(this.offsetY + 0.5F * px - 0.5D * x);

    double d1 = 0.0D;
    double d2 = pEndDay - getLayout().headerWidth;


    double widthStart = Interpolator.toPixels(pItemCalStart, calNow, pTimeframe.scale, pEndDay - getLayout().headerWidth);

    double widthBar = Interpolator.toPixels(pItemCalStop, calNow, pTimeframe.scale, pEndDay - getLayout().headerWidth);


    double x2Clipped = Math.max(widthStart, d1) - d1;
    if (Math.min(widthBar, d2) - d1 - x2Clipped < 0.0D) {
      return false;
    }

    boolean flag1;
    if (Painter.drawBox(pDoPaint, pMousePos, g, new unnamed.Point2(getLayout().headerWidth + widthStart - d1, y), (int)(widthBar - widthStart), x, FillStyle.FILLED_AND_HEDGE, localObject10, localObject3, localObject6, localObject5, localObject2, localObject1))
    {
      flag1 = true;
    } else {
      flag1 = false;
    }

    return flag1;
  }

  @Override
  public int compareTo(Subsection o)
  {
    long tthis = this.startDate.getTimeInMillis();
    long tOthers= o.startDate.getTimeInMillis();
    return Long.compare(tthis,tOthers);
  }

  @Override
  public boolean writeTo(DataOutputStream os){
    if (modified){

    } else {
      return false;
    }
    boolean res = true;
    try {
      os.writeBytes(toSaveString());
    } catch (Exception e){
      Log.logger.debug(Log.stackTrace(e));
    }
    return res;
  }

  @Override
  public String toText(){
    String k = flowGuard();
    String[] localObject1 = TEXTS;
    String res = localObject1[8] + this.name + localObject1[2];


    res += localObject1[21];


    String startDate = DateUtils.formatDateWithPattern(this.startDate.getTime(), TEXTS[4]);

    String endDate = DateUtils.formatDateWithPattern(this.stopDate.getTime(), TEXTS[11]);


    localObject1 = TEXTS;
    res = res + localObject1[18] + startDate + localObject1[6] + endDate + localObject1[15];


    res = res + localObject1[24] + this.duration + localObject1[22];

    if ((this.predecessors != null) && (this.predecessors.size() > 0))
    {
      localObject1 = TEXTS;
      res += localObject1[19];
      Iterator it = getPredecessors().iterator();
      boolean checkNext = k == null;
      while (!checkNext || it.hasNext())
      {
        String name = ((RootItem) it.next()).name;
        localObject1 = TEXTS;
        res += localObject1[20] + name + localObject1[22];
        checkNext = true;
      }
    }
    if ((this.successors != null) && (this.successors.size() > 0))
    {
      localObject1 = TEXTS;
      res += localObject1[0];
      Iterator it = getSuccessors().iterator();
      boolean checkNext = k == null;
      while (!checkNext || it.hasNext())
      {
        String name = ((RootItem) it.next()).name;
        localObject1 = TEXTS;
        res += localObject1[25] + name + localObject1[22];
        checkNext = true;
      }
    }
    if (isConflicting())
    {
      localObject1 = TEXTS;
      res += localObject1[16];
      res += this.getConflictInfo().describe(localObject1[5], true);
    }

    return res;
  }

  @Override
  public String getTypeName(){
    return TEXTS[13];
  }

  @Override
  public Mesh toRecordSet(boolean doTrans){
    String k = flowGuard();
    Mesh rs = new Mesh();



    //Set rs header
    Subsection ent = this;
    ObjectTransferable tf = new ObjectTransferable( ent);
    rs.setHeader(tf);

    Track t = getWorkspace() != null ? getWorkspace().getTrack() : null;

    if (t != null) {
      List<Span> sp = t.findSegments(ent);
      if (sp != null && sp.size() > 0){
        Iterator<Span> it = sp.iterator();
        boolean checkNext = k == null;
        while (!checkNext || it.hasNext()){
          Span span = it.next();
          try {
            rs.append(span.toRecordSet(false));
          } catch (Exception e){
            Log.logger.error(TEXTS[1]);
            Log.logger.error(Log.stackTrace(e));
          }
          checkNext = true;
        }
      }
    }
    if (doTrans){
      rs.transpose();
    }
    return rs;
  }



  //Encrypted string table, decoded once when the class loads
  private static final String[] TEXTS;
  static {
    String[] ss = new String[26];
    int totalCount = 0;
    String text = "w`}\u001dO|098\u007fsK6i)p} (m60M(;$vc0@{!kcc/Yi;km%|]`0kp,+\u0008w-!b\u0015j'u\u0005\u0008n\"/A\u0010/fl\u0011d',2{:|a@o&o\u0004w`1b\u0004kv,|\n:w\"(Lz;*p:\twj71E6i)<\t8g 3Gl49{\u0005\u000eo3(P\u0010/fl\u0011d',2{:|a@o&o\u0006\tm,7Ll";
    int slen = text.length();
    char segLen = '\u0011';
    int ci = -1;
    int key = 124;
    boolean lastBlock = false;
    while (true){
      ci++;
      char[] chars = text.substring(ci, ci + segLen).toCharArray();
      int n = 0;
      do {
        int mask;
        switch(n % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 126;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 85;
            break;
          case 5:
            mask = 116;
            break;
          default:
            mask = 41;
            break;
        }
        chars[n] = (char) (chars[n] ^ (key ^ mask));
        n++;
      } while (n < chars.length);

      ss[totalCount++] = new String(chars).intern();
      if ((ci += segLen) < slen){
        segLen = text.charAt(ci);
        continue;
      }
      if (lastBlock){
        break;
      }
      text = "\rc39\u0006\u001a~7%Sz\u0004bu$w%bq9'H=#1{9;\u0001?2;stw\u007fq!-\u007f3:\u0006!o8x8=\u0002!\",)\u0007.e?$]o9\u0005\u0018e9$\u001c\u0012buh\u000bY{/,rlu\u0013\u007f~bu$w\u0008xy4:L&m~\u0004b\u007f$w\u0004bu$w\u0008*r$=U|2'\u0011\u001ab$(Ht/07~-]d3w-v\u0008xy4:L&m~";
      slen = text.length();
      segLen = '\u0004';
      ci = -1;
      key = 105;
      lastBlock = true;
    }
    TEXTS = ss;
    hatchPattern = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = hatchPattern.createGraphics();

    g.setColor(Color.BLUE);
    g.fillRect(0, 0, hatchPattern.getWidth(), hatchPattern.getHeight());
    g.setColor(Color.BLACK);
    g.drawLine(0, 0, hatchPattern.getWidth(), hatchPattern.getHeight());
  }
}
