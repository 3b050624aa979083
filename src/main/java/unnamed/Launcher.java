package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import app.gpu.ClContext;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

public class Launcher extends BaseLauncher
{
   private static final String[] strings;
   public static final String projectKey;
   public static final String helpKey;
   public static final String nameKey;
   public static final String dirKey;
   public static final String reportKey;
   public static final String outputKey;
   public static final String sizeKey;
   public static final String evalKey;
   public static final String fileListKey;
   public static final String versionKey;
   public static final String sessionKey;
   public static final String cacheKey;
   public static final String logKey;
   public static final String idKey;
   public static final String pathKey;
   public static final String licenceKey;
   public static final String safeModeKey;
   private static final String stateFileName;
   private static String lockFileName;
   private static boolean remoteRequired;
   protected static RemoteViewerRegistration session = null;
   private static Launcher instance = null;
   private static boolean daemonMode = false;
   private ValidationMode libraryRecordExpected = ValidationMode.DEFAULT;
   public static final AppInfo extensions;
   protected static File lockFile = null;
   
   protected static RemoteViewerRegistration getSession()
   {
      if (session == null) 
      {
         session = new RemoteViewerRegistration();
      }
      return(session);
   }
   
   protected Launcher()
   {
      super();
      Launcher.instance = this;
   }

   /** The running launcher, or null before it is made. */
   public static Launcher getInstance()
   {
      return(instance);
   }

   /** How library records of shared files are validated. */
   public ValidationMode getLibraryRecordExpected()
   {
      return(libraryRecordExpected);
   }

   /** The shared library validated records go to: the library the host has open, or null when none is. */
   public Repository getLibrary()
   {
      AppHost host = AppHost.getInstance();
      return(host != null ? host.getLibrary() : null);
   }
   
   public static void main(String[] args)
   {
      Launcher.start(new Launcher(), args);
   }
   
   @Override
   protected void handleExit(ExitCode exitCode)
   {
      if (exitCode != ExitCode.SUCCESS)
      {
         if (exitCode == ExitCode.USER_ABORT 
         || exitCode == ExitCode.LICENCE_REJECTED
         || exitCode == ExitCode.NOTALLOAWED_BYADMIN)
         {
            Launcher.removeLockFile();
         }
         System.exit(exitCode.ordinal());
      }
   }
   
   @Override
   protected AppHost createApplication(String[] args)
   {
      prepareDirectories();
      if (CliApplication.accepts(args))
      {
         return new CliApplication();      
      } 
      Supplier<? extends AppHost> supplier = AppHost::new;
      Supplier<? extends AppHost> consoleSuplier;
      consoleSuplier = ConsoleSession.create(args);
      if (consoleSuplier != null)
      {
         supplier = consoleSuplier;         
      }
      return supplier.get();
   }
   
   @Override
   protected ExitCode run(AppContext3 appContext, String[] args)
   {
      appContext.prepare();
      Path basePath = null;
      if (Checkpoint.isEnabled())
      {
         try
         {
            Properties pushedProperties = new Properties();
            pushedProperties.load(getClass().getClassLoader().getResourceAsStream(strings[185]));
            Properties basicProperties = new Properties();
            basicProperties.load(AppContext3.class.getClassLoader().getResourceAsStream(strings[9]));
            Properties coreProperties = new Properties();
            coreProperties.load(getClass().getClassLoader().getResourceAsStream(strings[101]));
            BuildInfo.loadBuildInfo(basicProperties, pushedProperties, coreProperties);
         } catch (IOException ex)
         {
            Log.logger.debug(Log.stackTraceOf(ex));
         }
      } else
      {
         /**   The standalone executable jar .   **/
         
         try
         {
            URI location = Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
            System.out.println(strings[26] + location);
            File jarFile = Paths.get(location).toFile();
            System.out.println(strings[58] + jarFile + "");
            try (JarFile launchJar = new JarFile(jarFile))
            {
               BuildInfo.readManifest(launchJar.getManifest());
            } catch (IOException ex)
            {
               Log.logger.debug(Log.stackTraceOf(ex));
            }
         } catch (URISyntaxException ex)
         {
            Log.logger.debug(Log.stackTraceOf(ex));
         }
      }
      System.out.println(strings[125] + String.join(strings[80], args));
      if (args != null && args.length > 0)
      {
         for (int i = 0; i < args.length; i++)
         {
            String option = args[i].toLowerCase();
            if (option.equals(strings[170]))
            {
               System.out.println(strings[43]);
               if (i < args.length - 1)
               {
                  basePath = Paths.get(args[++i]).toAbsolutePath();
               }
            } else if (option.equals(strings[44]))
            {
               System.out.println(strings[29] 
                  + BuildInfo.getVersionString() + strings[35] + BuildInfo.getBuildDate());
               return(ExitCode.SUCCESS);
            }
         }
      }
      System.out.println(strings[155]);
      Log.startTime = Log.now();
      try
      {
         return(runWithPath(appContext, args, basePath));
      } catch (Exception ex)
      {
         if (Log.logger != null)
         {
            Log.logger.error(Log.stackTraceOf(ex));
         } else
         {
            System.err.println(Log.stackTraceOf(ex));
         }
         appContext.showMessage(new Message2(strings[33],
         Log.stackTraceOf(ex)),new Message2(strings[25]), MessageType.ERROR ,null);
         return(ExitCode.FAILED);
      }
   }
   
   /** 
    * The main application launching method.
    * 
    * The arguments are parsed, the workspace is prepared, the licence and
    * the project are checked and then the application is executed.
    * 
    * @param appContext The application context.
    * @param args The command line arguments.
    * @param basePath The base path given on the command line, or null.
    * @return An exit code that indicates the reason for ending the application. 
    */
   
