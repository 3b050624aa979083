package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Transform;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * Convenience methods for exporting.
 */
public class ExportHelper {
	/**
	 * Saves the provided {@code Document} in the selected format. A dialog box will appear asking for a file path.
	 * @param df       the selected exporting option
	 * @param context  the context to pull information from
	 * @param sb       info about the process
	 * @return         the of the operation: success or failure
	 */
	public static boolean exportDocument(@NonNull DataFormat df, @NonNull ExportItem context, @NonNull Message2 sb) {
		var mv = EventDispatcher2.createMessageView("", sb.toString(), null);
		boolean ok = exportToChosenFile(df, context, mv);
		mv.finish();

		return ok;
	}

	/**
	 * Saves the provided {@code Document} in the selected format
	 * @param df       the selected exporting option
	 * @param context  the context to pull information from
	 * @param mv       the view to report the status t
	 * @return         the of the operation: success or failure
	 */
	public static boolean exportToChosenFile(
			@NonNull DataFormat df,
			@NonNull ExportItem context,
			@NonNull MessageView mv) {
		var extensions = new ArrayList<String>();
		df.collectExtensions(false, extensions, new ArrayList<>());

		Projector project = context.getProject();
		File projectFile = null;
		String filename = IoUtils.buildFileName(project, context.getName(), true);
		if (project != null) {
			projectFile = AppContext.getInstance().getProjectPath(project).toFile();
		}

		var b = FileChooserDialog.show(DialogMode2.SAVE_ONE, projectFile, filename, extensions);
		if (!b.hasFiles())
			return false;
		
		Path file = b.getFirstFile().toPath();
		boolean ok = context.export(df, file, mv);
		if (ok)
			mv.print(file.toString());
		
		return ok;
	}
	
	/**
	 * Builds the preview transform; for MSZ files the transform of the imported map is used.
	 */
	public static Transform buildPreviewResult(FileProcessor interfaceCalibrator, @Nullable Path mapData, Item rot,
			double dsc, Projector transformWarp) {
		Transform mapTrans = null;
    	if(interfaceCalibrator == DataFormat.MSZ && !CollectionUtil.isEmpty(mapData)) {
    		ItemDetails entry = Bindings.load(mapData, EncodingFactory.ImportedFiles, null);
    		if(entry != null)
    			mapTrans = entry.getTransform();
    	}
		return CoordinateConverter.buildTransform(dsc, mapTrans, rot != null ? rot.getRotation() : null, transformWarp != null ? transformWarp.getTransform(false) : null);
	}
}
