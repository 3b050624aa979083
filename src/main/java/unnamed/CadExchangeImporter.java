package unnamed;

import cadex.Collada_Reader;
import cadex.DXF_Reader;
import cadex.FBX_Reader;
import cadex.IFC_Reader;
import cadex.Para_Reader;
import cadex.SLD_Reader;
import cadex.STEP_Reader;
import cadex.STL_Reader;
import cadex.VRML_Reader;

import platform.Platform;

import annotations.Localized;
import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.List;

@NativeLibrary(path="Plugin_STEP/lib_64bits/CADExchange", directory="lib/CADExchange/")
@Localized
public class CadExchangeImporter implements ImageEngine {
   private static StepReaderPlugin stepReader;
   private static IfcReaderPlugin ifcReader;
   private static FbxReaderPlugin fbxReader;
   private static DxfReaderPlugin dxfReader;
   private static StlReaderPlugin stlReader;
   private static VrmlReaderPlugin vrmlReader;
   private static ColladaReaderPlugin colladaReader;
   private static ParasolidReaderPlugin parasolidReader;
   private static SldReaderPlugin sldReader;
   static boolean available;
   static ClassLoader classLoader;
   private static final String[] messages = unfoldMessages();
   public static final DirectoryFolder[] groupsA = new DirectoryFolder[]{ReportExporter.elementFormatAg, ReportExporter.elementFormatAh};
   public static final DirectoryFolder[] groupsB = new DirectoryFolder[]{ReportExporter.elementFormatAi};
   public static final DirectoryFolder[] groupsC = new DirectoryFolder[]{ReportExporter.elementFormatAj};
   public static final DirectoryFolder[] groupsD = new DirectoryFolder[]{ReportExporter.elementFormatAk};
   public static final DirectoryFolder[] groupsE = new DirectoryFolder[]{ReportExporter.elementFormatAl};
   public static final DirectoryFolder[] groupsF = new DirectoryFolder[]{ReportExporter.elementFormatAm, ReportExporter.elementFormatAn};
   public static final DirectoryFolder[] groupsG = new DirectoryFolder[]{ReportExporter.elementFormatAo, ReportExporter.elementFormatAp};
   public static final DirectoryFolder[] groupsH = new DirectoryFolder[]{ReportExporter.elementFormatAq};
   public static final DirectoryFolder[] groupsI = new DirectoryFolder[]{ReportExporter.elementFormatAr};

   @Localized
   public CadExchangeImporter() {
   }

