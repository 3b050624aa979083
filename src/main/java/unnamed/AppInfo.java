package unnamed;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * The type of a file as the program tells files apart: by the extension of
 * its name. NONE is the type of data that has no file.
 */
public interface AppInfo
{
   AppInfo NONE = new EmptyLabel();

   /** The type of the file of that name. */
   static AppInfo of(String fileName)
   {
      return(DirectoryFolder.forFileName(fileName));
   }

   /** The name of the file without folder and extension. */
   static String baseNameOf(String fileName)
   {
      return(FilenameUtils.getBaseName(fileName));
   }

   ExtensionFileFilter getOwner();

   String getTitle();

   String getDescription();

   /** The extension with its dot, or "" for a type without one. */
   default String getExtension()
   {
      return("");
   }

   default boolean matches(File file)
   {
      return(false);
   }
}
