package app.gpu;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.util.function.Function;

import unnamed.AppPaths;
import unnamed.ImageFormat;
import unnamed.ImageUtil;
import unnamed.Log;

public class GpuBenchmark {

    private static ClContext context;

    private static final int[] MASK = {14, 20, 28, 33, 81, 67, 3};

    private static final String[] STRINGS;

    static {
        String[] table = new String[79];
        int count = 0;
        count = unpack("hefQ %7nieP\u007fw\u000fxefV-:vhk%Y !rv qez[ ;d5bm[&?z{rc\u001a,9cEb}S#2ei.kY\u001byaf[*#7yrmT127nhm\u0015'\"q|ezF\u007fw\u0017yaf[*#7huf\u00151?r:kmG+2{  \u001dqez[ ;d5bm[&?z{rc\u001a->dnooG$:9r\u0004~ofP\u0003?d(\u0018qez[ ;d5bm[&?z{rc\u001a&8gc.`\u001byaf[*#7yrmT127nhm\u0015'\"q|ezF\u007fw\u0017yaf[*#7huf\u00151?r:kmG+2{  7nhm\u0015,#rw kZ09c:i{\u0015+8c:a(X0;cspdPe8q:t`Pe xhk(R78bj {\\?2\n: (\u0015e3rjt`\n: (\u0015ewtupq\u0004yoxL\n: iQ!weuw{\u0006hefQ %\u000b{dlj&8{omfF\u0005\u007friF \u000biaeE)27?d-[\u001aqez[ ;d5bm[&?z{rc\u001a5>o\u007fl&V)\u0018yaf[*#7huf\u00151?r:kmG+2{i:(\u0003:m{\u000e7cd\u0018(6s7efT';r\u0014smiR $8xefV-:vhk&E+0\tri{A*0e{m\u0004waz^\u0018yaf[*#7mraA wcre(F&2y\u007f:(\n: iQ!wtul{7nhm\u0015,#rw kZ09c:i{\u0015+8c:a(X0;cspdPe8q:t`Pe xhk(R78bj {\\?2\u0018qez[ ;d5bm[&?z{rc\u001a76n4cd\u0004yoxL\u000bsn|\u0015'\"q|ezF\u0006?18\u001bt1\u0004yoxL\u0010ri{A*0e{mWT18zsc!yaf[*#7ie|\u00151?r:kmG+2{:azR0:rtt{\u000fe\n7-%\u0018hz:7-%\u001byaf[*#7yrmT127nhm\u0015'\"q|ezF\u007fw\u0017Upm[\u0006\u001b7ss([*#7{vi\\)6uve", 13, 20, table, count);
        unpack("\u0019\u000c\u0001<\u0004ZT]4$\u000b\r\u0008pH[\u0001\u000b\n\n\"A_R\u000f\u0017\u00027RS\u001f_\u0001\u00025S\u0012\u001c\u0010\u0011M2U[\u001e\u001b\n\r\u0010\u0003pT[\u001f\u001a_M\u0007Z\\CaF\u0017W\u0003_\u0008\u001e\t\u0017\u000c\u001e$OU\u0000\u001e\u0008\u001f\u000b\r\u0008pC]\u0002\u0006E\u001d\"OU\u0000\u001e\u0008M4OW\u0001_\u000b\u0002$\u0000P\u0007\u0016\t\t\u001b\u0014\u0000\u001f>E^\u0001P\u0007\u0008>CZ\u001f\u001e\u0017\u0006\u007fRW\u001c\u001b\u0000\u001f~C^\u000b\u000b\u0017\u000c3Em\u0016\u001a\u0015\u00198\u000e\u000b\u0017\u000c3Em\u0016\u0016\u0016\u00191NQ\u0017\n_EMpAF\u001d\u0012\u000c\u000e\u000b\u000b\u0017\u000c3Em\u0016\u001a\u0015\u00198\u001e\u0014\u0000\u001f>E^\u0001P\u0007\u0008>CZ\u001f\u001e\u0017\u0006\u007fH[\u0001\u000b\n\n\"A_\\\u001c\t\u0018\u001c\u0004\u0003>OFR\r\u0010\u0003pTZ\u0017_\u000e\u0008\"NW\u001e\u000c_M!\u001c\u0004\u0003>OFR\u000c\u0000\u0019pTZ\u0017_\u000e\u0008\"NW\u001e_\u0004\u001f7U_\u0017\u0011\u0011\u001ej\u0000\u001a\u0014\u0000\u001f>E^\u0001P\u0007\u0008>CZ\u001f\u001e\u0017\u0006\u007fSQ\u0017\u0011\u0000C3L\n_E\t9SF\u0013\u0011\u0006\u0008\u001b\u001c\u0004\u0003>OFR\u001c\u0017\u00081TWR\u000b\r\u0008pBG\u0014\u0019\u0000\u001f#\u001a\u0012\u0006\r\u0000\u00034E@\u0004\u0019\u000c\u0001<\n_EMp\u0000^\u001d\u001c\u0004\u0001\u00100\u0015\u0008>c~R\u001d\u0000\u00033H_\u0013\r\u000e\u0019\u0014\u0000\u001f>E^\u0001P\u0007\u0008>CZ\u001f\u001e\u0017\u0006\u007fC]\u0002\u0006K\u000e<\u000eR\u0006\u0001}MS\u0016R\u0000\u00031B^\u0017!\u001c\u0004\u0003>OFR\u000c\u0000\u0019pTZ\u0017_\u000e\u0008\"NW\u001e_\u0004\u001f7U_\u0017\u0011\u0011\u001ej\u0000\u000b\u0016\u000b\u0019pBG\u0014\u0019\u0000\u001f#\t\u001e\u0001\t\u000fCW\u001e\u0013\u0016\u0010\u0017\u000c\u001e$OU\u0000\u001e\u0008M$I_\u0017EE\u000f\u0017\u000c\u001e$OU\u0000\u001e\u00082<OQ\u0013\u0013\u000eR\u0006\u0001}MS\u0016R\u0000\u00031B^\u0017\u0005\u001c\n\u0018>T\u000eR\u0006\u0001}MS\u0016R\u0000\u00031B^\u0017\u0001Q\u001b\u0014\u0000\u001f>E^\u0001P\u0007\u0008>CZ\u001f\u001e\u0017\u0006\u007fSB\u001a\u001a\u0017\u0008~C^\u0008\u001e\u0001\t\u000fR]\u0005\u000c\u0011\n\u000b\u000c&A[\u001e\u001e\u0007\u00015\u0000F\u0000\u0016\u0004\u0001\n_\u0004\t4\u0000Q\u0017\u0013\t\u001e\n\u000b\n\u00191L\u0012W\u001b@\u0003", 4, 113, table, count);
        STRINGS = table;
    }