   private ExitCode runWithPath(AppContext3 appContext, String[] args, Path basePath)
   {
      Map<String, String> arguments = parseArguments(args);
      AppContext2 ctx = AppContext2.getInstance();
   
      if (arguments.containsKey(strings[179]))
      {
         appContext.setVerbose(Boolean.parseBoolean(arguments.get(strings[179])));
      }
      if (arguments.containsKey(strings[169]))
      {
         ctx.setPath(arguments.get(strings[169]));
      }
      
      if (arguments.containsKey(strings[191])
      && arguments.containsKey(strings[133]))
      {
         if (CliApplication.accepts(args))
         {
            AppContext6.storeBase(
               Paths.get(arguments.get(strings[133])), 
               LocalProject.class, LocalProject.basePath);
         }
      }
      BundleMessage.init();
      ShaderCache.reset();
      Log.logger.info(strings[119]);
      if (!shouldRunBuild(arguments))
      {
         Log.logger.info(strings[73]);
         return ExitCode.SUCCESS;
      }
      prepareWorkspace(ctx, appContext);
      if (appContext.isInteractive())
      {
         ThemeManager.setTheme(ThemeManager.getThemeName());
      }
      configureProject(basePath, ctx);
      ctx.setRootPath(ctx.getRootPath(),strings[74]);
      if (Checkpoint.isEnabled())
      {
         ctx.setRootPath(ctx.getRootPath(),strings[89]);
      }
      if (!checkProjectPath(appContext, ctx))
      {
         return ExitCode.NOTALLOAWED_BYADMIN;
      }
      if (!ensureDependencies(appContext, ctx))
      {
         return ExitCode.FAILED;
      }
      ctx.initialize();
      if (CollectionUtil.isEmpty(AppContext.getLanguage()))
      {
         String langCode = Locale.getDefault().getLanguage();
         if (appContext.isInteractive() && ctx.needsLanguagePrompt())
         {
            Screen screen = new Screen(null, null, langCode);
            screen.setVisible(true);
            if (screen.saved)
            {
               AppContext.setLanguage(screen.selectedLocale);
            }
         } else
         {
            GroupedComboBox combo = new GroupedComboBox();
            combo.selectByCode(langCode);
            AppContext.setLanguage(combo.getSelectedCode());
         }
      }
   
      Locale locale = new Locale(AppContext2.getLanguage());
      Locale.setDefault(locale);
      BundleMessage.applyLocale(locale);
      LocaleManager.setLocale(locale);
      CollectionUtil.reset();
      LocaleManager.reload(locale);
      System.out.println(strings[42] + locale.getLanguage());
      String versionInfo = ctx.getVersion();
      System.out.println(strings[18] + versionInfo);
      System.out.println(strings[46] + ctx.getTempDir());
      String userDir = ctx.getHomeDir();
      System.out.println(strings[132] + userDir);
      System.out.println(strings[124] + (System.getenv(strings[175])));
      System.out.println(strings[115] + ctx.getHomeDir());
      String user = ctx.getUserName();
      
      ProfileCatalog profiles = new ProfileCatalog(versionInfo, user);
      bindProject(ctx, profiles);
   
      LicenseManager4 licence = findLicence(ctx, arguments);
      
      if (licence == null || !licence.checkAll())
      {
         return ExitCode.LICENCE_REJECTED;
      }
      FileListContext fileList = null;
      if (AppContext3.getServer().isRunning())
      {
         fileList = new FileListContext();
      }
      
      AppContext6 project = fileList != null
      ? fileList : appContext.openProject(arguments,ctx, profiles);
      if (project == null)
      {
         Log.logger.warn(strings[134]);
         return(finish(ExitCode.USER_ABORT,licence));
      }
      if (arguments.containsKey(sessionKey))
      {
         remoteRequired = Boolean.valueOf(arguments.get(sessionKey));
      }
      if (!(AppContext5.resolveProject(project, ctx, profiles) instanceof LocalProject workspace))
      {
         Log.logger.info(strings[47]);
         Log.logger.error(strings[174]);
         appContext.showMessage(new Message2(strings[146]),
         new Message2(strings[186]), MessageType.ERROR, null);
         return(finish(ExitCode.NO_PROJECT,licence));
      }
      
      Setting setting = workspace.getDefaultFileName();
      if (setting == null)
      {
         appContext.showMessage(new Message2(strings[190]),
         new Message2(strings[164]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
         return(finish(ExitCode.PROJECT_SECURITY,licence));
      } else if (!setting.accepts(ctx.getUserName()))
      {
         appContext.showMessage(new Message2(strings[51]),
         new Message2(strings[97]), MessageType.ERROR, ResourceLocator.getFallbackIcon());
         return(finish(ExitCode.PROJECT_SECURITY,licence));
      }
      ctx.setSettingsValue(strings[149], setting);
      List values = setting.getValues();
      ctx.setSettingsValue(strings[142], values);
      ctx.setPropertyValue(workspace.getLastSeen(), strings[92]);
      
      Instance instance = profiles.find(userDir, workspace);
      if (instance != null)
      {
         instance.setPrefix(workspace.getDescriptor());
         instance.setDateToNow();
         workspace.setLastSeen(instance.getDate());
      }
      
      Level level = Level.INFO;
      if (arguments.getOrDefault(cacheKey, strings[98]).equals(strings[1]))
      {
         AppContext3.debugLogging = true;
         level = Level.DEBUG;
      }
      AppContext3.setLogLevel(level);
      
      Path reportPath = EnvironmentReporter.reportPath(profiles, ctx, workspace, level);
      
      Log.logger.info(strings[127] + String.join(strings[144], args));
      Log.logger.info(strings[122] + AppContext3.getRuntimeInfo().toString());
      
      trackSession(arguments);
      registerJavaPath(arguments);
   
      prepareProject(ctx, profiles, workspace, reportPath);
      Path outputPath = ctx.getOutputPath();
      profiles.exportXml(workspace, false, ctx.getHomeDir(), outputPath);
      ExportFileChooser.show(ctx.getOutputFile(workspace, false).toFile());
      copyOutputs(args, ctx, profiles, workspace);
      DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
      otherSymbols.setDecimalSeparator('.');
      otherSymbols.setGroupingSeparator(' ');
      if (AppContext2.isDuplicate(ctx.getProjectFile(false)))
      {
         appContext.showMessage(new Message2(strings[7]),
         new Message2(strings[162]), MessageType.ERROR, ResourceLocator.getDefaultIcon());
         return(finish(ExitCode.DUPLICATE_PROJECT,licence));
      }      
      ExitCode usagePermissions = checkPermissions(appContext,ctx,licence,workspace);
      if (usagePermissions != ExitCode.SUCCESS)
      {
         return(finish(usagePermissions,licence));
      }
      Log.logger.info(strings[176]);
      Log.logDuration(strings[148],Log.startTime);
      Log.startTime = Log.now();
      ExitCode status = appContext.execute(ctx, project,arguments);
      if (status == ExitCode.SUCCESS
      && appContext instanceof AppHost)
      {
         getSession().setHandler(((AppHost) appContext).getConfiguration());
      }      
      return status;
   }
   
   private LicenseManager4 findLicence(AppContext2 ctx, Map<String, String> arguments)
   {
      LicenseManager4 licence = null;
      String storedPath = readStoredKey(ctx);
      if (!CollectionUtil.isEmpty(storedPath))
      {
         licence = new LicenseManager4(ctx,storedPath);
         ctx.setLicence(licence);
      }
      if (licence == null || !licence.checkAll())
      {
         String argLicence = findProjectPath(ctx, arguments);
         if (argLicence != null)
         {
            licence = createLicenceFromKey(ctx, argLicence);
         } else
         {
            licence = createTrialLicence(ctx);
         }
      }
      return(licence);
   }
   
   private String readStoredKey(AppContext2 ctx)
   {
      if (ctx != null)
      {
         Path keyPath = ctx.getRootPath().resolve(strings[145]);
         try
         {
            String key = AppPaths.readAllText(keyPath);
            Log.logger.info(strings[36],key);
            return(key);
         } catch (IOException ex)
         {
            Log.logger.debug(ex.getMessage());
         }
      }
      return(null);
   }
   
   private ExitCode finish(ExitCode code, LicenseManager4 licence)
   {
      if (licence != null 
      && licence.isOnlineOnly())
      {
         licence.sync(false);
      }      
      return(code);
   }
   
   private String findProjectPath(AppContext2 ctx, Map<String, String> arguments)
   {
      String argLicence = null;
      if (arguments.containsKey(strings[123]))
      {
         argLicence = arguments.get(safeModeKey);
      } else
      {
         try
         {
            String storedPath = AppPaths.readAllText(ctx.getRootPath().resolve(strings[104]));
            Log.logger.info(strings[10]);
            argLicence = storedPath;
         } catch (IOException ex)
         {
            Log.logger.debug(ex.getMessage());
         }
      }
      return(argLicence);
   }
   
   private void configureProject(@Nullable Path path, @NonNull AppContext2 ctx)
   {
      ctx.setLauncherClass(Launcher.class);
      if (path != null)
      {
         ctx.setWorkingDir(path.getParent().toString());
      }
   }
   
   private boolean ensureDependencies(AppContext3 appContext, AppContext2 ctx)
   {
      String path = ctx.getDataDir() + lockFileName;
      File lockFile = new File(path);
      boolean exists = lockFile.exists();
      if (!exists)
      {
         System.err.println(strings[13] + path);
         String searchPath = System.getProperty(
         strings[11]).replace(strings[12]," ");
         if (searchPath.contains(lockFileName))
         {
            int charIndex = searchPath.indexOf(lockFileName) - 1;
            path = searchPath.substring(0,charIndex) 
               + "/" + lockFileName;
            lockFile = new File(path);
            exists = lockFile.exists();
         }
      }
      if (!exists)
      {
         appContext.onPrompt(new Message2(strings[20],
            lockFile.getAbsolutePath()),
         new Message2(strings[68]), MessageType.ERROR, null);
         return(false);
      }
      return(true);
   }
   
   private void trackSession(Map<String, String> arguments)
   {
      if (!arguments.getOrDefault(
      strings[109],
         strings[22]).equals(strings[98]))
      {
         ClContext.getInstance().initialize();
      }
   }
   
   public static Optional<String> currentCommand()
   {
      return(ProcessHandle.current().info().command());
   }
   
   private void registerJavaPath(Map<String, String> arguments)
   {
      boolean forceRegistration = arguments.getOrDefault(
         fileListKey,
      strings[98]).equals(strings[98]);
      String curProcessPath = currentCommand().get();
      Log.logger.info(strings[57],curProcessPath);
      try
      {
         String oldPath = JavaRegistry.lookup(strings[59], curProcessPath);
         if (CollectionUtil.isEmpty(oldPath))
         {
            Log.logger.info(strings[16]);
            if (forceRegistration)
            {
               Log.logger.info(strings[188]);
               JavaRegistry.register(strings[50],
               curProcessPath, strings[76]);
               Log.logger.info(strings[72],
               curProcessPath);
            }
         } else
         {
            Log.logger.info(strings[81],oldPath);
         }
      } catch (Exception ex)
      {
         Log.logger.error(strings[40], Log.stackTraceOf(ex));
      }
   }

   private void prepareProject(AppContext2 ctx, ProfileCatalog catalog,
   LocalProject workspace, Path recentPath)
   {
      ctx.setCatalog(catalog);
      if (!ctx.isWorkspaceReady())
      {
         ctx.attachWorkspace(workspace);
      }
      ctx.ensureOpen();
      ctx.ensureRecent();
      if (AppContext3.current().isInteractive())
      {
         ThemeManager.setTheme(ctx.getSettings());
      }
      if (!CollectionUtil.isNull(recentPath))
      {
         ctx.setRecentPath(recentPath);
      }
      ctx.setWorkspace(workspace);
      ctx.saveAll();
   }
   
   private ExitCode checkPermissions(AppContext3 appContext, AppContext2 ctx,
   LicenseManager4 licence, LocalProject workspace)
   {
      Log.logger.info(strings[82]);
      if (Feature.EVAL.isEnabled())
      {
         Feature.EVAL.setEnabled(true);
      }
   
      if (!isLicenceValid(licence, workspace, ctx))
      {
         appContext.onPrompt(new Message2(strings[102]),
         new Message2(strings[100]), MessageType.ERROR, null);
         return(ExitCode.LICENCE_REJECTED);
      }
      if (Feature.SMART_ONLY.isEnabled())
      {
         appContext.onPrompt(new Message2(strings[192]),
         new Message2(strings[162]), MessageType.ERROR, null);
         return(ExitCode.LICENCE_REJECTED);
      }
      if (!Feature.ProtectedProjectReading.isEnabled()
      && workspace.isActiveOrAvailable())
      {
         appContext.onPrompt(new Message2(strings[147]),
         new Message2(strings[194]), MessageType.ERROR, ResourceLocator.getFallbackIcon());
         return(ExitCode.LICENCE_REJECTED);
      }
      // a project that carries its own licence opens only when that licence passes its checks
      if (workspace.isActiveOrAvailable()
      && !new LicenseChecker(null, AppContext.getInstance(), workspace).isVerified())
      {
         return(ExitCode.LICENCE_REJECTED);
      }
      if (!Feature.ProtectedProjectReading.isEnabled()
      && workspace.isReady())
      {
         appContext.onPrompt(new Message2(strings[19]),
         new Message2(strings[61]), MessageType.ERROR, ResourceLocator.getFallbackIcon());
         return(ExitCode.LICENCE_REJECTED);
      }
      if (!Feature.MSCREATOR.isEnabled()
      && appContext.isConsoleAvailable()) 
      {
         appContext.onPrompt(new Message2(strings[183]),
         new Message2(strings[118]), MessageType.ERROR, ResourceLocator.getFallbackIcon());
         return(ExitCode.LICENCE_REJECTED);
      }      
      return(ExitCode.SUCCESS);
   }
   
   protected boolean isLicenceValid(LicenseManager4 licence, LocalProject workspace,
   AppContext2 ctx)
   {
      return licence.isActivated();
   }
   
   protected LicenseManager4 createTrialLicence(AppContext2 ctx)
   {
      LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION);
      ctx.setLicence(licence);
      licence.validate(false);
      if (licence.isActivated())
      {
         return licence;
      }
   
      if (licence.getLicenseType() == LicenseType.CRYPTLEX)
      {
         SurveyLauncher.checkHostedAvailable(null, ctx);
      }
   
      return licence.isActivated() ? licence : null;
   }
   
   private LicenseManager4 createLicenceFromKey(AppContext2 ctx, String key) 
   {
      LicenseManager4 licence = new LicenseManager4(ctx, ProductType.MYSURVEYAPPLICATION, key,  true);
      ctx.setLicence(licence);
      return(licence);
   }
   
   protected void bindProject(AppContext2 ctx, ProfileCatalog catalog)
   {
      catalog.loadFrom(ctx);
   }
   
   
   private boolean checkProjectPath(AppContext3 appContext, AppContext2 ctx)
   {
      Path erroneousPath = ctx.getProjectPath();
      if (CollectionUtil.isNull(erroneousPath)
      || erroneousPath.toFile().exists())
      {
         if (CollectionUtil.isNull(erroneousPath)) 
         {
            return true;
         }
         Log.logger.info(strings[137] + erroneousPath);
         return(true);
      }
      Log.logger.info(strings[83] + erroneousPath);
      appContext.onPrompt(new DebugMessage(
         ctx.getErrorTitle()),
         new DebugMessage(ctx.getErrorMessage()), 
      MessageType.WARNING, null);
      Log.logger.info(strings[168]);
      return(false);
   }
   
   private void copyOutputs(String[] args, AppContext2 ctx, ProfileCatalog catalog, LocalProject workspace)
   {
      if (Checkpoint.isEnabled()) return;
      if (remoteRequired)
      {
         Log.logger.info(strings[131]);
         return;
      }
      if (!ctx.isProjectOpen())
      {
         Log.logger.info(strings[41]);
         return;
      }
      String name = ctx.getFileName();
      Path filePath = ctx.getOutputPath().resolve(name);
      try
      {
         String nameEx = workspace.getPlatform();
         String resultsFile = strings[5] + nameEx + strings[75];
         Path defaultOutDir = Paths.get(System.getProperty(strings[65]), strings[103]);
         Path outputPath = null;
         boolean success = false;
         try
         {
            outputPath = Paths.get(ctx.getBackupPath(workspace));    
         } catch (Exception ex)
         {
            Log.logger.error(strings[159] + ctx.getBackupPath(workspace));
         }
         if (!CollectionUtil.isNull(outputPath))
         {         
            success = true;
            if (!outputPath.toFile().exists())
            {
               success = outputPath.toFile().mkdirs();
            }
         }
         if (!success)
         {
            Log.logger.error(strings[173] + outputPath + strings[94]);
            outputPath = defaultOutDir; 
         }
         for (int i = 0; i < args.length; i++)
         {
            if (strings[0].equals(args[i]))
            {
               if (i < args.length - 1)
               {
                  i++;
                  filePath = Paths.get(args[i]);
               }
            }
         }
         Log.logger.info(strings[140] + filePath + strings[49] + outputPath);
         Path archivePath = outputPath.resolve(resultsFile);
         ArchiveWriter writer = ArchiveWriter.open(filePath.toFile());
         writer.setRoot(filePath.getParent());
         writer.addMeta(strings[130],workspace.getDescriptor().toString());
         writer.addFile(filePath);
         ArchiveWriter reader = ArchiveWriter.readArchive(archivePath);
         Log.logger.info(strings[156] + filePath + strings[187] + archivePath);
         if (reader != null)
         {
            Log.logger.info(strings[2] + reader.getChecksum() + strings[62] + reader.getSize());
         }
         if (!writer.verify(archivePath))
         {
            Log.logger.error(strings[67]);
            return;
         }
         Log.logger.info(strings[184]);
      } catch (IOException ex)
      {
         Log.logger.error(strings[154]);
         Log.logger.error(Log.stackTraceOf(ex));
      }
   }
   
   public static File resolveLockFile(Path basePath)
   {
      return(basePath.resolve(FileNaming.getPrefix() + extensions.getExtension()).toFile());
   }
   
   public static boolean cleanStaleFiles(Path basePath)
   {
      if (CollectionUtil.isNull(basePath)
      || !basePath.toFile().exists())
      {
         Log.logger.warn(strings[87]);
         return(false);
      }
      boolean result = false;    
      FilenameFilter filter = (File dir, String name) -> (
         name.toLowerCase().endsWith(
         extensions.getExtension()));
      File[] files = basePath.toFile().listFiles(filter);
      if (files == null)
      {
         Log.logger.warn(strings[166]);
         return(false);
      }
      for (File iterated : files)
      {
         if (!FileNaming.isValidName(
         FilenameUtils.getBaseName(iterated.getName())))
         {
            Log.logger.warn(strings[128] + iterated);
            if (!iterated.delete())
            {
               Log.logger.error(strings[90] + iterated);
            }            
            result = true;
         }
      }
      if (Checkpoint.isEnabled() && result)
      {
         Log.logger.error(strings[28]);
         return(false);
      }
      return(result);
   }
   
   private static boolean prepareWorkspace(AppContext2 ctx, AppContext3 appContext)
   {
      Path cleanupPath = ctx.getOutputPath();
      if (cleanStaleFiles(cleanupPath) && !Feature.SafeMode.isEnabled())
      {
         if (appContext.onConfirm(new Message2(strings[15]),
         new Message2(strings[85]), MessageType.QUESTION))
         {
            Feature.SafeMode.setEnabled(true);
         }
      }
      lockFile = resolveLockFile(cleanupPath);
   
      Log.logger.debug(strings[21] + lockFile);
      if (!AppPaths.createDirectory(lockFile))
      {
         Log.logger.error(strings[99]);
         return(false);
      }      
      AppContext3.setDisposeHandler((context)-> {
         Launcher.removeLockFile();
      }, new BlankMessage(strings[178]));    
      return(true);
   }
   
   public static boolean removeLockFile()
   {
      Log.logger.info(strings[63] + lockFile);
      if (lockFile == null) return(false);
      if (!lockFile.exists()) return(true);
      return(lockFile.delete());
   }
   
   protected boolean shouldRunBuild(Map<String, String> arguments)
   {
      if (daemonMode)
      {
         return(dispatchToRemote(arguments));
      }
      return(true);
   }
   
   private boolean dispatchToRemote(Map<String, String> arguments)
   {
      try 
      {
         if (getSession().registerOrConnect())
         {
            System.out.println(strings[111]);
            if (getSession().call(arguments))
            {
               return(false);
            }
            do
            {
               Thread.sleep(500);
            } while (getSession().registerOrConnect());
            return(true);
         } else
         {
            System.out.println(strings[113]);
            return(true);
         }
      } catch (RemoteException ex)
      {
         return(true);
      } catch (InterruptedException ex)
      {
         Thread.currentThread().interrupt();
         Log.logger.error(strings[116]);
         return(false);
      }
   }
   
   private static Map<String, String> parseArguments(String[] args)
   {
      Map<String, String> arguments = new HashMap();
      if (CollectionUtil.isEmpty(args))
      {
         return(arguments);
      }
      if (args.length == 1
      && Paths.get(args[0]).toFile().exists())
      {
         arguments.put(strings[55], args[0]);
      } else
      {
         arguments = parseOptions(args);
      }
      return(arguments);
   }
   
   private static Map<String, String> parseOptions(String[] args)
   {
      Map<String, String> arguments = new HashMap();
      for (int i = 0; i < args.length; i++)
      {
         String option = args[i].toLowerCase();
         if (option.equals(strings[133]) || option.equals(strings[3])
         || option.equals(strings[141]) || option.equals(strings[177])
         || option.equals(strings[71]))
         {
            i = parseEvalArg(args, arguments, i);
         } else if (option.equals(strings[143]) || option.equals(strings[56]))
         {
            arguments.put(strings[105],strings[1]);
         } else if (option.equals(strings[163]))
         {
            arguments.put(sessionKey,strings[1]);
         } else if (option.equals(strings[120]) || option.equals(strings[52])
         || option.equals(strings[48]) || option.equals(strings[23])
         || option.equals(strings[64]))
         {
            i = parseDirArg(args, arguments, i);
         } else if (option.equals(strings[60]))
         {
            i = parseReportArg(args, arguments, i);
         } else if (option.equals(strings[53]))
         {
            daemonMode = true;
         } else if (option.equals(strings[117]))
         {
            Feature.POCFeatures.setEnabled(true);
         } else if (option.equals(strings[193]))
         {
            Feature.SafeMode.setEnabled(true);
         } else if (option.equals(strings[95]))
         {
            Feature.DebugMode.setEnabled(true);
         } else if (option.equals(strings[39]))
         {
            i = parseSizeArgs(args, arguments, i);
         } else if (option.equals(strings[4]))
         {
            arguments.put(strings[93],strings[1]);
         } else if (option.equals(strings[79]))
         {
            arguments.put(strings[24],strings[1]);
         } else if (option.equals(strings[172]))
         {
            arguments.put(strings[189],strings[1]);
         } else if (option.equals(strings[66]))
         {
            i = parseColorArgs(args, arguments, i);
         } else if (option.equals(strings[78]) || option.equals(strings[129]))
         {
            i = parseNameArg(args, arguments, i);
         } else if (option.equals(strings[45]) || option.equals(strings[161]))
         {
            i = parseOutputArg(args, arguments, i);
         } else if (option.equals(strings[54]) || option.equals(strings[160]))
         {
            arguments.put(strings[126],strings[1]);
         } else if (option.equals(strings[107]) || option.equals(strings[31])
         || option.equals(strings[110]))
         {
            arguments.put(strings[136],strings[1]);
         } else if (option.equals(strings[182]) || option.equals(strings[84]))
         {
            i = parseLicenceArg(args, arguments, i);
         } else if (option.equals(strings[151]))
         {
            i = parseFileList(args,arguments,i);
         }
      }
      return arguments;
   }
   
   private static int parseLicenceArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         arguments.put(strings[182],args[++i]);
      } else
      {
         arguments.put(strings[182],"");
      }
      return(i);
   }
   
   private static int parseOutputArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         i++;
         String output = args[i];
         arguments.put(strings[167], output);
      } else
      {
         System.out.println(CollectionUtil.format(strings[91],args[i]));
      }
      return(i);
   }
   
   private static int parseNameArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         i++;
         String name = args[i];
         arguments.put(strings[169], "" + name);
      } else
      {
         System.out.println(CollectionUtil.format(strings[88],args[i]));
      }
      return(i);
   }
   
   
   private static int parseColorArgs(String[] args, Map<String, String> arguments, int i)
   {
      try
      {
         if (i < args.length - 3)
         {
            double r = CollectionUtil.parseNumber(args[i + 1].replace(",", "."));
            double g = CollectionUtil.parseNumber(args[i + 2].replace(",", "."));
            double b = CollectionUtil.parseNumber(args[i + 3].replace(",", "."));
            arguments.put(strings[139], String.format(
                  strings[38],
               CollectionUtil.roundTo(r, 5), 
               CollectionUtil.roundTo(g, 5), 
               CollectionUtil.roundTo(b, 5)));
         }
      } catch (Throwable err)
      {
         System.err.print(Log.stackTraceOf(err));
         System.err.println();
      }
      return(i + 3);
   }
   
   private static int parseSizeArgs(String[] args, Map<String, String> arguments, int i)
   {
      try
      {
         if (i < args.length - 2)
         {
            double width = CollectionUtil.parseNumber(args[i + 1].replace(",", "."));
            double height = CollectionUtil.parseNumber(args[i + 2].replace(",", "."));
            arguments.put(strings[165], String.format(
               strings[150], 
               CollectionUtil.roundTo(width, 5), 
               CollectionUtil.roundTo(height, 5)));
         }
      } catch (Throwable err)
      {
         System.err.print(Log.stackTraceOf(err));
         System.err.println();
      }
      return(i + 2);
   }
   
   private static int parseReportArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         arguments.put(strings[27],args[++i]);
      } else
      {
         System.out.println(CollectionUtil.format(strings[152],args[i]));
      }
      return(i);
   }
   
   private static int parseDirArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         i++;
         String report = args[i];
         arguments.put(strings[37], report);
      } else
      {
         System.out.println(CollectionUtil.format(strings[135],args[i]));
      }
      return(i);
   }
   
   private static int parseEvalArg(String[] args, Map<String, String> arguments, int i)
   {
      if (i < args.length - 1)
      {
         i++;
         String eval = args[i];
         arguments.put(strings[133], eval);
         arguments.put(strings[114],strings[138]);
      } else
      {
         System.out.println(CollectionUtil.format(strings[153],args[i]));
      }
      return(i);
   }

   private static int parseFileList(String[] args, Map<String, String> arguments, int i)
   {
      arguments.put(strings[34],strings[1]);
      String arg = null;
      List<Path> allFiles = new ArrayList();
      for (String iterated : args)
      {
         if (iterated.startsWith("-")
         || iterated.equals(strings[6]))
         {
            arg = iterated;
         } else if (arg != null && arg.contains(strings[179]))
         {
            Path argPath = AppPaths.resolvePath(iterated);
            allFiles.add(argPath);
         }
      }
      FileListContext.setFileList(allFiles);
      return(i);
   }
   
   public static void notifyApplication(AppHost appContext)
   {
      Launcher.instance.onApplicationReady(appContext);
   }
   
   protected void onApplicationReady(AppHost appContext)
   {
      
   }
   
   public static void shutdown()
   {
      getSession().unregister();
      if (Launcher.instance != null)
      {
         Launcher.instance.logStart();
      }
   };
   
   protected void logStart()
   {
      Log.logger.info(strings[86]);
   }
   
   protected String getAppName()
   {
      return(strings[106]);
   }
   
   protected void prepareDirectories()
   {
      Path path = Paths.get(System.getenv(strings[77]), strings[158], strings[108]);
      File directory = path.toFile();
      if (!directory.exists())
      {
         if (!directory.mkdirs())
         {
            System.err.println(strings[171] + directory);
            return;
         }
      }
      Path logFile = Log.createLogFile(path, getAppName(), Level.DEBUG);
      EnvironmentReporter.logSystemInfo(null);
      if (logFile == null)
      {
         System.err.println(strings[180]);
      }
   }
   
   /**
    * Decodes one segment of the string table. The first entry has the
    * given length, every further entry is preceded by a length character.
    */
   private static int decodeStrings(String[] target, int count, String data, int firstLength, int key)
   {
      int length = firstLength;
      int position = -1;
      while (true)
      {
         position++;
         char[] chars = data.substring(position, position + length).toCharArray();
         for (int k = 0; k < chars.length; k++)
         {
            int mask;
            switch (k % 7)
            {
               case 0:
                  mask = 112;
                  break;
               case 1:
                  mask = 104;
                  break;
               case 2:
                  mask = 39;
                  break;
               case 3:
                  mask = 77;
                  break;
               case 4:
                  mask = 8;
                  break;
               case 5:
                  mask = 55;
                  break;
               default:
                  mask = 103;
                  break;
            }
            chars[k] = (char) (chars[k] ^ (key ^ mask));
         }
         target[count++] = new String(chars).intern();
         position += length;
         if (position >= data.length())
         {
            return(count);
         }
         length = data.charAt(position);
      }
   }
   
   static
   {
      // JavaFX's glass needs GTK 3: AWT must load the same GTK, so this is set before any window is made
      if (System.getProperty("jdk.gtk.version") == null)
      {
         System.setProperty("jdk.gtk.version", "3");
      }
   }
   
   static
   {
      String[] decoded = new String[195];
      int count = decodeStrings(decoded, 0, "g6|\u0003Sk4&7\u0004> h\u0012\u001b\u001a x\u0001[b(9r|\u0005Qe4<7=\u0014Zh>!!h\u001a\u0008-\u0002g\"\u0005g7k\u0016^\u000887n\u0002^y.\u0015\u0002g\u007f\u0014\u001a r\u001dWn)j3q\u0005Wl93rr\u0007Wc\u0005g:x\u001bB\u0010('t\u001bV#-8=m\u0012@y4/!\u0018\u0019&r\u0005Wi}&;~\u0012\\n8j\"|\u0003Z-//3y\u000f 3k\u0016\u001cn1+!nYBl)\"\u0003o`-\u0016\u000e7m\u0012\\i8$1dW\\b)j4r\u0002\\igj\u0003g;y\u0011\u000c;q\u0012A-1/4iWPh5#<y&\u001e:xWxl++ro\u0002\\y4'7=\u001eA-3%&=\u0005Wj49&x\u0005Wi}37i\u0005g<|\u001aW\t\u001c7o\u0004[b3pr\u0011\u001a r\u0003Wn)/6=\u0007@b7/1i\u000c\u0007;n\u0004[c:prfGO\u000b\u0006=~\u001c\u0012k4&7'W\u0004> h\u0012\u0002g%\u000bg4h\u001b^~>87x\u00193\u001e:xWB\u007f2- |\u001a\u0012~)%\"m\u0012V-?/1|\u0002Ah}%4=\u0016\\-($7e\u0007Wn)/6=\u0012@\u007f28|\u000e\u0019&|\u0005Fh9j4o\u0018_7}\u0007g x\u0007]\u007f)\u001b\u0019&|\u001bW-1%1vWTd1/!=\u0000W\u007f8j4r\u0002\\i\u0011\u0007+N\u0002@{83rk\u0012@~4%<=\u0005g!t\rW\u0002g>\u0005d>r\u0014Y\u0014\u001f<x\u000fBh>>7yWW\u007f/% \u0017\u000c\u0002p\tg4t\u001bWa49&\rfr\u007f\u0002[a9j6|\u0003W-\u0016\u0019&r\u0005Wi}&;~\u0012\\n8j9x\u000e\u0008-&7\u0004g6t\u0005\u0008o!=RA-x9\u0005g!t\rW'\t=h\u001bV-3%&=\u0005Wj49&x\u0005\u0012y5/rW\u0016Dl}8's\u0003[`8prf\n#\u0004==\u0007@b7/1iW]}8$~=\u0019]-2?&m\u0002F~}>==\u0014]}$\n\u00063s\u0010Gl:/h=#\u00083n\u0012\u0012}<>:=\u0010[{8$rr\u0019\u0012y5/r~\u0018_`<$6=\u001b[c8\u0008g$x\u0005Ad2$\u0007g=h\u0003Bx)\u0012\u001e7p\u0007]\u007f<8+=\u0011]a9/ 'W)\u001e:xW]}8$7yWB\u007f2 7~\u0003\u0012d.j<r\u0003\u0012l}&=~\u0016^--8=w\u0012Qy\u0008g%r\u0005Yi48\u0004j&rW\u0008 3k\u0016bl)\"\r\u000b1~\u0012A~}.7s\u001eWi\u0002g6\u0007g6|\u0012_b3\u0006g#h\u001eWy\u0008g\"o\u0018Xh>>\u0003g<n\u0010\u00003k\u0016\u0012\u007f($&t\u001aW7}1/\n\u00003oWTd1/h=\u0008 3k\u0016bl)\"\u0007g x\u0007]\u007f)\\\u001e:t\u0004\u0012}/%8x\u0014F-49rm\u0005]y8)&x\u0013\u0012l:+;s\u0004F-//3y\u001e\\jsj\u000br\u0002@-1#1x\u0019Qh}.=x\u0004\u0012c2>rt\u0019Qa(.7=\u0007@b)/1i\u0012V--8=w\u0012Qy.d\u0008frn\u001eHhgj\u0017\u00187p\u0018Dd3-ri\u001fW-1%1vWTd1/r\ng6t\u0005Wn)% d\t?!x\u0005\u001ce2'7\u000bg0|\u0014Yj/%'s\u0013!\u001e:xWS\u007f>\";k\u0012\u0012n2?>yW\\b)j0xWDh/#4t\u0012VD\u001e:xW@h.%'o\u0014W~}%4=\u0003Zh}: r\u0010@l0j3o\u0012\u0012`49!t\u0019U#}\u0003<n\u0003Sa1j&u\u0012\u0012}/%5o\u0016_-<-3t\u0019\u001c\u0007g x\u0007]\u007f)\u0004g6t\u0005\u0005g=m\u0012\\\u001b\u00003k\u0016\u0012\u007f($&t\u001aW-//5t\u0004Fh//6'WIp0\u001e:xWS\u007f:??x\u0019F~}=7o\u0012\u0012e<$6x\u0013\u0012y2j&u\u0012\u0012\u007f($<t\u0019U--8=z\u0005S`\t==o\u001cA}<)7\u0004d(t\u0007\u0018\u00003k\u0016\u0012\u007f($&t\u001aW-2,rP\u000eax/<7d\u0004\u0002\u001dP2\u0005g<|\u001aW\u000bg4h\u001b^~>87x\u0019\u0001j#\u00003k\u0016\u0012\u007f($&t\u001aW-<& x\u0016Vt}87z\u001eAy887yM\u0012v '\t:x\u0014Yd3-ri\u001fW--/ p\u001eA~4%<nW]k}>:xW^d>/<~\u0012\u0018\u001a r\u001dWn)j\"|\u0003Z-3%&=\u0011]x3.h=\u0008g>t\u0014Wc./?\u000c;q\u0012A-2,r|\u0019\u0012h<8>t\u0012@-.>3o\u0003\u0012z887=\u001bWk)j0x\u001f[c9drN\u0003S\u007f)j;sWAl;/rp\u0018Vhb\r\u001a r\u0010@l0j7s\u0013Wi \u001e:xW]x):'iWTb1.7oWVb89rs\u0018F-82;n\u0003\u0017\u0005\"i\u001e]c}1b`W\\h8.!=\u0016\u0012c<'7\u0005.7\u007f\u0002U\u0011\t=h\u001bV-3%&=\u0013Wa8>7=!\u0005\"i\u001e]c}1b`W\\h8.!=\u0016\\-2?&m\u0002F-;%>y\u0012@\u0008&3n\u0003ah8$", '\t', 58);
      decodeStrings(decoded, count, "\u007f/s\u000eF\u0015r)j\u001aFqe<%qOHpe18`\u000e^p!\u0006\u007f.`\r_r\u0004\u007f&j\u0008-\u000b%pOKg r$j\u001b\nz+7jj\t\na-7jp\u001cOg6r%cO^},!ju\u001dE\u007f 1>+\u00054+i\u001cO\u001e\u0011%p\u0003N5+=>%\u000cXp$&/%\u001bBpe>%f\u0004\ns,>/\u001e\u000b%p\u001d\ny,1/k\u000cO5,!jk\u0000^5$1>l\u0019Ka 6d\u000f1%w\n\u0004e7=:`\u001d^| !\u0007\u001e#f\nDv \u000f\u001f3V\u001aXc +gg\u000eI~0\"\u000c>#f\nDv |:d\u001bB\t\u007f$j\u001cZy$!\"\u0008\u001f3V\u001aXc +\u0008\u007f<`\u001dHz67\u0004>%b\u001c\u0007\u007f%u\nDv)\u0004\u007f&j\u0008C\u0013$j\u001bBp7r9q\u000eXae=,%\u001bBpe\"8j\u0008Xt(r#vOX`+<#k\u0008\u00105-3$a\u0006Dre&\"`OKg\"''`\u0001^fe=<`\u001d\u0008\u007f<`\u001dY|*<(\u001c%%\u0000^}  jv\u001bKg1r%cO^} r:w\u0000Mg$?jl\u001c\ng0<$l\u0001M\u0005\u007f'j\u000bO\u000b\u00079`\u001d\n}*?/?O1\u001b$q\nXg0\">`\u000b\nb-;&`O]t,&#k\u0008\ns* jq\u0007O57'$k\u0006Dre\"8j\u0008Xt(\u0004\u007f:j\u000c*\u000b%p\u001d\ny,1/k\u000cO5!=/vODz1r#k\u000cF`!7jq\u0007O5&=$v\u0000Fpk\u0017\u00028`\u001fKg,<-%\u001bBpe%%w\u0004Ye$1/\u0004\u007f.l\u001d\u0007\u007f8`\u0002Ea \t\u0000?k\u001bCx hj\u0008\u007f&l\u000cO{&7\t\u0016#v\u001fFt<hj\u000b\u00138b\u001aGp+&9?O\u0006\u007f;p\u0006Oa\u0018\u0001>d\u001d^p!r=l\u001bB5$ -p\u0002O{1!p%\u001d\u0000/h\u0000\\|+5jq\u0007O56&+i\n\ny*1!%\tCy r\u0002\u007f$\u0007\"8j\u0005Ov1&\u0000/h\u0000^pe ?kU\na-7jj\u001a^e0&9%\u000eXpe<%qOIz5;/a\r\u00079`\u001d\ns*>.`\u001d\u00105\u0008\u007f:w\u0000@p&&\u0015\u001c%%\u001fXz/7)qO]t6r%u\nDp!\u0019\u001d:q\u0006E{e)zxODp 69%\u000e\ns*>.`\u001d\u0004\u007f&j\u0008\u000e\u00028j\u0005Ov1r:d\u001bB/e\u0007\"8j\u0005Ov1\u000b\u007f(d\u000cAr7=?k\u000b\n\u00138f\u0007Cc,<-%\u0005\u007f,l\u0003O\u0005'9`\u001dY\t\u007f$j\u001cZy$!\"\u0001r\u000b>#f\nDv |!`\u0016\n\u001c%%\u001fXz/7)q\u0010\u001e#f\nDf 6ju\u001dE\u007f 1>\u000e\u0001>d\u001d^80\"jq\u0000E~e\u00063)f\nYf\u0005w9}JY\t\u007f,l\u0003Oy,!>\u001e\u001d:q\u0006E{e)zxODp 69%\u000e\ng \"%w\u001b\n{$?/\u001a\u001d:q\u0006E{e)zxODp 69%\u000e\ne7= `\u000c^\u001d\u0011%p\u0003N5+=>%\u000eXv-;<`O^} r%p\u001bZ`1!\u0008\u0001>d\u001d^|+5\t\u00138f\u0007Cc 6j\u0007\u007f%p\u001bZ`1\t|'|\u001c_g373\u0015\u001b$s\u000eF|!r(d\u000cA`5r:d\u001bB/e\u0002\u007f;\u0002\u007f%\u001c\u0006\"`OZg*58d\u0002\nv$<$j\u001b\nv*<>l\u0001_pk\u0007\u007f8`\u0002Ea \"\u0006\"`OZg*8/f\u001b\n}$!jk\u0000\nt&1/v\u001c\nf &>l\u0001M;\u0005\u007f9l\u0015O \u0006\"`OE`1\"?qOLz)6/wOIt+<%qOHpe /d\u000b\u0007\u007f%p\u001bZ`1*\u0006\"`OZg*8/f\u001b\ne$&\"%\u0006Y52 %k\u0008\u001051:/%\u001c^t7&jv\u001bEe6\u0005\u007f$d\u0002O\t\u007f(d\u001cOe$&\"\u001c\u0011%p\u0003N5+=>%\u000cXp$&/%\u001bBpe4%i\u000bOge\n\u007f'd\u0017Cx,(/a#\u0011%p\u0003N5+=>%\u000cXp$&/%\u001bBpe=?q\u001f_ae4%i\u000bOge$\u0006\"`O]z799u\u000eIpe;9%\u0001Eae3ji\u0000It)r:w\u0000@p&&\u0007\u0016\u0003V?fT\u001c(\u0002/w\u0002Cf6;%k\u001c\nv-7)n\nN9e=:`\u0001C{\"r>m\n\ne7=-w\u000eG\u0002\u007f,\u0014\u0000/h\u0000\\pe&\"`OFz&9jc\u0006Fp\u00084#i\nF|6&\u001c\u001c%%\u0003Ere4#i\n\nv*'&aOHpe18`\u000e^p!\t\u007f,l\u0003Oy,!>\u0008\u007f&l\u000cO{&7\u0014\u0011%k\u001cEy r$j\u001b\ny,1/k\u001cOq\u0010\u001d?q\u001f_a6r+w\u000cB|37.\u000f\"?v\u0007\u0004e7=:`\u001d^| ! \u0006\"`OZg*8/f\u001b\nv*'&aODz1r(`OEe </aA\u0006r#k\u001bE5\u001c\u0000/b\u0006Ya  #k\u0008\na-7jO\u000e\\te ?k\u001bCx \n\u007f'd\u0017Cx,(/a\u0010\u00028j\u0005Ov1r9`\u000c_g,&3\u0008\u007f&l\u000cO{&7\r\u0001'd\u001d^5);)`\u0001Ip\u0005\u007f9d\tOV\u0006\"l\u001c\ne7= `\u000c^5&38w\u0006Ofe;>vOEb+r&l\u000cO{&7d%6E`7r&l\u000cO{&7ja\u0000Ofe<%qOC{&>?a\n\ny,1/k\u001cOqe\"8j\u0005Ov1!d", '\u0005', 34);
      strings = decoded;
      
      projectKey = strings[133];
      helpKey = strings[8];
      nameKey = strings[17];
      dirKey = strings[70];
      reportKey = strings[69];
      outputKey = strings[157];
      sizeKey = strings[30];
      evalKey = strings[93];
      fileListKey = strings[181];
      versionKey = strings[112];
      sessionKey = strings[121];
      cacheKey = strings[96];
      logKey = strings[136];
      idKey = strings[14];
      pathKey = strings[169];
      licenceKey = strings[191];
      safeModeKey = strings[182];
      stateFileName = strings[179];
      lockFileName = ResourceLocator.getBasePath();
      remoteRequired = false;
      extensions = new DirectoryFolder(strings[32]);
   }
}
