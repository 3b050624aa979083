package unnamed;

import java.util.HashSet;
import java.util.Set;

public class LicenseManager2 {
  private static boolean configured;

  private static String licenceName;

  static EdfMode licenceType;

  private static boolean debugEnabled;

  private static boolean planningEnabled;

  private static boolean my4dExtendedEnabled;

  private static boolean my4dSimpleEnabled;

  private static boolean my4dStaticEnabled;

  private static boolean platineDetectionEnabled;

  private static boolean secondaryFlag;

  private static boolean rftagEnabled;

  final static String tag;

  private PropertyMap settings = new PropertyMap();

  private static boolean pocFeaturesEnabled;

  public static boolean isConfigured() {
    return configured;
  }

  public static String getLicenceName() {
    return licenceName;
  }

  public static void setLicenceName(String name) {
    licenceName = name;
  }

  public static EdfMode getLicenceType() {
    return licenceType;
  }

  /**
   * @return the debugEnabled
   */
  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  /**
   * @param enabled the debugEnabled to set
   */
  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static void resetFeatures() {
    Feature[] features = Feature.values();

    for (Feature feature : features) {
      feature.reset();
    }
  }

  /**
   * @return the planningEnabled
   */
  public static boolean isPlanningEnabled() {
    return planningEnabled;
  }

  /**
   * @param enabled the planningEnabled to set
   */
  public static void setPlanningEnabled(boolean enabled) {
    LicenseManager2.planningEnabled = enabled;
  }

  /**
   * @return the my4dExtendedEnabled
   */
  public static boolean isMy4dExtendedEnabled() {
    return my4dExtendedEnabled;
  }

  /**
   * @param my4dExtendedEnabled the my4dExtendedEnabled to set
   */
  public static void setMy4dExtendedEnabled(boolean my4dExtendedEnabled) {
    LicenseManager2.my4dExtendedEnabled = my4dExtendedEnabled;
  }

  /**
   * @return the my4dSimpleEnabled
   */
  public static boolean isMy4dSimpleEnabled() {
    return my4dSimpleEnabled;
  }

  /**
   * @param my4dSimpleEnabled the my4dSimpleEnabled to set
   */
  public static void setMy4dSimpleEnabled(boolean my4dSimpleEnabled) {
    LicenseManager2.my4dSimpleEnabled = my4dSimpleEnabled;
  }

  /**
   * @return the my4dStaticEnabled
   */
  public static boolean isMy4dStaticEnabled() {
    return my4dStaticEnabled;
  }

  /**
   * @param my4dStaticEnabled the my4dStaticEnabled to set
   */
  public static void setMy4dStaticEnabled(boolean my4dStaticEnabled) {
    LicenseManager2.my4dStaticEnabled = my4dStaticEnabled;
  }

  /**
   * @param enabled the platineDetectionEnabled to set
   */
  public static void setPlatineDetectionEnabled(boolean enabled) {
    platineDetectionEnabled = enabled;
  }

  /**
   * @param flag the secondaryFlag to set
   */
  public static void setSecondaryFlag(boolean flag) {
    LicenseManager2.secondaryFlag = flag;
  }

  /**
   * @param enabled the rftagEnabled to set
   */
  public static void setRftagEnabled(boolean enabled) {
    rftagEnabled = enabled;
  }

  public static void applyLicenceType(EdfMode type) {
    configured = true;
    licenceType = type;

    Feature[] features = Feature.values();
    pocFeaturesEnabled = Feature.POCFeatures.isDefaultEnabled();

    for (Feature feature : features) {
      feature.setEnabled(false);
    }

    Feature.Viewport.setEnabled(true);
    Feature.BrowseFor_MySurveyXMLFile.setEnabled(true);
    Feature.LICENCE_AGREEMENT.setEnabled(true);

    switch (licenceType) {
    case EVAL:
      applyLimitedFeatures();
      break;
    case DISCOVERPLUS:
      applyBasicFeatures();
      configured = false;
      break;
    case STANDARD:
      applyStandardFeatures();
      break;
    case EXPERT:
      applyAdvancedFeatures();
      break;
    case MANAGER:
      applyEditFeatures();
      break;
    case EDFSTANDARD:
      applyRestrictedFeatures();
      break;
    case EDFAVANCEE:
      applyExtendedFeatures();
      break;
    case SWITCH:
      applySafeFeatures();
      break;
    case DAC:
      applyPlatineFeatures();
      break;
    case DACVIEWER:
      applyDacViewerFeatures();
      break;
    case DISTRIB:
      applyFullFeatures();
      break;
    case ADMIN:
      applyProjectFeatures();
      break;
    default:
      break;
    }
  }

