package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import app.image.Kernels;
import app.image.Locator;
import app.image.ScopeType;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Objects;

public class PageExporter {
   public static final String prefix;
   public static final String suffix;
   public static final Message2 template;
   @NonNull
   protected final AppContext6 host;
   public Path inputDir = Paths.get(PageExporter.strings[23]);
   public Path tempDir = Paths.get(PageExporter.strings[7]);
   public Path workDir = Paths.get(PageExporter.strings[0]);
   public String title;
   public Path coverPath;
   public Path assetsPath;
   public Path outputPath;
   private Path root;
   private Path cacheDir;
   public String author;
   public String version;

   public Path getWorkPath() {
      return this.cacheDir.resolve(this.workDir);
   }

   public Path getAssetsPath() {
      return Path.of(PageExporter.strings[17], PageExporter.strings[16], PageExporter.strings[25], PageExporter.strings[3]);
   }

   public Path getCoverPath() {
      return Path.of(PageExporter.strings[13], PageExporter.strings[9], PageExporter.strings[5], PageExporter.strings[18]);
   }

   public PageExporter(@NonNull AppContext6 context) {
      this.host = Objects.requireNonNull(context);
      this.root = this.host.getDataDir().resolve(PageExporter.strings[16]);
      this.cacheDir = this.root.resolve(PageExporter.strings[25]);
      this.initPaths();
   }

   private void initPaths() {
      this.title = template.toString();
      this.coverPath = this.getCoverPath();
      this.assetsPath = this.getAssetsPath();
      this.outputPath = this.getWorkPath();
      this.author = this.host.getAuthor();
      this.version = this.host.getVersion();
   }

   protected boolean export() {
      return this.doExport(false);
   }

   protected boolean doExport(boolean quiet) {
      AppPaths.ensureDirectory(this.cacheDir);
      String app = this.host.getAppName();
      LoadListener callback = ProgressFactory.create(PageExporter.strings[11] + app);
      Path metaPath = Paths.get(prefix);
      Locator<?> locator = Locator.of(ScopeType.APP_PACKAGE, metaPath);
      String html = Kernels.DEFAULT.read(locator).getContent();
      if (html == null) {
         Log.logger.error(PageExporter.strings[4] + metaPath);
         return false;
      } else {
         html = this.processImage(callback, html, this.coverPath, 0, new Dimension(0, 70));
         html = html.replace(PageExporter.strings[24], this.author + PageExporter.strings[30] + this.version);
         if (!quiet && (this.author.isEmpty() || this.version.isEmpty())) {
            callback.warn(PageExporter.strings[14]);
         }

         String date = this.host.formatDate(new SimpleDateFormat(PageExporter.strings[19]));
         date = date.substring(0, 1).toUpperCase() + date.substring(1);
         if (!quiet && (this.title.isEmpty() || date.isEmpty())) {
            callback.warn(PageExporter.strings[20]);
         }

         html = html.replace(PageExporter.strings[27], this.title + PageExporter.strings[26] + date);
         html = this.processImage(callback, html, this.assetsPath, 3, new Dimension(0, 70));
         html = this.processImage(callback, html, this.outputPath, 4, new Dimension(1200, 728));
         if (html.contains("%IMAGE")) {
            callback.abort(PageExporter.strings[22]);
            return false;
         } else {
            Path outputPath = this.root.resolve(suffix);

            try (PrintStream printOut = new PrintStream(new FileOutputStream(outputPath.toFile()), false, PageExporter.strings[15])) {
               printOut.print(html);
            } catch (Exception ex) {
               Log.logger.error(Log.describe(ex));
               callback.error(PageExporter.strings[12] + outputPath);
               return false;
            }

            callback.accept(100.0F, null);
            callback.finish();
            if (!quiet) {
               this.notifyAppUpdated();
            }

            return true;
         }
      }
   }

   private void notifyAppUpdated() {
      AppContext3 instance = AppContext3.current();
      if (instance != null) {
         instance.getStateNotifier().fireChanged();
      }
   }

