/*
 * Holds a file path the user picks, remembered under a subclass key through FileUtil2, and reloads
 * subclass state whenever the file changes or the content refreshes; validation stays disabled
 * unless the file exists and the export format accepts it.
 */
package unnamed;

import annotations.NonNull;

import java.nio.file.Path;

public abstract class FileDialog2 extends AbstractDialog {

	/**
	 * getKey() runs while this field initializes, before any subclass constructor body, so it must
	 * not rely on subclass instance fields.
	 */
	@NonNull protected Browser file = FileUtil2.open(getKey());
	protected String name;
	protected Path path;

	protected FileDialog2() {}

	protected abstract  String getKey();

	public Path getPath() {
		return file.getPath();
	}

	/**
	 * Reloads first, then saves the new path under getKey(); always returns true.
	 */
	public boolean setFile(final Path f) {
		final Browser file2 = new Browser(f);
		file = file2;
		reload();
		FileUtil2.save(getKey(), file2.getPath());
		return true;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return path == null ? null : path.getFileName().toString();
	}

	public boolean setName(final String name) {
		this.name = name;
		return true;
	}

	@Override
	protected DialogButtons getButtonType() {
		return DialogButtons.VALIDATE_CANCEL;
	}

	@Override
	protected void refreshContent() {
		reload();
		super.refreshContent();
	}

	@Override
	protected abstract boolean shouldClose();

	@Override
	protected boolean canConfirm() {
		return hasExistingFile() && ReportExporter.elementFormatJ.accepts(file.getPath());
	}

	protected abstract void reload();

	protected boolean hasExistingFile() {
		return !CollectionUtil.isNull(file) && file.toFile().exists();
	}

}
