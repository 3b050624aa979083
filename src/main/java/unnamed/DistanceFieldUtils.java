package unnamed;

import app.gpu.ClBuffer;
import app.gpu.ClContext;
import app.gpu.ClDataType;
import app.gpu.ClException;

import com.jogamp.opencl.CLMemory;

import geometry.Point32;
import geometry.Transform2;
import geometry.Vector3;

import annotations.NonNull;

import app.image.ArgBinding;
import app.image.Context;
import app.image.Kernels;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.logging.log4j.Logger;

/**
 * General-purpose utility methods
 */
public class DistanceFieldUtils {
    // ------------------- Static variables ------------------- //
    public static boolean verbose;
    public static boolean strictBounds;
    public static final String titleText;
    public static final String unitText;
    public static final String hintText;
    public static final String emptyText;
    public static final String nameText;
    private static final int NONE = 0;

    private static final int DEFAULT_LIMIT = 20;
    private static final int MAX_CANDIDATES = 2048;
    private static final double UNIT_SCALE = 1.0;
    public static final double EPSILON = 0.1;
    public static final double NEAR_TOLERANCE = 0.1;
    private static final double MIN_DEPTH = 0.01;
    private static final double fieldOfViewRad;
    public static final double HALF = 0.5;
    public static final double MAX_DISTANCE = 10;
    private static final int TILE_SIZE = 128;
    private static final int MAX_RESULTS = 10;

