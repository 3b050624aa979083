package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Transform;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.Loader;
import org.jogamp.java3d.loaders.LoaderBase;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;

/**
 * A loader of 3D objects from files
 */
abstract public class SceneFileLoader  extends LoaderBase implements Loader {

	protected static final boolean enabled = true;

	/** A default noop progressListener. Override with a call to setProgressListener(listener) */
	public static final BiConsumer<Long,Long> defaultProgress;

	public static final String defaultKey;

	protected String prefix = "";
	public String getPrefix(){return prefix;};
	protected String suffix = "";
	public String getSuffix(){return suffix;};

	/** create the root item -- implemented by specific loaders */
	abstract public Component2 createRoot();


	protected Transform scene = null;
	public void setScene(Transform scene){
		this.scene = scene;
	}
	
	public Transform getScene(){return scene;}
	
	/** a listener for progress and error messages*/ 
	@NonNull
	protected final LoadListener listener;
	
	public @NonNull LoadListener getListener() {
		return listener;
	}

	public boolean loaded = false;

	protected File parentDir;
	protected File sourceFile = null;
	protected String baseName = null;

	protected int pendingCount = 0;
	protected int marker = 0;
	/** number of the currently parsing line */
	protected int lineIndex = 0;
	
	/** set to abort parsing */
	protected boolean cancelled = false;

	/** receives the loaded data when set */
	@Nullable
	protected ItemDetails context;

	@NonNull
	protected LoaderOptions options = new LoaderOptions();

	public void setOptions(@NonNull LoaderOptions options) {
		this.options = new LoaderOptions(options);
	}

	public LoaderOptions getOptions() {
		return options;
	}
	
	protected PropertyMap resources = new PropertyMap();
	
	public PropertyMap getResources() {
		return resources;
	}

	public SceneFileLoader() {
		this(ConflictPolicy.defaultListener);
	}

	public SceneFileLoader(@Nullable LoadListener listener) {
		this.listener = listener == null ? ConflictPolicy.defaultListener : listener;
	}

	private long totalSize;
	protected void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	/** set the total to the file's length, or 0 if it does not exist */
	public void setTotalSizeFrom(File file) {
		if (file.exists()) {
			setTotalSize(file.length());
		} else {
			setTotalSize(0);
		}
	}

	/** empty hook for subclasses */
	public void onStart() {
	}

	/** empty hook for subclasses */
	public void onDone(boolean success) {

	}

	/**
	 * Load an object from disk.
	 *
	 * @throws FileNotFoundException,IncorrectFormatException,ParsingErrorException
	 */
	private void loadFromFile(File sourceFile) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		this.sourceFile = sourceFile;
		File work;
		if(basePath != null){
			work = new File(basePath);
		} else {
			work = sourceFile;
		}
		baseName = FilenameUtils.getBaseName(work.getName());
		this.parentDir = sourceFile.getParentFile();

		URL url = null;
		try {
			url = work.toURI().toURL();
		} catch (MalformedURLException e) {
			Log.logger.debug(Log.stackTrace(e));
		}

