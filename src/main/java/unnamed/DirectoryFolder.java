package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * A file type given by its extension ("xml", "pdf"): it tells whether a file
 * is of the type and gives file names the extension. Two types with the same
 * extension (in any case) are equal.
 */
public class DirectoryFolder implements AppInfo
{
   private final String extension;

   public DirectoryFolder(String extension)
   {
      String text = extension == null ? "" : extension.trim();
      this.extension = (text.startsWith(".") ? text.substring(1) : text).toLowerCase();
   }

   public DirectoryFolder(File file)
   {
      this(FilenameUtils.getExtension(file.getName()));
   }

   public static DirectoryFolder forFileName(String fileName)
   {
      return(new DirectoryFolder(FilenameUtils.getExtension(fileName)));
   }

   public static DirectoryFolder fromFile(File file)
   {
      return(new DirectoryFolder(file));
   }

   public static DirectoryFolder of(File file)
   {
      return(new DirectoryFolder(file));
   }

   public static AppInfo infoFor(Path path)
   {
      return(forFileName(path.getFileName().toString()));
   }

   /** The extensions of the types, without dots (as a file name filter takes them). */
   public static String[] toExtensions(List<DirectoryFolder> types)
   {
      return(types.stream().map(type -> type.extension).toArray(String[]::new));
   }

   @Override
   public String getExtension()
   {
      return(extension.isEmpty() ? "" : "." + extension);
   }

   public String getSuffix()
   {
      return(getExtension());
   }

   public String getFileSuffix()
   {
      return(getExtension());
   }

   public boolean accepts(Path path)
   {
      return(path != null && path.getFileName() != null
         && FilenameUtils.getExtension(path.getFileName().toString()).equalsIgnoreCase(extension));
   }

   @Override
   public boolean matches(File file)
   {
      return(file != null && accepts(file.toPath()));
   }

   /**
    * The file name with this type's extension: with replace an extension the
    * name has is replaced, else the extension is added unless the name has it.
    */
   public String toFileName(String name, boolean replace)
   {
      if (FilenameUtils.getExtension(name).equalsIgnoreCase(extension))
      {
         return(name);
      }
      return((replace ? FilenameUtils.removeExtension(name) : name) + getExtension());
   }

   public String fileName(String name, boolean replace)
   {
      return(toFileName(name, replace));
   }

   public String resolve(String name, boolean replace)
   {
      return(toFileName(name, replace));
   }

   public String resolvePath(String name, boolean replace)
   {
      return(toFileName(name, replace));
   }

   public Path resolve(Path path, boolean replace)
   {
      return(path.resolveSibling(toFileName(path.getFileName().toString(), replace)));
   }

   @Override
   public ExtensionFileFilter getOwner()
   {
      return(null);
   }

   @Override
   public String getTitle()
   {
      return(extension.toUpperCase());
   }

   @Override
   public String getDescription()
   {
      return(getTitle() + " (*" + getExtension() + ")");
   }

   @Override
   public boolean equals(Object other)
   {
      return(other instanceof DirectoryFolder type && type.extension.equals(extension));
   }

   @Override
   public int hashCode()
   {
      return(extension.hashCode());
   }

   @Override
   public String toString()
   {
      return(getExtension());
   }
}
