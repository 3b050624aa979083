package unnamed;

import annotations.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginManager
{
	/** The instance of the PluginManager. */
	public static final PluginManager INSTANCE;
	
	@Nullable
	private AppContext3 host;
	private final Map<String, ImageEngine> plugins = new HashMap<>();
	private final WatchKey[] watchKeys;
	private static final String[] STRINGS;
	
	static
	{
		// decode the string table
		final String[] decoded = new String[57];
		int count = 0;
		String data = "\u0011pa\u0003\u0001xc\u0007\u000b}f\u0012;Tk#(rr\u001b<Sv\u001c1g\u001d7\u001a|\u0002\u007fr\u0018;Y8\u000b}f\u0012;T8\u001d~\u007f\u00117H8\u000b2\u007fg\u0010 \\y\u0018t`O\u0003\u0017xq\u00168p}\u001b=N8\u0017~r\u0011rNp\u001e1c\u0019']q\u0015\u0016)tt\u001c!N}\ttwU&R}[a\u007f\u00005Sv[\u00165~gU3\u001an\u001a}z\u0011rJt\u000evz\u001bh\u001a=\u0008&8p}\u001b=N8\u0018p\u007f\u0019rNp\u001e1p\u001a<Il\tdp\u0001=H8\u0014w3\u0005>O\u007f\u0012\u007f3\u0019^b3\u001c!\u001av\u0014e3\u0014<\u001aq\u0016pt\u0010r_v\u001cx}\u0010\u0003Ub|\u001a8p}\u001b=N8\u0012\u007f`\u00013Tl\u0012pg\u0010rJt\u000evz\u001br*8p}\u001b=N8\u0018~\u007f\u00197Yl[e{\u0010rVq\u0019cr\u0007;_k[~uUwI8\u0012\u007fg\u001ar\u001fk\u001e:1c\u0019']q\u00151u\u001a>^}\t1w\u001a7I8\u0015~gU7Bq\u0008e\u001b(rr\u001b<Sv\u001c1g\u001d7\u001ah\u0017dt\u001c<\u001a~\u0014}w\u0010 \u001a$/yvU\"Vm\u001cx}U8[j[\u007fr\u00187I8\u0015~3\u0010<]q\u0015t3\u0016>[k\u0008\u000b2\u007fg\u0010 \\y\u0018t`O\u0003\u0011pa\t\u0000!nUzA)\u00068\u001a8p}\u001b=N8\ttr\u0011rNp\u001e1c\u0019']q\u00151y\u0014 \u00086tg\u001d=^kA\u00105~3\u0005>O\u007f\u0012\u007f3\u0016>[k\u00081\u0002U>\u0011\u0011pe\u0014|Vq\u0019cr\u0007+\u0014h\u001ae{\u001b5~gU3Vt\u0014fv\u0011rNw[}|\u00146\u001ah\u0017dt\u001c<\u001a\u00086tg\u001d=^kA\t\u0011paO4St\u001e+\u0003\u0000!n\u000e7xq\u00073Ha[ar\u0001:\u00008";
		int dataLength = data.length();
		int partLength = 3;
		int pos = -1;
		int key = 84;
		boolean lastBlock = false;
		while( true ) {
			pos++;
			final char[] chars = data.substring( pos, pos + partLength ).toCharArray();
			int i = 0;
			do {
				final int mask;
				switch( i % 7 ) {
					case 0:
						mask = 47;
						break;
					case 1:
						mask = 69;
						break;
					case 2:
						mask = 71;
						break;
					case 3:
						mask = 33;
						break;
					case 4:
						mask = 6;
						break;
					case 5:
						mask = 110;
						break;
					default:
						mask = 76;
						break;
				}
				chars[i] = (char) ( chars[i] ^ ( key ^ mask ) );
				i++;
			} while( i < chars.length );
			decoded[count++] = new String( chars ).intern();
			pos += partLength;
			if( pos < dataLength ) {
				partLength = data.charAt( pos );
				continue;
			}
			if( lastBlock )
				break;
			data = ")d{\u001a(Mo\tdoN=If@zd\u001b.Hm@\u0008-o|\u0006&EpZ\u0002@*\u0004N`i\u001c\u001c#kf\u0000&U#\u0005r|\u001c(Bw@~`\u000biQo\u0015ma\u0000i\u0004p\"4bmN9Mv\u0007cfN*Mb\u0013y(\u0007:\u0001m\u000f~(\u0007'\u0001w\u0008o(\u0004(S\u0007\u0010f}\t Op!.e(\u001e%Td\td(\u0003(Ob\u0007ozN>Hw\u0008e}\u001aiGl\u000cnm\u001c:/)d{\u001a(Mo\tdoN=If@zd\u001b.Hm@ma\u0018,O#\u000fd(\u001a!D#\u0003ee\u0003(Og@fa\u0000,\u0004N`i\u001c\u001e#kf\u0000&U#\u0001ik\u000b:R#\u0014bmN9Mv\u0007cfN*Mb\u0013y\n\u0010f}\t O-\nkz##kf\u0000&U#\td{\u001a(Ow\tk|\u000biUk\u0005*x\u0002<Fj\u000e*k\u0002(Rp\u0002@*\u001d%dlN&G#\u0014bmN9Mv\u0007cfN-Dp\u0003xa\u001e=Hl\u000e\u001b,ei\n Od@~`\u000biQo\u0015ma\u0000iQq\u000f`m\r=\u0001\u0007\u0003fi\u001d:Dp&Ey(\n&Dp@dg\u001aiHn\u0010fm\u0003,Ow@~`\u000biHn\u0001mmN,Od\tdm#4bmN9Mv\u0007cfNlR#\ty(\u000f%Sf\u0001nqN;Dd\ty|\u000b;Dg\u001f4bmN9Mv\u0007cfN#@q@ii\u0000'Nw@hmN%Nb\u0004ol\u00070f}\t O#\u000c0f}\t O.#fi\u001d:\u0015#kf\u0000&U#\u0001ik\u000b:R#\u0010f}\t O#\u0006#fi\u001d:\u0001\u0018,ei\n,E#\u0014bmN9Mv\u0007cfN*Mb\u0013y(\u0002A%\u0001[";
			dataLength = data.length();
			partLength = 22;
			pos = -1;
			key = 79;
			lastBlock = true;
		}
		STRINGS = decoded;
		INSTANCE = new PluginManager( null, new File[0], new File[0] );
	}
	
	/** A FilenameFilter that accepts plugin files by extension (a second extension is accepted in debug mode). */
	private FilenameFilter getFileFilter()
	{
		if( AppContext6.isDebug() ) {
			return ( dir, name ) -> {
				if( STRINGS[0].equals (FilenameUtils.getExtension(name)) )
					return true;
				if( STRINGS[1].equals (FilenameUtils.getExtension (name)) )
					return true;
				return false;
			};
		} else {
			return ( dir, name ) -> STRINGS[18].equals(FilenameUtils.getExtension(name));
		}
	}
	
	private PluginManager()
	{
		throw new IllegalAccessError( STRINGS[37] );
	}
	
	/**
	 * Creates a new instance of PluginManager that scans multiple directions for mechanism plugins.
	 * @param host
	 *		The object that will host plugins may interact with.
	 * @param pluginDirs
	 *		A collection of sources to read plugins from.
	 * @param dynamicDirs
	 *		A collection of dynamic sources to read plugins from.
	 */
	public PluginManager(@Nullable AppContext3 host, File[] pluginDirs, File[] dynamicDirs )
	{
		this.host = host;
		
		for( File dir : pluginDirs ) {
			Log.logger.debug( STRINGS[15] + dir );
			scan( dir );
		}
		
		WatchKey[] keys = new WatchKey[dynamicDirs.length];
		try {
			// scan for dynamic plugins, and watch for changes
			if( dynamicDirs.length > 0 ) {
				final WatchService watcher = FileSystems.getDefault().newWatchService();
				
				for( int i = 0 ; i < dynamicDirs.length ; i++ ) {
					File dir = dynamicDirs[i];
					Log.logger.debug(STRINGS[3] + dir);
					scan( dir );
					keys[i] =
						dir.toPath().register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
					
					Scheduler.schedule( this::pollWatchEvents, 500 );
				}
			}
		} catch (NoSuchFileException ex) {
			Log.logger.warn (STRINGS[14]);
		} catch (Exception e) {
			Log.logger.error( Log.stackTraceOf(e) );
			keys = new WatchKey[0];
		}
		watchKeys = keys;
		
		if( AppContext6.isDebug() ) {
			// each entry: directory, main class name, optional library directories
			String[] entries = new String[0];
			for( String entry : entries ) {
				String[] values = entry.split(STRINGS[56]);
				String dirname = values[0];
				String className = values[1];
				Path p = Paths.get( STRINGS[45] + dirname );
				String libdir = null;
				if( values.length == 3)
					libdir = values[2];
				loadPluginDir(p, className, libdir );
			}
		}
	}
	
	private void pollWatchEvents() {
		if( watchKeys == null )
			return;
		
		for( final WatchKey key : watchKeys ) {
			for( final WatchEvent<?> event : key.pollEvents() ) {
				final Path changed = ((Path) key.watchable()).resolve( (Path) event.context() );
				if( event.kind() == StandardWatchEventKinds.ENTRY_CREATE ) {
					installPlugin(changed.toAbsolutePath().toFile());
				}
				if( (event.kind() == StandardWatchEventKinds.ENTRY_DELETE ) ) {
					final String name =
						getPluginName (changed.toAbsolutePath().toFile() );
					handleChange( name );
				}
			}
		}
	}
	
	public boolean loadPlugin(String typeName) {
		if (isPluginRegistered(typeName))
			return true;
		ClassLoader cl = this.getClass().getClassLoader();
		try {
			Class<?> type = cl.loadClass(NameMapper.mapClassName(typeName));
			if (type != null) {
				ImageEngine engine = instantiatePlugin(type, cl);
				if (typeName.equals (registerPlugin(engine, cl))) {
					return engine.isReady ();
				}
			}
		} catch( ClassNotFoundException ex ) {
			Log.logger.debug( STRINGS[22] + typeName );
		} catch( InstantiationException e ) {
			Log.logger.debug( STRINGS[12] + typeName );
		} catch( IllegalAccessException e ) {
			Log.logger.debug( STRINGS[52] + typeName );
		} catch( SecurityException e ) {
			Log.logger.debug( STRINGS[25] + typeName );
		} catch( IllegalArgumentException | InvocationTargetException e ) {
			Log.logger.debug( STRINGS[9] + typeName );
		}
		return false;
	}

	/**
	 * <p>This method attempts to read a plugin jar file.  The engine class is looked up through an
	 *  attribute of the jar's manifest.</p>
	 *
	 * @param jarFile
	 *		The (presumably) plugin jar file.
	 * @return
	 *		A new instance of the hopefully successfully loaded image engine, or null upon failure.
	 */
	private ImageEngine loadPluginJar( final File jarFile )
	{
		try( final JarFile jar = new JarFile( jarFile ) ) {
			final String klass =
					jar.getManifest().getMainAttributes().getValue( STRINGS[51] );
			if( klass == null )
				return null;
			final URLClassLoader cl =
					URLClassLoader.newInstance(
						new URL[] { new URL( STRINGS[27] + jarFile.getAbsolutePath() + STRINGS[55] ) },
						Thread.currentThread().getContextClassLoader() );
			if( klass != null ) {
				final Class<?> type =
					cl.loadClass( NameMapper.mapClassName( klass ) );
				Log.logger.debug(STRINGS[54] + describeClass(type));
				return instantiatePlugin( type, cl );
			}
			Log.logger.error(String.format(STRINGS[16]));
		} catch( ClassNotFoundException e ) {
			Log.logger.error(String.format(STRINGS[35]));
		} catch( IOException e ) {
			Log.logger.error( String.format( STRINGS[20] ) );
		} catch( InstantiationException e ) {
			Log.logger.error(String.format(STRINGS[42]));
			Log.logger.error(Log.stackTraceOf(e));
		} catch( IllegalAccessException e ) {
			Log.logger.error(String.format(STRINGS[40]));
			Log.logger.error(Log.stackTraceOf(e));
		} catch( Exception e ) {
			Log.logger.error(String.format(STRINGS[6]));
			Log.logger.error(Log.stackTraceOf(e));
		}
		Log.logger.error( String.format( STRINGS[49] ) );
		return null;
	}
	
	private ImageEngine loadPluginDir( Path projectDirectory, String entryPointClassName, String dependencyDirectories ) {
		try {
			List<URL> urls = new ArrayList<>();
			
			urls.add(projectDirectory.resolve( STRINGS[46] ).toUri().toURL());
			
			// add project dependencies
			if (dependencyDirectories != null) {
				for (String dir : dependencyDirectories.split(";")) {
					urls.addAll( collectLibUrls(projectDirectory.resolve( dir ).toFile(), projectDirectory.resolve( STRINGS[5] ).toFile() ) );
				}
			}
			
			URL[] urlsArrays = new URL[ urls.size() ];
			for( int i = 0 ; i < urls.size() ; i++ )
				urlsArrays[i] = urls.get(i);
			URLClassLoader cl =
					URLClassLoader.newInstance(
							urlsArrays,
							Thread.currentThread().getContextClassLoader() );
			final Class<?> type;
			type =
					cl.loadClass(NameMapper.mapClassName( entryPointClassName ) );
			ImageEngine engine = instantiatePlugin(type, cl);
			registerPlugin( engine, cl );
			return engine;
		} catch( MalformedURLException e ) {
			e.printStackTrace( System.err );
		} catch( ClassNotFoundException e ) {
			e.printStackTrace( System.err );
		} catch( InstantiationException e ) {
			e.printStackTrace( System.err );
		} catch( IllegalAccessException e ) {
			e.printStackTrace( System.err );
		} catch( IOException e ) {
			e.printStackTrace( System.err );
		} catch( SecurityException e ) {
			e.printStackTrace( System.err );
		} catch( IllegalArgumentException e ) {
			e.printStackTrace( System.err );
		} catch( InvocationTargetException e ) {
			e.printStackTrace( System.err );
		}
		return null;
	}
	
	public Collection<? extends URL> collectLibUrls(File directory, File libDir) throws IOException {
		List<URL> urls = new ArrayList<>();
		// copy matching files over to the plugin data directory, and collect the URLs of the library files
		if( directory.isDirectory () ) {
			String[] jarFiles =
					directory.list((dir, name) -> name.toLowerCase().endsWith(STRINGS[39]));
			final Path dataDirectory = getPluginDirectory();
			if ( ! dataDirectory.toFile ().exists() ) {
				//noinspection ResultOfMethodCallIgnored
				dataDirectory.toFile().mkdirs();
			}
			Path dirPath = directory.toPath();
			
			for( final String jarFile : jarFiles ) {
				File sourceFile = dirPath.resolve( jarFile ).toFile();
				File targetFile = dataDirectory.resolve( jarFile ).toFile();
				if( !targetFile.exists() ) {
					FileUtils.copyFile( sourceFile, targetFile );
				}
			}
			
			String[] libJarFiles =
					directory.list((dir, name) -> name.toLowerCase().endsWith(STRINGS[33]));
			libDir.toPath();
			for( final String libJarFile : libJarFiles ) {
				urls.add(dirPath.resolve(libJarFile).toUri().toURL());
			}
		}
		return urls;
	}
	
	private ImageEngine instantiatePlugin( Class<?> type, ClassLoader cl )
			throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException
	{
		ImageEngine engine = null;

		// load the plugin into the current thread's resource loader, for classload support of the JAR file resources
		ClassLoader defaultCl = Thread.currentThread().getContextClassLoader();
		try {
			if (AppContext6.isDebug () && type.isAnnotationPresent( PluginDeclaration.class )) {
				final File dataDirectory = getPluginDirectory ().toFile();
				PluginDeclaration decl = type.getAnnotation( PluginDeclaration.class );
				for (String dir : decl.optionalKeys()) {
					File directory = Paths.get(STRINGS[23] + dir).toFile();
					try {
						collectLibUrls (directory, dataDirectory);
					} catch (IOException ex) {
						Log.logger.debug(String.format(STRINGS[13], directory, dataDirectory));
					}
				}
			}
			if( ImageEngine.class.isAssignableFrom( type ) ) {
				// yep, the class appears to be an Image Engine
			} else {
				Log.logger.error( String.format( STRINGS[47], describeClass( type ) ) );
			}

			Thread.currentThread().setContextClassLoader(cl);
			Object fromType = type.newInstance();
			if( ImageEngine.class.isInstance( fromType ) )
				engine =
					ImageEngine.class.cast( fromType );
			else
				Log.logger.warn( String.format( STRINGS[10], describeClass( type ) ) );
		} catch( Throwable t ) {
			Thread.currentThread().setContextClassLoader(defaultCl);
			if( engine == null ) {
				Log.logger.debug(STRINGS[31]);
				
				for( java.lang.reflect.Method m : type.getDeclaredMethods() ) {
					Log.logger.debug(STRINGS[43] + describeMethod(m));
				}
				Log.logger.debug(STRINGS[4]);
				for( Class<?> iface : type.getInterfaces() ) {
					Log.logger.debug(STRINGS[32] + describeClass(iface));
				}
				while( type != null && !type.equals(Object.class) ) {
					type = type.getSuperclass();
					Log.logger.debug(STRINGS[53] + describeClass(type));
				}
			} else {
				Log.logger.debug( STRINGS[21] );
			}
			throw t;
		}
		Thread.currentThread().setContextClassLoader(defaultCl);
		if( engine == null )
		{
			Log.logger.debug( STRINGS[26] );
			
			for( java.lang.reflect.Method m : type.getDeclaredMethods() )
				Log.logger.debug( STRINGS[32] + describeMethod(m) );

			Log.logger.debug( STRINGS[17] );

			for( Class<?> iface : type.getInterfaces() )
				Log.logger.debug( STRINGS[32] + describeClass( iface ) );
			while( type != null && !type.equals(Object.class) ) {
				type = type.getSuperclass();
				Log.logger.debug(STRINGS[50] + describeClass(type));
			}
		} else {
			Log.logger.debug( STRINGS[44] );
		}
		return engine;
	}
	
	/**
	 * Gets a formatted description of the method along with owning class.
	 * @param m
	 *		The method being described.
	 * @return
	 *		A string describing the method.
	 */
	private static String describeMethod( Method m ) {
		return MessageFormat.format( STRINGS[28], m.toGenericString() );
	}
	
	/**
	 * Describes the class in a formatted string.
	 * @param type
	 *		The class to describe.
	 * @return
	 *		A formatted string describing this class.
	 */
	private static String describeClass( Class<?> type ) {
		return MessageFormat.format( STRINGS[19], type.getSimpleName(), type.getCanonicalName(), type );
	}
	
	/** Returns the name of the plugin specified by the file. */
	private String getPluginName(final File file ) {
		final ImageEngine engine =
			loadPluginJar( file );
		if( engine != null )
			return engine.getTypeName();
		return null;
	}
	
	private Path getPluginDirectory() {
		if( AppContext6.isDebug() )
			return new File( STRINGS[36] ).toPath();
		return AppContext.getInstance().getUserDir().resolve(STRINGS[2]);
		
	}
	
	public void handleChange( final String resource ) {
		// does nothing
	}
	
	/**
	 * Registers the plugin in the collection of loaded plugins.
	 * @param imageEngine
	 *		Image Engine instance to register.
	 * @return
	 *		The type name of the image engine or null upon failure.
	 */
	private String registerPlugin( final ImageEngine imageEngine, ClassLoader cl ) {
		if( imageEngine == null )
			return null;
		
		plugins.put(imageEngine.getTypeName() , imageEngine );
		
		imageEngine.loadPlugins( cl );
		imageEngine.canHandle( host, this );
		Log.logger.debug( STRINGS[7] + imageEngine.getClass().getSimpleName() );
		return imageEngine.getTypeName();
	}
	
	public String installPlugin(final File pluginJar ) {
		Log.logger.debug( STRINGS[30] + pluginJar );
		final ImageEngine imageEngine =
			loadPluginJar( pluginJar );
		if( !isValidPlugin( imageEngine ) ) {
			Log.logger.error( String.format( STRINGS[8], pluginJar.toString() ) );
			return null;
		}
		if( isPluginRegistered( imageEngine.getTypeName() ) ) {
			Log.logger.error( String.format( STRINGS[48], imageEngine.getTypeName() ) );
			return imageEngine.getTypeName();
		}
		
		if( !extractJarEntries( pluginJar ) ) {
			Log.logger.error( String.format( STRINGS[34], imageEngine.getTypeName() ) );
			return null;
		}
		return registerPlugin(imageEngine, imageEngine.getClass().getClassLoader());
	}
	
	/**
	 * Determines if the plugin has already been registered by type name.
	 * @param typeName
	 *		The name of the plugin.
	 * @return
	 *		Whether the plugin has been registered.
	 */
	private boolean isPluginRegistered(final String typeName ) {
		if( plugins.getOrDefault(typeName, null) != null ) {
			return true;
		}
		return false;
	}
	
	/**
	 * <p>Copies the matching entries of the plugin archive into the plugin data directory
	 *  if they don't already exist there.</p>
	 * @param plugin
	 *		The plugin archive.
	 * @return
	 *		Whether the plugin archive could be read
	 */
	private boolean extractJarEntries(final File plugin ) {
		try(JarFile jar = new JarFile( plugin ) ) {
			final Enumeration<JarEntry> jarEnum = jar.entries();
			final Path dataDirectory = getPluginDirectory();
			final File file = dataDirectory.toFile();
			if( !file.exists() ) {
				file.mkdir();
			}
			while( jarEnum.hasMoreElements() ) {
				final JarEntry entry = jarEnum.nextElement();
				final String name = entry.getName();
				if( name.endsWith( STRINGS[11] ) ) {
					final File targetFile = dataDirectory.resolve( FilenameUtils.getName( name ) ).toFile();
					if( !targetFile.exists() ) {
						try(final InputStream in = jar.getInputStream( entry ) ) {
							targetFile.createNewFile();
							final OutputStream out =
									new BufferedOutputStream( new FileOutputStream( targetFile ), 4096 );
							IOUtils.copy( in, out );
							out.close();
						} catch( Exception ex ) {
							Log.logger.debug( Log.stackTraceOf(ex) );
						}
					}
				}
			}
			System.out.println( STRINGS[29] + System.getProperty( STRINGS[24] ) );
		} catch( IOException ex ) {
			Log.logger.debug(Log.stackTraceOf(ex));
			return false;
		}
		return true;
	}
	
	/**
	 * Checks if the image engine is in an enabled state.
	 * @param engine
	 *		The image engine to query.
	 * @return
	 *		Whether the plugin is deemed enabled.
	 */
	private boolean isValidPlugin( ImageEngine engine ) {
		if( engine != null && engine.isEnabled() )
			return true;
		return false;
	}
	
	public void scan( File fpath ) {
		if( !fpath.exists() )
			return;
		
		if( fpath.isDirectory() ) {
			for( final File f : fpath.listFiles( getFileFilter() ) )
				installPlugin( f );
		} else
			installPlugin( fpath );
	}
	
	static PluginManager create( AppContext3 host ) {
		return new PluginManager( host, new File[0], new File[0] );
	}
	
	public static void main( String[] args ) {
		System.out.println(STRINGS[38]);
		PluginManager.create( null ).installPlugin( new File(STRINGS[41]) );
	}
	
	/**
	 * Locates all possible mechanisms using this current plugin set.
	 * @param element
	 *		The element to be searched.
	 */
	public List<MenuEntry> findAll( Object element ) {
		List<MenuEntry> list = new ArrayList<>();
		collectInto( element, list );
		return list;
	}
	
	public void collectInto( Object element, List<MenuEntry> mechanismList ) {
		for( final Map.Entry<String, ImageEngine> entries : plugins.entrySet() )
			entries.getValue().collect( element, mechanismList );
	}

	public void loadDir(String pathSoucre) throws IOException {
		File source = new File(pathSoucre);
		collectLibUrls(source, new File(""));
	}
}