    // Decodes a source made of length-prefixed chunks (the first length is given) into the table.
    private static int unpack(String source, int firstLength, int key, String[] table, int count) {
        int length = firstLength;
        int position = 0;
        while (true) {
            char[] chars = source.substring(position, position + length).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ MASK[index % 7]));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += length;
            if (position >= source.length()) {
                return count;
            }
            length = source.charAt(position);
            position++;
        }
    }

    public static void main(String[] args) {
        boolean supported = ClContext.isSupported();
        Log.info(STRINGS[62]);
        context = ClContext.create();
        if (!context.isAvailable()) {
            Log.logger.error(STRINGS[39]);
            return;
        }

        String[] labels = new String[0];
        String[] kernels = new String[0];
        int runs = 1;
        String trial = STRINGS[59];
        Function<String, Long> tester = GpuBenchmark::unavailable;
        if (trial.equals(STRINGS[59])) {
            runs = 1;
            labels = new String[]{STRINGS[57], STRINGS[12]};
            kernels = new String[]{STRINGS[50], STRINGS[52]};
            tester = GpuBenchmark::renderImage;
        }
        else if (trial.equals(STRINGS[32])) {
            runs = 10;
            labels = new String[]{STRINGS[15], STRINGS[28], STRINGS[77]};
            kernels = new String[]{STRINGS[75], STRINGS[17], STRINGS[67]};
            tester = GpuBenchmark::timeIntBuffers;
        }
        else if (trial.equals(STRINGS[31])) {
            runs = 5;
            labels = new String[]{STRINGS[13]};
            kernels = new String[]{STRINGS[14]};
            tester = GpuBenchmark::benchmarkCopy;
        }
        else if (trial.equals(STRINGS[25])) {
            runs = 1;
            labels = new String[]{STRINGS[51], STRINGS[61]};
            kernels = new String[]{STRINGS[35], STRINGS[69]};
            tester = GpuBenchmark::timeHistogram;
        }

        long[][] results = new long[kernels.length][runs];
        float[] average = new float[kernels.length];

        for (int variant = kernels.length - 1; variant >= 0; variant--) {
            for (int attempt = 0; attempt < runs; attempt++) {
                results[variant][attempt] = tester.apply(kernels[variant]);
                if (results[variant][attempt] <= 0 && supported) {
                    break;
                }
            }
        }

        System.out.println("");
        for (int label = 0; label < labels.length; label++) {
            System.out.print(labels[label]);
        }
        System.out.println("");
        for (int attempt = 0; attempt < runs; attempt++) {
            for (int variant = 0; variant < kernels.length; variant++) {
                System.out.printf(STRINGS[41], results[variant][attempt]);
            }
            System.out.println("");
        }
        for (int variant = 0; variant < kernels.length; variant++) {
            System.out.print(STRINGS[37]);
        }
        System.out.println("");
        for (int variant = 0; variant < kernels.length; variant++) {
            average[variant] = average(results[variant]);
            System.out.printf(STRINGS[33], average[variant]);
        }
        System.out.println("");
        for (int variant = 0; variant < kernels.length; variant++) {
            System.out.printf(STRINGS[44], 100.0F * average[variant] / average[0]);
        }
        System.out.println("");
        context.release();
        System.out.println(STRINGS[6]);
    }

    public static float average(long[] observed) {
        float collect = 0;
        for (int index = 0; index < observed.length; index++) {
            collect += observed[index];
        }
        return collect / observed.length;
    }

    public static long unavailable(String kernel) {
        Log.logger.error(STRINGS[76]);
        return 0;
    }

    public static long timeIntBuffers(String kernel) {
        int columns = 7000;
        int rows = 2000;
        CLProgram program = context.getProgram();
        int total = context.allocate(0x20, columns * rows);
        if (program == null) {
            context.addSource(STRINGS[2]);
            context.addOption(STRINGS[64], "");
            program = context.compile(STRINGS[66]);
            if (program == null) {
                context.release();
                return -2;
            }
        }
        ClKernel task = context.getKernel(kernel);
        if (task == null) {
            context.release();
            return -3;
        }
        int[] template = new int[total];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                template[column + row * columns] = 1;
            }
        }
        ClBuffer source = null;
        ClBuffer target = null;
        try {
            source = context.createBuffer(total, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            target = context.createBuffer(total, ClDataType.CL_INT, 1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
            source.write(template);
            task.reset();
            task.addInt(columns).addInt(rows).addBuffer(source).addBuffer(target);
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[3] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            context.release(source);
            context.release(target);
            return -1;
        }
        context.transfer(source, true);
        if (total % context.getMaxWorkGroupSize() != 0) {
            Log.logger.error(STRINGS[11]);
            context.release();
            return -4;
        }
        int iterations = 20;
        long tick = System.currentTimeMillis();
        try {
            for (int iteration = 0; iteration < iterations; iteration++) {
                task.run(0, total, 0);
            }
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[10] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -1;
        }
        context.finish();
        long tock = System.currentTimeMillis() - tick;
        context.read(target, true);
        System.out.println(STRINGS[43] + tock + STRINGS[22]);
        int[] temp = new int[columns * rows];
        context.close();
        return tock;
    }

    public static long renderImage(String kernel) {
        CLProgram program = context.getProgram();
        if (program == null) {
            context.addOption(STRINGS[23], "");
            context.addSource(STRINGS[30]);
            context.addSource(STRINGS[74]);
            context.addSource(STRINGS[56]);
            context.addSource(STRINGS[20]);
            context.addSource(STRINGS[48]);
            program = context.compile(STRINGS[16]);
            if (program == null) {
                context.release();
                return -2;
            }
        }
        ClKernel task = context.getKernel(kernel);
        if (task == null) {
            context.release();
            return -3;
        }
        BufferedImage buffered = ImageUtil.toBufferedImage(ImageUtil.load(STRINGS[24]));
        int columns = buffered.getWidth();
        int rows = buffered.getHeight();
        int total = context.roundUp(task, columns * rows);
        int id = 2;
        int offset = 6 * id + 1;
        float[] matrix = new float[16];
        matrix[0xf] = 1;
        matrix[0xa] = 1;
        matrix[0x5] = 1;
        matrix[0x0] = 1;
        ClBuffer surface;
        ClBuffer material;
        ClBuffer parameters;
        ClBuffer pixels;
        ClBuffer generator;
        try {
            surface = context.createDeviceBuffer(total, ClDataType.CL_FLOAT, 1, CLMemory.Mem.WRITE_ONLY);
            material = context.createBuffer(total, ClDataType.CL_UCHAR, 4, new CLMemory.Mem[]{CLMemory.Mem.READ_ONLY});
            parameters = context.createHostBuffer(offset, ClDataType.CL_UCHAR, 4, CLMemory.Mem.READ_ONLY);
            pixels = context.createDeviceBuffer(matrix.length, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
            generator = context.createBuffer(total, 28, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            material.write(((DataBufferInt) buffered.getRaster().getDataBuffer()).getData());
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[58] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            context.close();
            return -4;
        }
        try {
            ByteBuffer block = (ByteBuffer) parameters.map();
            block.rewind();
            block.putInt(id);
            block.putInt(3408);
            block.putInt(0x4);
            block.putFloat(2);
            block.putFloat(0);
            block.putFloat(0);
            block.putFloat(1.5F);
            block.putInt(3408);
            block.putInt(0x4);
            block.putFloat(0);
            block.putFloat(0);
            block.putFloat(0.5F);
            block.putFloat(0.4999F);
            block.rewind();
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[27] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -1;
        }
        try {
            pixels.write(matrix);
            task.reset();
            task.addBuffer(surface).addBuffer(material).addBuffer(parameters).addBuffer(generator).addBuffer(pixels).addInt(columns).addInt(rows);
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[55] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -1;
        }
        context.transfer(material, false);
        context.transfer(pixels, false);
        context.transfer(parameters, false);
        int level = kernel.equals(STRINGS[49]) ? 0x2 : 0x1;
        long tick = System.currentTimeMillis();
        try {
            task.run(0, total, 0);
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[4] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -1;
        }
        context.finish();
        long tock = System.currentTimeMillis() - tick;
        System.out.println(STRINGS[0] + tock + STRINGS[45]);
        context.read(surface, true);
        BufferedImage image = new BufferedImage(columns, rows, BufferedImage.TYPE_INT_ARGB);
        FloatBuffer map = (FloatBuffer) surface.map();
        for (int i = 0; i < columns * rows; i++) {
            float number = map.get(i);
            int row = i / columns;
            int column = i % columns;
            if (number == 0) {
                image.setRGB(column, row, Color.BLACK.getRGB());
            }
            else if (number == Float.POSITIVE_INFINITY) {
                image.setRGB(column, row, Color.CYAN.getRGB());
            }
            else if (number == Float.NEGATIVE_INFINITY) {
                image.setRGB(column, row, Color.RED.getRGB());
            }
            else if (number > 0) {
                image.setRGB(column, row, Color.GREEN.getRGB());
            }
            else if (number < 0) {
                image.setRGB(column, row, Color.YELLOW.getRGB());
            }
            else if (Float.isNaN(number)) {
                image.setRGB(column, row, Color.GRAY.getRGB());
            }
            else {
                image.setRGB(column, row, Color.WHITE.getRGB());
            }
        }
        context.release(surface);
        context.release(material);
        context.release(parameters);
        context.release(pixels);
        context.release(generator);
        Path destination = AppPaths.get(STRINGS[73]);
        AppPaths.createDirectories(destination);
        String extension = ImageFormat.PNG.extension();
        ImageUtil.write(image, destination.resolve(STRINGS[1] + level + extension), ImageFormat.PNG);
        return tock;
    }

    public static long benchmarkCopy(String kernel) {
        int size = 16 * 1024 * 1024;
        ClKernel activate = context.getKernel(STRINGS[60]);
        ClKernel erase = context.getKernel(STRINGS[18]);
        context.getKernel(STRINGS[26]);
        size = context.roundUp(activate, size);
        if (context.getProgram() == null) {
            context.initialize();
            context.loadSource(STRINGS[8]);
            context.addSource(STRINGS[63]);
            context.addOption(STRINGS[70], "");
            CLProgram program = context.compile(STRINGS[34]);
            if (program == null) {
                Log.logger.error(STRINGS[47]);
                return -1;
            }
        }
        long tick = System.currentTimeMillis();
        ClBuffer first;
        ClBuffer second;
        try {
            first = context.createBuffer(size, ClDataType.CL_INT, 0x1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            second = context.createBuffer(size, ClDataType.CL_INT, 0x1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[38] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            context.close();
            return -4;
        }
        for (int sample = 0; sample < 4; sample++) {
            System.out.printf(STRINGS[19], sample);
            IntBuffer target = (IntBuffer) first.map();
            target.rewind();
            for (int index = 0; index < size; index++) {
                target.put(index, 0);
            }
            try {
                activate.reset();
                activate.setArg(0, 1);
                activate.setArg(1, first);
                erase.reset();
                erase.setArg(0, 2);
                erase.setArg(1, first);
            }
            catch (Exception exception) {
                Log.logger.error(STRINGS[36] + exception.getMessage() + "\n" + Log.stackTrace(exception));
                return -3;
            }
            context.transfer(first, false);
            if (size % context.getMaxWorkGroupSize() != 0) {
                Log.logger.error(STRINGS[29]);
                context.release();
                return -4;
            }
            try {
                activate.run(0, size, 0);
                erase.run(0, size, 0);
                activate.reset();
                activate.setArg(0, 1);
                activate.setArg(1, second);
                activate.run(0, size, 0);
                context.read(first, true);
            }
            catch (Exception exception) {
                Log.logger.error(STRINGS[54] + exception.getMessage() + "\n" + Log.stackTrace(exception));
                return -3;
            }
        }
        context.release(second);
        context.release(first);
        context.close();
        return System.currentTimeMillis() - tick;
    }

    public static long timeHistogram(String kernel) {
        int number = 2 * 1024;
        ClKernel filler = context.getKernel(STRINGS[40]);
        ClKernel counter = context.getKernel(STRINGS[71]);
        number = context.roundUp(filler, number);
        int local = context.getMaxWorkGroupSize() / 4;
        int parts = number / local;
        CLCommandQueue queue = context.getQueue();
        if (context.getProgram() == null) {
            context.initialize();
            context.loadSource(STRINGS[5]);
            context.addSource(STRINGS[53]);
            context.addOption(STRINGS[72], "");
            CLProgram program = context.compile(STRINGS[46]);
            if (program == null) {
                Log.logger.error(STRINGS[42]);
                return -2;
            }
        }
        ClBuffer source;
        ClBuffer target;
        try {
            source = context.createBuffer(number, ClDataType.CL_INT, 0x1, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            target = context.createBuffer(parts, ClDataType.CL_INT, 0x1, new CLMemory.Mem[]{CLMemory.Mem.WRITE_ONLY});
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[9] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            context.close();
            return -4;
        }
        try {
            filler.reset();
            filler.addInt(1).addBuffer(source);
            counter.reset();
            counter.addBuffer(source).addBuffer(target).addLocal(local);
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[65] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -3;
        }
        long tick = System.currentTimeMillis();
        try {
            context.transfer(source, true);
            filler.run(0, number, local);
            counter.run(0, number, local);
        }
        catch (Exception exception) {
            Log.logger.error(STRINGS[21] + exception.getMessage() + "\n" + Log.stackTrace(exception));
            return -4;
        }
        queue.finish();
        long tock = System.currentTimeMillis() - tick;
        context.read(target, true);
        int total = 0;
        IntBuffer access = (IntBuffer) target.map();
        access.rewind();
        for (int index = 0; index < parts; index++) {
            int value = access.get(index);
            System.out.printf(STRINGS[7], value);
            total += value;
        }
        System.out.printf(STRINGS[78], total);
        context.close();
        System.out.println(STRINGS[68] + tock + STRINGS[22]);
        return tock;
    }

    public static byte[] floatToBytes(float value) {
        int bits = Float.floatToIntBits(value);
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (bits >> 24);
        bytes[1] = (byte) (bits >> 16);
        bytes[2] = (byte) (bits >> 8);
        bytes[3] = (byte) bits;
        return bytes;
    }
}
