package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.jogamp.java3d.Transform3D;

/**
 * The launch context: the workspace root and the folders under it (data,
 * output, cache, sharing, licences), the user and version the program runs
 * with, and the settings of the workspace kept in a properties file.
 */
public class AppContext2
{
   private static final String SETTINGS_FILE = "workspace.properties";
   private static final String LANGUAGE_PROMPT_KEY = "languagePrompted";
   private static final String CACHE_PATH_KEY = "cachePath";
   private static final String CACHE_ENABLED_KEY = "cacheEnabled";
   private static final String LOCAL_PATH_KEY = "localPath";
   private static final String SECOND_PATH_KEY = "secondPath";
   private static final String SHARING_PATH_KEY = "sharingPath";
   private static final String DIR_ENABLED_KEY = "dirEnabled";
   private static final String DIR_NAME_KEY = "dirName";
   private static final String SIZE_MODE_KEY = "sizeMode";
   private static final String THEME_MODE_KEY = "themeMode";
   private static final String INTERFACE_KEY = "interfaceOption";
   private static final String RECENT_KEY = "recentPath";
   private static final String PATH_KEY = "path";
   private static final String AUTO_REFRESH_KEY = "autoRefresh";

   private static AppContext2 instance = null;
   /** The project files this start holds open, each with the channel that keeps the lock on its hold file. */
   private static final Map<Path, FileChannel> openProjects = new ConcurrentHashMap<>();

   private final Properties settings = new Properties();
   private Path rootPath;
   private String workingDir = null;
   private Class<?> launcherClass = null;
   private ProfileCatalog catalog = null;
   private LocalProject workspace = null;
   private LicenseManager4 licence = null;
   private boolean initialized = false;
   private DisplayStyle displayStyle = null;

   protected AppContext2()
   {
      this.rootPath = AppContext.getInstance().getUserDir();
   }

   public static synchronized AppContext2 getInstance()
   {
      if (instance == null)
      {
         instance = new AppContext2();
      }
      return(instance);
   }

   public static AppContext2 instance()
   {
      return(getInstance());
   }

   public static AppContext2 getCurrent()
   {
      return(getInstance());
   }

   public static AppContext2 getConfig()
   {
      return(getInstance());
   }

   /** The callback told when the way parts are shown changes; none until one is set. */
   public static DisplayStyle getDisplayStyle()
   {
      return(getInstance().displayStyle);
   }

   /** Whether the views refresh by themselves (they offer no refresh button then). */
   public boolean isEnabled()
   {
      return(Boolean.parseBoolean(get(AUTO_REFRESH_KEY, "false")));
   }

   public static String getLanguage()
   {
      return(AppContext.getLanguage());
   }

   public static void setLanguage(String language)
   {
      AppContext.setLanguage(language);
   }

   /** Replaces the characters a file name may not hold. */
   public static String sanitizeFileName(String fileName)
   {
      if (fileName == null)
      {
         return(null);
      }
      return(fileName.trim().replaceAll("[\\\\/:*?\"<>|]", "_"));
   }

   /** Tells whether another running start of the program holds this project file open: it has the lock on its hold file. */
   public static boolean isDuplicate(Path projectFile)
   {
      if (projectFile == null || openProjects.containsKey(projectFile.toAbsolutePath()))
      {
         return(false);
      }
      try (FileChannel channel = openHoldFile(projectFile))
      {
         return(channel.tryLock() == null);
      } catch (IOException ex)
      {
         Log.logger.warn(ex.getMessage());
         return(false);
      }
   }

   /** The hold file beside a project file; the lock on it ends with the start that holds it. */
   private static FileChannel openHoldFile(Path projectFile) throws IOException
   {
      Path file = projectFile.toAbsolutePath();
      Files.createDirectories(file.getParent());
      return(FileChannel.open(file.resolveSibling(file.getFileName() + ".open"), StandardOpenOption.CREATE, StandardOpenOption.WRITE));
   }

   public static void storeThemeMode(int mode)
   {
      getInstance().put(THEME_MODE_KEY, Integer.toString(mode));
   }

   private String get(String key, String defaultValue)
   {
      return(settings.getProperty(key, defaultValue));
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
   }

   /** Sets each setting the defaults hold back to its default value. */
   public void restore(Properties defaults)
   {
      defaults.stringPropertyNames().forEach(key -> put(key, defaults.getProperty(key)));
   }

