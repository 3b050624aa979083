package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The project of a run on a list of files (the file-list option): it lives
 * in the folder of the first file.
 */
public class FileListContext extends AppContext6
{
   private static List<Path> fileList = new ArrayList<>();

   public FileListContext()
   {
      super(fileList.isEmpty() ? Paths.get("").toAbsolutePath() : fileList.get(0).toAbsolutePath().getParent());
   }

   public static void setFileList(List<Path> files)
   {
      fileList = new ArrayList<>(files);
   }

   public static List<Path> getFileList()
   {
      return(new ArrayList<>(fileList));
   }
}