   // Unmasks the two length-prefixed blocks of the message table.
   private static String[] unfoldMessages() {
      String[] result = new String[31];
      int index = 0;
      String raw = "gS7[\u00023>G_>UQ33P\u0016\u0013]\u001d+:QWp@\u0014&?PD\u0014eD5A\u0002g\u001e[B5@Q34\u0015G%[\u0005i\t\u0015Z?S\u0015\"?\u000f\u0016\t\u0015Z?S\u0015.5R\u0016'vW>\\\u001e3{YY1VQ33P\u0016\u0013s5g\u001eMU8S\u001f >G\u0016<[\u00135:G_5A\u0003Mi$\u001agS7[\u00023>G_>UQ33P\u0016\u0003f=g)PW4W\u0003\u0006FZ4B\u00033\u001evw\u0014\u00124?8]W>U\u00145{Y_2@\u001052PEp^\u001e&?PR.vw\u0014\u00124?8]W>U\u00145{\\Ep\\\u001e3{T@1[\u001d&9YSj\u0012\u001f({vw\u0014\u0012\u0003\":QS\"A\u0003\\P3\u0006FZ4S\u0002*\u001bgS7[\u00023>G_>UQ33P\u0016\u0006`<\u000b{GS1V\u00145\u0010\u0015P1[\u001d\"?\u0015B?\u0012\u001d(:Q\u0016\u0003BD<\u0003FB \u001bgS7[\u00023>G_>UQ33P\u0016\u0003f4\u0017{GS1V\u00145!gS7[\u00023>G_>UQ33P\u0016\u0003]\u001d.?bY\"Y\u0002g)PW4W\u0003\u001agS7[\u00023>G_>UQ33P\u0016\u0014j7g)PW4W\u0003\u0004FB5B\u0003QN6\u0003ST(\u0003QW5\u001fvW>\\\u001e3{GS7[\u00023>G\u0016$Z\u0014g\u0018trp@\u0014&?PD#\u001agS7[\u00023>G_>UQ33P\u0016\u0019t2g)PW4W\u0003\"vw\u0014\u00124?8]W>U\u00145{\\[ ]\u00033>G\u0016?TQ\n\"fC\"D\u0014>\u0016vw\u0014\u0012\u0003\":QS\"AQ5>R_#F\u00145>Q gS7[\u00023>G_>UQ33P\u0016\u0000S\u0003&(ZZ9VQ5>TR5@";
      int rawLen = raw.length();
      char segmentLength = '\u001e';
      int i = -1;
      int key = 9;
      boolean lastBlock = false;

      while(true) {
         ++i;
         char[] chars = raw.substring(i, i + segmentLength).toCharArray();
         int chIndex = 0;

         do {
            char value;
            switch (chIndex % 7) {
               case 0:
                  value = '<';
                  break;
               case 1:
                  value = '?';
                  break;
               case 2:
                  value = 'Y';
                  break;
               case 3:
                  value = ';';
                  break;
               case 4:
                  value = 'x';
                  break;
               case 5:
                  value = 'N';
                  break;
               default:
                  value = 'R';
            }

            chars[chIndex] = (char)(chars[chIndex] ^ (key ^ value));
         } while(++chIndex < chars.length);

         result[index++] = (new String(chars)).intern();
         if ((i += segmentLength) < rawLen) {
            segmentLength = raw.charAt(i);
            continue;
         }

         if (lastBlock) {
            return result;
         }

         raw = "\u001d)M!xID=%D/+II*ll\nS\u001dS*-N-y\u00037\u0013H\u0003<8F";
         rawLen = raw.length();
         segmentLength = '\u001a';
         i = -1;
         key = 115;
         lastBlock = true;
      }
   }

   private static ItemInfo loadPlugin(TaskContext context, ClassLoader classLoader) {
      File file = context.getFile();
      String simpleName = context.getSource().getName();
      ItemInfo model = null;
      ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
      boolean switchedLoader = false;

      try {
         if (classLoader != null) {
            Thread.currentThread().setContextClassLoader(classLoader);
            switchedLoader = true;
         }

         model = ModelLoader.loadModel(context);
         Log.LOGGER.info(simpleName + messages[3] + file);
         Log.LOGGER.info(simpleName + messages[2] + model);
      } catch (Throwable e) {
         Log.LOGGER.error(simpleName + messages[13] + file);
         Log.LOGGER.error(Log.stackTrace(e));
      } finally {
         if (switchedLoader) {
            Thread.currentThread().setContextClassLoader(originalClassLoader);
         }

      }

      return model;
   }

   @Override
   public boolean canHandle(@Nullable AppContext3 context, @Nullable PluginManager pluginManager) {
      try {
         available = ModelLoader.loadNativeLibraries() && ModelLoader.activateLicense();
         Log.LOGGER.info(messages[8]);
      } catch (Throwable e) {
         Log.LOGGER.error(messages[4]);
         Log.LOGGER.error(Log.stackTrace(e));
      }

      if (!available) {
         Log.LOGGER.error(messages[9]);
         return false;
      } else {
         try {
            return registerPlugins();
         } catch (Throwable e) {
            Log.LOGGER.error(messages[23]);
            return false;
         }
      }
   }

