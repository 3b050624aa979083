package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One user's entry for a project in the profile catalogue: where the user
 * installed it, where its files are and when it was last opened.
 * The catalogue writes entries as "instance" elements; loadAll reads them.
 */
public class Instance
{
   public static final String ELEMENT = "instance";
   public static final String PREFIX = "prefix";
   public static final String NAME = "name";
   public static final String DIRECTORY = "directory";
   public static final String LABEL = "label";
   public static final String INSTALL_PATH = "installPath";
   public static final String ENABLED = "enabled";
   public static final String ROOT_PATH = "rootPath";
   public static final String DATE = "date";
   public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

   private String prefix;
   private LocalProject profile;
   private String name = "";
   private String directoryName = "";
   private String label = "";
   private Path file = null;
   private Path installPath = Paths.get("");
   private Path rootPath = Paths.get("");
   private boolean enabled = true;
   private Date date = new Date(0);

   public Instance(String prefix, LocalProject profile)
   {
      this.prefix = prefix;
      this.profile = profile;
      if (profile != null)
      {
         this.name = profile.getName();
      }
   }

   /** Reads the entries of a catalogue file (the profile, when given, is set on each). */
   public static List<Instance> loadAll(File input, LocalProject profile)
      throws SAXException, IOException, ParserConfigurationException
   {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
      NodeList nodes = document.getElementsByTagName(ELEMENT);
      List<Instance> result = new ArrayList<>();
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Element element = (Element) nodes.item(i);
         Instance instance = new Instance(element.getAttribute(PREFIX), profile);
         instance.name = element.getAttribute(NAME);
         instance.directoryName = text(element, DIRECTORY);
         instance.label = text(element, LABEL);
         instance.installPath = Paths.get(text(element, INSTALL_PATH));
         instance.enabled = Boolean.parseBoolean(text(element, ENABLED));
         instance.rootPath = Paths.get(text(element, ROOT_PATH));
         try
         {
            instance.date = new SimpleDateFormat(DATE_FORMAT).parse(text(element, DATE));
         } catch (java.text.ParseException ex)
         {
            Log.logger.debug(ex.getMessage());
         }
         result.add(instance);
      }
      return(result);
   }

   private static String text(Element element, String name)
   {
      NodeList nodes = element.getElementsByTagName(name);
      return(nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent());
   }

   /** The key the catalogue keeps the entry under: the user and the project. */
   public String getFullId()
   {
      return(profile == null ? prefix : prefix + profile.getKey(true));
   }

   public String resolveName()
   {
      return(profile != null ? profile.getName() : name);
   }

   public String getPrefix()
   {
      return(prefix);
   }

   public void setPrefix(String prefix)
   {
      this.prefix = prefix;
   }

   /** Marks the entry with the descriptor file of its project. */
   public void setPrefix(Path descriptor)
   {
      this.prefix = descriptor.toString();
   }

   public LocalProject getProfile()
   {
      return(profile);
   }

   public void setProfile(LocalProject profile)
   {
      this.profile = profile;
   }

   public String getDirectoryName()
   {
      return(directoryName);
   }

   public String getLabel()
   {
      return(label);
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public Path getFile()
   {
      return(file);
   }

   public void setFile(Path file)
   {
      this.file = file;
   }

   public Path getInstallPath()
   {
      return(installPath);
   }

   public void setInstallPath(Path installPath)
   {
      this.installPath = installPath;
   }

   public Path getRootPath()
   {
      return(rootPath);
   }

   public void setRootPath(Path rootPath)
   {
      this.rootPath = rootPath;
   }

   public boolean isEnabled()
   {
      return(enabled);
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public Date getDate()
   {
      return(date);
   }

   public void setDateToNow()
   {
      this.date = new Date();
   }

   public String getFormattedDate()
   {
      return(new SimpleDateFormat(DATE_FORMAT).format(date));
   }

   /** The entry as the project dialog's list shows and reads it: its root path. */
   @Override
   public String toString()
   {
      return(rootPath.toString());
   }
}
