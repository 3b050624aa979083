package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An opened project: the folder it lives in, the data file in that folder
 * and what a report says about it (application, author, version).
 */
public class AppContext6 implements DataSource
{
   private static final Session2[] sessions = new Session2[0];
   private static final Map<Class<?>, Path> bases = new HashMap<>();
   private static boolean verbose = false;
   private static boolean debug = false;

   protected Path path;
   private final Exporter document = new Exporter(0, null, this);
   private Controller report;

   public AppContext6(Path path)
   {
      this.path = path;
   }

   /** The sessions that run beside this one. */
   public static Session2[] getSessions()
   {
      return(sessions);
   }

   /** Stores the base folder that projects of the given kind open under. */
   public static void storeBase(Path base, Class<?> type, Path current)
   {
      bases.put(type, base != null ? base : current);
   }

   public static Path getBase(Class<?> type)
   {
      return(bases.get(type));
   }

   public static boolean isVerbose()
   {
      return(verbose || AppContext3.verbose);
   }

   public static boolean isDebug()
   {
      return(debug || AppContext3.debugLogging);
   }

   public static boolean isFlagged()
   {
      return(false);
   }

   /** The document of the project's scene. */
   /** What places the bodies imported into this file's bundles; null: they go to their items. */
   public interface Handler
   {
      void handle(Body body, Bundle bundle, StyleSpec style, boolean strict, int size, File root, Map<String, java.util.List<ZipItem>> zipIndex);
   }

   private Handler handler;
   private final Model model = new Model();

   /** The data model the views of this context show. */
   public Model getModel()
   {
      return(model);
   }

   private SelectionHighlight highlight;
   /** The node of the project: its frame, and the content bodies are added to (a media source dropped on a view). */
   private final ProjectNode node = new ProjectNode();
   private ModelLoader2 loader;
   /** The lines of the items the last load could not read; they are written back as they were. */
   private final List<String> unread = new ArrayList<>();

   /** The loader of the point cloud of this context, null while none is loaded. */
   public ModelLoader2 getLoader()
   {
      return(loader);
   }

   /** Sets the loader of the point cloud loaded into this context (null when the cloud is reset). */
   public void setLoader(ModelLoader2 loader)
   {
      this.loader = loader;
   }

   /** The layer that shows what is selected in the model of this context. */
   public SelectionHighlight getHighlight()
   {
      if (highlight == null)
      {
         highlight = new SelectionHighlight(model, getFileName());
      }
      return(highlight);
   }

   /** The point of the coordinates, in this context's frame (from world coordinates when asked: the frames share their axes). */
   public geometry.Point32 toPoint(double x, double y, double z, boolean fromWorld)
   {
      return(new geometry.Point32(x, y, z));
   }

   public ProjectNode getNode()
   {
      return(node);
   }

   /** @return the scene point as the project of the node reports it */
   public geometry.Point32 convertPoint(double x, double y, double z, ProjectNode node)
   {
      return(Projector.project(new geometry.Point32(x, y, z), this, node));
   }

   /** @return the format positions of the project are written in; a project sets none, so the dialogs keep theirs */
   public Item getDefaultUnit()
   {
      return(null);
   }

   public Handler getHandler()
   {
      return(handler);
   }

   public Exporter getExporter()
   {
      return(document);
   }

   /** The file the document's items are kept in: per body its class, item path, name, id, item's file, where it is shown and its texts, its state lines, a blank line. */
   public Path getItemsFile()
   {
      return(path.resolve("items.txt"));
   }

   /** Reads the document's items back from the items file of the project (none while there is no file). */
   public void load()
   {
      try
      {
         List<String> lines = Files.isRegularFile(getItemsFile()) ? Files.readAllLines(getItemsFile()) : List.of();
         unread.clear();
         for (int i = 0; i < lines.size(); i++)
         {
            int start = i;
            String[] head = lines.get(i).split("\t", -1);
            List<String> state = new ArrayList<>();
            while (++i < lines.size() && !lines.get(i).isEmpty())
            {
               state.add(lines.get(i));
            }
            try
            {
               Class<?> type = Class.forName(head[0]);
               Body body;
               try
               {
                  body = (Body) type.getConstructor(AppContext3.class, AppContext6.class).newInstance(AppContext3.getInstance(), this);
               } catch (NoSuchMethodException ex)
               {
                  BaseObject object = (BaseObject) type.getConstructor().newInstance();
                  object.init(AppContext3.getInstance(), this);
                  body = object;
               }
               body.parseState(state, null);
               body.setName(head[2].isEmpty() ? null : head[2], false);
               body.setId(head.length > 3 ? Long.parseLong(head[3]) : 0);
               for (int t = 6; t < head.length; t++)
               {
                  body.getPropertyMap().put(head[t].substring(0, head[t].indexOf('=')), head[t].substring(head[t].indexOf('=') + 1));
               }
               Bundle bundle = document.bundle().resolvePath(head[1].isEmpty() ? new String[0] : head[1].split("/"), true, false, true, true);
               if (head.length > 4 && !head[4].isEmpty())
               {
                  bundle.getItem().setStringValue(Keys.FILE_PATH, head[4]);
               }
               if (head.length > 5)
               {
                  body.setShownState(head[5]);
               }
               body.register(bundle.getItem(), bundle, false, false, false, false);
            } catch (ReflectiveOperationException ex)
            {
               Log.logger.error(Log.stackTraceOf(ex));
               unread.addAll(lines.subList(start, i));
               unread.add("");
            }
         }
         document.getRoot().begin(new AtomicLong(0), 1);
      } catch (IOException ex)
      {
         Log.logger.error(Log.stackTraceOf(ex));
      }
   }

