package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Version and build date of the running program, read from the manifest of
 * the program's jar or, when it runs from its classes, from the build
 * properties.
 */
public class BuildInfo
{
   public static final String VERSION_KEY = "version";
   public static final String DATE_KEY = "build.date";
   public static final String SUFFIX_KEY = "build.suffix";
   private static final String UNKNOWN = "unknown";

   /** The build properties on the class path, read before a manifest is. */
   public static final String PROPERTIES = "build.properties";

   private static String version = UNKNOWN;
   private static String buildDate = UNKNOWN;
   private static String suffix = "";

   static
   {
      try (InputStream in = BuildInfo.class.getClassLoader().getResourceAsStream(PROPERTIES))
      {
         if (in != null)
         {
            Properties properties = new Properties();
            properties.load(in);
            loadBuildInfo(properties);
         }
      } catch (IOException ex)
      {
         System.err.println(ex.getMessage());
      }
      if (UNKNOWN.equals(buildDate))
      {
         buildDate = compileDate();
      }
   }

   /** When the classes were built: the time this class was written. */
   private static String compileDate()
   {
      try
      {
         URL url = BuildInfo.class.getResource("BuildInfo.class");
         long time = url == null ? 0 : url.openConnection().getLastModified();
         return(time == 0 ? UNKNOWN : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
      } catch (IOException ex)
      {
         return(UNKNOWN);
      }
   }

   /** Takes the values of the first of the property sets that holds them. */
   public static void loadBuildInfo(Properties... sources)
   {
      for (int i = sources.length - 1; i >= 0; i--)
      {
         Properties source = sources[i];
         version = source.getProperty(VERSION_KEY, version);
         buildDate = source.getProperty(DATE_KEY, buildDate);
         suffix = source.getProperty(SUFFIX_KEY, suffix);
      }
   }

   public static void readManifest(Manifest manifest)
   {
      if (manifest == null)
      {
         return;
      }
      Attributes attributes = manifest.getMainAttributes();
      String value = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
      if (value != null)
      {
         version = value;
      }
      value = attributes.getValue("Build-Date");
      if (value != null)
      {
         buildDate = value;
      }
      value = attributes.getValue("Build-Suffix");
      if (value != null)
      {
         suffix = value;
      }
   }

   public static String getVersionString()
   {
      return(version);
   }

   public static String getBuildDate()
   {
      return(buildDate);
   }

   public static String getSuffix()
   {
      return(suffix);
   }
}
