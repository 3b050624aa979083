package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Where the Java runtimes that started the program are recorded: one entry
 * per key, kept in a properties file in the user's settings folder.
 */
public class JavaRegistry
{
   private static final String FILE_NAME = "java.properties";

   private static Path file()
   {
      return(AppContext.getInstance().getConfigDirectory().resolve(FILE_NAME));
   }

   private static Properties load() throws IOException
   {
      Properties entries = new Properties();
      if (Files.exists(file()))
      {
         try (InputStream in = Files.newInputStream(file()))
         {
            entries.load(in);
         }
      }
      return(entries);
   }

   /**
    * The runtime recorded under the key when it is the given one, else "":
    * a runtime that is not recorded (or another one) is registered anew.
    */
   public static String lookup(String key, String runtime) throws IOException
   {
      String recorded = load().getProperty(key, "");
      return(recorded.equals(runtime) ? recorded : "");
   }

   /** Records the runtime under the key, with a comment saying what it is. */
   public static void register(String key, String runtime, String comment) throws IOException
   {
      Properties entries = load();
      entries.setProperty(key, runtime);
      Files.createDirectories(file().getParent());
      try (OutputStream out = Files.newOutputStream(file()))
      {
         entries.store(out, comment);
      }
   }
}