   /** Writes the bodies of the document's items (their own text forms; in the head line, where each is shown) into the items file of the project. */
   public void save()
   {
      List<String> lines = new ArrayList<>();
      document.getRoot().visitAll(item -> {
         String group = "";
         for (ItemInfo i = item; i != document.getRoot(); i = i.getParent())
         {
            group = i.getName() + (group.isEmpty() ? "" : "/" + group);
         }
         for (Body body : item.getLeafChildren())
         {
            List<String> state = body.describeState();
            if (state != null)
            {
               StringBuilder texts = new StringBuilder();   // the texts set on the body by name (the columns of Import > Check names)
               PropertyMap properties = body.getPropertyMap();
               for (Object key : properties.keys())
               {
                  if (properties.get(key) instanceof String text)
                  {
                     texts.append('\t').append(key).append('=').append(text);
                  }
               }
               lines.add(body.getClass().getName() + "\t" + group + "\t" + Objects.toString(body.getName(), "") + "\t" + body.getId() + "\t" + item.getMetaString(Keys.FILE_PATH)
                     + "\t" + body.getShownState() + texts);
               lines.addAll(state);
               lines.add("");
            }
         }
      });
      lines.addAll(unread);
      try
      {
         Files.createDirectories(path);   // a new project's folder
         Files.write(getItemsFile(), lines);
      } catch (IOException ex)
      {
         Log.logger.error(Log.stackTraceOf(ex));
      }
   }

   /** The document's items were added or removed: they are numbered again, the views told and the file saved. */
   public void itemsChanged()
   {
      document.getRoot().begin(new AtomicLong(0), 1);
      document.getBundles().fire(ChangeType.STRUCTURE_MODIFIED, document.bundle(), false);
      save();
   }

   public Path getPath()
   {
      return(path);
   }

   public Path getFolder()
   {
      return(path);
   }

   public String getDirectory()
   {
      return(path.toString());
   }

   public Path getDataDir()
   {
      return(path);
   }

   public Path getWorkingDirectory()
   {
      return(path);
   }

   public String getFilePath()
   {
      return(path.resolve(getFileName()).toString());
   }

   public String getStoragePath()
   {
      return(path.resolve("storage").toString());
   }

   public Path getDeckPath()
   {
      return(path.resolve("deck").resolve(getFileName()));
   }

   public String getFileName()
   {
      Path name = path.getFileName();
      return((name != null ? name.toString() : AppContext.getName()) + ".xml");
   }

   public String getAppName()
   {
      return(AppContext.getName());
   }

   public String getAuthor()
   {
      return(System.getProperty("user.name"));
   }

   public String getVersion()
   {
      return(BuildInfo.getVersionString());
   }

   public String formatDate(SimpleDateFormat format)
   {
      return(format.format(new Date()));
   }

   /** The selection of the project's views. */
   public interface SelectionModel
   {
      /** The selected item: that of the selected body, else the selected item, else the project's current one. */
      ItemInfo getSelected();
   }

   public SelectionModel getSelectionModel()
   {
      return(() -> AppContext4.getCurrentBody() != null ? AppContext4.getCurrentBody().getMeta()
         : AppContext4.getCurrentItemInfo() != null ? AppContext4.getCurrentItemInfo() : document.getCurrent(true));
   }

   /** The model of the views: their selection and the open views. */
   public AppContext4 getViewModel()
   {
      return(AppContext4.getInstance());
   }

   public AppContext getEnvironment()
   {
      return(AppContext.getInstance());
   }

   public File toFile()
   {
      return(path.toFile());
   }

   /** The report of the last list of records imported into the project, with the issues its checks found; null before. */
   public Controller getReport()
   {
      return(report);
   }

   public void setReport(Controller report)
   {
      this.report = report;
   }

   /** The project's frame lists no records of its own: its stores do. */
   @Override
   public Records getRecords()
   {
      return(null);
   }
}
