/*
 * Captures a file's length and existence once, when the object is built, so later length() and
 * exists() calls answer from those saved values instead of asking the file system again. Each
 * constructor mirrors a File constructor and then calls cacheAttributes.
 */
package unnamed;

import java.io.File;
import java.net.URI;

class CachedFile extends TrackedFile
{

    private Long cachedLength;
    private Boolean cachedExists;

    public CachedFile(File parent)
    {
        super(parent.getParentFile(), parent.getName());
        cacheAttributes();
    }

    public CachedFile(File parent, String fileName)
    {
        super(parent, fileName);
        cacheAttributes();
    }

    public CachedFile(String parent, String fileName)
    {
        super(new File(parent), fileName);
        cacheAttributes();
    }

    public CachedFile(URI uri)
    {
        super(uri);
        cacheAttributes();
    }

    public CachedFile(String pathName)
    {
        super(pathName);
        cacheAttributes();
    }

    /**
     * Can be called again to refresh the saved values; the super calls go through TrackedFile's
     * length and exists, which log each query before reading the file system.
     */
    public void cacheAttributes()
    {
        String state = Body.getState();
        cachedLength = super.length();
        cachedExists = super.exists();
        if (Session2.getActive() != null)
        {
            Body.setState("");
        }
    }

    @Override
    public long length()
    {
        // The values do not follow later changes on disk until cacheAttributes runs again.
        return cachedLength.longValue();
    }

    @Override
    public boolean exists()
    {
        return cachedExists.booleanValue();
    }
}
