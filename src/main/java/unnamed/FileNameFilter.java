package unnamed;

import java.io.File;
import java.io.FileFilter;

//只接受含项目描述文件的文件夹
class FileNameFilter implements FileFilter {
	private final FileListComboBox owner;

	FileNameFilter(FileListComboBox owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() && new File(file, LocalProject.DESCRIPTOR_FILE).isFile();
	}
}
