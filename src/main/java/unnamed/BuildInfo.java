package unnamed;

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

   private static String version = UNKNOWN;
   private static String buildDate = UNKNOWN;
   private static String suffix = "";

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
