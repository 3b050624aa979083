package unnamed;

import cadex.Base_ProgressStatus;
import cadex.Base_Reader;
import cadex.Base_UTF16String;
import cadex.ModelData_Model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javafx.util.Pair;

import org.apache.commons.io.FilenameUtils;

/**
 * One CAD file on its way into the program: read with the CAD Exchanger reader of its format and saved, converted,
 * into a temporary folder, from where the loader reads it.
 */
public class LoadContext {
	private final String fileName;
	private final TaskContext taskContext;
	private final ModelData_Model model;
	private final AppContext6 context;
	private final Map<Path, Path> linkedFiles = new LinkedHashMap<>();
	private Path tempDirectory;
	private File convertedFile;
	/** hears the progress of the reading, as the percentage of the task */
	final Consumer<Float> progressListener;

	public LoadContext(String fileName, TaskContext taskContext, ModelData_Model model, AppContext6 context) {
		this.fileName = fileName;
		this.taskContext = taskContext;
		this.model = model;
		this.context = context;
		this.progressListener = value -> taskContext.setPercent(Math.round(value));
	}

	/** reads the file into the model and saves it converted; false (and why, in the log) when that fails */
	public boolean prepare(String name, ModelData_Model model, boolean useInternalMaterialDb, boolean buildGroups, TaskContext taskContext) {
		Class<?> readerClass = FormatRegistry.readerFor(FilenameUtils.getExtension(name));
		if (readerClass == null) {
			Log.logger.error("No CAD reader for " + name);
			return false;
		}
		try {
			Base_Reader reader = (Base_Reader) readerClass.getDeclaredConstructor().newInstance();
			// the progress of the reading goes to the task
			Base_ProgressStatus status = new Base_ProgressStatus();
			status.Register(new ProgressLogger(this, name));
			reader.SetProgressStatus(status);
			if (!reader.ReadFile(new Base_UTF16String(fileName)) || !reader.Transfer(model)) {
				Log.logger.error("The CAD reader cannot read " + fileName);
				return false;
			}
			tempDirectory = Files.createTempDirectory("cadex");
			convertedFile = tempDirectory.resolve(FilenameUtils.getBaseName(name) + ".msz").toFile();
			return model.Save(new Base_UTF16String(convertedFile.getPath()));
		} catch (ReflectiveOperationException | IOException e) {
			Log.logger.error(Log.stackTraceOf(e));
			return false;
		}
	}

	/** reads the file as prepare does and loads the converted file into an item; null when that fails */
	public ItemInfo convert(File exportFile, ModelData_Model model, boolean useInternalMaterialDb, boolean buildGroups, TaskContext taskContext, LoadListener listener) {
		if (!prepare(new File(fileName).getName(), model, useInternalMaterialDb, buildGroups, taskContext))
			return null;
		ArchiveImporter importer = new ArchiveImporter(AppContext3.getInstance(), context, FilenameUtils.getBaseName(fileName), listener);
		LoaderOptions options = new LoaderOptions();
		options.bundle = taskContext.getBundle();
		importer.setOptions(options);
		try {
			importer.loadBytes(convertedFile);
		} catch (IOException e) {
			Log.logger.error(Log.stackTraceOf(e));
			return null;
		}
		return importer.getResult().get("root", ItemInfo.class);
	}

	public File getConvertedFile() {
		return convertedFile;
	}

	/** the converted file is kept as it was saved */
	public boolean needsReencoding() {
		return false;
	}

	public Object getEncodeOptions() {
		return null;
	}

	public Object getEncodeSettings() {
		return null;
	}

	/** the files the CAD file refers to, each with the folder it goes to */
	public Map<Path, Path> getLinkedFiles() {
		return linkedFiles;
	}

	/** the temporary folder and whether it is to be deleted; null when none was made */
	public Pair<Path, Boolean> getTempDirectory() {
		return tempDirectory == null ? null : new Pair<>(tempDirectory, true);
	}
}
