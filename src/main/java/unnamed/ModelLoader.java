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
				String[] checks = mdSeparator.split("");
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
			importer.load(request);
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
				importer.getEntries(),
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
		String block = "";
		int blockLength = "".length();
		int chunkLength = 7;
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
			block = "";
			blockLength = "".length();
			chunkLength = 12;
			position = -1;
			key = 77;
			secondBlock = true;
		}
		strings = decoded;
	}
}