   /** Reads the settings of the workspace and creates its folders. */
   public void initialize()
   {
      Path file = rootPath.resolve(SETTINGS_FILE);
      if (Files.exists(file))
      {
         try (InputStream in = Files.newInputStream(file))
         {
            settings.load(in);
         } catch (IOException ex)
         {
            Log.logger.warn(ex.getMessage());
         }
      }
      getOutputPath().toFile().mkdirs();
      initialized = true;
   }

   /** Writes the settings of the workspace. */
   public void save()
   {
      try
      {
         Files.createDirectories(rootPath);
         try (OutputStream out = Files.newOutputStream(rootPath.resolve(SETTINGS_FILE)))
         {
            settings.store(out, AppContext.getName());
         }
      } catch (IOException ex)
      {
         Log.logger.warn(ex.getMessage());
      }
   }

   public void commit()
   {
      save();
   }

   public void saveAll()
   {
      save();
      AppContext.getInstance().save();
   }

   /** The language screen is shown once, on the first start. */
   public boolean needsLanguagePrompt()
   {
      boolean prompt = !Boolean.parseBoolean(get(LANGUAGE_PROMPT_KEY, "false"));
      put(LANGUAGE_PROMPT_KEY, "true");
      return(prompt);
   }

   public Path getRootPath()
   {
      return(rootPath);
   }

   /** Moves the workspace root into the named folder under the given path. */
   public void setRootPath(Path path, String name)
   {
      this.rootPath = (name == null || name.isEmpty()) ? path : path.resolve(name);
   }

   public void setBasePath(Path path)
   {
      this.rootPath = path;
   }

   public void setPath(String path)
   {
      put(PATH_KEY, path);
   }

   public Path getProjectPath()
   {
      String path = get(PATH_KEY, null);
      return(path == null ? null : Paths.get(path));
   }

   public String getErrorTitle()
   {
      return(AppContext.getName());
   }

   public String getErrorMessage()
   {
      return(String.valueOf(getProjectPath()));
   }

   public void setLauncherClass(Class<?> launcherClass)
   {
      this.launcherClass = launcherClass;
   }

   public Class<?> getLauncherClass()
   {
      return(launcherClass);
   }

   /** The folder the program works in (the base path given at the start): the workspace root moves there. */
   public void setWorkingDir(String workingDir)
   {
      this.workingDir = workingDir;
      this.rootPath = Paths.get(workingDir);
   }

   public String getWorkingDir()
   {
      return(workingDir != null ? workingDir : System.getProperty("user.dir"));
   }

   /**
    * The folder the program runs from (its classes folder, or the folder of
    * its jar), where its resources are installed; ends with a separator.
    */
   public String getDataDir()
   {
      try
      {
         File location = new File(AppContext2.class.getProtectionDomain().getCodeSource().getLocation().toURI());
         return((location.isDirectory() ? location : location.getParentFile()).getPath() + File.separator);
      } catch (Exception ex)
      {
         return(System.getProperty("user.dir") + File.separator);
      }
   }

   /** The folder the files of the projector's scene are chosen from at first. */
   public Path getDefaultPath(Projector projector)
   {
      return(Paths.get(projector.getDefaultDir()));
   }

   /** The projector's folder, made when asked; else the home folder while it does not exist. */
   public Path resolvePath(Projector projector, boolean create)
   {
      Path path = getDefaultPath(projector);
      if (create)
      {
         path.toFile().mkdirs();
      }
      return(Files.isDirectory(path) ? path : Paths.get(getHomeDir()));
   }

   public Path getOutputPath()
   {
      return(rootPath.resolve("output"));
   }

   public Path getOutputFile(LocalProject project, boolean backup)
   {
      return(getOutputPath().resolve(project.getName() + (backup ? ".bak" : ".xml")));
   }

   public String getBackupPath(LocalProject project)
   {
      return(rootPath.resolve("backup").resolve(project.getName()).toString());
   }

   public Path getProjectFile(boolean create)
   {
      if (workspace == null)
      {
         return(null);
      }
      Path file = getOutputFile(workspace, false);
      if (create && !openProjects.containsKey(file.toAbsolutePath()))
      {
         try
         {
            FileChannel channel = openHoldFile(file);
            if (channel.tryLock() != null)
            {
               openProjects.put(file.toAbsolutePath(), channel);
            } else
            {
               channel.close();
            }
         } catch (IOException ex)
         {
            Log.logger.warn(ex.getMessage());
         }
      }
      return(file);
   }

   /** The file of a project's entry in the profile catalogue (its backup copy when asked). */
   public Path getFilePath(LocalProject project, boolean backup)
   {
      return(backup ? Paths.get(getBackupPath(project)) : getOutputFile(project, false));
   }

