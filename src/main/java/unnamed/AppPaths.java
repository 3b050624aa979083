package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Paths and files as the program uses them: its folders, reading a file as
 * text, making and emptying folders, file names without unsafe characters.
 */
public class AppPaths
{
   /** The empty path: no path chosen. */
   public static final Path EMPTY = Paths.get("");
   public static final Path UNSET = EMPTY;
   /** The folder the program was started in. */
   public static final Path root = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
   public static final Path DEFAULT = Paths.get(System.getProperty("user.home"));
   public static final Path defaultPath = DEFAULT;
   /** The folder of the user's settings. */
   public static final Path BASE_DIR = Paths.get(System.getProperty("user.home"), ".mysurvey");

   private static final String UNSAFE = "[\\\\/:*?\"<>|]";

   public static Path get(String name)
   {
      return(BASE_DIR.resolve(name));
   }

   public static Path resolve()
   {
      return(root);
   }

   /** The path of a file of the program's folder, as text. */
   public static String resolve(String name)
   {
      return(root.resolve(name).toString());
   }

   /** A path as given on the command line, relative to the folder the program was started in. */
   public static Path resolvePath(String path)
   {
      return(root.resolve(path).normalize());
   }

   /** The folder of the named project in the projects folder. */
   public static Path projectPath(String name)
   {
      return(BASE_DIR.resolve("projects").resolve(name));
   }

   public static String getPath()
   {
      return(root.toString());
   }

   public static String currentPath()
   {
      return(System.getProperty("user.dir"));
   }

   public static String asString(Path path)
   {
      return(FilenameUtils.separatorsToUnix(path.toString()));
   }

   public static Path toPath(String name)
   {
      return(Paths.get(name));
   }

   /** The path shortened to at most the given length, with "..." for the part left out. */
   public static String abbreviate(Path path, int length)
   {
      String text = path.toString();
      if (text.length() <= length)
      {
         return(text);
      }
      return("..." + text.substring(text.length() - length + 3));
   }

   public static String readAllText(Path path) throws IOException
   {
      return(Files.readString(path, StandardCharsets.UTF_8).trim());
   }

   public static String readString(Path path) throws IOException
   {
      return(Files.readString(path, StandardCharsets.UTF_8));
   }

   public static boolean exists(Path path)
   {
      return(path != null && Files.exists(path));
   }

   public static boolean hasFile(Path path)
   {
      return(path != null && Files.isRegularFile(path));
   }

   /** An existing folder the program may write to. */
   public static boolean isWritableDirectory(Path path)
   {
      return(path != null && Files.isDirectory(path) && Files.isWritable(path));
   }

   /** A folder the program may write to (made when missing). */
   public static boolean isUsable(Path path)
   {
      return(ensureDirectory(path) && Files.isWritable(path));
   }

   /** Whether the text is a usable file path: not empty, no reserved characters, not climbing up with "..". */
   public static boolean isSafePath(String name)
   {
      return(name != null && !name.isBlank() && !name.matches(".*[*?\"<>|].*") && !name.contains(".."));
   }

   public static Path sanitize(String name)
   {
      return(Paths.get(name.trim().replaceAll(UNSAFE, "_")));
   }

   public static String removeExtension(String name)
   {
      return(FilenameUtils.removeExtension(name));
   }

   public static String normalize(String name)
   {
      return(FilenameUtils.normalize(name));
   }

   public static File normalize(File file)
   {
      return(file.toPath().toAbsolutePath().normalize().toFile());
   }

   public static String parentName(File file)
   {
      File parent = file.getParentFile();
      return(parent == null ? null : parent.getName());
   }

   public static File getDirectory(File file)
   {
      return(file == null || file.isDirectory() ? file : file.getParentFile());
   }

   /** The title a file is shown under: its name without folder and extension, "_" read as spaces. */
   public static String toTitle(String path)
   {
      return(FilenameUtils.getBaseName(path).replace('_', ' '));
   }

   public static String stripSuffix(String name, String suffix)
   {
      return(name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name);
   }

   public static String withoutExtension(String name)
   {
      return(FilenameUtils.removeExtension(name));
   }

   public static DirectoryFolder getExtension(Path path)
   {
      return(DirectoryFolder.forFileName(path.getFileName().toString()));
   }

   public static boolean createDirectory(File folder)
   {
      return(folder.mkdirs() || folder.isDirectory());
   }

   public static boolean createDirectories(Path folder)
   {
      return(createDirectory(folder.toFile()));
   }

   public static boolean ensureDirectory(Path folder)
   {
      return(folder != null && createDirectory(folder.toFile()));
   }

