package unnamed;

/**
 * program features; the licence level (LicenseManager2.applyLicenceType) turns them on and off
 */
public enum Feature
{
	Viewport("3D viewport"),
	BrowseFor_MySurveyXMLFile("Browse for MySurvey XML files"),
	LICENCE_AGREEMENT("Licence agreement"),
	ObjectCreation("Create objects"),
	GroupOrganization("Organize objects in groups"),
	ReadFromDatabase("Read from the database"),
	SaveInDatabase("Save in the database"),
	EPCMode("EPC mode"),
	VolumeObjectCreation("Create volume objects"),
	AnnotationLibrary("Annotation library"),
	TOUCH_SCREEN("Touch screen interface"),
	PROP_MAN("Property manager"),
	UHDMode("UHD display mode"),
	ImportAutoload("Load imports automatically"),
	ReadUserFrontend("User front end"),
	DEMOL_VIEW("View demolition"),
	DEMOL_EDIT("Edit demolition"),
	CUSTOM_RULES("Custom rules"),
	attribute_rules_assemblies("Attribute rules for assemblies"),
	ProtectedProjectReading("Read protected projects"),
	view3D("3D view"),
	POINT_CLOUD("Point clouds"),
	Export("Export"),
	Import("Import"),
	Sharing("Sharing"),
	Sharing2All("Sharing to all users"),
	Subscription("Subscription"),
	Subscribe2All("Subscription to all users"),
	SitemapEditing("Edit site maps"),
	VIDEORECORDING("Video recording"),
	ENHANCED_SCREENSHOT("Enhanced screenshots"),
	Model3DLibrary("3D model library"),
	AllowModuleIntegration("Module integration"),
	ImportPanoramicImages("Import panoramic images"),
	ImportPointList("Import point lists"),
	ImportBoxList("Import box lists"),
	OCL("OpenCL rendering"),
	OCR("Text recognition"),
	COLLISION("Collision detection"),
	Piping("Piping"),
	AutoDetection("Automatic shape detection"),
	ObjectConstruction("Object construction"),
	CloudSegmentation("Point cloud segmentation"),
	MY4D_EXTENDED("4D sequences, extended"),
	MY4D_SIMPLE("4D sequences, simple"),
	MY4D_STATIC("4D sequences, static"),
	PLANNING("Planning"),
	ALL_FORMATS_IO("All import and export formats"),
	MSCREATOR("MySurvey creator"),
	MSCREATOR_SCAN("MySurvey creator scans"),
	EXPORT_EDF_DIPDE("EDF DIPDE export"),
	RFTAG("RF tags"),
	IMPORT_DATAL("Import DATAL files"),
	PLATINE_DETECTION("Platine detection"),
	DAC_VIEWER("DAC viewer"),
	CADDEVIATION("CAD deviation"),
	ProjectEditing("Edit projects"),
	ProjectCreation("Create projects"),
	ProjectCrypting("Encrypt projects"),
	ProjectUnCrypting("Decrypt projects"),
	ImportFormat_DXF("Import DXF"),
	ImportFormat_FBX("Import FBX"),
	ExportFormat_FBX("Export FBX"),
	ImportFormat_OBJ("Import OBJ"),
	ExportFormat_OBJ("Export OBJ"),
	ImportFormat_RVM("Import RVM"),
	ExportFormat_RVM("Export RVM"),
	ExportFormat_PDMS_RF("Export PDMS RF"),
	ImportFormat_STEP("Import STEP"),
	ExportFormat_STEP("Export STEP"),
	ImportFormat_STL("Import STL"),
	ExportFormat_STL("Export STL"),
	ImportFormat_VRML("Import VRML"),
	ExportFormat_VRML("Export VRML"),
	ImportFormat_COLLADA("Import COLLADA"),
	ExportFormat_COLLADA("Export COLLADA"),
	ImportFormat_PARASOLID("Import Parasolid"),
	ExportFormat_PARASOLID("Export Parasolid"),
	ImportFormat_SOLIDWORKS("Import SolidWorks"),
	ImportFormat_E57("Import E57"),
	ExportFormat_CSV("Export CSV"),
	SafeMode("Safe mode", true),
	DebugMode("Debug mode", true),
	POCFeatures("Proof of concept features", true),
	SVGIconDisplay("SVG icons", true),
	TieToDomain("Licence tied to the domain", true),
	EVAL("Evaluation", true),
	SMART_ONLY("Smart viewer only", true);

	private final String description;
	private final boolean hidden;
	private boolean enabled;

	Feature(String description)
	{
		this(description, false);
	}

	Feature(String description, boolean hidden)
	{
		this.description = description;
		this.hidden = hidden;
	}

	public String getLabel()
	{
		return name();
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * internal features, not sold with a licence level
	 */
	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void reset()
	{
		enabled = false;
	}

	/**
	 * state set before a licence level applies (e.g. from the command line)
	 */
	public boolean isDefaultEnabled()
	{
		return enabled;
	}

	public boolean isSupported()
	{
		return enabled;
	}

	public boolean isActive()
	{
		return enabled;
	}

	public boolean isAvailable()
	{
		return enabled;
	}

	public boolean getState()
	{
		return enabled;
	}

	public static boolean isEnabled(Feature... features)
	{
		for (Feature feature : features)
		{
			if (!feature.isEnabled())
			{
				return false;
			}
		}
		return true;
	}

	public static boolean anyEnabled(Feature... features)
	{
		for (Feature feature : features)
		{
			if (feature.isEnabled())
			{
				return true;
			}
		}
		return false;
	}
}