   /** The label of a project's catalogue entry: the folder the project dialog offers as its target. */
   public String getLabel(LocalProject project)
   {
      return(project != null ? project.getFolder().toString() : getDisplayName());
   }

   public Path getRootPath(LocalProject project)
   {
      return(project != null ? project.getFolder() : rootPath);
   }

   /** The name of the file the profile catalogue exports for the workspace into the output folder (ProfileCatalog.exportXml). */
   public String getFileName()
   {
      if (catalog != null)
      {
         return(catalog.resolveFileName(workspace));
      }
      return(workspace != null ? workspace.getName() + ".xml" : AppContext.getName() + ".xml");
   }

   public String getBaseDirectory()
   {
      return(rootPath.toString());
   }

   public Path getDirectory()
   {
      return(rootPath.resolve("profiles"));
   }

   public String getLogDirectory()
   {
      return(rootPath.resolve("logs").toString());
   }

   public String getTempDir()
   {
      return(System.getProperty("java.io.tmpdir"));
   }

   public String getHomeDir()
   {
      return(System.getProperty("user.home"));
   }

   public String getUserName()
   {
      return(System.getProperty("user.name"));
   }

   public String getId()
   {
      return(getUserName());
   }

   public String getDisplayName()
   {
      return(getUserName());
   }

   public String getDomain()
   {
      String domain = System.getenv("USERDOMAIN");
      return(domain != null ? domain : "");
   }

   public String getThreadName()
   {
      return(Thread.currentThread().getName());
   }

   public String getVersion()
   {
      return(BuildInfo.getVersionString());
   }

   public String getJavaVersion()
   {
      return(System.getProperty("java.version"));
   }

   public boolean hasWarning()
   {
      return(!initialized);
   }

   public String getBaseName()
   {
      return(AppContext.getLicenseFileBaseName());
   }

   public Path getLicenseFolder()
   {
      return(rootPath.resolve("licence"));
   }

   public void setLicence(LicenseManager4 licence)
   {
      this.licence = licence;
   }

   public LicenseManager4 getLicenseManager()
   {
      return(licence);
   }

   /** the licence window is shown at start even without a licence file (-licence option) */
   public boolean isSurveyRequested()
   {
      return(Boolean.getBoolean("mysurvey.licence"));
   }

   public void setCatalog(ProfileCatalog catalog)
   {
      this.catalog = catalog;
   }

   public ProfileCatalog getProfile()
   {
      return(catalog);
   }

   public boolean isWorkspaceReady()
   {
      return(workspace != null);
   }

   public void attachWorkspace(LocalProject workspace)
   {
      this.workspace = workspace;
   }

   public void setWorkspace(LocalProject workspace)
   {
      this.workspace = workspace;
   }

   public LocalProject getWorkspace()
   {
      return(workspace);
   }

   public boolean isProjectOpen()
   {
      return(workspace != null);
   }

   /** Creates the folders an open workspace writes to. */
   public void ensureOpen()
   {
      getOutputPath().toFile().mkdirs();
      getDirectory().toFile().mkdirs();
   }

   /** Marks the workspace's project file as held by this start. */
   public void ensureRecent()
   {
      getProjectFile(true);
   }

   public void setRecentPath(Path recentPath)
   {
      put(RECENT_KEY, recentPath.toString());
   }

   /** The stored theme, or the current one when none is stored. */
   public String getSettings()
   {
      String theme = AppContext.getInstance().getThemeName();
      return(theme.isEmpty() ? ThemeManager.getThemeName() : theme);
   }

   public void setThemeName(String themeName)
   {
      AppContext.setThemeName(themeName);
   }

   public void setSettingsValue(String key, Object value)
   {
      if (value instanceof List<?> values)
      {
         List<String> texts = new ArrayList<>();
         for (Object item : values)
         {
            texts.add(String.valueOf(item));
         }
         put(key, String.join(",", texts));
      } else
      {
         put(key, value == null ? null : value.toString());
      }
   }

   public String getSettingsValue(String key, String defaultValue)
   {
      return(get(key, defaultValue));
   }

