package unnamed;

import java.io.File;
import java.net.URI;

class TrackedFile extends File
{
    public TrackedFile(File parent)
    {

        super(parent.getParentFile(), parent.getName());
        register(this);
    }

    private static void register(TrackedFile file)
    {
        FileFactory.logFormatted(strings[6], file);
    }

    public TrackedFile(File parent, String fileName)
    {
        super(parent, fileName);
        register(this);
    }

    public TrackedFile(String parent, String fileName)
    {
        super(new File(parent), fileName);
        register(this);
    }

    public TrackedFile(URI uri)
    {
        super(uri);
        register(this);
    }

    public TrackedFile(String pathName)
    {
        super(pathName);
        register(this);
    }

    @Override
    public boolean canRead()
    {
        FileFactory.logFormatted(strings[5], this);
        return super.canRead();
    }

    @Override
    public boolean canWrite()
    {
        FileFactory.logFormatted(strings[0], this);
        return super.canWrite();
    }

    @Override
    public boolean exists()
    {
        FileFactory.logFormatted(strings[1], this);
        return super.exists();
    }

    @Override
    public long lastModified()
    {
        FileFactory.logFormatted(strings[2], this);
        return super.lastModified();
    }

    @Override
    public long length()
    {
        FileFactory.logFormatted(strings[4], this);
        return super.length();
    }

    @Override
    public boolean canExecute()
    {
        FileFactory.logFormatted(strings[3], this);
        return super.canExecute();
    }

    private static final String[] strings;
    static
    {
        // Decodes the encoded string table: two blocks of length-prefixed chunks, each block with its own key
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "O\u001e\u001f\rl^1~\u001f\u000e\u000b'\u001f%o\u0013\t\u001d'\n),\u0002\u0012\u000b'\u0018/`\u0013@N\"\r\u001fO\u001e\u001f\rl^#t\u001f\t\u001ab\u0010%iV\u0015\u0008'\n.iV\u001c\u0007k\u001b|,S\t\"^\u0013\u001b\n'\u0012'\u007f\u0002Z\u0003h\u001a/j\u001f\u001f\n'\u0011 ,\u0002\u0012\u000b'\u0018/`\u0013@N\"\r$O\u001e\u001f\rl^#t\u0013\u0019\u001bs\u001bfm\u0015\u0019\u000bt\rfx\u0019Z\u001ao\u001bfj\u001f\u0016\u000b=^c\u007f\u001b^\u0013\u001b\n'\u0012#b\u0011\u000e\u0006'\u0011 ,\u0002\u0012\u000b'\u0018/`\u0013@N\"\r";
        int encodedLength = "O\u001e\u001f\rl^1~\u001f\u000e\u000b'\u001f%o\u0013\t\u001d'\n),\u0002\u0012\u000b'\u0018/`\u0013@N\"\r\u001fO\u001e\u001f\rl^#t\u001f\t\u001ab\u0010%iV\u0015\u0008'\n.iV\u001c\u0007k\u001b|,S\t\"^\u0013\u001b\n'\u0012'\u007f\u0002Z\u0003h\u001a/j\u001f\u001f\n'\u0011 ,\u0002\u0012\u000b'\u0018/`\u0013@N\"\r$O\u001e\u001f\rl^#t\u0013\u0019\u001bs\u001bfm\u0015\u0019\u000bt\rfx\u0019Z\u001ao\u001bfj\u001f\u0016\u000b=^c\u007f\u001b^\u0013\u001b\n'\u0012#b\u0011\u000e\u0006'\u0011 ,\u0002\u0012\u000b'\u0018/`\u0013@N\"\r".length();
        int chunkLength = '"';
        int position = -1;
        int key = 32;
        boolean secondPart = false;
        while (true)
        {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 94;
                        break;
                    default:
                        mask = 102;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength)
            {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart)
            {
                break;
            }
            encoded = "7fgu\u0014&L\u0011of6\u001ee]\u0011}q6\u000bi\u001e\u0000fg6\u0019oR\u00114\"3\u000c\u0012 |cu\u0014&J\u001ck\"p\u0016j[N.'e";
            encodedLength = "7fgu\u0014&L\u0011of6\u001ee]\u0011}q6\u000bi\u001e\u0000fg6\u0019oR\u00114\"3\u000c\u0012 |cu\u0014&J\u001ck\"p\u0016j[N.'e".length();
            chunkLength = '!';
            position = -1;
            key = 88;
            secondPart = true;
        }
        strings = decoded;
    }
}
