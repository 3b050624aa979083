package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import model.AppSettings;
import model.PatchConfig;
import model.PatchMode;

/**
 * The application settings: where the program is installed, where the user's
 * settings, data and logs live, and the stored language and theme.
 * The values are kept in a properties file in the settings directory.
 */
public class AppContext
{
   private static final String APP_NAME = "MySurvey";
   private static final String SETTINGS_FILE = "settings.properties";
   private static final String LANGUAGE_KEY = "language";
   private static final String THEME_KEY = "theme";
   private static final String STORED_PATH_KEY = "storedPath";
   private static final String PROJECT_NAME_KEY = "projectName";
   private static final String LICENSE_BASE_NAME = "mysurvey";

   private static AppContext instance = null;

   private final Properties settings = new Properties();
   private Path baseDirectory;
   private Object currentSource = null;
   private boolean hidden = false;
   private boolean readOnly = false;
   private final ColorSettings colorSettings = new ColorSettings();

   protected AppContext()
   {
      this.baseDirectory = AppContext.isPortable()
         ? getInstallDir()
         : Paths.get(System.getProperty("user.home"), "." + APP_NAME.toLowerCase());
      load();
   }

   public static synchronized AppContext getInstance()
   {
      if (instance == null)
      {
         instance = new AppContext();
      }
      return(instance);
   }

   /** The patch settings of the mode, as the program's settings hold them. */
   public PatchConfig getPatchConfig(PatchMode mode)
   {
      return(AppSettings.getInstance().patchFor(mode));
   }

   public static AppContext current()
   {
      return(getInstance());
   }

   public static AppContext getContext()
   {
      return(getInstance());
   }

   /** The colours and styles of image adjustment (ImageAdjustPanel). */
   public ColorSettings getColorSettings()
   {
      return(colorSettings);
   }

   /** A portable installation keeps its settings beside the program. */
   public static boolean isPortable()
   {
      return(Boolean.getBoolean("mysurvey.portable"));
   }

   public static String getName()
   {
      return(APP_NAME);
   }

   public static String defaultLabel()
   {
      return(System.getProperty("user.name"));
   }

   public static Path normalize(Path path)
   {
      return(path == null ? null : path.toAbsolutePath().normalize());
   }

   public static String getLanguage()
   {
      return(getInstance().settings.getProperty(LANGUAGE_KEY, ""));
   }

   public static void setLanguage(String language)
   {
      getInstance().put(LANGUAGE_KEY, language);
   }

   public static void setThemeName(String themeName)
   {
      getInstance().put(THEME_KEY, themeName);
   }

   public static String getSettingsDirectory()
   {
      return(getInstance().getConfigDirectory().toString());
   }

   public static String getLicenseFileBaseName()
   {
      return(LICENSE_BASE_NAME);
   }

   public static String getLicenseBasePath()
   {
      return(getInstance().getConfigDirectory().resolve(LICENSE_BASE_NAME).toString());
   }

   private void load()
   {
      Path file = getConfigDirectory().resolve(SETTINGS_FILE);
      if (!Files.exists(file))
      {
         return;
      }
      try (InputStream in = Files.newInputStream(file))
      {
         settings.load(in);
      } catch (IOException ex)
      {
         System.err.println(ex.getMessage());
      }
   }

   /** Writes the settings to the settings directory. */
   public synchronized void save()
   {
      try
      {
         Files.createDirectories(getConfigDirectory());
         try (OutputStream out = Files.newOutputStream(getConfigDirectory().resolve(SETTINGS_FILE)))
         {
            settings.store(out, APP_NAME);
         }
      } catch (IOException ex)
      {
         System.err.println(ex.getMessage());
      }
   }

   private void put(String key, String value)
   {
      if (value == null)
      {
         settings.remove(key);
      } else
      {
         settings.setProperty(key, value);
      }
      save();
   }

   public Properties getSettings()
   {
      return(settings);
   }

   public Object getSetting(Object key)
   {
      return(settings.get(key));
   }

   public void setSetting(String key, String value)
   {
      put(key, value);
   }

   public String getThemeName()
   {
      return(settings.getProperty(THEME_KEY, ""));
   }

   public Path getInstallDir()
   {
      return(Paths.get(System.getProperty("user.dir")).toAbsolutePath());
   }

   public Path getUserDir()
   {
      return(baseDirectory);
   }

   public void setBaseDirectory(Path baseDirectory)
   {
      this.baseDirectory = baseDirectory;
      load();
   }