   public String processImage(LoadListener listener, String html, Object image, int index, @Nullable Dimension maxDimension) {
      if (image instanceof Path) {
         File file = ((Path)image).toFile();
         String name = file.getName();
         Dimension dimension;
         found: {
            if (file.exists()) {
               BufferedImage buffered = ImageUtil.read(file);
               if (maxDimension != null) {
                  buffered = ImageUtil.scale(buffered, maxDimension);
               }

               File dest = this.cacheDir.resolve(name).toFile();
               ImageUtil.write(buffered, dest);
               listener.info(String.format(PageExporter.strings[1], file, dest.toString()));
               dimension = new Dimension(buffered.getWidth(), buffered.getHeight());
               break found;
            }

            listener.warn(PageExporter.strings[21] + file);
            dimension = new Dimension(70, 70);
         }

         html = html.replace(String.format(PageExporter.strings[6], index), name);
         if (index == 4) {
            html = html.replace(PageExporter.strings[2], Integer.toString(dimension.width)).replace(PageExporter.strings[28], Integer.toString(dimension.height));
         }
      }

      return html;
   }

   public Path getReportPath() {
      return this.root.resolve(suffix);
   }

   public Path getCacheDirectory() {
      return this.cacheDir;
   }

   private static final String[] strings;

   // Decodes the string table and the derived constants when the class is loaded.
   static {
      String[] decoded = new String[31];
      int count = 0;
      String source = "\u0005\u0011O9^eW\u001e\u001dIrKeC\u00155\u001dM5^o\u0004\u001f\u001f\\;^+\u0001\u0005RI3\u001b.W\u0007S%t\u0018oC\u0001\u0008\u001a\u001dZ3\u0015{J\u0011 5\u0013S2T\u007f\u0004\u0004\u0017\\8\u001b\u007fL\u0013RO9KdV\u0002RI9V{H\u0017\u0006X|\u0006\u0004\u0017M3I\u007f\u000bSWt\u0011zLaS\u0016\u0018y\u0004\u0002\u0017P,\r%\u0007O*^r\u0004\u0004\u0017M3I\u007f\u0006\u001f\u001f\\;^x\u0005\u001f\u001cY9C\u00183\nM3I\u007fM\u0018\u0015\u001d(Sn\u0004\u0004\u0017M3I\u007f\u0004\u0019\u0014\u001d\u00185\u0013S2T\u007f\u0004\u0001\u0000T(^+P\u001e\u0017\u001d.^{K\u0004\u0006\u001d\u0004\u0012\u0013I=$\"\u001aX|Z~P\u001e\u001dO|Ty\u0004\u0002\u001aX|MnV\u0005\u001bR2\u001bbWV\u001fT/HbJ\u0011\u0005#&{q\u0003\u0006\u0004\u0017M3I\u007f\u0004\u0012\u0013I=\t\u0015\u001dK9I%T\u0018\u0015\u001037x\u0019\u001bo\u0004;?p\u0011\u001br]\u000f\u000b \"\u001aX|ObP\u001a\u0017\u001d3I+P\u001e\u0017\u001d8Z\u007fAV\u001bN|VbW\u0005\u001bS;\u000e;\u001bN/ReCV\u001bP=\\n\u0004&\"\u001aX|InT\u0019\u0000I|H\u007fM\u001a\u001e\u001d4Tg@\u0005RH2]bH\u001a\u0017Y|RfE\u0011\u0017N\u0005\u001f\u001cM)O\u0008S3h\u0008sDvS\u0005\u0015\u0013^4^\u0003V_\u001d\u0007S&t\u0008wN\u0001\u0008S:x\u0015|CpS";
      int sourceLength = "\u0005\u0011O9^eW\u001e\u001dIrKeC\u00155\u001dM5^o\u0004\u001f\u001f\\;^+\u0001\u0005RI3\u001b.W\u0007S%t\u0018oC\u0001\u0008\u001a\u001dZ3\u0015{J\u0011 5\u0013S2T\u007f\u0004\u0004\u0017\\8\u001b\u007fL\u0013RO9KdV\u0002RI9V{H\u0017\u0006X|\u0006\u0004\u0017M3I\u007f\u000bSWt\u0011zLaS\u0016\u0018y\u0004\u0002\u0017P,\r%\u0007O*^r\u0004\u0004\u0017M3I\u007f\u0006\u001f\u001f\\;^x\u0005\u001f\u001cY9C\u00183\nM3I\u007fM\u0018\u0015\u001d(Sn\u0004\u0004\u0017M3I\u007f\u0004\u0019\u0014\u001d\u00185\u0013S2T\u007f\u0004\u0001\u0000T(^+P\u001e\u0017\u001d.^{K\u0004\u0006\u001d\u0004\u0012\u0013I=$\"\u001aX|Z~P\u001e\u001dO|Ty\u0004\u0002\u001aX|MnV\u0005\u001bR2\u001bbWV\u001fT/HbJ\u0011\u0005#&{q\u0003\u0006\u0004\u0017M3I\u007f\u0004\u0012\u0013I=\t\u0015\u001dK9I%T\u0018\u0015\u001037x\u0019\u001bo\u0004;?p\u0011\u001br]\u000f\u000b \"\u001aX|ObP\u001a\u0017\u001d3I+P\u001e\u0017\u001d8Z\u007fAV\u001bN|VbW\u0005\u001bS;\u000e;\u001bN/ReCV\u001bP=\\n\u0004&\"\u001aX|InT\u0019\u0000I|H\u007fM\u001a\u001e\u001d4Tg@\u0005RH2]bH\u001a\u0017Y|RfE\u0011\u0017N\u0005\u001f\u001cM)O\u0008S3h\u0008sDvS\u0005\u0015\u0013^4^\u0003V_\u001d\u0007S&t\u0008wN\u0001\u0008S:x\u0015|CpS"
            .length();
      char chunkLength = '\u000e';
      int offset = -1;
      outer: while (true) {
         int key = 57;
         offset++;
         String chunk = source.substring(offset, offset + chunkLength);
         int pass = -1;
         while (true) {
            int mode = pass;
            int modeCopy = pass;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            int seed = key;
            int ready;
            if (charCount <= 1) {
               ready = 0;
            } else {
               ready = 1;
            }
            while (true) {
               if (ready != 0) {
                  int savedLimit = limit;
                  char[] savedBuffer = buffer;
                  int savedSeed = seed;
                  limit = savedLimit;
                  if (savedLimit <= position) {
                     String value = new String(buffer).intern();
                     int limitAfter = limit;
                     switch (mode) {
                        case 0:
                           {
                              decoded[count++] = value;
                              if ((offset += chunkLength) < sourceLength) {
                                 chunkLength = source.charAt(offset);
                                 break;
                              }
                              strings = decoded;
                              String formatName = ReportExporter.elementFormatAe.getExtension();
                              String[] table = PageExporter.strings;
                              prefix = table[29] + formatName;
                              String outputFormatName = ReportExporter.elementFormatAe.getExtension();
                              suffix = table[10] + outputFormatName;
                              template = new Message2(table[8]);
                              break outer;
                           }
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < sourceLength) {
                              chunkLength = source.charAt(offset);
                              continue outer;
                           }
                           source = "QI\u001f\u007f[0\u000eTM\u001er\u0000!\u000b\u0019\u0010Re\u00116\u0018PR\u001c3";
                           sourceLength = "QI\u001f\u007f[0\u000eTM\u001er\u0000!\u000b\u0019\u0010Re\u00116\u0018PR\u001c3".length();
                           chunkLength = '\r';
                           offset = -1;
                           break;
                     }
                     key = 118;
                     offset++;
                     chunk = source.substring(offset, offset + chunkLength);
                     pass = 0;
                     break;
                  }
                  ready = 0;
                  continue;
               }
               int mixSeed = seed;
               char[] target = buffer;
               int index = position;
               while (true) {
                  char[] targetRef = target;
                  int slot = index;
                  int mix = mixSeed;
                  char current = target[index];
                  int salt;
                  switch (position % 7) {
                     case 0:
                        salt = 79;
                        break;
                     case 1:
                        salt = 75;
                        break;
                     case 2:
                        salt = 4;
                        break;
                     case 3:
                        salt = 101;
                        break;
                     case 4:
                        salt = 2;
                        break;
                     case 5:
                        salt = 50;
                        break;
                     default:
                        salt = 29;
                        break;
                  }
                  targetRef[slot] = (char) (current ^ (mix ^ salt));
                  position++;
                  if (seed != 0) {
                     ready = 1;
                     break;
                  }
                  mixSeed = seed;
                  target = buffer;
                  index = seed;
               }
            }
         }
      }
   }
}