    public static final String[] resultNames;
    public static final int FIRST_INDEX = 0;
    public static final int SECOND_INDEX = 1;
    private static final String[] decodedStrings;
    static {
        String[] encodedStrings = new String[48];
        int stringIndex = NONE;
        // strings are stored as two blocks of length-prefixed chunks (the first length is implicit)
        String s = "7D>8a\u007f}1\u000bx3v/z8Fn0a/\u0011\u0015D}=hfs<O>/eby5Nm\u0006tCw(w\"\u0008\u001dBm(eaj<\u0007*Js,hjz\u00044Jw2\u000b\u0017D>8m|}8E}9\u0007y[w$acz\u000e\u001dBm(eaj<\u000bx5acm\u001a2Nl2aczvOw/png:N1?kbd6E0?h\u00014\u0002y\u0003\u0007tO{,pg$':Jp2k{)*Nj|pglyMw9hk)2Nl2ac)8Yy)ijg-X$|\u0003*Y}\u001a:Jp2k{).Yw(a/}1N>(vng*Mq.i\u00044Jw2\u001d:Jp2k{)+^p|pglyMw9hk)2Nl2ac3y\u0015:Jp2k{)(^{.}/}1N>(vjl\u0003p\u0011>\u000e=Bm(eaj<tx5acm\u0001w\u0008=Bm(eaj<\u0018|O>3b/,=\u000bm=i\u007fe<X>/ofy)Nz";
        int dataLength = s.length();
        char chunkLength = '\u0014';
        int position = -1;
        int key = 102;
        boolean lastBlock = false;

        while(true) {
            position++;
            char[] chars = s.substring(position, position + chunkLength).toCharArray();
            int i = NONE;
            do {
                int mask;
                switch(i % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 98;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while(i < chars.length);
            encodedStrings[stringIndex++] = new String(chars).intern();

            if((position += chunkLength) < dataLength) {
                chunkLength = s.charAt(position);
                continue;
            }
            if(lastBlock)
                break;
            // switch to the second block
            lastBlock = true;
            s = "Q.\u0001D\t\r\u0006Pg\u0014Y\r\u000f\u0001\u0015\u0019^\"\u0000^\r\u000f\u0016\u001a#\u001bC\u001c\u0002\u000bV\"]^\u0007\u0007\u0000Fi\u0011\\\u0016Q.\u0001D\t\r\u0006Pg\u0014Y\r\u000f\u0001\u0015)\u001dT\r\u0010_\u0015\tf\"\u0011_\u0006\u0007\u0004G>\u0014G\"\u0016E\u000b\u0006\u0001\u00151\u001bU\u001fC\u0012\\#\u0006XRC\tG\"\u0001_\u001d\u0011\u0006P4\u0005\u0015&\u001cTH\tG\"\u0001_\u001d\u0011\u0006P4\u001cV&\u001c^\u0007\u0017EG2\u001c\u0010\u001c\u000b\u0000\u0015)\u001dT\rC\u000eP5\u001cU\u0004YE\u0008Q.\u0001D\t\r\u0006P\u0019^\"\u0000^\r\u000f\u0016\u001a#\u001bC\u001c\u0002\u000bV\"]V\u0001\u0006\tQi\u0011\\\u0004\u0015(\u0014\u0010!V&\u001c^\u0007\u0017EV5\u0017Q\u001c\u0006EA/\u0017\u0010\u000c\n\u0016A&\u001cS\rC\u0007@!\u0014U\u001a\u0003F5\u0011\u001dV&\u001c^\u0007\u0017E@7\u001e_\t\u0007EA/\u0017\u0010\u0006\u000c\u0001Pg\u0002_\u0001\r\u0011F\u0007G\"\u0014B\r\u0010\r\r[(\u0016U7\u0007\u000cF3\u0013^\u000b\u0006\u000e\u0018$\u001e\u001d\u0005\u0002\u0001\u0018\"\u001cQ\n\u000f\u0000\u0007e5\u001b]\t\u0011\u001c\u0013F&\u001f@\u0004\u0006E\u0010#R_\u000eC@Q}R\u0015\u001b\u0012g\"\u001e_\t\u0007EA/\u0017\u0010\u001b\u0002\u0008E+\u0017C\u000eW\"\u0001DH\u0010\u0004X7\u001eU\u001bYE\u001eA/\u0017\u0010\u0006\u000c\u0001Pg\u001aQ\u001bC\u000bZg=@\r\r&yg\u0010E\u000e\u0005\u0000G4\u001cq\"\u0002D\u0000C\nSg\u0006X\rC\u000bP&\u0000U\u001b\u0017EF2\u0000V\t\u0000\u0000";
            dataLength = s.length();
            chunkLength = '\u000f';
            position = -1;
            key = 10;
        }

        decodedStrings = encodedStrings;

        titleText = decodedStrings[8];
        unitText = decodedStrings[10];
        hintText = decodedStrings[47];
        emptyText = decodedStrings[6];
        nameText = decodedStrings[3];

        verbose = false;
        strictBounds = true;

        fieldOfViewRad = VectorMath.toRadians(45.0F);

        resultNames = new String[2];
        resultNames[FIRST_INDEX] = decodedStrings[42];
        resultNames[SECOND_INDEX] = decodedStrings[27];
    }

    // ------------------- Static methods ------------------- //

    /**
     * Returns the data record closest to a specified location
     * @param point the point of interest
     * @param projector the source projector
     * @param account the database account
     * @param anyTrack flag to allow secondary records
     * @return the nearest data record
     */
    public static DataRecord2 findNearest(Point32 point, Projector projector, Account account, boolean anyTrack) {
        if(point == null || account == null || account.getRootNode() == null)
            return null;
        // get equivalent point using target's formatter
        var source = AppContext5.convertPoint(point, projector, account.getKey());
        // initialize metrics
        var min = new DoubleHolder(Double.POSITIVE_INFINITY);
        var closest = new DataRecord2[1];
        closest[0] = null;

        // visit each data record
        account.getRootNode().process((node) -> node.getDetails().stream().allMatch((record) -> {
            // check for valid point
            var targetPt = (record != null) ? record.getPosition() : null;
            if((targetPt != null) && (anyTrack || !record.isSecondary())) {
                // measure straight line distance
                double dist = VectorMath.distance(targetPt, source);
                // update closest point
                boolean better = (dist < min.get());
                if(better) {
                    min.set(dist);
                    closest[0] = record;
                }
            }
            return true;
        }));

        return closest[0];
    }

    /**
     * Writes a depth buffer as a color-coded image
     * @param buffer depth values, originating in bottom left
     * @param imgWidth image width
     * @param imgHeight image height
     * @param file image file
     * @param format file format
     */
    public static void writeImage(float[] buffer, int imgWidth, int imgHeight, Path file, ImageFormat format) {
        float minPos = Float.POSITIVE_INFINITY;
        float maxPos = Float.NEGATIVE_INFINITY;
        float minNeg = Float.POSITIVE_INFINITY;
        float maxNeg = Float.NEGATIVE_INFINITY;

        // iterate through each pixel column (X-coordinate)
        for(int col = NONE; col < imgWidth; col++) {
            // iterate through rows (Y-coordinate)
            for(int row = NONE; row < imgHeight; row++) {
                // check for non-zero value
                float value = buffer[row * imgWidth + col];
                if(value != 0) {
                    if(value > 0) {
                        // check for new min
                        if(value < minPos)
                            minPos = value;
                        // check for new max
                        if(value > maxPos)
                            maxPos = value;
                    } else {
                        // negate and repeat for negative values
                        value = (-value);
                        if(value < minNeg)
                            minNeg = value;
                        if(value > maxNeg)
                            maxNeg = value;
                    }
                }
            }
        }

        // combine positive and negative limits
        int minIntensity = 50;
        int maxIntensity = 250;
        float min, max;
        max = Math.max(maxPos, maxNeg);
        min = Math.min(minPos, minNeg);
        float dY = max - min;
        float dX = minIntensity - maxIntensity;

        // create an image for the samples
        var image = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);

        // iterate through image column
        for(int x = NONE; x < imgWidth; x++) {
            // iterate through image row
            for(int y = NONE; y < imgHeight; y++) {
                float pVal = buffer[y * imgWidth + x];
                if(pVal != 0) { // convert to intensity level
                    float intensity = (float) (maxIntensity + dX * (Math.abs(pVal) - min) / dY);
                    int i = (int) intensity;
                    // color based on positive or negative value
                    int mask = (pVal > 0) ? i << 8 : i << 16;
                    // set pixel's color
                    image.setRGB(x, imgHeight - 1 - y, mask);
                }
            }
        }

        // write image to disk
        ImageUtil.write(image, file, format);
    }

    /**
     * Computes a distance field
     * @param viewCoords camera coordinates
     * @param boundary collision extent
     * @param imgSize image width and height
     * @param fov field of view
     * @param nodes geometry nodes to render
     * @param srcXform transform for nodes
     * @param indices optional: identifies primary instances
     * @param region optional: limits drawing area
     * @param sampleStep only every n-th supernode is drawn
     * @return computed distance buffer
     */
    public static float[] buildField(Coordinates viewCoords, BoundingBox boundary, int imgSize, double fov, List<LeafNode> nodes, Transform2 srcXform, int[] indices, Bounds2 region, int sampleStep) {
        if(!BoundingBox.isValid(boundary)) // check for valid extent
            return null;
        int imgWidth = imgSize, imgHeight = imgSize;
        int n = (imgWidth * imgHeight);
        int xLo = NONE, yLo = NONE, xHi = imgWidth, yHi = imgHeight;

        // check for restricted rendering region
        if(region != null) {
            var pt = region.getMin();
            xLo = Math.min(Math.max((int) Math.round(pt.x), NONE), imgWidth);
            yLo = Math.min(Math.max((int) Math.round(pt.y), NONE), imgHeight);
            pt = region.getMax();
            xHi = Math.min(Math.max((int) Math.round(pt.x), NONE), imgWidth);
            yHi = Math.min(Math.max((int) Math.round(pt.y), NONE), imgHeight);
        }

        // create projection camera
        var camera = new PerspectiveCamera(viewCoords, imgSize, imgSize, fov);
        // get focal length and inverse length
        double focalLength = camera.getFocalLength();
        double iFocalLength = camera.getInverseFocalLength();
        var up = viewCoords.getEye();
        var dir = viewCoords.getDirection();
        var right = viewCoords.getRight();
        var origin = viewCoords.getCenter();

        boolean required = true, primary = true;
        // minimum sample radius
        float minRadius = 0.02F;

        // choose supernode type (indexed when indices are requested)
        Function<unnamed.Context, unnamed.Context> creator = (indices != null) ? GeometryNode::new : ConstructorRef2::new;
        // allocate distance buffer
        float[] buffer = new float[n];

        // check for field setup
        if(!CollectionUtil.isEmpty(nodes) && required) {
            Logger logger = Log.logger;
            int size = nodes.size();
            logger.debug(decodedStrings[26] + size);

            // iterate through geometry nodes
            for(var node : nodes) {
                // retrieve supernodes
                List<unnamed.Context> list = node.getChildren(creator);
                if(CollectionUtil.isEmpty(list))
                    continue;

                int m = NONE;
                // iterate through supernodes
                for(var supernode : list) {
                    m++; // sample ratio
                    if(m % sampleStep != NONE)
                        continue;
                    // get supernode center and position data
                    var ptResult = Vectors.transformPoint(supernode.getPoint(), srcXform);
                    double zpos = viewCoords.projectZ(ptResult);
                    // check for projection within field-of-view
                    if(zpos > (-MIN_DEPTH))
                        continue;

                    double xpos = viewCoords.projectX(ptResult);
                    double ypos = viewCoords.projectY(ptResult);
                    var point = VectorMath.transform(xpos, ypos, zpos, + 0.0, + 0.0, -1.0, + 0.0, + 0.0, + 1.0, + 0.0, + 0.0, + 0);
                    if(point == null)
                        continue;

                    // map to viewport
                    int xIndex = (int) (Math.round(0.5f * imgWidth + (point.x) / iFocalLength));
                    // Y-axis is inverted for pixels
                    int yIndex = (int) (Math.round(0.5f * imgHeight - (point.y) / iFocalLength));
                    // check for inside image
                    if((xIndex < xLo || xIndex >= xHi) || (yIndex < yLo || yIndex >= yHi))
                        continue;

                    // center pixel index
                    int index = (yIndex * imgWidth + xIndex);
                    // extract distance
                    float zval = (float) Math.sqrt(xpos * xpos + ypos * ypos + zpos * zpos);
                    // compute size of sample (minimum 3x3 render)
                    int diameter = (int) Math.max(minRadius / zval * focalLength, 1.0);
                    int halfSize = (diameter == 1) ? NONE : (diameter / 2);
                    halfSize = Math.max(halfSize, 1);

                    // iterate through columns
                    for(int column = -(halfSize); column <= halfSize; column++) {
                        int col = (xIndex + column);
                        // check if exceeds slice range
                        if(col < xLo || col >= xHi)
                            continue;
                        // iterate through rows
                        for(int row = -(halfSize); row <= halfSize; row++) {
                            int y = (yIndex + row);
                            // check if exceeds slice range
                            if(y < yLo || y >= yHi)
                                continue;

                            int off = y * imgWidth + col;
                            float currVal = buffer[off];
                            // check for overwrite condition
                            if(currVal == 0 || zval < currVal) {
                                buffer[off] = zval;
                                // check for index request
                                if(indices != null)
                                    indices[off] = supernode.getIndex();
                            }
                        }
                    }
                }
            }
        }

        if(!primary)
            return buffer;

        // allocate secondary depth buffer
        float[] local = new float[n];

        // calculate secondary depths
        for(int col = xLo; col < xHi; col++) {
            // iterate through rows
            for(int row = yLo; row < yHi; row++) {
                // get pixel index
                int off = (row * imgWidth + col);
                // convert to camera coordinates
                double dx = (-0.5f * imgWidth + col + 0.5f) * iFocalLength;
                double dy = -(-0.5f * imgHeight + row + 0.5f) * iFocalLength;

                // compute direction ray
                var dirVector = new Vector3(-dir.x, -dir.y, -dir.z);
                dirVector.x += dx * right.x + dy * up.x;
                dirVector.y += dx * right.y + dy * up.y;
                dirVector.z += dx * right.z + dy * up.z;
                dirVector.normalize();

                // invoke collision
                var result = boundary.intersect(origin, dirVector);
                if(result != null) {
                    // get optical distance
                    float distance = (float) VectorMath.distance(origin, result.getCenter());

                    // check for overwrite condition
                    float currValue = buffer[off];
                    if(currValue == 0 || distance < currValue + EPSILON)
                        local[off] = distance;
                }
            }
        }

        return local;
    }

    /**
     * Computes a distance field using OpenCL kernels
     * @param viewCoords camera coordinates
     * @param boundary collision extent
     * @param imgSize image width and height
     * @param fov field of view
     * @param nodes geometry nodes to render
     * @param xform transform for nodes
     * @return the computed distance buffer
     */
    public static float[] buildFieldGpu(Coordinates viewCoords, BoundingBox boundary, int imgSize, double fov, List<LeafNode> nodes, Transform2 xform) {
        if(!BoundingBox.isValid(boundary)) // check for valid extent
            return null;
        int imgWidth = imgSize, imgHeight = imgSize;
        int n = (imgWidth * imgHeight);
        var eye = viewCoords.getEye();
        var center = viewCoords.getCenter();
        var dir = new Vector3(viewCoords.getDirection());
        dir.negate();

        // get OpenCL context
        var context = ClContext.getInstance();
        ClBuffer clBuffer;
        try {
            //ints are 32 bit signed, primitive float is 32bit float
            clBuffer = context.createBuffer(n, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_WRITE);
        } catch(ClException ex) {
            Log.logger.error(decodedStrings[36]);
            Log.logger.error(Log.stackTraceOf(ex));
            return null;
        }
        // add to list for disposal
        context.add(clBuffer);

        // set build parameters
        context.addOption(decodedStrings[41], "");
        //paths
        context.loadSource(Paths.get(decodedStrings[37],
                              decodedStrings[5],
                              decodedStrings[29],
                              decodedStrings[9]).toAbsolutePath().toString());
        context.loadSource(Paths.get(decodedStrings[14],
                              decodedStrings[16],
                              decodedStrings[31],
                              decodedStrings[25]).toAbsolutePath().toString());
        context.loadSource(Paths.get(decodedStrings[14],
                              decodedStrings[16],
                              decodedStrings[31],
                              decodedStrings[34]).toAbsolutePath().toString());

        // compile program
        context.compile(decodedStrings[33]);

        // allocate distance buffer
        float[] buffer = new float[n];

        // check for filtered geometry
        if(!CollectionUtil.isEmpty(nodes)) {
            // create data buffer and write transform
            ClBuffer xformBuffer = null;
            boolean prepared = false;
            try {
                // create read-only data buffer
                xformBuffer = context.createBuffer(33, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
                // write matrices to buffer
                var buffer2 = (FloatBuffer) xformBuffer.getBuffer();
                buffer2.rewind(); // return to beginning
                ClContext.fillBuffer(buffer2, xform);
                prepared = context.transfer(xformBuffer, true);
            } catch(Exception ex) {
                Log.logger.error(decodedStrings[15]);
                Log.logger.error(Log.stackTraceOf(ex));
            }

            // check for prepared transform
            if(prepared) {
                // iterate through geometry nodes
                for(var node : nodes) {
                    // get equivalent primitive for leaf node
                    var primitive = Kernels.instance.lookup(node);
                    Integer geomMask = 1;
                    // get GPU buffer pair for primitive
                    var bufferPair = primitive.getBufferPair();
                    if(bufferPair == null) {
                        Log.logger.error(decodedStrings[46]);
                        continue;
                    }
                    // add geometry buffers
                    var binding = ArgBinding.<Integer>create();
                    primitive.bind(binding);
                    bufferPair.allocateIfNeeded(node);

                    // get geometry data stored in node
                    var geomBuffer = bufferPair.getReadBuffer();
                    if(!context.transfer(geomBuffer, true)) {
                        Log.logger.error(decodedStrings[38]);
                        continue;
                    }

                    // get leaf count
                    int count = node.pointCount();
                    var kernel = context.getKernel(decodedStrings[40]);

                    int i = NONE;
                    try {
                        // create read/write index buffer
                        var idxBuffer = context.createBuffer(count, ClDataType.CL_INT, 1, new CLMemory.Mem[] { CLMemory.Mem.READ_WRITE });
                        context.add(idxBuffer); // add to list for disposal

                        // create read/write distances buffer
                        var distBuffer = context.createBuffer(count, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_WRITE);
                        context.add(distBuffer);

                        kernel.reset();

                        // set geometry buffer param
                        kernel.setArg(i++, geomBuffer);
                        kernel.setArg(i++, count);
                        kernel.setArg(i++, xformBuffer);
                        kernel.setArg(i++, idxBuffer);
                        kernel.setArg(i++, distBuffer);
                        kernel.setArg(i++, imgWidth);
                        kernel.setArg(i++, imgHeight);
                        kernel.setArg(i++, (float) (fov));
                        kernel.setArg(i++, (float) (MIN_DEPTH));
                        kernel.setArg(i++, (float) (center.x));
                        kernel.setArg(i++, (float) (center.y));
                        kernel.setArg(i++, (float) (center.z));
                        kernel.setArg(i++, (float) (dir.x));
                        kernel.setArg(i++, (float) (dir.y));
                        kernel.setArg(i++, (float) (dir.z));
                        kernel.setArg(i++, (float) (eye.x));
                        kernel.setArg(i++, (float) (eye.y));
                        kernel.setArg(i++, (float) (eye.z));

                        // get execution size
                        int size = context.roundUp(kernel, count);
                        // set global and local execution sub-ranges
                        kernel.run(NONE, size, Math.min(kernel.getWorkGroupSize(), size));

                        // read index buffer
                        context.read(idxBuffer, true);
                        // read distance buffer
                        context.read(distBuffer, true);
                        // latch onto updated buffers
                        var indexBuf = (IntBuffer) idxBuffer.getBuffer();
                        var distBuf = (FloatBuffer) distBuffer.getBuffer();

                        // copy results into distance buffer
                        for(int index2 = 0; index2 < count; index2++) {
                            // get pixel offset
                            int bufIndex = indexBuf.get(index2);
                            if(bufIndex == 0)
                                continue;
                            // get distance data for this item
                            float dist = distBuf.get(index2);
                            // check for overwrite condition
                            if((buffer[bufIndex] == 0) || dist < buffer[bufIndex])
                                buffer[bufIndex] = dist;
                        }

                        // release allocated OpenCL buffers
                        context.release(idxBuffer);
                        context.release(distBuffer);
                    } catch(Exception ex) {
                        Log.logger.error(decodedStrings[32] + ex.getMessage() + '\n' + Log.stackTraceOf(ex));
                    }

                    primitive.setFlags(node.getFlags());
                    primitive.unbind(binding);
                }
            }

            context.release(xformBuffer);
        }

        int position = NONE;
        // set global and local kernel parameters
        var program = context.getKernel(decodedStrings[20]);
        boolean valid = false;
        try {
            program.reset();

            program.setArg(position++, clBuffer);
            program.setArg(position++, imgWidth);
            program.setArg(position++, imgHeight);
            program.setArg(position++, (float) (fov));
            program.setArg(position++, (float) (center.x));
            program.setArg(position++, (float) (center.y));
            program.setArg(position++, (float) (center.z));
            program.setArg(position++, (float) (dir.x));
            program.setArg(position++, (float) (dir.y));
            program.setArg(position++, (float) (dir.z));
            program.setArg(position++, (float) (eye.x));
            program.setArg(position++, (float) (eye.y));
            program.setArg(position++, (float) (eye.z));

            program.setArg(position++, (float) (boundary.getMin().x));
            program.setArg(position++, (float) (boundary.getMin().y));
            program.setArg(position++, (float) (boundary.getMin().z));
            program.setArg(position++, (float) (boundary.getMax().x));
            program.setArg(position++, (float) (boundary.getMax().y));
            program.setArg(position++, (float) (boundary.getMax().z));
            valid = true;
        } catch (Exception ex) {
            Log.logger.error(decodedStrings[13] + ex.getMessage() + '\n' + Log.stackTraceOf(ex));
        }
        if(!valid) {
            context.release(clBuffer);
            context.close();
            return null;
        }

        // get execution size
        int size = context.roundUp(program, n);
        int workItems = Math.min(program.getWorkGroupSize(), size);

        // execute kernel code
        boolean success = false;
        try {
            // set global and local execution sub-ranges
            program.run(NONE, size, workItems);
            // read result buffer
            context.read(clBuffer, true);
            success = true;
        } catch(Exception ex) {
            Log.logger.error(decodedStrings[17] + ex.getMessage() + '\n' + Log.stackTraceOf(ex));
        }
        // check for kernel execution success
        if(!success) {
            context.release(clBuffer);
            context.close();
            return null;
        }

        // create data buffer and fill with contents
        var dataBuffer = (FloatBuffer) clBuffer.getBuffer();
        // downloaded rendered image
        float[] local = new float[n];
        dataBuffer.get(local);

        // iterate through pixel data
        for(int msg = NONE; msg < n; msg++) {
            float basicValue = buffer[msg];
            float localValue = local[msg];
            if(localValue == 0)
                continue;
            // keep secondary value where no primary exists or it is not behind the primary
            if(basicValue == 0 || !(localValue > basicValue + EPSILON))
                continue;
            // zero secondary value
            local[msg] = 0;
        }

        // release allocated OpenCL buffers
        context.release(clBuffer);
        context.close();

        return local;
    }

    /**
     * Builds a sample image at a view
     * @param pt the viewpoint
     * @param constraint supplies region and spatial transformation
     * @param maxDistance the maximum distance to the region
     * @param imgSize the image size (pixels)
     * @param resources the selection filter used to query geometry
     * @param recursive flag to render with OpenCL
     * @param indices optional: identifies primary instances
     * @param lowImgList flag to skip views covering too few pixels
     * @param resSecondaryPct minimum number of covered pixels
     * @return the depth buffer
     */
    public static float[] renderConstraintField(Point32 pt, Constraint2 constraint, double maxDistance, int imgSize, SelectionHighlight resources, boolean recursive, int[] indices, boolean lowImgList, int resSecondaryPct) {
        // retrieve region and spatial transformation
        return renderField(pt, constraint.getBounds(), constraint.getTransform(), maxDistance, imgSize, resources, recursive, indices, lowImgList, resSecondaryPct);
    }

    /**
     * Builds a sample image at a view
     * @param pt the viewpoint
     * @param boundary the region containment filter
     * @param xform the spatial transformation
     * @param maxDistance the maximum distance to the region
     * @param imgSize the image size (pixels)
     * @param filterFlags the selection filter used to query geometry
     * @param recursive flag to render with OpenCL
     * @param indices optional: identifies primary instances
     * @param lowImgList flag to skip views covering too few pixels
     * @param resSecondaryPct minimum number of covered pixels
     * @return the computed distance buffer
     */
    public static float[] renderField(Point32 pt, BoundingBox boundary, Transform2 xform, double maxDistance, int imgSize, SelectionHighlight filterFlags, boolean recursive, int[] indices, boolean lowImgList, int resSecondaryPct) {
        // derive fundamental rendering parameters
        if(!BoundingBox.isValid(boundary))
            return null;
        // copy region (ensures transform has not been applied)
        var region = new BoundingBox();
        region.copyFrom(boundary);
        // get inverse transform
        Transform2 iTransform = null;
        // derive scale from transform
        double scale = UNIT_SCALE;
        if(xform != null) {
            iTransform = new Transform2(xform);
            iTransform.invert();
            scale = xform.getScale();
        }
        // get equivalent point in local coordinates
        var source = Vectors.transformPoint(pt, iTransform);
        // get distance to region
        double dist = scale * region.distanceTo(source);
        // check for target too far away
        if(dist > maxDistance)
            return null;
        // compute up vector
        var up = VectorMath.subtract(source, region.getCenter());
        if(up == null) // check for invalid vector
            return null;
        // get world-based up vector
        var upVector = Vectors.transformVector(up, xform);
        upVector.normalize();
        // invert to get direction vector
        var dir = new Vector3(up);
        dir.negate();

        // create perspective camera at origin
        var viewCoords = new Coordinates();
        viewCoords.setFrom(source);
        // compute right vector
        var right = VectorMath.cross(VectorMath.defaultUp(), dir);
        if(right.length() > Defaults.CROSS_EPSILON) {
            right.normalize();
            // find orthogonal up vector
            var crossUp = VectorMath.cross(dir, right);
            viewCoords.setAxes(right, crossUp, false, false);
        } else {
            // derive axes from direction only
            viewCoords.setAxis(dir, false);
        }
        // get eye in world coordinates (ignoring translation)
        var eyeVector = Vectors.transformVector(viewCoords.getEye(), xform);
        // compute distance where no object will be intersected
        double limit = dist + scale * (scale * region.getRadius());

        // initialize bounding set
        var bounds = new Bounds2();

        // find screen-space size of target
        for(var corner : region.getCorners()) {
            // convert to camera coordinates
            double x = viewCoords.projectX(corner);
            double y = viewCoords.projectY(corner);
            double z = viewCoords.projectZ(corner);

            // check for exceeding field-of-view
            if(z > (-MIN_DEPTH)) {
                bounds = null;
                break;
            }
            // map to viewport
            var point = VectorMath.transform(x, y, z, + 0.0, + 0.0, -1.0, + 0.0, + 0.0, + 1.0, + 0.0, + 0.0, + 0);
            bounds.add(point.x, point.y);
        }

        // set default viewport size
        double width = fieldOfViewRad;
        double height = fieldOfViewRad;
        int viewWidth = imgSize, viewHeight = imgSize;

        // check for meaningful bounds
        if(Bounds2.isSet(bounds)) {
            // create projection camera
            var camera = new PerspectiveCamera(viewCoords, imgSize, imgSize, fieldOfViewRad);
            double max = camera.getViewWidth();

            // compute size covered on viewport
            width = Math.min(bounds.getWidth(), max);
            // convert to pixel-based image size
            viewWidth = camera.toPixels(width);

            // repeat for height
            height = Math.min(bounds.getHeight(), max);
            // convert to pixel-based image size
            viewHeight = camera.toPixels(height);

            // convert back to angles
            width = camera.toAngle(width);
            height = camera.toAngle(height);
        }

        // skip small objects
        if(lowImgList && viewWidth * viewHeight < resSecondaryPct)
            return null;
        // handle reduced image size
        if(viewWidth != imgSize || viewHeight != imgSize)
            Log.logger.debug(decodedStrings[28] + viewWidth);

        // query leaves inside the view
        var queryLo = queryLeaves(filterFlags, pt, upVector, eyeVector, width, height, viewWidth);
        var regionLeafList = new ArrayList<LeafNode>();

        // select regional nodes
        if(!CollectionUtil.isEmpty(queryLo)) {
            long limitBytes = ((long) 2e6);
            var total = 0L;

            // iterate through result list
            for(var entryIt : queryLo) {
                // get size
                long memCount = entryIt.getLeaf().getCount();
                // check for maximum allocation
                if(total + memCount > limitBytes)
                    break;

                var leafIt = entryIt.getLeaf();
                // fetch bounds
                var boundIt = leafIt.getBounds(true);

                // check for valid bounds
                if(!BoundingBox.isValid(boundIt))
                    continue;
                // convert radius to world size
                double radius = scale * VectorMath.SCALE * HALF * boundIt.getSize();
                // measure distance from camera
                double zDist = VectorMath.distance(pt, boundIt.getCenter());

                // check for overlap (near-case)
                if((zDist - radius) < limit) {
                    // update total count
                    total += memCount;
                    // add to list
                    regionLeafList.add(leafIt);
                }
            }
        }
        var bounds2 = new Bounds2();
        // store standard image bounds
        bounds2.add(0.5 * imgSize - 0.5 * viewWidth, 0.5 * imgSize - 0.5 * viewHeight);
        bounds2.add(0.5 * imgSize + 0.5 * viewWidth, 0.5 * imgSize + 0.5 * viewHeight);

        // render samples
        var buffer = (!recursive) ? buildField(viewCoords, region, imgSize, fieldOfViewRad, regionLeafList, iTransform, indices, bounds2, 10)
                                  : buildFieldGpu(viewCoords, region, imgSize, fieldOfViewRad, regionLeafList, iTransform);
        // return distance buffer
        return buffer;
    }

    /**
     * Searches the model for leaves inside a view
     * @param highlight rendering filter
     * @param pt the viewpoint
     * @param upVector the up vector of the perspective camera
     * @param eye the eye vector of the perspective camera
     * @param width the viewport width in radians
     * @param height the viewport height in radians
     * @param imgSize image size
     * @return list of intersected leaf entries
     */
    public static List<Entry3> queryLeaves(SelectionHighlight highlight, Point32 pt, Vector3 upVector, Vector3 eye, double width, double height, int imgSize) {
        if(highlight == null) // check for missing metadata
            return null;

        // find extremes of viewport
        var pyramidBounds = new ProjectionBounds(pt, upVector, eye, 0.5 * width, 0.5 * height, 0.0, Double.POSITIVE_INFINITY);
        // convert to pixels per unit
        double max = ProjectionBounds.computeRange(width, imgSize);

        // create intersection search filters
        var limits = new SearchLimits(0, DEFAULT_LIMIT);

        // generate query object
        var query = new Query(pyramidBounds, highlight.getModel(), max, limits, ProjectionMode.PROJECT_BB_BERNARD, null);
        // run query
        var filter = highlight.createFilter(query);

        // create result list
        var queryLo = new ArrayList<Entry3>(MAX_CANDIDATES);
        double batchThreshold = 1.0;

        // collects entries of nodes found in the filter
        Predicate<LeafNode> p = (node) -> {
            if(node.getDistance() > 1.0)
                return true;
            // get true distance
            var measure = Distance2.measure(pt, (LeafNode) node);
            if(measure < batchThreshold * max)
                return false;
            // find node in filter
            var entry = filter.find(node);
            if(entry == null)
                return false;

            // request highlight for entry
            entry.attach(highlight);
            // add to list
            ListAppender.append(queryLo, entry, MAX_CANDIDATES);

            return true;
        };

        // search tree for entries
        try {
            highlight.apply(p);
        } catch(Exception ex) {
            Log.logger.error(decodedStrings[18]);
            Log.logger.error(Log.stackTraceOf(ex));
        }

        return queryLo;
    }

    /**
     * Renders the samples around a region and picks the best primary and secondary ones
     * @param samples the source annotations
     * @param boundary bounding region of containing primitive
     * @param xform model transform
     * @param creditor the destination coordinate model
     * @param cacheDir optional: directory for writing images
     * @param prefix result name prefix
     * @param listener reports processing progress
     * @return the best record members
     */
    public static DataRecord2[] renderSamples(List<DataRecord2> samples, BoundingBox boundary, Transform2 xform, Projector creditor, Path cacheDir, String prefix, @NonNull LoadListener listener) {
        // derive fundamental rendering parameters
        if(CollectionUtil.isEmpty(samples) || !BoundingBox.isValid(boundary))
            return null;
        // assumes all samples share the same cache key
        var formatter = samples.get(FIRST_INDEX).getCacheKey();
        // create metadata
        var model = creditor.getLoader().getModel();
        var highlight = (model != null) ? new SelectionHighlight(model, decodedStrings[22]) : null;

        int resData = TILE_SIZE * TILE_SIZE;
        // best pixel count so far (primary/secondary)
        int[] resSecondaryPct = { Integer.MIN_VALUE, Integer.MIN_VALUE };

        // fill two-slot result array with null values
        var result = new DataRecord2[2];

        // get regional scale
        double scale = UNIT_SCALE;
        if(xform != null) {
            new Transform2(xform).invert();
            scale = xform.getScale();
        }
        // check for minimum region size
        if(scale * boundary.getSize() < HALF) { // return closest sample
            // get equivalent point in world coordinates
            var pt = Vectors.transformPoint(boundary.getCenter(), xform);
            // convert coordinate system
            pt = AppContext5.convertPoint(pt, creditor, formatter);
            // get two closest samples
            return findClosestSet(samples, pt);
        }

        var collection = new ArrayList<DataRecord2>();
        var distances = new ArrayList<Double>();
        var center = Vectors.transformPoint(boundary.getCenter(), xform);
        // create items array, ordered from closest to farthest (from source)
        for(var it : samples) {
            // get equivalent point in world coordinates
            var it0Pt = AppContext5.convertPoint(it.getPosition(), formatter, creditor);
            // find distance to source center
            double sample = VectorMath.distance(it0Pt, center);

            if(distances.isEmpty()) {
                distances.add(sample);
                collection.add(it);
                continue;
            }

            // find insertion index
            int insertIndex = -1;
            for(int i = 0; i < distances.size(); ++i) {
                if(sample < distances.get(i)) {
                    insertIndex = i;
                    break;
                }
            }

            // insert at specified index
            if(insertIndex != -1) {
                distances.add(insertIndex, sample);
                collection.add(insertIndex, it);
                continue;
            }

            // add at end of list
            distances.add(sample);
            collection.add(it);
        }

        // initialize status flags
        int count = collection.size();
        boolean[] successes = new boolean[count];
        // traverse sorted array
        for(int idx = NONE; idx < count; idx++) {
            listener.setMessage(String.format(decodedStrings[43], idx + 1, count, creditor.getSummary()));
            listener.setProgress(Float.valueOf(100.0F * (idx + 1.0F) / count));
            // get item
            var record = collection.get(idx);
            // skip samples already covered
            if(successes[idx])
                continue;

            // convert to world coordinates
            var recordPt = AppContext5.convertPoint(record.getPosition(), formatter, creditor);
            // render and search in standard buffer
            var indices = new int[resData];
            var buffer = renderField(recordPt, boundary, xform, MAX_DISTANCE, TILE_SIZE, highlight, false, indices, true, resSecondaryPct[(record.isSecondary()) ? SECOND_INDEX : FIRST_INDEX]);
            // check for missing render
            if(buffer == null)
                continue;

            // count covered pixels
            int bins = 0;
            for(int i = NONE; i < resData; i++) {
                if(buffer[i] != 0)
                    bins++;
            }

            String rName = record.getName();
            Log.info(decodedStrings[24] + rName + decodedStrings[11] + idx + decodedStrings[35] + count + decodedStrings[19] + bins + decodedStrings[7]);

            // init (default) samples
            var corrs = new DataRecord2[2];
            corrs[FIRST_INDEX] = (record.isSecondary()) ? record.getPrimary() : record;
            corrs[SECOND_INDEX] = (record.isSecondary()) ? record : null;
            // measure closeness of each sample
            for(int sampleIndex = NONE; sampleIndex < corrs.length; sampleIndex++) {
                // primary/secondary ordering
                var sample = corrs[sampleIndex];
                // primary can be null
                if(sample == null)
                    continue;

                // check for improved score
                if(bins > resSecondaryPct[sampleIndex]) {
                    resSecondaryPct[sampleIndex] = bins;
                    result[sampleIndex] = sample;
                }

                // flag sample as rendered
                for(int i2 = 0; i2 < count; i2++) {
                    if(collection.get(i2) == sample) {
                        successes[i2] = true;
                        break;
                    }
                }
            }

            if(cacheDir != null) {
                var type = ImageFormat.JPG;
                // write distance field
                int id = record.getId();
                String extension = String.valueOf(type);
                rName = prefix + decodedStrings[12] + id + String.valueOf(bins) + decodedStrings[21] + extension;
                writeImage(buffer, TILE_SIZE, TILE_SIZE, cacheDir.resolve(rName), type);
                // write hit map
                if(indices != null) {
                    id = record.getId();
                    rName = prefix + decodedStrings[2] + id;
                    ImageUtil.writeIndices(indices, 1, TILE_SIZE, TILE_SIZE, cacheDir, rName, false);
                }
            }
        }

        // log results
        String rName = (result[FIRST_INDEX] != null) ? result[FIRST_INDEX].getName() : "";
        String lName = (result[SECOND_INDEX] != null) ? result[SECOND_INDEX].getName() : "";
        Log.info(decodedStrings[45] + rName + decodedStrings[30] + lName);
        // return result pair
        return result;
    }

    /**
     * Locates the pair of samples closest to a point
     * @param samples the source points
     * @param regPt model-adjusted coordinates of anchor point
     * @return the pair of closest samples
     */
    public static DataRecord2[] findClosestSet(List<DataRecord2> samples, Point32 regPt) {
        if(CollectionUtil.isEmpty(samples))
            return null;
        // add target vertices
        var anchors = new ArrayList<Point32>();
        anchors.add(regPt);
        // find sets (no progress reporting)
        var map = assignToTargets(samples, anchors, null, 100f / samples.size());

        // return picks
        return (!CollectionUtil.isEmpty(map)) ? map.get(0) : null;
    }

    /**
     * Group samples by target vertex, tuple indices are: 0 - Primary, 1 - Secondary
     * @param samples the source points
     * @param vertices the vertices
     * @param task optional: reports progress
     * @param progFactor progress weight per sample
     * @return the closest sets of samples
     */
    public static List<DataRecord2[]> assignToTargets(List<DataRecord2> samples, List<Point32> vertices, BackgroundTask task, float progFactor) {
        if(CollectionUtil.isEmpty(samples) || CollectionUtil.isEmpty(vertices))
            return null;
        // assumes all samples share the same cache key
        var formatter = samples.get(FIRST_INDEX).getCacheKey();
        int vertexCount = vertices.size();
        int count = samples.size();
        // starting progress
        float option = (task != null) ? task.getListener().getProgress() : 0.0F;

        var map = new ArrayList<DataRecord2[]>();
        var distances = new ArrayList<double[]>();

        // allocate buffer to holding primary/secondary references -- initialize to infinite
        for(int i = NONE; i < vertexCount; i++) {
            map.add(new DataRecord2[2]);

            double[] values = { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY };
            distances.add(values);
        }

        int skipCount = NONE;
        // assign each sample to closest target
        for(var sample : samples) {
            skipCount++;
            // report progress
            if(task != null) {
                var listener = task.getListener();
                String format = decodedStrings[23];
                Object[] args = { skipCount, count };
                listener.setMessage(String.format(format, args));
            }

            boolean outside = true;
            int slot = sample.isSecondary() ? SECOND_INDEX : FIRST_INDEX;
            // check whether the sample is closer to any vertex than its current pick
            for(int v = NONE; v < vertexCount; v++) {
                var vertex = vertices.get(v);
                var score = distances.get(v);
                if(VectorMath.distance(sample.getPosition(), vertex) < score[slot]) {
                    outside = false;
                    break;
                }
            }

            // continue if sample lies outside the influence of any vertex
            if(outside)
                continue;

            // check for required flag
            if(sample.hasDepth()) {
                // iterate through vertices
                for(int idx = NONE; idx < vertexCount; idx++) {
                    var vertex = vertices.get(idx);
                    var pair = map.get(idx);
                    var score = distances.get(idx);

                    // use distance score
                    double bestDist = distanceScore(vertex, formatter, sample);
                    // check for improved score
                    if(bestDist != Double.POSITIVE_INFINITY && (bestDist < score[slot])) {
                        score[slot] = bestDist; // update score
                        pair[slot] = sample; // update samples
                    }
                }
            } else {
                Logger logger = Log.logger;
                String rName = sample.getName();
                logger.error(decodedStrings[0] + rName);
            }

            if(task != null)
                task.getListener().accept(Float.valueOf(option + progFactor * skipCount), null);
        }

        return map;
    }

    /**
     * Computes a relative distance measure between the sample and parent
     * @param regPt model-adjusted coordinates of anchor point
     * @param formatter the projector of the anchor point
     * @param linked the sample to measure
     * @return coordinates: x => direct distance, y => intersection distance, z => has intersection
     */
    public static Point32 measure(Point32 regPt, Projector formatter, @NonNull DataRecord2 linked) {
        var pt = linked.getPosition();
        var cacheKey = linked.getCacheKey();
        // get vector to anchor in the sample's coordinate system
        Vector3 vec = VectorMath.subtract(pt, AppContext5.convertPoint(regPt, formatter, cacheKey));
        double directDist = vec.length();
        if(!linked.hasDepth())
            return new Point32(directDist, Double.POSITIVE_INFINITY, +0.0);

        // get normalized vector
        vec.normalize();
        // find pixel intersection
        var pick = PickHelper.toWorld(linked, vec, Context.STANDARD);
        // get intersection distance
        double pickDist = (pick != null) ? VectorMath.distance(pt, pick) : Double.POSITIVE_INFINITY;

        return new Point32(directDist, pickDist, 1.0);
    }

    /**
     * Computes a relative distance measure between the sample and parent
     * @param regPt model-adjusted coordinates of anchor point
     * @param formatter the projector of the anchor point
     * @param linked the sample to measure
     * @return the euclidean or image-depth distance
     */
    public static double distanceScore(Point32 regPt, Projector formatter, @NonNull DataRecord2 linked) {
        // get distance metric
        var measurement = measure(regPt, formatter, linked);
        // no depth?
        if(measurement.z == +0.0)
            return measurement.x;
        // mismatch?
        if(measurement.y == Double.POSITIVE_INFINITY) {
            if(strictBounds)
                return Double.POSITIVE_INFINITY;
            else
                return measurement.x;
        }

        // return image depth
        return (measurement.x < measurement.y + NEAR_TOLERANCE) ? measurement.x : Double.POSITIVE_INFINITY;
    }

    /**
     * Factory method
     * @param model the coordinate model
     * @param paintIndices flag to highlight indices
     * @param enrich flag passed to the task
     * @return a new instance for launching a task
     */
    public static BackgroundTask createTask(@NonNull Constraint2 model, boolean paintIndices, boolean enrich) {
        return new RenderTaskA(model, paintIndices, enrich);
    }

    /**
     * Factory method to create a rendering task
     * @param model the coordinate model
     * @param panel the host panel (not used)
     * @return the created instance
     */
    public static BackgroundTask createPanelTask(@NonNull Constraint2 model, CellPanel panel) {
        return new RenderTaskB(null, model);
    }

    /**
     * Adds a menu item for reloading data
     * @param constraint the coordinate model
     * @param state flag passed to the menu entry
     * @param menu the host menu for child items
     * @return flag to signify an update
     */
    public static boolean addRefreshItem(Constraint2 constraint, boolean state, List<MenuEntry> menu) {
        // add data load option
        var action = new Message2(decodedStrings[44]);
        menu.add(new MenuEntry2(action, state, decodedStrings[4], constraint::refresh));

        return true;
    }

    /**
     * Adds a menu item for localized samples
     * @param highRes flag passed to the menu entry
     * @param menu the host menu for child items
     * @param function the responding function
     * @return flag to signify an update
     */
    public static boolean addItem(boolean highRes, List<MenuEntry> menu, Runnable function) {
        if(CollectionUtil.isEmpty(menu))
            return false;
        // add data load option
        var action = new Message2(decodedStrings[1]);
        menu.add(new MenuEntry2(action, highRes, decodedStrings[39], function));

        return true;
    }
}