   public String getBaseDirectory()
   {
      return(baseDirectory.toString());
   }

   /** The folder the project lives in; without a project, the user's folder. */
   public Path getProjectPath(Projector projector)
   {
      return(projector != null ? Paths.get(projector.getDefaultDir()) : getUserDir());
   }

   public Path getConfigDirectory()
   {
      return(baseDirectory.resolve("config"));
   }

   public String getDataPath()
   {
      return(baseDirectory.resolve("data").toString());
   }

   public Path getLibraryPath()
   {
      return(baseDirectory.resolve("library"));
   }

   /** The records store (made when missing: the record dialog offers it and its folders to write records in). */
   public Path getRootFolder()
   {
      baseDirectory.resolve("records").toFile().mkdirs();
      return(baseDirectory.resolve("records"));
   }

   public Path getProjectsDir()
   {
      return(baseDirectory.resolve("projects"));
   }

   public Path getLogFile()
   {
      return(baseDirectory.resolve("logs").resolve(APP_NAME + ".log"));
   }

   /** The working directory of one projector (or of the session when none is given). */
   /** The folder of the user's settings */
   public Path getDirectory()
   {
      return(getConfigDirectory());
   }

   public Path getDirectory(Object projector)
   {
      return(projector == null ? baseDirectory.resolve("temp") : getProjectsDir().resolve(projector.toString()));
   }

   public Path getProjectPath(Object projector)
   {
      return(getDirectory(projector));
   }

   public String getDateString()
   {
      return(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
   }

   public String getBuildInfo()
   {
      return(BuildInfo.getVersionString() + " (" + BuildInfo.getBuildDate() + ")");
   }

   public String getTitle()
   {
      return(APP_NAME + " " + BuildInfo.getVersionString());
   }

   public String getSessionInfo()
   {
      return(getPrefix() + "@" + getSuffix());
   }

   public String getPrefix()
   {
      return(System.getProperty("user.name"));
   }

   public String getSuffix()
   {
      String host = System.getenv("HOSTNAME");
      return(host != null ? host : System.getProperty("os.name"));
   }

   public String getUserEmail()
   {
      return(settings.getProperty("email", ""));
   }

   public String getDefaultFileName()
   {
      return(settings.getProperty(PROJECT_NAME_KEY, APP_NAME));
   }

   public String getDefaultProjectPath()
   {
      return(getProjectsDir().resolve(getDefaultFileName()).toString());
   }

   public String getDefaultPath()
   {
      return(settings.getProperty(STORED_PATH_KEY, getProjectsDir().toString()));
   }

   public void setProjectName(String projectName)
   {
      put(PROJECT_NAME_KEY, projectName);
   }

   public void setStoredPath(String path)
   {
      put(STORED_PATH_KEY, path);
   }

   /** Creates the directories the program writes to before a project is opened. */
   public void prepareLaunch()
   {
      try
      {
         Files.createDirectories(getConfigDirectory());
         Files.createDirectories(getProjectsDir());
      } catch (IOException ex)
      {
         System.err.println(ex.getMessage());
      }
   }

   /** The folder of the project (made when asked and missing). */
   public Path resolvePath(LocalProject project, boolean create)
   {
      if (create)
      {
         project.getFolder().toFile().mkdirs();
      }
      return(project.getFolder());
   }

   /** The folder a project goes to at the given location (a folder, or a file in it), made when asked. */
   public Path resolveProjectPath(LocalProject project, boolean create, String location)
   {
      Path folder = Paths.get(location);
      if (Files.isRegularFile(folder) || folder.endsWith(LocalProject.DESCRIPTOR_FILE))
      {
         folder = folder.getParent();
      }
      if (create)
      {
         folder.toFile().mkdirs();
      }
      return(folder);
   }

   /** Whether the project is one already set up: its descriptor is in its folder. */
   public boolean isSelectedExisting(LocalProject project)
   {
      return(project != null && Files.exists(project.getDescriptor()));
   }

   public boolean allowsNonEmptyFolder()
   {
      return(!readOnly);
   }

   public Object getCurrentSource()
   {
      return(currentSource);
   }

   public void setCurrentSource(Object currentSource)
   {
      this.currentSource = currentSource;
   }

   public Object getSource()
   {
      return(currentSource);
   }

   public AppContext2 getCurrentContext()
   {
      return(AppContext2.getInstance());
   }

   public boolean isHidden()
   {
      return(hidden);
   }

   public boolean isReadOnly()
   {
      return(readOnly);
   }
}