   /** The presets of the mouse settings: the stored settings first. */
   public List<SavableEntry> getBuiltinEntries()
   {
      List<SavableEntry> entries = new ArrayList<>();
      entries.add(new DefaultSavableEntry("mouse.preset.stored"));
      entries.add(new SavableEntry("mouse.preset.defaults")
            .with(PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE, RotationMode.MANUAL.name())
            .with(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED, "5")
            .with(PreferenceKey.MOUSE_ZOOM_CONTROL_INVERT, "false")
            .with(PreferenceKey.MOUSE_ZOOM_SPEED, "5")
            .with(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED_IN_3D, "5")
            .with(PreferenceKey.MOUSE_ZOOM_SPEED_IN_3D, "5")
            .with(PreferenceKey.LINEAR_SPEED_3D, "1.0")
            .with(PreferenceKey.HEIGHT_HUMAN_METERS, "1.7"));
      entries.add(new SavableEntry("mouse.preset.smooth")
            .with(PreferenceKey.MOUSE_ROTATION_IN_PANEL_MODE, RotationMode.SMOOTH.name())
            .with(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED, "10")
            .with(PreferenceKey.MOUSE_ZOOM_SPEED, "10")
            .with(PreferenceKey.MOUSE_ROTATION_DIRECTION_SPEED_IN_3D, "10")
            .with(PreferenceKey.MOUSE_ZOOM_SPEED_IN_3D, "10"));
      return(entries);
   }

   public void setPropertyValue(Object value, String key)
   {
      put(key, value == null ? null : value.toString());
   }

   public Path getCachePath()
   {
      return(Paths.get(get(CACHE_PATH_KEY, rootPath.resolve("cache").toString())));
   }

   public String getCacheDir()
   {
      return(getCachePath().toString());
   }

   public void setCachePath(String path)
   {
      put(CACHE_PATH_KEY, path);
   }

   public boolean isCacheEnabled()
   {
      return(Boolean.parseBoolean(get(CACHE_ENABLED_KEY, "true")));
   }

   public boolean isCached()
   {
      return(isCacheEnabled());
   }

   public void setCacheEnabled(String enabled)
   {
      put(CACHE_ENABLED_KEY, enabled);
   }

   public boolean isCachePathLocked()
   {
      return(false);
   }

   public void setLocalPath(String path)
   {
      put(LOCAL_PATH_KEY, path);
   }

   public Path getStartPath()
   {
      return(Paths.get(get(LOCAL_PATH_KEY, getHomeDir())));
   }

   /** The cache path of the projector's views. */
   public String getLocalPath(Projector projector)
   {
      return(getStartPath().toString());
   }

   /** The alternate cache path, used while the cache is off. */
   public Path getSecondPath(Projector projector)
   {
      return(Paths.get(get(SECOND_PATH_KEY, rootPath.resolve("alternate").toString())));
   }

   /** The path the projector's views are cached in now. */
   public Path getDisplayPath(Projector projector, boolean alternate)
   {
      return((alternate || !isCacheEnabled()) ? getSecondPath(projector) : getStartPath());
   }

   /** Writes the settings of the user that go with the projector: language, theme. */
   public void saveFor(Projector projector)
   {
      AppContext.getInstance().save();
   }

   public void setSecondPath(String path)
   {
      put(SECOND_PATH_KEY, path);
   }

   public boolean isSecondPathLocked()
   {
      return(false);
   }

   public Path getSharingPath()
   {
      return(Paths.get(get(SHARING_PATH_KEY, rootPath.resolve("shared").toString())));
   }

   public void setSharingPath(String path)
   {
      put(SHARING_PATH_KEY, path);
   }

   public boolean isSharingPathLocked()
   {
      return(false);
   }

   public boolean isDirEnabled()
   {
      return(Boolean.parseBoolean(get(DIR_ENABLED_KEY, "false")));
   }

   public void setDirEnabled(String enabled)
   {
      put(DIR_ENABLED_KEY, enabled);
   }

   public String getDirName()
   {
      return(get(DIR_NAME_KEY, ""));
   }

   public void setDirName(String name)
   {
      put(DIR_NAME_KEY, name);
   }

   public boolean isDirNameLocked()
   {
      return(false);
   }

   public boolean isInterfaceOption()
   {
      return(Boolean.parseBoolean(get(INTERFACE_KEY, "false")));
   }

   public void setInterfaceOption(boolean option)
   {
      put(INTERFACE_KEY, Boolean.toString(option));
   }

   public String getSizeMode()
   {
      return(get(SIZE_MODE_KEY, ""));
   }

   public void setSizeMode(String mode)
   {
      put(SIZE_MODE_KEY, mode);
   }

   public Path getImportPath()
   {
      return(rootPath.resolve("import"));
   }

   public Path getFolder()
   {
      return(AppContext.getInstance().getLibraryPath());
   }

   public String getDefaultFilter()
   {
      return(get("filter", ""));
   }

   /** The placement of cached models: none of their own, at scale one. */
   public Transform3D getTransform()
   {
      return(new Transform3D());
   }

   public double getScale()
   {
      return(1.0);
   }

   public Path getModulesPath(Object projector)
   {
      return(rootPath.resolve("modules"));
   }
}