  private static void applyBasicFeatures() {
    Feature.BrowseFor_MySurveyXMLFile.setEnabled(true);
    Feature.ObjectCreation.setEnabled(true);
    Feature.GroupOrganization.setEnabled(true);
    Feature.ReadFromDatabase.setEnabled(true);
    Feature.EPCMode.setEnabled(true);
    Feature.VolumeObjectCreation.setEnabled(true);
    Feature.AnnotationLibrary.setEnabled(true);
    Feature.TOUCH_SCREEN.setEnabled(true);
    Feature.PROP_MAN.setEnabled(true);
    Feature.UHDMode.setEnabled(true);
    Feature.ImportAutoload.setEnabled(true);
    Feature.ReadUserFrontend.setEnabled(true);
    Feature.DEMOL_VIEW.setEnabled(true);
    Feature.CUSTOM_RULES.setEnabled(true);
    Feature.attribute_rules_assemblies.setEnabled(true);
  }

  private static void applyReducedFeatures() {
    applyBasicFeatures();
    Feature.UHDMode.setEnabled(true);
    Feature.ImportAutoload.setEnabled(true);
    Feature.TOUCH_SCREEN.setEnabled(true);
  }

  private static void applyStandardFeatures() {
    applyBasicFeatures();
    Feature.ProtectedProjectReading.setEnabled(true);
    Feature.SaveInDatabase.setEnabled(true);
    Feature.view3D.setEnabled(true);
    Feature.POINT_CLOUD.setEnabled(true);
    Feature.Export.setEnabled(true);
    Feature.Import.setEnabled(true);
    Feature.Sharing.setEnabled(true);
    Feature.Sharing2All.setEnabled(false);
    Feature.Subscription.setEnabled(true);
    Feature.Subscribe2All.setEnabled(false);
    Feature.VolumeObjectCreation.setEnabled(true);
    Feature.AnnotationLibrary.setEnabled(true);
    Feature.SitemapEditing.setEnabled(true);
    Feature.VIDEORECORDING.setEnabled(true);
    Feature.ExportFormat_CSV.setEnabled(true);
    Feature.ENHANCED_SCREENSHOT.setEnabled(true);
  }

  private static void applyAdvancedFeatures() {
    applyStandardFeatures();
    Feature.Model3DLibrary.setEnabled(true);
    Feature.AllowModuleIntegration.setEnabled(true);
    Feature.ImportPanoramicImages.setEnabled(true);
    Feature.ImportPointList.setEnabled(true);
    Feature.ImportBoxList.setEnabled(true);
    Feature.Sharing2All.setEnabled(true);
    Feature.Subscribe2All.setEnabled(true);
    Feature.OCL.setEnabled(true);
    Feature.OCR.setEnabled(true);
    Feature.COLLISION.setEnabled(true);
    Feature.Piping.setEnabled(true);
    Feature.AutoDetection.setEnabled(true);
    Feature.ObjectConstruction.setEnabled(true);
    Feature.CloudSegmentation.setEnabled(true);
    Feature.MY4D_EXTENDED.setEnabled(true);
    Feature.PLANNING.setEnabled(true);
    Feature.ALL_FORMATS_IO.setEnabled(true);
    Feature.POCFeatures.setEnabled(pocFeaturesEnabled);
  }

  private static void applyEditFeatures() {
    applyAdvancedFeatures();
    Feature.DEMOL_EDIT.setEnabled(true);
    Feature.MSCREATOR.setEnabled(true);
    Feature.MSCREATOR_SCAN.setEnabled(true);
  }

  private static void applyRestrictedFeatures() {
    applyStandardFeatures();
    Feature.Model3DLibrary.setEnabled(false);
    Feature.view3D.setEnabled(false);
    Feature.ObjectConstruction.setEnabled(false);
    Feature.CloudSegmentation.setEnabled(false);
    Feature.SitemapEditing.setEnabled(false);
    Feature.DEMOL_EDIT.setEnabled(false);
    Feature.AllowModuleIntegration.setEnabled(false);
    Feature.EXPORT_EDF_DIPDE.setEnabled(true);
  }