		setTotalSizeFrom(sourceFile);
		try {
			try (InputStream in = openStream(sourceFile)) {
				try {
					parseReader(new InputStreamReader(in, ConfigFlags.defaultLocale), url);
				} catch (UnsupportedEncodingException e) {
					Log.logger.error(messages[13] + ConfigFlags.defaultLocale + messages[18] + sourceFile);
					Log.logger.error(e.getMessage());
					Log.logger.info(messages[26]);
					loadReader(new InputStreamReader(openStream(sourceFile)));
				}
			} 
		} catch (FileNotFoundException e1) {
			Log.logger.error(messages[2]);
			Log.logger.error(Log.stackTrace(e1));
		} catch (IOException e1) {
			Log.logger.error(messages[11]);
			Log.logger.error(Log.stackTrace(e1));
		}
		loaded = true;
	}

	/**
	 * Create a stream to parse
	 *
	 */
	protected InputStream openStream(File path) throws FileNotFoundException, IOException {
		return new FileInputStream(path);
	}

	/** load the named file */
	@Override
	public Scene load(String filename) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		return loadFile(new File(filename));
	}
	
	public Scene loadFile(File sourceFile) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		if (!loaded)
			loadFromFile(sourceFile);
		return null;
	}

	public Scene load(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		if (!loaded)
			loadUrl(url);
		return null;
	}
	
	public Scene load(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		if (!loaded)
			loadReader(reader);
		return null;
	}
	/**
	 * Load an object from a URL.
	 *
	 * @param url - the address to load from
	 * @throws FileNotFoundException,IncorrectFormatException,ParsingErrorException
	 */
	private void loadUrl(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		/* use the url as the base if one isn't set */
		URL workingUrl = (this.baseUrl != null) ? this.baseUrl : url;

		try (
				InputStream in = url.openStream();
		) {
			setTotalSize(in.available());
			try {
				parseReader(new InputStreamReader(in, ConfigFlags.defaultLocale), workingUrl);
			} catch (UnsupportedEncodingException e) {
				Log.logger.error(messages[14] + ConfigFlags.defaultLocale + messages[32] + in);
				Log.logger.error(e.getMessage());
				Log.logger.info(messages[22]);
				loadReader(new InputStreamReader(in));
			}
		} catch (IOException e) {
			throw new FileNotFoundException(messages[23] + url);
		}
		loaded = true;
	}

	/**
	 * Load an object from a Reader.
	 *
	 * @param reader - the Reader to load from
	 * @throws FileNotFoundException, IncorrectFormatException, ParsingErrorException
	 */
	private void loadReader(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		parseReader(reader, null);
		loaded = true;
	}

	/**
	 * parse a reader
	 * 
	 * @param reader
	 * @param base base URL
	 * @throws FileNotFoundException
	 */
	private void parseReader(Reader reader, URL base) throws FileNotFoundException {
		if(!(reader instanceof BufferedReader)){
			reader = new BufferedReader(reader);
		}

		try {
			parseTokens(reader, base);
		} catch (IOException e) {
			throw new ParsingErrorException(e.getMessage());
		} catch (Throwable e) {
			throw new ParsingErrorException(e.getMessage());
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				throw new ParsingErrorException(e.getMessage());
			}
		}
		loaded = true;
	}

	/** override to perform setup */
	public void beforeParse() {
	}

	/**
	 * use a streamed parse
	 * 
	 * @param reader - a reader associated with a stream
	 * @param base base url
	 * @throws IOException
	 */
	private void parseTokens(Reader reader, URL base) throws IOException {
		beforeParse();
		long progress = 0;
		int step = 100;

		if (totalSize > 20_000_000)
			step = 1000;
		if (totalSize > 200_000_000)
			step = 10_000;
		if (totalSize > 2_000_000_000)
			step = 100_000;

		String basename = FilenameUtils.getBaseName(base == null ? null : base.toString());


		StreamTokenizer st = NumberParser.createTokenizer(reader);

		while(st.nextToken() != StreamTokenizer.TT_EOF && !cancelled){
			switch(st.ttype){

				case -3:

					try{
						progress += parseEntry(st, base);
						if(lineIndex % step == 0){
							reportProgress(progress, totalSize);
						}
					} catch (Exception e) {
						Log.logger.error(messages[30] + basename + messages[0] + st.lineno());
						Log.logger.error(Log.stackTrace(e));
					}
					lineIndex ++;
					break;
				case 10:
					break;
				default:
					throw new IncorrectFormatException(messages[19] +  st.sval  + messages[12] +  st.lineno());

			}
		}

	}

	/**
	 * Parse one entry of a file; the returned value is added to the progress count.
	 */
	public int parseEntry(StreamTokenizer st, URL base) throws IOException {

		Log.logger.debug(messages[8]);

		return 0;
	}

	/**
	 * get an int from a token stream or fail
	 */
	public static int readInt(StreamTokenizer st) throws IOException {
		if(st.nextToken() != StreamTokenizer.TT_WORD)
			throw new IncorrectFormatException(messages[20] +   st.lineno());
		try {
			return Integer.parseInt(st.sval);
		} catch (NumberFormatException nfe) {
			throw new IncorrectFormatException(messages[27] +  st.sval  + messages[15] + st.lineno());
		}
	}

	/**
	 * get a string from a token stream or fail
	 */
	public static String readString(StreamTokenizer st) throws IOException {
		if(st.nextToken() != StreamTokenizer.TT_WORD)
			throw new IncorrectFormatException(messages[5] +  st.lineno());
		return st.sval;
	}

	/**
	 * get an float from a token stream or fail
	 */
	public static float readFloat(StreamTokenizer st) throws IOException {
		if(st.nextToken() != StreamTokenizer.TT_WORD)
			throw new IncorrectFormatException(messages[29] +  st.lineno());
		try {
			return Float.parseFloat(st.sval);
		} catch (NumberFormatException nfe) {
			throw new IncorrectFormatException(messages[21] +  st.sval  + messages[4] + st.lineno());
		}
	}

	/**
	 * get a double from a token stream or fail
	 */
	public static double readDouble(StreamTokenizer st) throws IOException {
		if(st.nextToken() != StreamTokenizer.TT_WORD)
			throw new IncorrectFormatException(messages[28] +  st.lineno());
		try {
			return Double.parseDouble(st.sval);
		} catch (NumberFormatException nfe) {
			throw new IncorrectFormatException(messages[27] + st.sval  + messages[7] + st.lineno());
		}
	}

	/**
	 * load a file once and set loaded to true;
	 */
	public void loadOnce(File path) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
		if (!loaded)
			readFile(path);
	}

	/**
	 * Reads the file contents line by line
	 */
	private void readFile(File sourceFile) {

		this.sourceFile = sourceFile;
		File work = null;
		if(basePath != null){
			work = new File(basePath);
		} else {
			work = sourceFile;
		}
		try{
			baseName = work.getName();
			if (baseName.contains(".")) {
				baseName = baseName.substring(0, baseName.lastIndexOf("."));
			}
		} catch (Exception ex){
			throw ex;
		}

		this.parentDir = sourceFile.getParentFile();

		try{
			work.toURI().toURL();
		} catch(Exception ex) {
			Log.logger.error(messages[6] + sourceFile + messages[9] + ex.getMessage());
		}

		try{

			InputStream in = openStream(sourceFile);
			InputStreamReader source = new InputStreamReader(in,
					ConfigFlags.defaultLocale);
			readLines(source);
			source.close();
			in.close();

		} catch (Exception ex) {
			Log.logger.error(messages[24] + sourceFile + messages[17] + ex.getMessage());
		}

		loaded = true;

	}

	/**
	 * read a stream line by line, passing each line to handleLine
	 * @param source
	 */
	public void readLines(InputStreamReader source) throws Exception {

		beforeParse();
		BufferedReader br = new BufferedReader(source);

		lineIndex = 0;

		String nextEntry;
		while (((nextEntry = br.readLine()) != null )) {
			handleLine(nextEntry);
			lineIndex ++;
		}
		try {
			br.close();
		}catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		}

	}


	/** handle a subclass line */
	public void handleLine(String nextEntry) throws IOException {
		/* override to implement */
	}

	/**
	 * load bytes from a single File
	 *
	 * @param path
	 * @return the bytes read, or null
	 * @throws FileNotFoundException
	 * @throws IncorrectFormatException
	 * @throws ParsingErrorException
	 */
	public byte[] loadBytes(File path) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {


		if (!loaded) {
			return parseBytes(path);
		}
		return null;
	}

	/**
	 * parse a single file and apply the results to context detail structure
	 *
	 * @param path
	 * @return the bytes read, or null
	 */
	private byte[] parseBytes(File path) {

		this.sourceFile = path;
		File work = null;
		if(basePath != null){
			work = new File(basePath);
		} else {
			work = path;
		}
		baseName = AppInfo.baseNameOf(work.getName());

		this.parentDir = sourceFile.getParentFile();

		try{
			baseUrl = work.toURI().toURL();
		} catch(Exception ex) {
			String msg = messages[1] + path;
			getListener().onError(msg);
			loaded = true;
			return null;
		}

		byte[] data = null;
		try{
			InputStream in = openStream(path);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(in.available());

			IOUtils.copy(in, bos);
			in.close();

			data = bos.toByteArray();

			ByteArrayInputStream ins = new ByteArrayInputStream(data);

			ItemInfo parsed = null;
			ByteSource xfer = new ByteSource(ins);

			beforeParse();
			parsed = createParser(xfer);

			try {
				if(context != null) {
					context.data = data;
					parsed.apply(context);
				}
			} catch (Exception e) {
				throw e;
			}

			xfer.close();

			if (parsed == null){
				data = null;
			}
			loaded = true;
			return data;

		} catch (Exception ex) {
			int attempts = -1;
			try {
				attempts =  (this instanceof ArchiveImporter) ? ((ArchiveImporter)this).getAttemptCount() : -1;
			}catch (Exception e) {
				throw e;
			}
			String attemptMessage = "";
			try{
				attemptMessage = (attempts != -1) ? messages[25] + attempts + messages[31] : "";
			}catch (Exception e) {
				throw e;
			}
			String msg = messages[16] + attemptMessage + path;
			getListener().onError(msg);
			getListener().onException(ex);
			loaded = true;
			return null;
		}
	}

	public ItemInfo createParser(ByteSource xfer)
			throws Exception {
		/* override to parse */
		return null;
	}

	protected BiConsumer<Long,Long> progressListener = defaultProgress;

	/** set a handler to receive current and overall filesize **/
	public void setProgressListener(BiConsumer<Long,Long> progressListener) {
		if (progressListener != null)
			this.progressListener = progressListener;
		else
			this.progressListener = defaultProgress;
	}

	/**
	 * report progress if listener was established
	 *
	 * @param done
	 * @param total
	 */
	public void reportProgress(Long done, Long total){
		if (progressListener != null)
			progressListener.accept(done, total);
	}

	public static void trackStream(@NonNull ByteSource xfer, Accumulator progress, BiConsumer<Long,Long> progressListener, LoadListener listener) {
		int available = 0;
		try {
			available = xfer.available();
		} catch (IOException e) {
			Log.logger.error(messages[3]);
			Log.logger.error(Log.stackTrace(e));
		}
		/** don't track data with no available content */
		if (available == 0)
			return;

		long done = xfer.position();
		long total = done + available;
		float percentage = 100.f * done / total;

		/** skip the listeners when the whole percentage is unchanged */
		if (Math.floor(percentage) == progress.getProgress())
			return;

		progress.setProgress(((int) Math.floor(percentage)));

		if (listener != null)
			listener.onProgress(percentage);

		if (progressListener != null)
			progressListener.accept(done, total);
	}

	public static void setMessageTable( String[] userMessages ){ messageTable = userMessages; }

	public static String[] getMessageTable(){ return messageTable; }
	
	private static String[] messageTable;
	
	private static final String[] messages;
	
	static {
		String[] workTable = new String[33];
		int tableIndex = 0;
		setMessageTable( new String[5] );
		String encoded = "od&e%A\t*%\u0015\u000cd<+&\\G\"d9 iIG\u001aW\u001ee&NG\u001c\u000cd<+&\\G)l<!i\\\u000f*%4,%MG;jr)&I\u0003\"\u000cd<+&\\G=`3!i\\\u000f*%!,3MG cr1!MG<q  (E\tod&e%A\t*%\u0018\n}\" *\\\u0002+%3e=M\u001f;%31iD\u000e!`r\u0015\u000cd<+&\\G\"d9 iIG\u001aW\u001ee&NG\tod&e%A\t*%,?d 6,m\t;w+e [G!j&e E\u0017#`? '\\\u0002+%0<i\\\u000f&vr)&I\u0003*w\u0002u%\u0007+`4$<D\u0013\u001c\u000cd<+&\\G=`3!i\\\u000f*%4,%MG;jr)&I\u0003\tod&e%A\t*%\u0015\u001ak!09X\u0008=q7!iM\t,j6,'OG\u0015\u001ak!09X\u0008=q7!iM\t,j6,'OG\tod&e%A\t*%\u000c\u000cd<+&\\G#j3!i\u0002u%\tow7$-A\t(%\u0011\u001ak7=9M\u0004;`6e=G\u000c*kr\u001c\n}\" *\\\u0002+%3+iA\t;`5 ;\u0008\u0006;%>,'MG\r\u0001j&e(\u0008\u0001#j31s\u0008\"\u001d`3! F\u0000or;1!\u0008\u0013'`r5%I\u0013)j (iM\t,j6,'O\u000c\u000cd<+&\\G u7+i\u000c\u000cd<+&\\G=`3!i\u0007od41,ZG\"\u001d`3! F\u0000or;1!\u0008\u0013'`r5%I\u0013)j (iM\t,j6,'O\u000e\u0001j&e(\u0008\t:h0 ;\u0012G\u001a\n}\" *\\\u0002+%3e-G\u0012-i7e(\\G#l< i\u0019\n}\" *\\\u0002+%3e/D\u0008.qr$=\u0008\u000b&k7e\u0019\u000cd<+&\\G?d 6,\u0008\u0006!%7+=Z\u001eoj4e";
		int encodedLength = encoded.length();
		int chunkLength = '\t';
		int index = -1;
		int key = 15;
		boolean secondPart = false;
		// decode the message table, chunk by chunk
		while( true ){
			index++;
			char[] token = encoded.substring(index, index + chunkLength).toCharArray();
			int counter = 0;
			do {
				int mask;
				switch( counter % 7 ){
					case 0 : mask = 64; break;
					case 1 : mask = 10; break;
					case 2 : mask = 93; break;
					case 3 : mask = 74; break;
					case 4 : mask = 70; break;
					case 5 : mask = 39; break;
					default : mask = 104; break;
				}
				token[counter] = (char) ( token[counter] ^ ( key ^ mask ) );
				counter++;
			} while( counter < token.length );
			workTable[tableIndex++] = new String( token ) . intern();
			index += chunkLength;
			if( index < encodedLength ){
				// the next character holds the length of the following chunk
				chunkLength = encoded.charAt(index);
				continue;
			}
			if( secondPart ){
				break;
			}
			secondPart = true;
			encoded = "FI\u0015\u0018\u0012h+\u0015\u0000[\tF^\u001e\r\u0004h \u0001\u000c";
			encodedLength = encoded.length();
			chunkLength = '\n';
			index = -1;
			key = 38;
		}
		messages = workTable;
		defaultKey = SceneFileLoader.messages[10];
		defaultProgress = (done, total) -> {};
	}
}
