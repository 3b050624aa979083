package unnamed;

import model.ClipMode;
import model.ItemActions;
import model.ShapeRef;

import geometry.Transform;
import geometry.Transform2;
import geometry.Vertex;

import annotations.NonNull;
import annotations.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;

public class PointCloudImport extends BasePointCloud {

   private static final String[] STRINGS;

   static {
      // the string table is decoded from two literals made of length-prefixed chunks
      String[] strings = new String[49];
      int count = 0;
      String[] sources = { "-+8Y}5p\u0014)!X{a3\u0008)=R\u0004\u0016)?\u0007\u0005\u0007.!Zk\u000c\r+8Y}55\u0000\u0000!Zj\u0002^f\u001f')=Zka>\u000b2hZ` 4D2 S/1?\r(<\u0016l 3\u000c#f\u0018())Rf/7D2 S/1?\r(<\u0016l 3\u000c#f\t\u0007*'Cko2\r(16#8Zn\"9\n!hBg$p\u0014)!X{a3\u0008)=R/58\u00052hAn2p\u0008))Rj%p\u0006#.Y}$~\t\u0007*'Cko2\r(\u00126#$Yn%p\u0014)!X{a3\u0008)=R\u000c\u0001(,ej-5\u00072!Ya\n\u00144'Fj3$\r#;\u0001D\u000c-+8Y}55\u0000f3\u0006r!')=Zka>\u000b2hA}($\u0001f<^ja \u000b/&B/\"<\u000b3,\u000c/\t\u0007'+^j\u00059\u0016f\u0003\u0010+8\t\u0017#$Sl59\u000b(\u000f4)!X{a3\u0008)=R/:`\u0019\u0013())Rf/7D6'_a5p\u0007*'Ck\r\u0001(,f}. \u00014<_j2\r\r+8Y}55\u0000\u0000!Zja\u0008\u0001(,ug(<\u0000\t\u0007'+^j\u00079\u0008#\"''&X`5p\u0016#)R/1?\r(<\u0016l-?\u0011\";\u0016i3?\tf3\u0006ro\n4)!X{2p\u000b h ')=Zka>\u000b2hDj 4D2 S/1?\r(<\u0016l-?\u0011\"r\u0016\u0008\u0007'+^j\u00059\u0016\u00151(#X`6>D6:Y\u007f$\"\u0010?hP`3p\u001c44-Fn39\n!hBg$p\u0014)!X{a3\u0008)=R!o~\u001e''&X`5p\u0005%+S|2p\u0010.-\u0016\u007f.9\n2hUn\"8\u0001f\u0008\u0001(,ug(<\u0000\u0005\u0007.!Zk\u000b4)!X{a3\u0008)=R\u0012*)hF`(>\u0010f+Wl)5D'<\u0016\u0005\u0010?8S/0')=Zka>\u000b2hDj 4D2 S/25\u0008#+Bf.>D).\u0016{)5D6'_a5p\u0007*'Cko\u0004\u0016)?\u0006\u0018''&X`5p\u0017#<\u0016\u007f3?\u0014#:Bva6\u000b4h\u0015-+8Y}59\n!hF`(>\u0010f+Z`44\n\u0007'+^j\u00079\u0008#h\u0002^f\u0004\u0016)?\u0005#*)hDj 4\u00014hP`3p\u0010.-\u0016\u007f.9\n2hUc.%\u0000f._c$p!738F`3$\u0001\"hP`3=\u00052;\u000c/\u0019\t>jhf[\u0012|D\u0003}\u0001!2')=Zka>\u000b2hRj-5\u0010#hBg$p\u0007'+^ja?\u0002f8Yf/$D%$Yz%p\u001fv5\u000c/:a\u0019\u0004\u0016)?\u0004", "B_W.\r\u0017E~_K$Y^Kb_L4" };
      char[] firstLengths = { '\u0012', '\u0012' };
      int[] keys = { 23, 97 };
      int[] mask = { 115, 81, 95, 33, 24, 86, 71 };
      for (int part = 0; part < sources.length; part++) {
         String source = sources[part];
         char chunkLength = firstLengths[part];
         int pos = 0;
         while (true) {
            char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++)
               chars[j] = (char) (chars[j] ^ (keys[part] ^ mask[j % 7]));
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= source.length())
               break;
            chunkLength = source.charAt(pos);
            pos++;
         }
      }
      STRINGS = strings;
   }

   public static final double INFINITY = Double.POSITIVE_INFINITY;

   private String cacheDirName;

   public static final int TYPE_ID = 3426;

   private boolean visible = true;

   private SelectionHighlight displayCache = null;

   private ModelLoader2 loader;

   long numPoints = 0L;

   private Path importedFile;

   private Path cacheFile;

   private String cacheFileName = STRINGS[9];

   protected List<Body> children = null;

   @Override
   public ModelLoader2 getLoader() {
      return loader;
   }

   public long getNumPoints() {
      return numPoints;
   }

   public boolean hasImportedFile() {
      return !CollectionUtil.isMissing(importedFile);
   }

   @Override
   public int getTypeId() {
      return TYPE_ID;
   }

   BoundingBox helper;

   private Shape2 combinedSelection;

   public PointCloudImport() {
      this(null, null);
   }

   public PointCloudImport(@Deprecated @Nullable AppContext3 context, Body body) {
      super(context,  (null != body) ? body.getReference() : null);

      copyFrom(body);
      init(context,  (null != body) ? body.getReference() : null);
   }

   @Override
   public void init(@Deprecated @Nullable AppContext3 context, AppContext6 cache) {
      super.init(context, cache);
   }

   @Override
   public boolean rename(String name, boolean notify) {
      getCache().setName(name);
      return super.rename(name, notify);
   }

   public final SelectionHighlight getCache() {
      if (null != displayCache)
         return displayCache;

      Model source = resolveSource();
      Transform geometry = getTransform();
      String name = (null != getName()) ? getName() : "";
      displayCache = new SelectionHighlight(source, geometry, true,
         STRINGS[26] + name);
      displayCache.setOwner(this);

      return displayCache;
   }

   private final void rebuildChildren(List<AbstractTool> selection) {
      while (true) {
         if (null == children) {
            children = new ArrayList<>();
         }
         children.clear();

         if (CollectionUtil.isEmpty(selection))
            return;

         for (AbstractTool item: selection) {
            Pair<Body, Transform2> pair = extractPair(item);
            if (null == pair)
               continue;

            Body body = pair.getKey();
            if (null == body)
               continue;

            Transform2 localMatrix = Vectors.invert(pair.getValue());

            Body clonedBody = Exporter.create(body, body.getName());
            Transform2 m = Vectors.multiply(new Transform2[] {localMatrix, body.getMatrix()});
            clonedBody.setMatrix(m);

            children.add(clonedBody);
         }

         break;
      }
   }

   protected boolean preferImported = true;

   public boolean isPreferImported() {
      return preferImported;
   }

   public void setPreferImported(boolean preferImported, boolean triggerListeners) {

      if (this.preferImported == preferImported)
         return;

      this.preferImported = preferImported;

      getCache().setSource(resolveSource());
   }

   private Model resolveSource() {
      AppContext6 cache = getFrame();
      Model source = (null != loader && preferImported) ? loader.getModel() : ((null != cache) ? cache.getModel() : null);
      return source;
   }

   public void refreshCacheSelection() {

      SelectionHighlight cache = getCache();
      cache.setRegion(model.getBoundingBox());
      cache.setTransform(getTransform(), null);


      Model source = resolveSource();
      if (null != source) {
         cache.attachSource(source, true);
      }

      if (null == cacheFile) {
         List<ShapeRef> downstream = new ArrayList<>();
         downstream.add(new ShapeRef(model, ClipMode.ISOLATE));
         if (!CollectionUtil.isEmpty(children)) {

            for (Body child: children) {
               ShapeRef ship = new ShapeRef(child, ClipMode.EXCLUDE);
               downstream.add(ship);
            }
         }
         cache.setShapes(downstream);
      }
   }

   @Override
   public void setMatrix(Transform2 state) {
      super.setMatrix(state);
      applyState();
   }

   @Override
   public void loadFromLines(List<String> lines, LoadOptions options) {

      model = null;
      boolean deeper = false;
      List<String> deeperLines = new ArrayList<>();
      List<String> selectionLines = new ArrayList<>();
      boolean inSelection = false;
      Transform2 localMatrix = Vectors.identity();
      cacheFile = null;
      loader = null;
      cacheDirName = null;
      cacheFileName = STRINGS[7];
      importedFile = null;

      if (children == null)
         children = new ArrayList<>();
      children.clear();

      for (String line: lines) {
         String[] tokens = line.split(STRINGS[13]);
         String key = tokens[0];
         String value = "";
         if (tokens.length == 2) {
            value = tokens[1];
         }
         if (inSelection) {
            if (STRINGS[11].equals(key)) {
               inSelection = false;
               model = FeatureReader.fromLines(selectionLines, context);
               if (null == model) {
                  Log.logger.error(STRINGS[37]);
               }
               continue;
            }
            selectionLines.add(line);
            continue;
         }

         if (deeper) {
            if (STRINGS[23].equals(key)) {
               deeper = false;
               Body child = FeatureReader.fromLines(deeperLines, context);
               child.onLoaded();
               children.add(child);
               deeperLines.clear();
               continue;
            }

            deeperLines.add(line);
            continue;
         }

         if (STRINGS[38].equals(key) || STRINGS[1].equals(key)
            || STRINGS[47].equals(key) || STRINGS[43].equals(key)) {
            Vectors.parseRow(tokens, localMatrix);
         } else if (STRINGS[18].equals(key)) {
            inSelection = true;
         } else if (STRINGS[33].equals(key)) {
            deeper = true;
         } else if (STRINGS[3].equals(key)) {
            String filePath = value.trim();
            importedFile = CollectionUtil.isBlank(filePath) ? null : Paths.get(filePath);
         } else if (STRINGS[28].equals(key)) {
            cacheDirName = value.trim();
         } else if (STRINGS[24].equals(key)) {
            cacheFileName = value.trim();
            if (CollectionUtil.isBlank(cacheFileName)) {
               cacheFileName = STRINGS[9];
            }
         }
      }

      setMatrix(localMatrix);

      if (!CollectionUtil.isBlank(cacheDirName)
         && !isInsideDirectory(Paths.get(getFrame().getDirectory()),
            Paths.get(getFrame().getDirectory(), cacheDirName))) {
         cacheDirName = null;
      }

      boolean hasDirName = !CollectionUtil.isBlank(cacheFileName) && !CollectionUtil.isBlank(cacheDirName);
      Path calculated = hasDirName
         ? Paths.get(getFrame().getDirectory(), cacheDirName, cacheFileName)
         : null;
      if (null != calculated
         && isInsideDirectory(Paths.get(getFrame().getDirectory(), cacheDirName), calculated)) {
         cacheFile = calculated;
      }

      if (null != cacheFile) {
         loadCache(false);
      }

      onLoaded();
      setVisibleOverride(true);
   }

   private static boolean isInsideDirectory(Path base, Path target) {
      Path root = base.toAbsolutePath().normalize();
      Path resolved = target.toAbsolutePath().normalize();
      return !resolved.equals(root) && resolved.startsWith(root);
   }

   @Override
   public List<String> describeProperties() {
      List<String> lines = super.describeProperties();
      // the selection block loadFromLines reads back
      if (null != model) {
         lines.add(STRINGS[18]);
         lines.add(STRINGS[36] + model.getTypeId());
         lines.add(STRINGS[12]);
         lines.addAll(model.describeProperties());
         lines.add(STRINGS[21]);
         lines.add(STRINGS[11]);
      }
      if (hasImportedFile()) {
         String filePath = importedFile.toString();
         lines.add(STRINGS[22] + filePath);
      }
      if (!CollectionUtil.isBlank(cacheDirName)) {
         String n = cacheDirName;
         lines.add(STRINGS[16] + n);
      }
      if (!CollectionUtil.isBlank(cacheFileName)) {
         String n = cacheFileName;
         lines.add(STRINGS[41] + n);
      }

      if (!CollectionUtil.isEmpty(children)) {
         for (Body child: children) {
            if (null == child)
               continue;

            lines.add(STRINGS[2]);
            lines.add(STRINGS[36] + child.getTypeId());
            lines.add(STRINGS[12]);
            List<String> childLines = child.describeProperties();
            if (null != childLines)
               lines.addAll(childLines);
            lines.add(STRINGS[21]);
            lines.add(STRINGS[32]);
         }
      }

      return lines;
   }

   /** The cloud's saved form in the project: its own lines, as loadFromLines reads them back. */
   @Override
   public List<String> describeState() {
      return describeProperties();
   }

   @Override
   public void parseState(List<String> lines, Account account) {
      loadFromLines(lines, null);
   }

   public static boolean isSegmentable(Body item) {
      if (!Feature.CloudSegmentation.isEnabled())
         return false;

      if (!item.isCloud())
         return false;

      if (!(item.getDensity() <= INFINITY))
         return false;

      return true;
   }

   @Override
   public Message2 createDescriptor() {
      return new Message2(STRINGS[19], getName());
   }

   @Override
   public String getTypeName() {
      return STRINGS[34];
   }

   @Override
   public void writeData(@NonNull DataSink session) {
      try {
         DataOutputStream stream = session.getStream();

         Vectors.write(getGeometry(), stream);
         stream.writeFloat(getScale());

         boolean hasModel = model != null;

         stream.writeBoolean(hasModel);
         if (hasModel)
            model.save(session);

         stream.writeBoolean(hasImportedFile());
         if (hasImportedFile()) {
            stream.writeUTF(importedFile.toString());
         }

         int childCount = 0;
         if (!CollectionUtil.isEmpty(children))
            childCount = children.size();

         stream.writeInt(childCount);
         if (!CollectionUtil.isEmpty(children)) {
            for (Body item: children) {
               if (null == item)
                  continue;

               item.save(session);
            }
         }
      } catch (Exception err) {
         Log.logger.error(STRINGS[15] + Log.stackTraceOf(err));
      }
   }

   @Override
   protected boolean isReadOnly() {
      return false;
   }

   @Override
   public boolean readData(DataInputStream stream, String base, String extension) {
      if (children == null)
         children = new ArrayList<>();
      children.clear();

      try {
         Transform2 s = Vectors.read(stream, false);
         if (null != s) {
            setMatrix(s);
         }

         setScale(stream.readFloat(), false);
         model = null;
         boolean hasModel = stream.readBoolean();
         if (hasModel) {
            model = FeatureReader.read(stream, context,
               base, extension, null);
            model.applyDimensions(getDimensionsDefault(), false, false);
            model.onLoaded();
         }

         if (stream.readBoolean()) {
            importedFile = Paths.get(stream.readUTF());
         }

         int length = stream.readInt();
         int i = 0;

         while (i < length) {
            Body child = FeatureReader.read(stream, context,
               base, extension, null);
            if (child != null) {
               child.onLoaded();
               children.add(child);
            }
            ++i;
         }

         onLoaded();
         setVisibleOverride(true);
         return true;

      } catch (Exception err) {
         Log.logger.error(STRINGS[27] + err.toString());
         Log.logger.error(Log.stackTraceOf(err));
         return false;
      }
   }

   @Override
   public void onLoaded() {
      super.onLoaded();

      if (children == null && model != null) {
         if (children == null)
            children = new ArrayList<>();
         children.clear();

         AppContext6 cache = getFrame();
         if (null != cache) {
            Model sourceModel = (cache == null) ? null : cache.getModel();
            SelectionHighlight sourceItem = (sourceModel == null) ? null : cache.getHighlight();
            if (null == sourceItem) {
               return;
            }

            List<AbstractTool> selection = sourceItem.getSelectedTools();
            if (CollectionUtil.isEmpty(selection)) {
               return;
            }

            List<AbstractTool> items = new ArrayList<>();
            for (AbstractTool item : selection) {
               if (item.getModel() == model) {
                  continue;
               }

               items.add(item);
            }
            rebuildChildren(items);

            combinedSelection = getSelection();
         }
      }

      refreshCacheSelection();
   }

   private static Path rootDirectory;

   public static Path resolveCacheFile(PointCloudImport sourceItem, boolean forImport) {
      if (null == sourceItem)
         return null;

      Path directory = resolveRootDirectory(sourceItem.getFrame());
      List filters = Layer.CLOUD.getFilters(forImport, false);

      String fileTitle = Message2.format((forImport ? STRINGS[0] : STRINGS[10]), new Object[0]);
      String name = sourceItem.getExportName();
      boolean flagHasOverwrite = true;
      FileSelection chosen = FileChooserDialog.showDialog(forImport ? DialogMode2.OPEN_ONE : DialogMode2.SAVE_ONE, directory.toFile(), name, filters, null, new Message2(fileTitle));
      Path result = chosen.hasFiles() ? chosen.getFirstFile().toPath() : null;

      if ((null != result) && !AppPaths.prepare(result.getParent())) {
         result = null;
      }

      //store for later
      if (null != result) {
         rootDirectory = result.getParent();
      }

      return result;
   }

   private static Path resolveRootDirectory(AppContext6 cache) {
      if (null == rootDirectory)
         rootDirectory = cache.getWorkingDirectory();

      return rootDirectory;
   }

   public boolean reloadFromDisk() {

      Path sourcePath = resolveCacheFile(this, false);
      if (null == sourcePath) {
         return false;
      }

      DirectoryFolder sourceFolder;
      Path filePath = sourcePath;
      if (sourcePath.toFile().isDirectory()) {
         sourceFolder = FileFormat.XYZ.getExtension();
         filePath = sourcePath.resolve(this.getName() + sourceFolder.getSuffix());
      } else {
         sourceFolder = AppPaths.getExtension(sourcePath);
      }

      AppContext3 appContext = getAppContext();

      EventDispatcher2 events = (null == appContext) ? null : appContext.getEvents();
      Object importer = Layer.CLOUD.getFormat(sourceFolder);
      if (!(importer instanceof FileFormat)) {
         Log.logger.error(STRINGS[44] + filePath);
         Log.logger.error(STRINGS[45]);

         if ((null != events)) {
            String message = Message2.format(STRINGS[25],
               sourcePath.toString());
            events.showMessage(message);
         }
         return false;
      }

      FileFormat format = (FileFormat) importer;
      LoadListener hint = (LoadListener) events.showProgress(new Object[] {Message2.format(STRINGS[20], new Object[0]), 0});
      String preText = Message2.format(STRINGS[30], new Object[0]);
      hint.setTitle(preText);

      AppContext6 cache = this.getFrame();
      CellPanel drawAt = (null == appContext) ? null : appContext.getPanel();
      BackgroundTask sourceLoader = createImportTask(filePath, drawAt, format, hint, cache);
      sourceLoader.execute();

      return true;
   }

   private BackgroundTask createImportTask(Path filePath, CellPanel drawAt, FileFormat format, LoadListener hint, AppContext6 cache) {
      return new ExportTask(this, drawAt, cache, filePath, format, hint);
   }

   public void reset(boolean triggerListeners) {
      long numPointsBefore = numPoints;

      cacheFile = null;
      if (null != loader && null != loader.getModel())
         loader.getModel().dispose();
      loader = null;
      if (null != context)
         context.setLoader(null);
      numPoints = 0;
      if (null != cacheDirName
         && isInsideDirectory(Paths.get(getFrame().getDirectory()),
            Paths.get(getFrame().getDirectory(), cacheDirName))) {
         Path path = Paths.get(getFrame().getDirectory(), cacheDirName);
         try {
            AppPaths.delete(path);
         } catch (Exception err) {
            Log.logger.error(CollectionUtil.format(STRINGS[46],
               new Object[] {Long.valueOf(getIdentifier()), path}));
            Log.logger.error(Log.stackTraceOf(err));
         }
      }

      cacheDirName = null;
      refreshCacheSelection();

      AppContext6 cache = getFrame();
      Model sourceModel = (null == cache) ? null : cache.getModel();
      List<AbstractTool> selection = (null == sourceModel) ? null : cache.getHighlight().getSelectedTools();
      rebuildChildren(selection);

      onLoaded();
      boolean prevPreferImported = preferImported;
      preferImported = true;
      refreshState();
      if (triggerListeners) {
         fireChange(ChangeType.RECALCULATE_SHAPE, false);
      }

      notifyPropertyChanged(PointProperty.NUM_POINTS, numPointsBefore);

      Path prevImportedFile = this.importedFile;
      this.importedFile = null;
      if (this.importedFile != prevImportedFile)
         notifyPropertyChanged(PointProperty.IMPORTED_FILE, prevImportedFile);

      if (preferImported != prevPreferImported)
         notifyPropertyChanged(PointProperty.PREFER_IMPORTED, prevPreferImported);
   }

   public boolean importFromPath(Path importedFile, BackgroundTask parent, boolean selectable) {

      if (null != parent) {
         parent.getProgressBar().setValue(0);
      }

      DirectoryFolder format = AppPaths.getExtension(importedFile);
      CellPanel host = (null != parent) ? parent.getPanel() : null;

      Object provider = Layer.CLOUD.getFormat(format);
      if (!(provider instanceof FileFormat))
         return false;

      FileFormat inputFormat = (FileFormat) provider;
      AppContext3 sourceNode = AppContext3.getInstance();
      EventDispatcher2 events = sourceNode.getEvents();
      LoadListener sourceHandler = (LoadListener) events.showProgress(new Object[] {Message2.format(STRINGS[40], new Object[0]), 0});
      String importMessage = STRINGS[48];
      String name = Message2.format(importMessage, new Object[0]);
      sourceHandler.setTitle(name);

      if (null != host) {
         host.showProgress(true, true, true, Message2.format(STRINGS[0], new Object[0]), 0);
         host.setCancelAction(new OptionalCallbackAction(this, "", parent));
      }

      boolean success = false;
      long numPointsBefore = numPoints;

      switch (inputFormat) {
         case XYZ:
         case PTS:
         case E57: {
            if ((null != displayCache) && (null != displayCache.getModel()) && (null != cacheFile)) {
               Log.logger.error(STRINGS[8]);
               displayCache.getModel().dispose();
            }

            cacheFile = null;
            loader = null;
            numPoints = 0;

            cacheDirName = String.valueOf(this.getIdentifier());
            if (null != displayCache) {
               displayCache.setSource(resolveSource());
            }

            Path cacheDir = Paths.get(getFrame().getDirectory(), cacheDirName,
               STRINGS[17]);

            cacheFile = Paths.get(getFrame().getDirectory(), cacheDirName,
               cacheFileName);

            AppPaths.prepare(cacheDir);
            AppPaths.prepare(cacheFile);

            AppPaths.delete(cacheDir);
            AppPaths.delete(cacheFile);


            success = Hierarchy.importCloud(
               importedFile, inputFormat, cacheDir, cacheFile,
               model.getBoundingBox(), parent, 100, sourceHandler);

            //remove the temporary directory
            AppPaths.delete(cacheDir);

            break;
         }
         default: {
            break;
         }
      }

      if (success) {
         finishImport(importedFile, selectable, sourceHandler, numPointsBefore);
      } else {
         cacheFile = null;
         this.loader = null;
         numPoints = 0;
         cacheDirName = null;
      }

      events.closeProgress(sourceHandler);

      if ((null != parent) && success) {
         int progressScaled = 100;
         parent.getProgressBar().setValue(Math.min(progressScaled,
            100));
         sourceHandler.setProgress(Float.valueOf(progressScaled));
      }

      if (null != host) {
         host.setBusy(false);
      }

      return success;
   }

   private void finishImport(Path importedFile, boolean selectable, LoadListener sourceHandler, long numPointsBefore) {
      loadCache(true);

      updateVisibility(false);

      sourceHandler.setProgress(Float.valueOf(100));
      String hint = Message2.format(STRINGS[14],
         AppPaths.abbreviate(importedFile, 40));
      sourceHandler.setMessage(hint);

      boolean prevPreferIMported = preferImported;
      preferImported = true;
      notifyPropertyChanged(PointProperty.NUM_POINTS, numPointsBefore);
      Path storedImportedFile = this.importedFile;
      this.importedFile = importedFile;
      notifyPropertyChanged(PointProperty.IMPORTED_FILE, storedImportedFile);
      notifyPropertyChanged(PointProperty.PREFER_IMPORTED, prevPreferIMported);
      notifyPropertyChanged(HIDE_SOURCE_KEY, true);
   }

   private void loadCache(boolean wait) {
      if (null == cacheFile) {
         return;
      }

      loader = null;
      Log.logger.info(STRINGS[6]);

      try {
         if (!cacheFile.toFile().exists()) {
            Log.logger.info(STRINGS[35] + cacheFile);
            return;
         }
      } catch (Exception e) {
         Log.logger.error(STRINGS[31] + cacheFile);
         return;
      }

      try {
         ModelLoader2 loader = new ModelLoader2(context, null,
            cacheFile);
         // applyWhenReady also runs at once on a loader that finished already (small clouds load before the check)
         CompletableFuture<?> store = loader.applyWhenReady(this::onCacheLoaded);
         if (wait)
            store.get();
      } catch (Exception e) {
         Log.logger.error(STRINGS[5]);
         Log.logger.error(Log.stackTraceOf(e));
      }
   }

   private boolean onCacheLoaded(ModelLoader2 loader) {
      this.loader = loader;
      if (null != context)
         context.setLoader(loader);

      Model source = (null != this.loader) ? this.loader.getModel() : null;
      numPoints = (null != source) ? source.getStats().getPointCount() : 0;
      getCache().setSource(source);
      this.onLoaded();

      refreshState();

      return true;
   }

   public boolean isVisible() {
      return visible;
   }

   @Override
   public void setVisibleOverride(boolean visible) {
      super.setVisibleOverride(visible);
      updateSelection(this.visible);
   }

   @Override
   public void setHidden(boolean hidden) {
      visible = false;
      updateSelection(visible);
      super.setHidden(hidden);
   }

   public final Shape2 getSelection() {
      if (null != combinedSelection)
         return combinedSelection;

      combinedSelection = model;

      if (!CollectionUtil.isEmpty(children)) {
         Shape2 boundedChildren = null;
         if (children.size() > 1) {
            Shape2[] kids = children.toArray(new Shape2[children.size()]);
            CombineMode union = CombineMode.UNION;
            boundedChildren = Shape2.combine(union, kids);
         } else {
            boundedChildren = children.get(0);
         }

         CombineMode intersect = CombineMode.INTERSECTION;
         Shape2[] mixed = new Shape2[] {
            combinedSelection,
            Shape2.copy(boundedChildren)
         };
         combinedSelection = Shape2.combine(intersect, mixed);
      }

      return combinedSelection;
   }

   public void updateSelection(boolean visible) {
      ItemActions actions = SelectionHighlight.getActions();
      if (null == actions)
         return;

      Shape2 selection = getSelection();
      if (visible) {
         actions.apply(selection,
            getFrame(), ClipMode.EXCLUDE);
      } else {
         actions.remove(selection);
      }
   }

   @Override
   public State getPropertyState(Attribute2 key, Object value) {
      PointProperty spec = key.find(PointProperty.class);
      if (spec == null)
         return super.getPropertyState(key, value);

      switch (spec) {
         case EXTRACT:
            return getDefaultAccess();
         case NUM_POINTS:
            return State.READ_ONLY;
         case IMPORTED_FILE:
            return State.READ_ONLY;
         default:
            return (isReadOnlyMode()) ? State.READ_ONLY : State.ENABLED;
      }
   }

   @Override
   public boolean setProperty(Attribute2 key, Object value, boolean pushUndo) {

      PointProperty spec = key.find(PointProperty.class);
      if (spec == null)
         return super.setProperty(key, value, pushUndo);

      Object undo = getProperty(key);

      switch (spec) {
         case IMPORTED_FILE: {
            if (value instanceof Path) {
               importedFile = (Path) value;
            } else if (value instanceof String) {
               importedFile = Paths.get((String) value);
            } else {
               return false;
            }
            break;
         }
         case HIDE_SOURCE_POINTS: {
            if (value instanceof Boolean) {
               visible = (Boolean) value;
               updateSelection(visible);
            } else {
               return false;
            }
            break;
         }
         case PREFER_IMPORTED: {
            if (value instanceof Boolean) {
               boolean isPreferImported = (Boolean) value;
               setPreferImported(isPreferImported, pushUndo);
            } else {
               return false;
            }
            break;
         }
         case NUM_POINTS:
         case IMPORT:
         case EXTRACT:
         case CLEAR:
            return false;
         default: {
            Log.logger.error(STRINGS[39] + getClass().getSimpleName() + STRINGS[4] + key);
            return false;
         }
      }

      commitProperty(key, undo, true,  pushUndo, pushUndo);

      return true;
   }

   @Override
   public Object getProperty(Attribute2 key) {

      PointProperty spec = key.find(PointProperty.class);
      if (spec == null)
         return super.getProperty(key);

      switch (spec) {
         case NUM_POINTS:
            return getNumPoints();
         case IMPORTED_FILE:
            if (this.hasImportedFile())
               return importedFile.toString();
            return null;
         case HIDE_SOURCE_POINTS:
            return isVisible();
         case PREFER_IMPORTED:
            return isPreferImported();

         case IMPORT:
         case EXTRACT:
         case CLEAR:
            break;
         default:
            Log.logger.error(STRINGS[29] + getClass().getSimpleName() + STRINGS[42] + key);
      }

      return null;
   }

   @Override
   public boolean isLocked() {
      return false;
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public boolean canEdit() {
      return false;
   }

   @Override
   public boolean isSelectable() {
      return (Boolean) AppContext3.query(AppContext3::isSelectionEnabled,
         false);
   }

   @Override
   public boolean canRender() {
      return false;
   }

   @Override
   public int getDimensions() {
      return 3;
   }

   @Override
   public boolean writeBounds(ByteBuffer buffer) {
      buffer.putFloat((float) extent.getWidth() / 2).
         putFloat((float) extent.getHeight() / 2).
         putFloat((float) extent.getDepth() / 2);

      return true;
   }

   @Override
   public boolean hasChildren() {
      return false;
   }

   @Override
   public int getStatusA() {
      return 0;
   }

   @Override
   public int getStatusB() {
      return 0;
   }

   @Override
   public int getStatusC() {
      return 0;
   }

   @Override
   public int getStatusD() {
      return 0;
   }

   @Override
   public Mesh createGeometry(boolean includeTransform, boolean alignToNormal, double thickness, int thicknessStrategy, double debug, boolean homogeneousNormals, boolean sourceCoords) {
      return null;
   }

   @Override
   public boolean isTransparent() {
      return false;
   }

   @Override
   public boolean acceptsDrop(ConstraintDragger drag, AppearanceProvider item) {
      return false;
   }

   @Override
   public Vertex getChildAt(int index, boolean lookupItem) {
      return null;
   }

   @Override
   public int getChildCount() {
      return 0;
   }




   @Override
   public BranchGroup buildBranchGroup(AppearanceProvider colorProvider) {
      return super.buildBranchGroup(colorProvider);
   }
}
