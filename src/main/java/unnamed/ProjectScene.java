package unnamed;

import geometry.Point32;
import geometry.Transform;

import java.nio.file.Path;

/**
 * The scene of the opened project as the views project it: the product it is
 * opened with, the project's folder, its document (items and bundles), the
 * loader of its point cloud and its account. The scene's frame is the world's
 * (no frame is known for a project), so its transforms are the identity.
 */
public class ProjectScene implements Projector
{
   private final AppContext6 project;
   private final Account account;

   /** The scene of the project; its account's root page, named after the project, is the project's report page. */
   public ProjectScene(AppContext6 project)
   {
      this.project = project;
      this.account = new Account(new ExportItem(getName(), new PageExporter(project).getReportPath()));
   }

   /** The name of the project: that of its descriptor, else of its folder. */
   @Override
   public String getName()
   {
      return(new LocalProject(project.getPath()).getName());
   }

   @Override
   public String getSummary()
   {
      return(getName() + " (" + getDefaultDir() + ")");
   }

   /** The transform of the scene, when detailed; else its name. */
   @Override
   public String describe(boolean detailed)
   {
      return(detailed ? Vectors.format(getTransform(false)) : getName());
   }

   @Override
   public String getProductName()
   {
      return(project.getAppName());
   }

   @Override
   public String getProductVersion()
   {
      return(project.getVersion());
   }

   @Override
   public String getTradeMark()
   {
      return(project.getAppName() + "\u2122");
   }

   /** The build the program runs from: its date and suffix. */
   @Override
   public String getBuildImage()
   {
      return(BuildInfo.getBuildDate() + BuildInfo.getSuffix());
   }

   @Override
   public Path getInstallDir()
   {
      return(project.getEnvironment().getInstallDir());
   }

   /** The folder of the project: files of the scene are looked for there first. */
   @Override
   public String getDefaultDir()
   {
      return(project.getDirectory());
   }

   /** The project sets no format of its own: the dialogs keep theirs. */
   @Override
   public Item getActiveItem()
   {
      return(project.getDefaultUnit());
   }

   @Override
   public Item getDefaultItem()
   {
      return(project.getDefaultUnit());
   }

   /** The document of the project's scene. */
   @Override
   public Exporter getExporter()
   {
      return(project.getExporter());
   }

   /** The document new shapes are put into: the project's. */
   @Override
   public Exporter getContext()
   {
      return(project.getExporter());
   }

   /** The group of the scene: the root item of its document. */
   @Override
   public ItemInfo getGroup()
   {
      return(project.getExporter().getRoot());
   }

   /** The store of the bundles of the document. */
   @Override
   public ListFactory getListFactory()
   {
      return(project.getExporter().getBundles());
   }

   @Override
   public ListFactory getStream()
   {
      return(getListFactory());
   }

   @Override
   public ModelLoader2 getLoader()
   {
      return(project.getLoader());
   }

   @Override
   public Transform getTransform(boolean inverse)
   {
      return(new Transform());
   }

   @Override
   public Transform3 getViewTransform(boolean inverse)
   {
      return(new Transform3());
   }

   @Override
   public Counter project(Counter p, boolean normalize)
   {
      return(new Counter(p));
   }

   @Override
   public Point32 project(double x, double y, double z, boolean normalize)
   {
      return(new Point32(x, y, z));
   }

   @Override
   public Account getAccount()
   {
      return(account);
   }
}