   public static boolean registerPlugins() {
      int[] flowState = Platform.flowState();
      if (stepReader == null) {
         Log.LOGGER.info(messages[16]);
         stepReader = new StepReaderPlugin();
         Layer.GROUP.add(stepReader);
         FormatRegistry.register(messages[19], STEP_Reader.class);
         FormatRegistry.register(messages[15], STEP_Reader.class);
      }

      if (ifcReader == null) {
         Log.LOGGER.info(messages[24]);
         ifcReader = new IfcReaderPlugin();
         Layer.GROUP.add(ifcReader);
         FormatRegistry.register(messages[10], IFC_Reader.class);
      }

      if (stlReader == null) {
         Log.LOGGER.info(messages[6]);
         stlReader = new StlReaderPlugin();
         Layer.GROUP.add(stlReader);
         FormatRegistry.register(messages[30], STL_Reader.class);
      }

      if (vrmlReader == null) {
         Log.LOGGER.info(messages[12]);
         vrmlReader = new VrmlReaderPlugin();
         Layer.GROUP.add(vrmlReader);
         FormatRegistry.register(messages[14], VRML_Reader.class);
      }

      if (colladaReader == null) {
         Log.LOGGER.info(messages[0]);
         colladaReader = new ColladaReaderPlugin();
         Layer.GROUP.add(colladaReader);
         FormatRegistry.register(messages[22], Collada_Reader.class);
      }

      if (parasolidReader == null) {
         Log.LOGGER.info(messages[27]);
         parasolidReader = new ParasolidReaderPlugin();
         Layer.GROUP.add(parasolidReader);
         FormatRegistry.register(messages[5], Para_Reader.class);
         FormatRegistry.register(messages[29], Para_Reader.class);
      }

      if (sldReader == null) {
         Log.LOGGER.info(messages[17]);
         sldReader = new SldReaderPlugin();
         Layer.GROUP.add(sldReader);
         FormatRegistry.register(messages[7], SLD_Reader.class);
         FormatRegistry.register(messages[11], SLD_Reader.class);
      }

      if (fbxReader == null) {
         Log.LOGGER.info(messages[28]);
         fbxReader = new FbxReaderPlugin();
         Layer.GROUP.add(fbxReader);
         FormatRegistry.register(messages[21], FBX_Reader.class);
      }

      if (dxfReader == null) {
         Log.LOGGER.info(messages[18]);
         dxfReader = new DxfReaderPlugin();
         Layer.GROUP.add(dxfReader);
         FormatRegistry.register(messages[20], DXF_Reader.class);
      }

      Log.LOGGER.info(messages[26]);
      if (flowState == null) {
         Session2.setFlowState(new int[3]);
      }

      return true;
   }

   @Override
   public boolean canOpen(File file) {
      return false;
   }

   @Override
   public VersionNumber createCodec() {
      return new VersionNumber(0, 1);
   }

   @Override
   public VersionNumber createDecoder() {
      return new VersionNumber(1, 4, 2, 0);
   }

   public static void main(String[] args) {
      System.out.println(messages[25]);
      System.out.println(messages[1]);

      try {
         System.in.read();
      } catch (IOException e) {
         Log.LOGGER.debug(Log.stackTrace(e));
      }

   }

   @Override
   public void loadPlugins(ClassLoader classLoader) {
      CadExchangeImporter.classLoader = classLoader;
   }

   @Override
   public void collect(Object context, List<MenuEntry> entries) {
   }

   @Override
   public boolean isReady() {
      return available;
   }

   /** A CAD format read through CAD Exchanger, with the class loader of the plugin. */
   static class CadReaderPlugin {
      public ItemInfo load(TaskContext context) {
         return loadPlugin(context, CadExchangeImporter.classLoader);
      }
   }

   static class StepReaderPlugin extends CadReaderPlugin {}
   static class IfcReaderPlugin extends CadReaderPlugin {}
   static class FbxReaderPlugin extends CadReaderPlugin {}
   static class DxfReaderPlugin extends CadReaderPlugin {}
   static class StlReaderPlugin extends CadReaderPlugin {}
   static class VrmlReaderPlugin extends CadReaderPlugin {}
   static class ColladaReaderPlugin extends CadReaderPlugin {}
   static class ParasolidReaderPlugin extends CadReaderPlugin {}
   static class SldReaderPlugin extends CadReaderPlugin {}
}
