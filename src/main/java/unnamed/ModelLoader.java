package unnamed;

import cadex.Base_Settings;
import cadex.LicenseManager;
import cadex.ModelData_Model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.util.Pair;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;

public class ModelLoader extends SceneFileLoader {
	private static boolean licensed;

	/**
	 * Loads the needed native libraries
	 *
	 * @return True if all libraries were loaded successfully.
	 */
	public static synchronized boolean loadNativeLibraries() {
		String mdSeparator = System.getProperty(strings[22]);
		Log.logger.debug(strings[33], mdSeparator);
		AtomicBoolean nativesLoaded = new AtomicBoolean(false);

		try {
			System.loadLibrary(strings[12]);
			System.loadLibrary(strings[37]);
			System.loadLibrary(strings[28]);
			System.loadLibrary(strings[34]);
			System.loadLibrary(strings[25]);
			System.loadLibrary(strings[13]);
			System.loadLibrary(strings[15]);
			System.loadLibrary(strings[8]);
			System.loadLibrary(strings[35]);
			System.loadLibrary(strings[24]);
			System.loadLibrary(strings[29]);
			System.loadLibrary(strings[31]);
			System.loadLibrary(strings[26]);
			System.loadLibrary(strings[18]);
			System.loadLibrary(strings[23]);
			nativesLoaded.set(true);
		} catch (UnsatisfiedLinkError e) {
			if (Checkpoint.isVerbose()) {
				String[] checks = mdSeparator.split(File.pathSeparator);
				for (String check : checks) {
					Path libraryPath = Paths.get(check);
					File companionFile = libraryPath.resolve((TransparencySupport.isSupported() ? strings[19] : strings[39]) + ReportExporter.unitFormat.getSuffix()).toFile();
					Log.logger.error(String.format(strings[0], companionFile, companionFile.exists()));
				}
				Log.logger.error(strings[4] + String.valueOf(e));
				Log.logger.error(Log.getStackTrace(e));
				Log.logger.error("");
			}
			Log.logger.error(strings[16]);
			Log.logger.error(String.format(strings[7], Log.getStackTrace(e)));
			Log.logger.error("");
		}


		return nativesLoaded.get();
	}

	/**
	 * Activates the license for this library.
	 *
	 * @return True if the license was activated (or already was).
	 */
	public static boolean activateLicense() {
		if (licensed) return true;

		if (!LicenseManager.Activate(strings[38])) {
			if (Log.logger != null) Log.logger.error(strings[9]);
			else System.err.println(strings[5]);
			return false;
		}

		licensed = true;

		return true;
	}

	@Override
	public Component2 createRoot() {
		throw new LoaderException();
	}

