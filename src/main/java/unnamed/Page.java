package unnamed;

import geometry.Direction2f;
import geometry.Matrix3d;
import geometry.Point3f;
import geometry.Point32;
import geometry.Point2d;
import geometry.Cursor2;
import geometry.Transform;
import geometry.Quat4;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Page
{
  private static final String[] strings;

  // Decodes the string table: length-prefixed chunks, each XOR-ed with a block key and a rotating mask
  static {
    final String[] decoded = new String[51];
    int count = 0;
    String data = "SI2\u001c\u0005LI(\u0014s\u0005hA;\u001d6\u000bZO(\u000cy9\u001eQG4\u000c\u0006WU(\u0008c \u0004^I0\u001d\u0005OI8\u000c~\u0019qN*\u0019z=(\u0018P=\u001fst?QZ9X30l@\u0000y\u001c\u0006ZO)\u0016r'\u0002\u0018\u0000\u0018\u0002\u00002\u001766#LT3\u00156&%_H(Xu;>VE.\u000bZO(\u000cy9\u001eQG4\u000c\u0005LI(\u0014s\u0006WF:\u000bs \u0013\u0002\u00002\u00176 #H\u00000\u001dp lHI$\u001dz\u0006WU(\u0008c \u0002\u0018\u000b\u0004LY,\u001d\u0008JO(\u0019b=#V\u0004^L=\u001f\u000cLO,4s28hI$\u001dz\u0014\u0002\u00002\u00176 #H\u00000\u001dp l[O.\u0016s&\u0004SI2\u001c\u0005hA;\u001d6\u0005WR8\u001dd\u0005KC=\u0014s";
    int dataLength = data.length();
    setSharedFlag( 81 );
    char chunkLength = '\u0004';
    int key = 70;
    boolean lastBlock = false;
    int pos = -1;
    while ( true ) {
      pos++;
      final char[] chars = data.substring( pos, pos + chunkLength ).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch ( index % 7 ) {
          case 0:
            mask = 126;
            break;
          case 1:
            mask = 102;
            break;
          case 2:
            mask = 26;
            break;
          case 3:
            mask = 62;
            break;
          case 4:
            mask = 80;
            break;
          case 5:
            mask = 18;
            break;
          default:
            mask = 10;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      } while ( index < chars.length );
      decoded[count++] = new String( chars ).intern();
      pos += chunkLength;
      if ( pos < dataLength ) {
        chunkLength = data.charAt( pos );
        continue;
      }
      if ( lastBlock ) {
        break;
      }
      data = "h}\r'F\u0018\u0005wq\u00004F\npy\u0003%f\t\u001dgp\u0010\u0010bw\u00104A\u0001&i\u007f\u000c4~\u0005\u000cet\u0004ta\u0014%\u0005s{\u0005,K\u0006ty\u0003'K\u0008\u0004.h\n'\u0010bw\u00104A\u0001&i\u007f\u000c4~\u0005\u000cet\u0017:8\n/\u000e\u000e\u001btl\u000b-\u000e\u001e\u001dgp\u0010`^\u0005\u000cet\u000bpq\u001c%B$\u0011i\u007f\u000c4\u0004py\u0003%\u0004Py\u0003%\u0005sl\u00054K\u0004fq\u0008%\u0005sl\u00054K\u000ctw\u0014\u000cK\n\u0000Pq\u001c%B\u0006h}\r'F\u0018\u0005ly\u0006%B\u0007tw\u0014\u000cK\n\u0000\u0003ty\u0003\tpy\u0003%y\u0005\u0010tp\u0007tw\u0014\u000cK\n\u0000\u0005oj\u0000%\\\u0003ty\u0003";
      dataLength = data.length();
      chunkLength = '\u0006';
      pos = -1;
      key = 126;
      lastBlock = true;
    }
    strings = decoded;
  }

  private static final String pathKey = strings[4];
  private static final String offsetKey = strings[13];
  private static final String bottomRightKey = strings[29];
  private static final String bottomLeftKey = strings[3];
  private static final String vectorKey = strings[42];
  private static final String originKey = strings[45];
  private static final String rotationKey = strings[18];
  private static final String heightKey = strings[36];
  private static final String widthKey = strings[43];
  private static final String pageWidthKey = strings[6];
  private static final String scaleKey = strings[25];
  private static final String nameKey = strings[44];
  private static final String idKey = strings[1];
  private static final String orderKey = strings[49];
  public static final String fileKey = strings[5];
  public static final String stateKey = strings[39];
  public static final String flagKey = strings[19];
  public static final String kindKey = strings[22];
  public static final String ordinalKey = strings[38];
  public static final int defaultSize = 512;
  public static final float defaultScale = defaultSize / 10.f;
  private static final double minValue = 0;
  private static final double defaultValue = 5;
  private boolean valid = true;
  private boolean ready = true;
  private String title = null;
  private String label = null;
  private String tag = "";
  @Nullable
  private Matrix3d forward = null;
  @Nullable
  private Matrix3d inverse = null;
  @Nullable
  private Path path = null;
  @Nullable
  private String outputName = null;
  @Deprecated
  @Nullable
  private Direction2f rotation = null;
  @Deprecated
  private double pixelScale = 1;
  @Deprecated
  private Cursor2 offset = new Cursor2(0, 0);
  @NonNull
  private PageBounds boundsA = new PageBounds();
  @NonNull
  private PageBounds boundsB = new PageBounds();
  private double scale;
  private PageRequest size;
  private boolean hasSize = false;
  private int order = 0;
  @NonNull
  private PageState state;

  public void setState(final PageState set) { state = set; }

  @SuppressWarnings("WeakerAccess")
  public PageState getState() { return state; }

  public void setValid(final boolean valid) { this.valid = valid; }

  @SuppressWarnings("WeakerAccess")
  public boolean isValid() { return valid; }

  public void setOutputName(final String outputName) { this.outputName = outputName; }

  @SuppressWarnings("WeakerAccess")
  public boolean isReady() { return ready; }

  public boolean needsConversion() { return !isReady() || getState() == PageState.UNCONVERTED; }

  @SuppressWarnings("NonBooleanMethodNameMayNotStartWithQuestion")
  public boolean isRaw() { return getState() == PageState.LOC_RAW; }

  public boolean isPublished() { return getState() == PageState.PUBLISHED; }

  public double getForwardScale() {
    return matrixScale( forward );
  }

  public double getFullWidth() { return defaultSize / 10.f; }
  public double getFullHeight() { return defaultSize / 10.f; }

  public Point3f getBoundsAOrigin() { return boundsA.origin; }

  public Cursor2 getBoundsAVector() { return boundsA.vector; }

  public Point3f getBoundsAAxis() { return boundsA.axis; }

  public Cursor2 getBoundsAEnd() { return boundsA.end; }

  public Point3f getBoundsBOrigin() { return boundsB.origin; }

  public Point3f getBoundsBAxis() { return boundsB.axis; }

  public Cursor2 getBoundsBVector() { return boundsB.vector; }

  public Cursor2 getBoundsBEnd() { return boundsB.end; }

  public void setBoundsBOrigin(final Point3f p) { boundsB.setOrigin( p ); }

  public void setBoundsBAxis(final Point3f p) { boundsB.setAxis( p ); }

  public void setBoundsBVector(final Cursor2 p) { boundsB.setVector( p ); }

  public void setBoundsBEnd(final Cursor2 p) { boundsB.setEnd( p ); }

  public boolean hasPath() { return path != null; }

  @SuppressWarnings("WeakerAccess")
  public String getTitle() {
    if ( CollectionUtil.isEmpty( title ) ) {
      @Nullable
      final Path path = this.path;
      title = AppPaths.toTitle( CollectionUtil.orDefault( path, "" ).toString() );
    }
    @Nullable
    final String title = this.title;
    return (String)CollectionUtil.orDefault( (Object)title, (Object)"" );
  }

  public String getLabel() { return label; }

  @SuppressWarnings("WeakerAccess")
  public String getOutputName() { return outputName; }

  @SuppressWarnings("unused")
  public void setPath(final Path path) { setPath( path, null ); }

  public void setPath(final Path path, final ExportItem exportItem) { setPath( path, exportItem, false ); }

  public void setPath(final Path path, final ExportItem exportItem, final boolean updateSize) {
    this.path = path;
    if ( updateSize ) {
      loadDimensions( exportItem );
    }
  }

  public Path getPath() { return path; }

  @Nullable
  public Path resolvePath(@Nullable final ExportItem ctx) {
    switch ( state ) {
      case UNCONVERTED:
        return getPath();
      case LOC_RAW:
      case PUBLISHED:
        return ((ctx == null) ? null : ctx.resolve( getPath(), state ));
      default:
        return null;
    }
  }

  @Nullable
  @SuppressWarnings("unused")
  public String getFileName() {
    return (hasPath() ? path.getFileName().toString() : null);
  }

  @Nullable
  @SuppressWarnings("unused")
  public String getBaseName() {
    return (hasPath()
            ? AppPaths.stripSuffix( path.getFileName().toString(), strings[33] )
            : null);
  }

  @SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
  public Page() {
    final int flag = getSharedFlag();
    state = PageState.UNCONVERTED;
    title = "";
    label = strings[38];
    rotation = new Direction2f( 1, 0 );

    order = 0;
    hasSize = false;
    size = new PageRequest( 0, defaultValue );
    scale = size.getWidth();

    resetSize();
    if ( Session2.getInstance() != null ) {
      setSharedFlag( flag + 1 );
    }
  }

  private boolean resetSize() {
    return applySize( defaultSize, defaultSize );
  }

  @SuppressWarnings("ALL")
  public boolean loadDimensions(@Nullable final ExportItem exportItem) {
    if ( exportItem == null ) { return false; }

    final Path imagePath = resolvePath( exportItem );
    if ( CollectionUtil.isMissing(imagePath) ) { return false; }

    @Nullable
    final Dimension size = ImageUtil.readDimension( imagePath.toFile() );
    if ( size != null ) {
      return applySize( size.width, size.height );
    } else {
      return resetSize();
    }
  }

  private boolean applySize(final int pixelWidth, final int pixelHeight) {
    if ( pixelWidth <= 0 || pixelHeight <= 0 ) {
      Log.logger.error( String.format( strings[7], pixelWidth, pixelHeight ) );
      return false;
    }

    { // Define page bounds corners
      final float
              screenWidth = pixelWidth / 10.f,
              screenHeight = pixelHeight / 10.f;

      boundsA.vector = new Cursor2( 0, 0 );
      boundsA.origin = new Point3f( 0, (float)scale, 0 );
      boundsA.end = new Cursor2( pixelWidth - 1.f, pixelHeight - 1.f );
      boundsA.axis = new Point3f( -screenWidth, (float)scale, -screenHeight);
    }

    updateMatrices( true );

    return true;
  }

  @SuppressWarnings({ "WeakerAccess", "unused" })
  public Page(final Page page) {
    copyFrom( page );
  }

  @SuppressWarnings("WeakerAccess")
  public static Page copy(final Page page) {
    final Page page1 = new Page();
    page1.copyFrom( page );
    return page1;
  }

  @SuppressWarnings("WeakerAccess")
  public void copyFrom(final Page page) {
    title = page.title;
    label = page.label;
    path = page.path;
    outputName = page.outputName;
    rotation = new Direction2f( page.rotation );
    offset = new Cursor2( page.offset );
    boundsA = new PageBounds( page.boundsA );
    boundsB = new PageBounds( page.boundsB );
    size = new PageRequest( page.size );
    valid = page.valid;
    ready = page.ready;
    pixelScale = page.pixelScale;
    scale = page.scale;
    order = page.order;
    hasSize = page.hasSize;
    state = page.state;
    updateMatrices( true );
  }

  @SuppressWarnings("WeakerAccess")
  public boolean hasSizeFlag() { return hasSize; }

  public PageRequest getSize() { return size; }

  public int getOrder() { return order; }

  private String[] splitValues(final String value) {
    final String values0 = value.trim();
    final int mode = getModeCode();
    String values1 = values0.replaceAll( "", "" );
    if ( mode != 0 ) {
      values1 = values1.replaceAll( strings[16], " " );
    }
    while ( values1.contains( strings[9] ) ) {
      values1 = values1.replaceAll( strings[16], " " );
    }
    if ( values1.contains( "\t" ) && mode == 0 ) {
      return values1.split( "\t" );
    } else {
      return values1.split( " " );
    }
  }

  @SuppressWarnings("DuplicateMemoryRead")
  public void readFromXml(final Element element) {
    title = XmlUtils.getChildText( element, strings[1] );
    label = XmlUtils.getChildText( element, strings[44] );
    order = XmlUtils.getChildInt( element, strings[49] );

    final String path = XmlUtils.getChildText( element, strings[5] );
    final String state = XmlUtils.getChildText( element, strings[39] );
    this.state = CollectionUtil.parseEnum( PageState.class, state, PageState.PUBLISHED );
    if ( !CollectionUtil.isEmpty(path) ) {
      setPath( Paths.get( path ) );
    }

    {
      final Element element1 = (Element)element.getElementsByTagName( strings[5] ).item( 0 );
      if ( element1 != null ) {
        if ( element1.hasAttribute( strings[30] ) ) {
          if ( element1.getAttribute( strings[17] ).equals( strings[32] ) ) {
            if ( element1.hasAttribute( strings[46] ) ) {
              setTag( element1.getAttribute( strings[50] ) );
            }
          }
        }
      }
    }

    // read bounds
    {
      ready = false;
      ready = readBounds( element );
      if ( ready ) {
        refreshTransform();
      }
    }

    double width = XmlUtils.getChildDouble( element, strings[6], Double.NaN );
    if (Double.isNaN( width )) {
      width = XmlUtils.getChildDouble( element, strings[47], Double.NaN );
    }
    
    double height = XmlUtils.getChildDouble( element, strings[43], Double.NaN );
    if (Double.isNaN( height )) {
      height = XmlUtils.getChildDouble( element, strings[28], Double.NaN );
    }

    hasSize = false;
    if ( Double.isFinite(width) && Double.isFinite(height) ) {
      size = new PageRequest( width, height );
      hasSize = true;
    }

    scale = XmlUtils.getChildDouble( element, strings[25], Double.NaN );
    if ( Double.isNaN(scale) && size != null ) {
      scale = size.getWidth();
    }

    final String outputName = XmlUtils.getChildText( element, strings[4] );
    if ( outputName != null ) {
      setOutputName( outputName );
    }
  }

  public double getScale() { return scale; }

  public void setScale(final double scale) { this.scale = scale; }

  public void refreshTransform() { updateMatrices( true ); }

  @SuppressWarnings("DuplicateMemoryRead")
  private boolean readBounds(final Element element) {
    final int flag = getSharedFlag();
    {
      final Point3f p = parsePoint( XmlUtils.getChildText( element, strings[45] ) );
      if ( p != null ) {
        boundsA.origin = p;
      }
      if ( p == null || flag == 0 ) {
        Log.logger.error( strings[2] + getTitle() + strings[21] );
        return false;
      }
    }
    {
      final Cursor2 p = parseVector( XmlUtils.getChildText( element, strings[42] ) );
      if ( p != null ) {
        boundsA.vector = p;
      }
      if ( p == null || flag == 0 ) {
        Log.logger.error( strings[23] + getTitle() + strings[14] );
        return false;
      }
    }
    {
      final Point3f p = parsePoint( XmlUtils.getChildText( element, strings[3] ) );
      if ( p != null ) {
        boundsA.axis = p;
      }
      if ( p == null || flag == 0 ) {
        Log.logger.error( strings[23] + getTitle() + strings[10] );
        return false;
      }
    }
    {
      final Cursor2 p = parseVector( XmlUtils.getChildText( element, strings[29] ) );
      if ( p != null ) {
        boundsA.end = p;
      }
      if ( p == null || flag == 0 ) {
        Log.logger.error( strings[23] + getTitle() + strings[35] );
        return false;
      }
    }
    
    return true;
  }

  private Point3f parsePoint(final String s) {
    final String[] values = s != null ? splitValues( s ) : null;
    if ( CollectionUtil.isEmpty(values) ) {
      return null;
    } else {
      final Point3f point3f = new Point3f();
      point3f.x = Float.parseFloat( values[0].trim() );
      point3f.y = Float.parseFloat( values[1].trim() );
      if ( values.length > 2 ) {
        point3f.z = Float.parseFloat( values[2].trim() );
      }
      return CoordinateConverter.importPoint( point3f );
    }
  }

  private Cursor2 parseVector(final String s) {
    final String[] values = s != null ? splitValues( s ) : null;
    if ( values == null || values.length <= 1 ) {
      return null;
    } else {
      final Cursor2 p = new Cursor2();
      p.x = Float.parseFloat( values[0].trim() );
      p.y = Float.parseFloat( values[1].trim() );
      return p;
    }
  }

  public void writeToXml(final Document document, final Element element, final int cur) {
    if ( path != null || needsConversion() ) {
      NumberParser.addChild( document, element, strings[24], String.valueOf( cur ) );

      final String title = getTitle();
      if ( !CollectionUtil.isEmpty( title ) ) {
        NumberParser.addChild( document, element, strings[12], title );
      }

      NumberParser.addChild( document, element, strings[0], strings[37] );
      NumberParser.addChild( document, element, strings[40], getPath() );
      if ( state != PageState.PUBLISHED ) {
        NumberParser.addChild( document, element, strings[41], state.name() );
      }

      if ( Double.isFinite(scale) ) {
        NumberParser.addChild( document, element, strings[31], String.valueOf( scale ) );
      }

      if ( size != null && Double.isFinite(getSize().getWidth()) ) {
        NumberParser.addChild( document, element, strings[27], String.valueOf( getSize().getWidth() ) );
      }

      if ( size != null && Double.isFinite(getSize().getHeight()) ) {
        NumberParser.addChild( document, element, strings[26], String.valueOf( getSize().getHeight() ) );
      }

      if ( outputName == null ) {
        final int precision = 3;
        {
          final String point = PointFormat.format( getBoundsAOrigin() );
          NumberParser.addChild( document, element, strings[48], point );
        }
        {
          final double factor = Math.pow( 10, precision );
          final float x = (float)(Math.round( getBoundsAVector().x * factor ) / factor);
          final float y = (float)(Math.round( getBoundsAVector().y * factor ) / factor);
          final String value = String.valueOf( (int)x ) + ' ' + String.valueOf( (int)y );
          NumberParser.addChild( document, element, strings[20], value );
        }
        {
          final String point = PointFormat.format( getBoundsAAxis() );
          NumberParser.addChild( document, element, strings[11], point );
        }
        {
          final double factor = Math.pow( 10, precision );
          final float x = (float)(Math.round( getBoundsAEnd().x * factor ) / factor);
          final float y = (float)(Math.round( getBoundsAEnd().y * factor ) / factor);
          final String value = String.valueOf( (int)x ) + ' ' + String.valueOf( (int)y );
          NumberParser.addChild( document, element, strings[34], value );
        }
        document.createElement( strings[8] );
        final String value = (int)offset.x + " " + (int)offset.y;
        NumberParser.addChild( document, element, strings[13], value );
      }
    }
    if ( outputName != null ) {
      NumberParser.addChild( document, element, strings[15], outputName );
    }
  }

  public void setTag(final String tag) { this.tag = tag; }

  public String getTag() { return tag; }

  public double getRotation() {
    if ( rotation.y > 0 ) {
      return Math.atan2( rotation.y, rotation.x );
    } else {
      return Math.atan2( -rotation.y, rotation.x );
    }
  }

  public void clearBoundsB() { boundsB.clear(); }

  public void commitBounds() {
    boundsA.set( boundsB );
    clearBoundsB();
    updateMatrices( true );
  }

  @SuppressWarnings("EqualsBetweenInconvertibleTypes")
  @Override
  public boolean equals(final Object o) {
    if ( this == o ) { return true; }
    if ( o == null ) { return false; }
    if ( getClass() != o.getClass() ) { return false; }
    return isEqualTo( (Page)o );
  }

  public boolean isEqualTo(final Page page) {
    if ( page == null ) { return false; }
    if ( CollectionUtil.isEqual( valid, page.valid ) &&
         CollectionUtil.isEqual( ready, page.ready ) &&
         CollectionUtil.isEqual( offset, page.offset ) &&
         CollectionUtil.isEqual( (Object)title, (Object)page.title ) &&
         CollectionUtil.isEqual( (Object)label, (Object)page.label ) &&
         CollectionUtil.isEqual( path, page.path ) &&
         CollectionUtil.isEqual( (Object)outputName, (Object)page.outputName ) &&
         CollectionUtil.isEqual( rotation, page.rotation ) &&
         CollectionUtil.isEqual( pixelScale, page.pixelScale ) &&
         CollectionUtil.isEqual( boundsA, page.boundsA ) &&
         CollectionUtil.isEqual( boundsB, page.boundsB ) &&
         CollectionUtil.isEqual( scale, page.scale ) &&
         CollectionUtil.isEqual( size, page.size ) &&
         CollectionUtil.isEqual( order, page.order )) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash( valid, ready, offset, title, label, path, outputName, rotation, pixelScale, boundsA, boundsB, scale, size, order );
  }

  public Path resolveAbsolutePath(final ExportItem exportItem) {
    final Path imagePath = resolvePath( exportItem );
    if ( CollectionUtil.isMissing(imagePath) ) { return null; }

    if ( !imagePath.isAbsolute() ) {
      return exportItem.getDirectory().resolve( imagePath );
    } else {
      return imagePath;
    }
  }

  public boolean deleteFile(final ExportItem exportItem) {
    if ( getState() == PageState.UNCONVERTED ) { return true; }

    final Path p = resolvePath( exportItem );

    try {
      if( CollectionUtil.isMissing(p) ) {
        return false;
      }
      Files.delete( p );
      return true;
    } catch (final IOException e) {
      Log.logger.error( Log.describe( e ) );
      return false;
    }
  }

  /**
   * Calculate both forward and inverse transformation matrices
   */
  @NonNull
  public void updateMatrices(final boolean force) {
    if ( !force && forward != null ) {
      return;
    }

    final Matrix3d m = createTransform( getBoundsAVector(), getBoundsAEnd(), getBoundsAOrigin(), getBoundsAAxis() );

    forward = m;
    inverse = Vectors.invert( forward );
  }

  @NonNull
  protected static Matrix3d createTransform(final Cursor2 bv, final Cursor2 be, final Point3f bo, final Point3f ba) {
    final int flag = getSharedFlag();
    final Transform changeSpace = new Transform();
    { // Two rotation/scale blocks built from the origin and axis points
      changeSpace.m00 =  bo.getX();
      changeSpace.m01 = -bo.getZ();
      changeSpace.m02 =  1.f;
      changeSpace.m10 =  bo.getZ();
      changeSpace.m11 =  bo.getX();
      changeSpace.m13 =  1.f;

      changeSpace.m20 =  ba.getX();
      changeSpace.m21 = -ba.getZ();
      changeSpace.m22 =  1.f;
      changeSpace.m30 =  ba.getZ();
      changeSpace.m31 =  ba.getX();
      changeSpace.m33 =  1.f;
    }
    final Transform inverted = Vectors.invert( changeSpace );

    final Quat4 from = new Quat4( bv.getX(), bv.getY(), be.getX(), be.getY() );
      final Quat4 to = new Quat4(from);
    inverted.transform( to );
    final Matrix3d forwardMat = new Matrix3d();
    forwardMat.m00 =  to.x;
    forwardMat.m01 = -to.y;
    forwardMat.m02 =  to.z;
    forwardMat.m10 =  to.y;
    forwardMat.m11 =  to.x;
    forwardMat.m12 =  to.w;
    forwardMat.m22 = 1;
    if ( flag == 0 ) {
      Session2.update( new int[5] );
    }
    return forwardMat;
  }

  @SuppressWarnings("SuspiciousNameCombination")
  public double getScaleFactor() {
    return matrixScale( forward );
  }

  @SuppressWarnings("SuspiciousNameCombination")
  private static double matrixScale(final Matrix3d m) {
    return Math.sqrt( m.m00 * m.m00 + m.m10 * m.m10 );
  }

  /**
   * Maps a 2D point through the inverse matrix onto the x/z plane.
   *
   * @param screenX the x coordinate
   * @param screenY the y coordinate
   * @return the mapped point with y set to 0
   */
  @SuppressWarnings("NestedConditionalExpression")
  @NonNull
  public Point32 transformPoint(final double screenX, final double screenY) {
    if ( inverse == null ) { return new Point32(); }

    final Point32 p = new Point32( screenX, screenY, 1 );
    updateMatrices( false );
    inverse.transform( p );
    return new Point32( p.x, 0, p.y );
  }

  public Point2d toPagePoint(final Point32 mousePt) {
    final Point32 pt = CoordinateConverter.toPlane(mousePt);

    // Convert to page coordinates
    if ( forward != null ) {
      forward.transform( pt );
    }
    return new Point2d( pt.x, pt.y );
  }

  public Point32 toScreenPoint(final Point2d localPt) {
    final Point32 pt = new Point32( localPt.x, localPt.y, 1 );
    // Convert to screen coordinates
    if ( inverse != null ) {
      inverse.transform( pt );
    }
    return CoordinateConverter.fromPlane(pt);
  }

  public void setWidth(final double mm) { size.setWidth(mm); }

  public void setHeight(final double mm) { size.setHeight(mm); }

  public void setSize(final PageRequest request) { size.set(request); }

  public static BufferedImage loadThumbnail(final Path path) {
    final BufferedImage page = ImageUtil.read( path );
    return ImageUtil.fitWithin( page, 1024 );
  }

  private static int sharedFlag;

  public static void setSharedFlag(final int i) { sharedFlag = i; }

  public static int getSharedFlag() { return sharedFlag; }

  public static int getModeCode() {
    return getSharedFlag() == 0 ? 15 : 0;
  }
}