  private static void applyExtendedFeatures() {
    applyAdvancedFeatures();
    Feature.DEMOL_EDIT.setEnabled(true);
    Feature.VIDEORECORDING.setEnabled(true);
    Feature.RFTAG.setEnabled(true);
    Feature.IMPORT_DATAL.setEnabled(false);
    Feature.EXPORT_EDF_DIPDE.setEnabled(true);
  }

  private static void applySafeFeatures() {
    applyRestrictedFeatures();
    Feature.SafeMode.setEnabled(false);
    Feature.view3D.setEnabled(true);
    Feature.POINT_CLOUD.setEnabled(false);
    Feature.LICENCE_AGREEMENT.setEnabled(false);
    Feature.ImportAutoload.setEnabled(false);
    Feature.BrowseFor_MySurveyXMLFile.setEnabled(false);
  }

  private static void applyFullFeatures() {
    applyEditFeatures();
    applyExtendedFeatures();
    applyProjectFeatures();
    applyPlatineFeatures();
    Feature.DebugMode.setEnabled(true);
    Feature.SVGIconDisplay.setEnabled(false);
    Feature.IMPORT_DATAL.setEnabled(false);
    Feature.CADDEVIATION.setEnabled(true);
  }

  private static void applyPlatineFeatures() {
    applyAdvancedFeatures();
    Feature.PLATINE_DETECTION.setEnabled(true);
  }

  private static void applyProjectFeatures() {
    applyAdvancedFeatures();
    Feature.ProjectEditing.setEnabled(true);
    Feature.ProjectCreation.setEnabled(true);
    Feature.ProjectCrypting.setEnabled(true);
    Feature.ProjectUnCrypting.setEnabled(true);
    Feature.ProtectedProjectReading.setEnabled(true);
  }

  private static void applyLimitedFeatures() {
    applyAdvancedFeatures();
    Feature.Sharing2All.setEnabled(false);
    Feature.Export.setEnabled(false);
  }

  static void applyFormatFeatures(boolean enabled) {
    Feature.CUSTOM_RULES.setEnabled((boolean) enabled);
    Feature.ImportFormat_DXF.setEnabled((boolean) enabled);
    Feature.ImportFormat_FBX.setEnabled((boolean) enabled);
    Feature.ExportFormat_FBX.setEnabled((boolean) enabled);
    Feature.ImportFormat_OBJ.setEnabled((boolean) enabled);
    Feature.ExportFormat_OBJ.setEnabled((boolean) enabled);
    Feature.ImportFormat_RVM.setEnabled((boolean) enabled);
    Feature.ExportFormat_RVM.setEnabled((boolean) enabled);
    Feature.ExportFormat_PDMS_RF.setEnabled((boolean) enabled);
    Feature.ImportFormat_STEP.setEnabled((boolean) enabled);
    Feature.ExportFormat_STEP.setEnabled((boolean) enabled);
    Feature.ImportFormat_STL.setEnabled((boolean) enabled);
    Feature.ExportFormat_STL.setEnabled((boolean) enabled);
    Feature.ImportFormat_VRML.setEnabled((boolean) enabled);
    Feature.ExportFormat_VRML.setEnabled((boolean) enabled);
    Feature.ImportFormat_COLLADA.setEnabled((boolean) enabled);
    Feature.ExportFormat_COLLADA.setEnabled((boolean) enabled);
    Feature.ImportFormat_PARASOLID.setEnabled((boolean) enabled);
    Feature.ExportFormat_PARASOLID.setEnabled((boolean) enabled);
    Feature.ImportFormat_SOLIDWORKS.setEnabled((boolean) enabled);
    Feature.ImportFormat_E57.setEnabled((boolean) enabled);
  }

  private static void applyDacViewerFeatures() {
    applyAdvancedFeatures();
    Feature.DAC_VIEWER.setEnabled(true);
  }

  public static void syncFeatureFlags() {
    applyFeatureFlag(Feature.DebugMode, isDebugEnabled());
    applyFeatureFlag(Feature.PLATINE_DETECTION, platineDetectionEnabled);
    applyFeatureFlag(Feature.PLANNING, planningEnabled);
    applyFeatureFlag(Feature.MY4D_EXTENDED, my4dExtendedEnabled);
    applyFeatureFlag(Feature.MY4D_SIMPLE, my4dSimpleEnabled);
    applyFeatureFlag(Feature.MY4D_STATIC, my4dStaticEnabled);
    applyFeatureFlag(Feature.RFTAG, rftagEnabled);
  }