   /** Makes the folder; an existing one is emptied when asked. */
   public static boolean ensureDirectory(Path folder, boolean clean)
   {
      if (clean && Files.isDirectory(folder))
      {
         cleanDirectory(folder, false);
      }
      return(ensureDirectory(folder));
   }

   public static boolean ensureDir(Path folder)
   {
      return(ensureDirectory(folder));
   }

   public static boolean ensureExists(Path folder)
   {
      return(ensureDirectory(folder));
   }

   public static boolean prepare(Path folder)
   {
      return(ensureDirectory(folder));
   }

   public static boolean prepareDirectory(Path folder, boolean clean)
   {
      return(ensureDirectory(folder, clean));
   }

   /** Makes the folder of the file and removes an older copy of the file. */
   public static boolean prepareFile(File file)
   {
      createDirectory(file.getAbsoluteFile().getParentFile());
      return(!file.exists() || file.delete());
   }

   /** Removes what the folder holds; with removeFolder also the folder itself. */
   public static boolean cleanDirectory(Path folder, boolean removeFolder)
   {
      try
      {
         if (removeFolder)
         {
            FileUtils.deleteDirectory(folder.toFile());
         } else
         {
            FileUtils.cleanDirectory(folder.toFile());
         }
         return(true);
      } catch (IOException | IllegalArgumentException ex)
      {
         Log.logger.warn(ex.getMessage());
         return(false);
      }
   }

   /** Empties (or removes) the folder; a folder that is not given (no debug output asked) is left alone. */
   public static boolean clearDirectory(Path folder, boolean removeFolder)
   {
      return(folder != null && cleanDirectory(folder, removeFolder));
   }

   public static boolean delete(File file)
   {
      return(file != null && FileUtils.deleteQuietly(file));
   }

   /** The files of the folder (and of its subfolders when recursive) of that type, by name. */
   public static java.util.List<File> findFiles(File folder, DirectoryFolder type, boolean recursive)
   {
      java.util.List<File> found = new java.util.ArrayList<>();
      File[] files = (folder == null) ? null : folder.listFiles();
      if (files != null)
      {
         java.util.Arrays.sort(files);
         for (File file : files)
         {
            if (file.isDirectory() && recursive)
            {
               found.addAll(findFiles(file, type, true));
            } else if (file.isFile() && type.matches(file))
            {
               found.add(file);
            }
         }
      }
      return(found);
   }

   /** Deletes the file, or the folder with all it holds. */
   public static boolean delete(Path path)
   {
      if (path == null || !Files.exists(path))
      {
         return(false);
      }
      try (Stream<Path> walk = Files.walk(path))
      {
         walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
      } catch (IOException | InvalidPathException ex)
      {
         Log.logger.warn(ex.getMessage());
      }
      return(!Files.exists(path));
   }

   public static ZipFile openZip(File file)
   {
      try
      {
         return(new ZipFile(file));
      } catch (IOException ex)
      {
         Log.logger.warn(ex.getMessage());
         return(null);
      }
   }

   /** Threads kept free for the user interface when work is spread over the processors. */
   public static int reservedThreads()
   {
      return(Runtime.getRuntime().availableProcessors() > 2 ? 1 : 0);
   }

   /** An executor for the writes to one folder: one thread, so the writes keep their order. */
   public static ExecutorService executorFor(Path folder)
   {
      return(Executors.newSingleThreadExecutor(runnable -> {
         Thread thread = new Thread(runnable, "io-" + folder.getFileName());
         thread.setDaemon(true);
         return(thread);
      }));
   }

   /**
    * Writes the frames as JPEG files of the given quality (percent) into a new folder in the temporary
    * directory and returns that folder; FileAlreadyExistsException if the folder is there already.
    */
   public static Path exportImages(List<Path> frames, float quality) throws FileAlreadyExistsException
   {
      Path dir = Paths.get(System.getProperty("java.io.tmpdir"), "mysurvey-frames-" + System.nanoTime());
      try
      {
         Files.createDirectory(dir);
         ImageWriteParam param = new JPEGImageWriteParam(null);
         param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
         param.setCompressionQuality(quality / 100f);
         for (int i = 0; i < frames.size(); i++)
         {
            BufferedImage image = ImageUtil.toOpaque(ImageUtil.read(frames.get(i)));
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
            try (ImageOutputStream out = ImageIO.createImageOutputStream(dir.resolve(String.format("frame_%04d.jpg", i)).toFile()))
            {
               writer.setOutput(out);
               writer.write(null, new IIOImage(image, null, null), param);
            }
            finally
            {
               writer.dispose();
            }
         }
      }
      catch (FileAlreadyExistsException e)
      {
         throw e;
      }
      catch (IOException e)
      {
         throw new UncheckedIOException(e);
      }
      return(dir);
   }
}