	public static ItemInfo loadModel(TaskContext taskContext) {
		File modelFile = taskContext.getFile();
		String modelFilename = modelFile.getName();

		long startTime = System.currentTimeMillis();
		if (!activateLicense()) {
			Log.logger.info(strings[20]);
			return null;
		}

		long endTime = System.currentTimeMillis();
		Log.logger.info(strings[27] + (endTime - startTime));

		Log.logger.info(String.format(strings[3], modelFile));

		boolean useInternalMaterialDb = true;
		boolean buildGroups = true;

		ModelData_Model modelData = new ModelData_Model();
		Bundle bundle = taskContext.getBundle();
		AppContext6 ioContext = bundle != null ? bundle.getContext() : null;
		LoadContext loadContext = new LoadContext(modelFile.toString(), taskContext, modelData, ioContext);
		ItemInfo android = null;

		// Prepare settings
		Base_Settings.Default().SetValue(Base_Settings.Id.UseExceptions, true);
		if (!loadContext.prepare(modelFilename, modelData, useInternalMaterialDb, buildGroups, taskContext)) return null;

		// Preprocess input stream
		try (FileInputStream fis = new FileInputStream(loadContext.getConvertedFile())) {
			byte[] originalModelData;

			originalModelData = fis.readAllBytes();
			ByteArrayInputStream originalStream = new ByteArrayInputStream(originalModelData);

			ByteSource request = new ByteSource(originalStream);
			byte[] sourceData = originalModelData;
			boolean threaded = !taskContext.isSynchronous();

			// Load the imported file
			ArchiveImporter importer = new ArchiveImporter(AppContext3.getInstance(), bundle.getContext());
			LoaderOptions loaderConfig = new LoaderOptions();
			loaderConfig.synchronous = taskContext.isSynchronous();
			loaderConfig.bundle = bundle;
			loaderConfig.threaded = threaded;

			importer.setOptions(loaderConfig);
			importer.createParser(request);
			android = importer.getResult().get(strings[11], ItemInfo.class);
			if (android == null) return null;

			// If we need to do some post-processing, encode in binary format
			boolean isDeleteUnusedFaceIds = taskContext.getSettings().isDeleteUnusedFaceIds();
			if (isDeleteUnusedFaceIds) android.visit(item -> {
				if (!item.isUsed()) item.setFaceIdEnabled(false);
			});

			if (loadContext.needsReencoding() || isDeleteUnusedFaceIds) {
				EncodingFactory encFactory = EncodingFactory.of(bundle.getFormatVersion());
				ItemDetails updatedDs = Bindings.createDetails(modelFile.toPath(), encFactory, ioContext);
				updatedDs.sourceType = strings[40];
				updatedDs.data = originalModelData;
				updatedDs.encodeOptions = loadContext.getEncodeOptions();
				updatedDs.encodeSettings = loadContext.getEncodeSettings();
				android.setDetails(updatedDs);
				originalModelData = EntryParser.encode(android, true, true, false, loadContext.getEncodeOptions(), loadContext.getEncodeSettings());
				android.setDetails((ItemDetails) null);
			}

			// Load the modelData data into the current context
			ModelImport modelImport = new ModelImport(
				android,
				modelFile,
				DataFormat.MSZ,
				true,
				taskContext.isSynchronous(),
				true,
				taskContext.getImportMode(),
				false,
				bundle,
				null,
				taskContext.getDestination(),
				taskContext.getCallback(),
				originalModelData,
				true,
				importer.getItems(),
				importer.getResources(),
				null
			);
			modelImport.setLinkedFiles(loadContext.getLinkedFiles());
			modelImport.execute();
			ItemDetails fileDetail = android.getDetails();
			fileDetail.data = sourceData;
			fileDetail.reencoded = loadContext.needsReencoding();
		} catch (Exception e) {
			Log.logger.error(strings[1]);
			Log.logger.error(Log.getStackTrace(e));
		}

		SwingUtilities.invokeLater(() -> AppPaths.delete(loadContext.getConvertedFile()));
		Pair<Path, Boolean> deleteDirPassed = loadContext.getTempDirectory();
		if (deleteDirPassed != null && deleteDirPassed.getValue()) {
			AppPaths.delete(deleteDirPassed.getKey().toFile());
		}

		endTime = System.currentTimeMillis();

		// Log the load time
		String extension = FilenameUtils.getExtension(modelFile.toString());

		Log.logger.info(String.format(strings[36], extension.toUpperCase(), modelFile));
		Log.logger.info(strings[17] + extension.toUpperCase() + strings[6] + (endTime - startTime));

		return android;
	}

