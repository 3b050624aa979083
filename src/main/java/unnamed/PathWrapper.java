/*
 * Wraps another Path and hands every Path operation straight to it. The one exception is toFile,
 * which passes the resulting File through FileFactory.wrapFile. The URI and String constructors
 * first build the wrapped path with Paths.get.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Iterator;

class PathWrapper implements Path
{
	/**
	 * The wrapped path, set once by a constructor and never reassigned in this class.
	 */
	private Path delegate;

	PathWrapper(Path delegate)
	{
		this.delegate = delegate;
	}

	/**
	 * Paths.get throws when the URI's scheme has no installed file system provider.
	 */
	PathWrapper(URI url)
	{
		this(Paths.get(url));
	}

	/**
	 * Parses with the default file system; malformed text raises InvalidPathException.
	 */
	PathWrapper(String path)
	{
		this(Paths.get(path));
	}

	@Override
	public FileSystem getFileSystem()
	{
		return this.delegate.getFileSystem();
	}

	@Override
	public boolean isAbsolute()
	{
		return this.delegate.isAbsolute();
	}

	@Override
	public Path getRoot()
	{
		return this.delegate.getRoot();
	}

	@Override
	public Path getFileName()
	{
		return this.delegate.getFileName();
	}

	@Override
	public Path getParent()
	{
		return this.delegate.getParent();
	}

	@Override
	public int getNameCount()
	{
		return this.delegate.getNameCount();
	}

	@Override
	public Path getName(int i)
	{
		// The index must lie from 0 to getNameCount() minus one, else the wrapped path throws
		// IllegalArgumentException.
		return this.delegate.getName(i);
	}

	@Override
	public Path subpath(int i, int i1)
	{
		return this.delegate.subpath(i, i1);
	}

	@Override
	public boolean startsWith(Path path)
	{
		return this.delegate.startsWith(path);
	}

	@Override
	public boolean startsWith(String s)
	{
		return this.delegate.startsWith(s);
	}

	@Override
	public boolean endsWith(Path path)
	{
		return this.delegate.endsWith(path);
	}

	@Override
	public boolean endsWith(String s)
	{
		return this.delegate.endsWith(s);
	}

	@Override
	public Path normalize()
	{
		return this.delegate.normalize();
	}

	/**
	 * Returns the wrapped path's result as is, so resolved paths lose this wrapper and their
	 * toFile skips FileFactory.
	 */
	@Override
	public Path resolve(Path path)
	{
		return this.delegate.resolve(path);
	}

	@Override
	public Path resolve(String s)
	{
		return this.delegate.resolve(s);
	}

	@Override
	public Path resolveSibling(Path path)
	{
		return this.delegate.resolveSibling(path);
	}

	@Override
	public Path resolveSibling(String s)
	{
		return this.delegate.resolveSibling(s);
	}

	@Override
	public Path relativize(Path path)
	{
		return this.delegate.relativize(path);
	}

	@Override
	public URI toUri()
	{
		return this.delegate.toUri();
	}

	@Override
	public Path toAbsolutePath()
	{
		return this.delegate.toAbsolutePath();
	}

	@Override
	public Path toRealPath(LinkOption... linkOptions) throws IOException
	{
		return this.delegate.toRealPath(linkOptions);
	}

	/**
	 * Callers converting to File get FileFactory's result, while toUri and every Path-returning
	 * member expose the wrapped path's own objects.
	 */
	@Override
	public File toFile()
	{
		return FileFactory.wrapFile(this.delegate.toFile());
	}

	@Override
	public WatchKey register(WatchService watchService, WatchEvent.Kind<?>[] kinds,
		WatchEvent.Modifier... modifiers) throws IOException
	{
		return this.delegate.register(watchService, kinds, modifiers);
	}

	@Override
	public WatchKey register(WatchService watchService, WatchEvent.Kind<?>... kinds)
		throws IOException
	{
		return this.delegate.register(watchService, kinds);
	}

	/**
	 * Yields the wrapped path's name elements, each a plain, unwrapped Path.
	 */
	@Override
	public Iterator<Path> iterator()
	{
		return this.delegate.iterator();
	}

	@Override
	public int compareTo(Path path)
	{
		return this.delegate.compareTo(path);
	}
}
