package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChunkedWriter {
    String label;
    int count;
    ByteBuffer buffer;
    final List<TreeNode3> sources;
    final List<Integer> sizes;
    private long extraBytes;

    boolean complete;
    boolean failed;
    double ratio;
    int limit;
    private long totalBytes;

    private static final String errorMessage;

    static {
        // XOR-decoded with a key that depends on the character position
        char[] chars = "U*x;\u000b#9~om?\u001c%=\u007fol3\u0005/or!?9\u0017?!p".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 13;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 29;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (87 ^ key));
            index++;
        } while (index < chars.length);
        errorMessage = new String(chars).intern();
    }

    ChunkedWriter(String label, ByteBuffer buffer, int limit) {
        this.label = label;
        this.count = 0;
        this.buffer = buffer;
        this.sizes = new ArrayList<>(limit);
        this.sources = new ArrayList<>(limit);

        this.totalBytes = 0L;
        this.extraBytes = 0L;
        this.complete = false;
        this.failed = false;
    }

    public void reset() {
        this.label = "";
        this.count = 0;
        this.buffer.clear();
        this.sizes.clear();
        this.sources.clear();

        this.totalBytes = 0L;
        this.extraBytes = 0L;
        this.complete = false;
        this.failed = false;
    }

    public void addExtra(int size) {
        add(null, size);
        extraBytes += size;
    }

    public void add(TreeNode3 source, int size) {
        this.sources.add(source);
        this.sizes.add(size);
        totalBytes += size;
    }

    public int distribute(Map<TreeNode3, ChunkBuffer> chunkMap, byte[] scratch) throws IOException {
        boolean check = PointCloudIndexer.isQuiet();
        int written = 0;
        int srcOffset = 0;
        int index = 0;
        // the flag decides whether the bounds are checked before the first entry
        // and whether empty or sourceless entries are skipped
        boolean loop = check;
        while (true) {
            if (loop && index >= sizes.size()) return written;
            buffer.position(srcOffset);
            int size = sizes.get(index);
            TreeNode3 source = sources.get(index);
            if (size == 0 || source == null) {
                srcOffset += size;
                if (check) {
                    index++;
                    loop = true;
                    continue;
                }
            }
            if (size < 0) {
                throw new IOException(errorMessage);
            }
            ChunkBuffer buffer = chunkMap.computeIfAbsent(source, ChunkBuffer::new);
            this.buffer.get(scratch, 0, size);
            buffer.write(scratch, 0, size);
            srcOffset = srcOffset + size;
            written += size;
            index++;
            loop = true;
        }
    }

    public static void writeFileWithBuffer(TreeNode3 source, ByteBuffer nativeBuffer, ChunkBuffer chunkBuffer) throws IOException {
        File file = source.getFile();
        boolean check = PointCloudIndexer.isQuiet();

        try (FileOutputStream fos = openOutput(file);
             FileChannel channel = fos.getChannel()) {
            if (nativeBuffer != null) channel.write(nativeBuffer);
            if (chunkBuffer != null) chunkBuffer.writeTo(fos);
        }
    }

    public static void writeFileFromChunk(TreeNode3 source, ChunkBuffer buffer) throws IOException {
        boolean check = PointCloudIndexer.isQuiet();
        File file = source.getFile();

        try (FileOutputStream fos = openOutput(file);
             FileChannel channel = fos.getChannel()) {
            buffer.writeTo(fos);
        }
    }

    public static FileOutputStream openOutput(File file) throws IOException {
        file.getParentFile().mkdirs();
        if (file.createNewFile()) return new FileOutputStream(file, true);
        return new FileOutputStream(file, true);
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getExtraBytes() {
        return extraBytes;
    }
}