	public static boolean exportModel(TaskContext taskContext, File exportFile) {
		File modelFile = taskContext.getFile();
		long startTime = System.currentTimeMillis();

		if (!activateLicense()) {
			Log.logger.info(strings[10]);
			return false;
		}
		long endTime = System.currentTimeMillis();
		Log.logger.info(strings[30] + (endTime - startTime));

		Log.logger.info(String.format(strings[2], modelFile));
		boolean useInternalMaterialDb = true;
		boolean buildGroups = true;
		ModelData_Model modelData = new ModelData_Model();
		Bundle bundle = taskContext.getBundle();
		AppContext6 ioContext = bundle != null ? bundle.getContext() : null;
		LoadContext loadContext = new LoadContext(modelFile.toString(), taskContext, modelData, ioContext);

		// Prepare settings
		Base_Settings.Default().SetValue(Base_Settings.Id.UseExceptions, true);

		LoadListener listener = (LoadListener) EventDispatcher2.create(null, strings[21], -1f);
		ItemInfo android = loadContext.convert(exportFile, modelData, useInternalMaterialDb, buildGroups, taskContext, listener);
		if (android == null) return false;
		try {
			String exportFileExtension = FilenameUtils.getBaseName(exportFile.getName());
			File newFile = exportFile.getParentFile().toPath().resolve(exportFileExtension).toFile();
			if (loadContext.getLinkedFiles().size() > 0) {
				for (Map.Entry<Path, Path> entry : loadContext.getLinkedFiles().entrySet()) {
					Path filePath = entry.getKey();
					Path parent = entry.getValue().getParent();
					ReportArchiver.copyToDirectory(filePath, newFile.toPath(), parent);
				}
			}

			if (newFile == null) {
				Log.logger.error(strings[14]);
				return false;
			}

			EntryParser.write(android, newFile);
			ReportArchiver.moveAndVerify(exportFile, "", newFile, listener);
			listener.accept(1f, "");
		} catch (IOException e) {
			Log.logger.error(strings[32] + e.getMessage());
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * @param mode the mode to set
	 */
	public static void setMode(int mode) {
		ModelLoader.mode = mode;
	}

	/**
	 * @return the mode
	 */
	public static int getMode() {
		return mode;
	}

	public static int getLicenseLevel() {
		return (getMode() == FULL ? 10 : 0);
	}

	private static final int FULL  = 0;
	private static int       mode  = FULL;
	private static final String[] strings;

	// Decodes the string table from two length-prefixed, XOR-masked blocks
	static {
		String[] decoded = new String[41];
		int count = 0;
		setMode(0);
		String block = "7K\"\u000c\u0011c\u0011fK8ILy\u0018QYl\u0007\u0006~B~Wc\rI~\nw\u0018A(-*\u0004{Tg\u000cW@r\u0006\u001b~\u000b|_\"L\u001a\u0017^Wc\r\u0000d\u00052Lj\u000cII#V\u0018d\u0000\u0005oB7K\u0017QYl\u0007\u0006~B~Wc\rIkB~Q`\u001b\u0008x\u001b(\u0018'QyFI,r\u0001zYl\u000e\u000cxB~Qa\u000c\u0007i\u00072Ya\u001d\u0000|\u0003fQm\u0007Il\u0003{Tg\r\u000c2^k\u0005\u000c*J\u007fK+SI\u00027K\tQYf,\u0011Z\u0003`Y'QyFI,r\u0001zYl\u000e\u000cxB~Qa\u000c\u0007i\u00072Ya\u001d\u0000|\u0003fQm\u0007Il\u0003{Tg\r3\\W\"*(NBW@a\u0001\u0008d\u0005wJ\"\u0005\u0000i\u0007|[gSI~\nw\u0018o\u0006\ro\u000e2QqI\u0007e\u00162]z\u0019\u0006x\u0016w\\\u0004`Wm\u001d\tQYf,\u0011I\r`]\tQYf,\u0011\\0_t\u0014\\W\"\u000f\u0000f\u00072LmI\u000cr\u0012}JvI\u001de\u000cQYf,\u0011I\r~Tc\r\u0008'QYl\u0007\u0006~B~Wc\rI~\nw\u0018A(-*'j[j\u0008\u0007m\u0007`\u0018n\u0000\u000bx\u0003`Qg\u001a\r^Wc\rI~\u000b\u007f]\"\u0006\u000f*\rQYf,\u0011G\u0007aPV\u0006\u0006f\rQYf,\u0011G\u0007aPV\u0006\u0006f";
		int blockLength = block.length();
		int chunkLength = 13;
		int position = -1;
		int key = 120;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = block.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 106;
						break;
					case 1:
						mask = 64;
						break;
					case 2:
						mask = 122;
						break;
					case 3:
						mask = 17;
						break;
					case 4:
						mask = 17;
						break;
					case 5:
						mask = 114;
						break;
					default:
						mask = 26;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < blockLength) {
				chunkLength = block.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			block = "ib\u0017\u001f\u001d{wbuT4=Q0B\u007f\u001705\\2InRf|K?B-Z38Z;\u0007dD|2P#\u0007aX=8Z3\tbuG3.K>Ij\u0011MlA=rS>E\u007fV.%\u0011'Fy_\tdlS\u0019$u6Ql\u0008dlS\u0019$y\u0015\u007f\u0008dlS\u0019$l\u0003k\tdlS\u0019$i>Bz\u0014kdT92\\2\u0007n_9?Tw\u000f`Duf\u001f\tdlS\u0019$l\u0003b]\u0008dlS\u0019${\u000fa\u0014kdT92\\2\u0007n_9?Tw\u000f`Duf\u001f\u0007dlS\u0019$u\u0003\u000fdlY23KwBuG3.Km\u0007\u0015MlA=rS>E\u007fV.%\u0011'Fy_f|D*\u0008dlS\u0019$v\u0011d\u0008dlS\u0019$l\u001bc\u0012\u0002~\u0017:5S2\u0007aX=8Z3\u001d-\u0012/\tdlS\u0019$r2Te\u0004IbY9\u0010KdU\u001f=[\u0012_@R/4k8Ha\u0003DlS";
			blockLength = block.length();
			chunkLength = 49;
			position = -1;
			key = 77;
			secondBlock = true;
		}
		strings = decoded;
	}
}
