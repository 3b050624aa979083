package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

/**
 * A project folder on this machine and its descriptor file: who may open
 * it, whether it carries its own licence, when and where it was last used.
 */
public class LocalProject
{
   public static final String DESCRIPTOR_FILE = "project.properties";

   /** The folder projects open under unless a base path is given. */
   public static Path basePath = Paths.get(System.getProperty("user.home"), "MySurvey");

   private final Path folder;
   private final Properties descriptor = new Properties();

   public LocalProject(Path folder)
   {
      this.folder = folder.toAbsolutePath();
      Path file = this.folder.resolve(DESCRIPTOR_FILE);
      if (Files.exists(file))
      {
         try (InputStream in = Files.newInputStream(file))
         {
            descriptor.load(in);
         } catch (IOException ex)
         {
            Log.logger.warn(ex.getMessage());
         }
      }
   }

   /** Reads the descriptor when it was not there at first (a project made meanwhile). */
   public void ensureLoaded()
   {
      Path file = getDescriptor();
      if (descriptor.isEmpty() && Files.exists(file))
      {
         try (InputStream in = Files.newInputStream(file))
         {
            descriptor.load(in);
         } catch (IOException ex)
         {
            Log.logger.warn(ex.getMessage());
         }
      }
   }

   /** The project in that folder, or of that file in it (its descriptor); the folder is created when asked. */
   public static LocalProject openProject(Path folder, boolean create)
   {
      if (folder.endsWith(DESCRIPTOR_FILE) || Files.isRegularFile(folder))
      {
         folder = folder.getParent();
      }
      if (create)
      {
         folder.toFile().mkdirs();
      }
      return(new LocalProject(folder));
   }

   /** The descriptor file of the project the file or folder stands for (its folder made when asked). */
   public static File findProjectFile(File location, boolean create)
   {
      File file = location.isDirectory() ? new File(location, DESCRIPTOR_FILE) : location;
      if (create)
      {
         file.getParentFile().mkdirs();
      }
      return(file);
   }

   private String get(String key, String defaultValue)
   {
      return(descriptor.getProperty(key, defaultValue));
   }

   /** Writes the descriptor back into the project folder. */
   public void save() throws IOException
   {
      Files.createDirectories(folder);
      try (OutputStream out = Files.newOutputStream(folder.resolve(DESCRIPTOR_FILE)))
      {
         descriptor.store(out, getName());
      }
   }

   public void set(String key, String value)
   {
      descriptor.setProperty(key, value);
   }

   public Path getFolder()
   {
      return(folder);
   }

   public String getName()
   {
      Path name = folder.getFileName();
      return(get("name", name != null ? name.toString() : ""));
   }

   public String getPath()
   {
      return(folder.toString());
   }

   public String workingPath()
   {
      return(folder.toString());
   }

   public String getId()
   {
      return(get("id", getName()));
   }

   public String getKey(boolean upperCase)
   {
      return(upperCase ? getId().toUpperCase() : getId());
   }

   public String getDescription()
   {
      return(get("description", ""));
   }

   /** The descriptor file of the project. */
   public Path getDescriptor()
   {
      return(folder.resolve(DESCRIPTOR_FILE));
   }

   public String getTitle()
   {
      return(getName());
   }

   /** The company the project belongs to. */
   public String getOwner()
   {
      return(descriptor());
   }

   public String getDetail()
   {
      return(getVersion());
   }

   public String descriptor()
   {
      return(get("company", ""));
   }

   public int getModId()
   {
      return(Integer.parseInt(get("modId", "0")));
   }

   public String getVersion()
   {
      return(get("version", ""));
   }

   public String getLabel()
   {
      return(get("label", getName()));
   }

   public String label()
   {
      return(getLabel());
   }

   public String getPlatform()
   {
      return(get("platform", System.getProperty("os.name").replace(' ', '_')));
   }

   public String getLocation()
   {
      return(get("location", ""));
   }

   public String getLastLocation()
   {
      return(get("lastLocation", ""));
   }

   public String getLastRun()
   {
      return(get("lastRun", ""));
   }

   public int getRunCount()
   {
      return(Integer.parseInt(get("runCount", "0")));
   }

   public Date getLastSeen()
   {
      String time = get("lastSeen", null);
      return(time == null ? null : new Date(Long.parseLong(time)));
   }

   public void setLastSeen(Date date)
   {
      set("lastSeen", Long.toString(date.getTime()));
   }

   /** The folder that holds the project's own licence file. */
   public Path lastSeen()
   {
      return(folder.resolve(get("licenceFolder", "licence")));
   }

   /** A project that carries its own licence. */
   public boolean isActiveOrAvailable()
   {
      return(Boolean.parseBoolean(get("licensed", "false")));
   }

   /** A project protected against reading without the protected-project feature. */
   public boolean isReady()
   {
      return(Boolean.parseBoolean(get("protected", "false")));
   }

   /** The users the project lets in (all of them unless the descriptor names some). */
   public Setting getDefaultFileName()
   {
      String users = get("users", Setting.ANY);
      return(new Setting("users", Arrays.stream(users.split(",")).map(String::trim).toArray(String[]::new)));
   }
}