  private static void applyFeatureFlag(Feature feature, boolean enabled) {
    if (!enabled) {
      if (feature.isEnabled()) {
        Log.logger.warn((messages[2] + feature.getLabel() + messages[1]));
      }

      feature.setEnabled(false);
    } else if (!feature.isEnabled()) {
      Log.logger.warn((messages[3] + feature.getLabel()));
    }
  }

  public void put(String key, Object value) {
    settings.put(key, value);
  }

  public String getString(String key) {
    if (settings.containsKey(key))
      return settings.get(key).toString();
    else
      return null;
  }

  public Object getObject(String key) {
    if (settings.containsKey(key))
      return settings.get(key);
    else
      return null;
  }

  public boolean isEmpty() {
    if (settings.size() > 0)
      return false;
    else
      return true;
  }

  public static Set<Feature> getFeaturesByState(boolean enabled) {
    HashSet filteredFeatures = new HashSet();

    for (Feature feature : Feature.values()) {
      if (feature.isEnabled() == enabled) {
        filteredFeatures.add(feature);
      }
    }

    return filteredFeatures;
  }

  private final static String[] messages;

  // Decodes the length-prefixed, XOR-masked message table, then sets the initial state.
  static {
    String[] decodedMessages = new String[4];
    int messageIndex = 0;
    String encodedMessages = "tb:(\u0000/Za\u001e2n(|\u0001(M|b?|\u001a;Y2e\"|\u00015Z2t>(\u00014Qut\u0008Tb:(\u0000/Z2";
    int messageCount = "tb:(\u0000/Za\u001e2n(|\u0001(M|b?|\u001a;Y2e\"|\u00015Z2t>(\u00014Qut\u0008Tb:(\u0000/Z2".length();
    char partLength = '\u0008';
    int currentMessage = -1;
    decoding: while (true) {
      int key = 51;
      currentMessage++;
      String message = encodedMessages.substring(currentMessage, currentMessage + partLength);
      int encryptionMethod = -1;
      while (true) {
        char[] messageChars = message.toCharArray();
        int charIndex = 0;
        do {
          int mask;
          switch (charIndex % 7) {
          case 0:
            mask = 33;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 104;
            break;
          case 3:
            mask = 111;
            break;
          case 4:
            mask = 70;
            break;
          case 5:
            mask = 110;
            break;
          default:
            mask = 12;
            break;
          }
          messageChars[charIndex] = ((char) (messageChars[charIndex] ^ (key ^ mask)));
          charIndex++;
        } while (charIndex < messageChars.length);
        message = ((new String(messageChars)).intern());
        switch (encryptionMethod) {
        case 0:
          decodedMessages[(messageIndex++)] = message;
          if ((currentMessage += partLength) < messageCount) {
            partLength = encodedMessages.charAt(currentMessage);
            break;
          }
          break decoding;
        default:
          decodedMessages[(messageIndex++)] = message;
          if ((currentMessage += partLength) < messageCount) {
            partLength = encodedMessages.charAt(currentMessage);
            continue decoding;
          }
          encodedMessages = "'\u0011I[s\\)A\u001aG[&A<\u0004\u001aMK&L5A\u0000@J&B%\u0002\u0011FLc\u000e \u0004\u0002MC<\u000e";
          messageCount = "'\u0011I[s\\)A\u001aG[&A<\u0004\u001aMK&L5A\u0000@J&B%\u0002\u0011FLc\u000e \u0004\u0002MC<\u000e".length();
          partLength = (char) 41;
          currentMessage = -1;
          break;
        }
        key = 64;
        currentMessage++;
        message = encodedMessages.substring(currentMessage, currentMessage + partLength);
        encryptionMethod = 0;
      }
    }

    messages = decodedMessages;

    tag = messages[0];

    configured = true;

    licenceName = "";

    licenceType = EdfMode.UNDEFINED;

    debugEnabled = false;

    planningEnabled = false;

    my4dExtendedEnabled = false;

    my4dSimpleEnabled = false;

    my4dStaticEnabled = false;

    platineDetectionEnabled = false;

    secondaryFlag = false;

    rftagEnabled = false;
  }
}
