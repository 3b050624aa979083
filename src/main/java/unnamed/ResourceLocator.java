package unnamed;

import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceLocator
{
    private static final String fallbackPath;

    private static String basePath;

    private static final String archiveSuffix;

    private static final String manifestName;

    private static final String configName;

    private static final String indexName;

    private static final String metaName;

    private static final String logName;

    private static final String pluginName;

    private static final String defaultFileName;

    private static Session2[] contextStack;

    private static final String[] stringTable;

    /* Decodes the string table from two XOR-encoded blobs of length-prefixed chunks */
    static
    {
        int index = 0;
        String[] stringConstruct = new String[37];
        Session2[] contextStack = new Session2[2];
        setContextStack(contextStack);

        String stencil = "7s5U\u00158y6^j1I!jtYzqF\u0011(!\u001eipO\u0019\u001fuyB|mG$h:Uj>N>o7T9kF5\u007f+\u0010\u001a\u0012{7^vj\u00082r<Sr>\\9\u007fyB|mG$h:U9\u00128y6^j1I!jtYzqF\u007fj7W'\u0005r<\u0010z\u007f[4:6V9j@4:+Ujq]#y<\u0010w\u007fE4:=Y\u007fxM#ic\u0010\t8t=Ua0P<v\u0001\r\u0004q&g\u0010\u00188y6^j1I!jtYzqF|i4Qur\u0006!t>\u0004q&g\u0010 \u0003\u007f*_llK4:)Qmv\u0008&s-X9\u007f\u00083{:[jrI\"rc\u0010\u00118y6^j1E8i*Ywy\u0006!t>\u0019\u0003\u007f*_llK4:?Yu{\u0008?u-\u0010\u007fq]?~c\u0010\u0005q:8D9\u00128y6^j1I!jtYzqF\u007fj7W'\u0005r<\u0010z\u007f[4:6V9j@4:+Ujq]#y<\u0010w\u007fE4:=Y\u007fxM#ic\u0010\u00047s5U";
        int length = stencil.length();
        int chunkSize = 4;
        int curiousKey = 85;
        int i = -1;
        boolean secondBlob = false;

        while(true)
        {
            String clog = stencil.substring(++i, i + chunkSize);
            char[] chars = clog.toCharArray();
            int ciphers = 0;

            do
            {
                int ticks;
                switch(ciphers % 7)
                {
                    case 0:
                        ticks = 4;
                        break;
                    case 1:
                        ticks = 79;
                        break;
                    case 2:
                        ticks = 12;
                        break;
                    case 3:
                        ticks = 101;
                        break;
                    case 4:
                        ticks = 76;
                        break;
                    case 5:
                        ticks = 75;
                        break;
                    default:
                        ticks = 125;
                        break;
                }
                chars[ciphers] = (char) (chars[ciphers] ^ (curiousKey ^ ticks));
                ciphers++;
            }
            while(ciphers < chars.length);

            stringConstruct[index++] = new String(chars).intern();

            if ((i += chunkSize) < length)
            {
                chunkSize = stencil.charAt(i);
                continue;
            }

            if (secondBlob)
            {
                break;
            }

            stencil = "\nM\u000fnHA>\u0011O\r\u001d\u0000A\u000efR\tq\u0019RLaBI~DR\u0013mWOu\u001ebSp\u000fV~\u000e\u0016$C\rnNT}\u000cFAzDU\u007f\u001cP\u0002m\u0001sB%\n\u0005M\u0006<K\u0014>\u0011O\r\u0005I\u0002\u0000|\u0001\u0014$g5I\u000co^/\r,IooV,q5&l`\u000b\u0019N\u0014oHHcGZ\u000cd\u0002S\u0002\u001a\u0000A\u000efR\tq\u0019RLaBI~DR\u0013mWOu\u001e\u000c\u0011fF\u0011\u0000A\u000efR\t}\u0000Q\u0012aOA>\u0019L\u0006\u0007\u0000O\u0000oDU?\u0002S\u0002\u0008\u0004G\u0015i\u000f^}\u0005\u0004GX\u0008x\u0012\u0000A\u000efR\tv\u0008N\rj@E{GR\u000fo\u0012\u0000A\u000efR\tv\u0008N\rj@E{GR\u000fo\u001a*C\u000ffNR0\nJ\u0004kJ\u0006d\u0001GAzDU\u007f\u001cP\u0002m\u0001\u0014;G\u0012gTTs\u000c\u0002\u000fgU\u0006v\u0006W\u000fl\u001b\u0006 \u0000A\u000efR\tq\u0019RLaBI~DR\u0013mWOu\u001e\u000f\u0012e@J|GR\u000fo";
            length = stencil.length();
            chunkSize = 10;
            i = -1;
            curiousKey = 109;
            secondBlob = true;
        }

        stringTable = stringConstruct;
        configName = stringTable[18];
        logName = stringTable[21];
        pluginName = stringTable[24];
        manifestName = stringTable[23];
        indexName = stringTable[6];
        archiveSuffix = stringTable[31];
        fallbackPath = stringTable[33];
        metaName = stringTable[30];
        defaultFileName = stringTable[12];
        basePath = stringTable[28];
    }

    public static String getBasePath()
    {
        return basePath;
    }

    public static void setBasePath(String path)
    {
        basePath = path;
    }


    public static URL getDefaultUrl()
    {

        AppContext3 ac = AppContext3.instance();
        if(ac == null)
        {
            return toUrl(stringTable[4]);
        }

        if(ac.isPreview())
        {
            return toUrl(stringTable[26]);
        }

        return toUrl(stringTable[15]);
    }

    public static Icon getDefaultIcon()
    {
        URL iconUrl = getDefaultUrl();

        return new ImageIcon(iconUrl);
    }

    public static URL getResourceUrl(boolean retinaType)
    {
        AppContext3 ac = AppContext3.instance();

        if(ac != null && ac.isPreview())
        {
            return retinaType ? toUrl(stringTable[19]) : toUrl(stringTable[36]);
        }

        return retinaType ? toUrl(stringTable[1]) : toUrl(stringTable[9]);
    }

    public static Icon getResourceIcon(boolean retinaType)
    {
        URL iconUrl = getResourceUrl(retinaType);

        return new ImageIcon(iconUrl);
    }

    public static URL getFallbackUrl()
    {
        return toUrl(stringTable[32]);
    }

    public static Icon getFallbackIcon()
    {
        return new ImageIcon(getFallbackUrl());
    }

    public static final String getDefaultFileName()
    {
        return stringTable[12];
    }

    public static Class<ResourceLocator> getLoaderClass()
    {
        return ResourceLocator.class;
    }

    public static URL resolveUrl(String base, String name)
    {
        return toUrl(base + name);
    }

    /**
     * Locate resource file using a class path relative path.
     */
    @Nullable
    public static URL findResourceUrl(String relativePath)
    {
        if(relativePath == null)return null;


        if(Checkpoint.isEnabled())
        {
            if (relativePath.contains(stringTable[7]))
            {
                Log.logger.error(stringTable[11] + relativePath);
            }
        }

        if (relativePath.startsWith("/"))
        {
            relativePath = relativePath.substring(1);
        }

        return ResourceLocator.getLoaderClass().getClassLoader().getResource(relativePath);
    }


    /**
     * Locate resource file using filesystem rules
     */
    @Nullable
    public static URL toUrl(String absolutePath)
    {
        if (absolutePath == null)
        {
            return null;
        }
        if (Paths.get(absolutePath).toFile().exists())
        {
            try
            {
                return Paths.get(absolutePath).toUri().toURL();
            }
            catch (MalformedURLException e)
            {
                Log.logError(e, stringTable[20]);
            }
        }

        return findResourceUrl(basePath + absolutePath);
    }

    /**
     * Locate resource file using filesystem rules
     */
    @Nullable
    public static URL toUrl(java.nio.file.Path absolutePath)
    {
        return ResourceLocator.toUrl(AppPaths.asString(absolutePath));
    }

    /**
     * Locate resource file using a class path relative path.
     */
    @Nullable
    public static URL findResourceUrl(java.nio.file.Path relativePath)
    {
        return ResourceLocator.findResourceUrl(AppPaths.asString(relativePath));
    }

    @Deprecated
    public static URL lookupUrl(String path) {
        return ResourceLocator.locateUrl(path, true);
    }

    @Deprecated
    public static URL locateUrl(String path, boolean logged)
    {
        Session2[] contextStack = ResourceLocator.getContextStack();
        URL url = ResourceLocator.toUrl(path);

        resolve:
        {
            if(url != null)
            {
                url = verifyUrl(basePath, path, url, logged);

                if(contextStack != null)
                {
                    break resolve;
                }
            }

            try
            {
                if (path != null)
                {
                    url = new File(path).toURI().toURL();
                }
            }
            catch (MalformedURLException ex)
            {
                Log.logger.debug(Log.stackTraceOf(ex));
            }

            if(url != null)
            {
                if(!stringTable[0].equals(url.getProtocol()))
                {
                    break resolve;
                }

                url = verifyUrl(basePath, path, url, true);

                if(contextStack != null)
                {
                    break resolve;
                }
            }


            url = getBaseResourceUrl();

            if(logged)
            {
                if(path != null)
                {
                    Log.logger.error(stringTable[35] + basePath + path);
                }

                if(path == null || contextStack == null)
                {
                    Log.logger.error(stringTable[2] + basePath);
                }
            }

            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            for(int i = 0;i < stackTrace.length;i++)
            {
                String classPath = stackTrace[i].toString();
                int index = classPath.indexOf("(");

                if(index > -1)
                {
                    classPath = classPath.substring(index,classPath.length());
                }


                if(Log.logger != null)
                {
                    Log.logger.log(Log.level, stringTable[14] + classPath);

                    if(contextStack != null)
                    {
                        continue;
                    }
                }

                System.err.println(stringTable[22] + classPath);

            }
        }

        if(Session2.current() != null)
        {
            setContextStack(new Session2[4]);
        }

        return url;
    }

    @Deprecated
    private static URL verifyUrl(String base, String path, URL url, boolean logged)
    {
        try
        {
            File urlFile = new File(url.getFile());
            File canonicalFile = new File(url.getFile()).getCanonicalFile();

            if (!urlFile.getName().equals(canonicalFile.getName()))
            {
                if(logged)
                {
                    String canonicalName = canonicalFile.getName();
                    Log.logger.error(stringTable[16] + base + path + stringTable[10] + canonicalName);
                }

                url = getLoaderClass().getClassLoader().getResource(base + stringTable[27]);
            }

        }
        catch (IOException ex)
        {
            if(logged)
            {
                String exMsg = ex.getMessage();
                Log.logger.error(stringTable[3] + base + path + stringTable[25] + exMsg);
            }

            url = getLoaderClass().getClassLoader().getResource(base + stringTable[12]);
        }

        return url;
    }

    public static URL getBaseResourceUrl()
    {
        return getLoaderClass().getClassLoader().getResource(basePath + stringTable[12]);
    }

    @Deprecated
    public static URL resolveFileUrl(String path)
    {
        Session2[] contextStack = ResourceLocator.getContextStack();
        URL url = null;

        try
        {
            if (path != null)
            {
                url = new File(path).toURI().toURL();
            }

        }
        catch (MalformedURLException ex)
        {
            Log.logger.debug(Log.stackTraceOf(ex));
        }


        if(url != null)
        {
            if(!stringTable[17].equals(url.getProtocol()))
            {
                return url;
            }


            try
            {
                File urlFile = new File(url.getFile());
                File canonicalFile = new File(url.getFile()).getCanonicalFile();

                if (!urlFile.getName().equals(canonicalFile.getName()))
                {
                    String canonicalName = canonicalFile.getName();
                    Log.logger.error(stringTable[5] + path + stringTable[8] + canonicalName);

                    url = toUrl(basePath + stringTable[12]);
                }

                return url;
            }
            catch (IOException ex)
            {
                String exMsg = ex.getMessage();
                Log.logger.error(stringTable[34] + path + stringTable[29] + exMsg);

                url = toUrl(basePath + stringTable[12]);

                if(contextStack != null)
                {
                    return url;
                }

                Session2.clear(new int[4]);
            }
        }


        url = toUrl(basePath + stringTable[12]);

        if(path != null)
        {
            Log.logger.error(stringTable[13] + basePath + path);
        }

        return url;
    }

    public static void setContextStack(Session2[] contextStack)
    {
        ResourceLocator.contextStack =  contextStack;
    }

    public static Session2[] getContextStack()
    {
        return ResourceLocator.contextStack;
    }
}
