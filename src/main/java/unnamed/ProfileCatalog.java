package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

import unnamed.Counter;

public final class ProfileCatalog implements Storable {

    public List<Instance> getEntries() {
        return sorted();
    }

    public List<Instance> sorted() {
        List<Instance> result = new ArrayList<>(entries.values());
        result.sort(sortOrder);
        return result;
    }

    private boolean dirty = false;
    private UUID uuid = null;
    private String name = "";
    private String fileName = "";
    private String category = "";
    private String description = "";
    private String version = "";
    private String url = "";
    private boolean enabled = false;
    private EdfMode edition;
    private boolean hidden;
    private boolean archived;
    private Map<String, Instance> entries;

    public static final AppInfo settings;

    private static final Comparator<Instance> sortOrder;
    private static final String[] strings;

    private static ProfileCatalog[] createDefaults() {
        return new ProfileCatalog[]{
                new ProfileCatalog(
                        strings[21], strings[22], strings[50], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[46], strings[3], strings[17], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[11], strings[39], strings[32], "", "", true, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[29], strings[15], strings[0], "", "", false, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[20], strings[44], strings[8], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[23], strings[1], strings[35], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[5], strings[38], strings[24], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[47], strings[25], strings[6], "", "", true, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[34], strings[49], strings[7], "", "", false, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[42], strings[12], strings[28], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[23], strings[1], strings[35], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[5], strings[38], strings[24], "", "", false, EdfMode.EDFSTANDARD),
                new ProfileCatalog(
                        strings[47], strings[25], strings[6], "", "", true, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[34], strings[49], strings[7], "", "", false, EdfMode.EDFAVANCEE),
                new ProfileCatalog(
                        strings[42], strings[12], strings[28], "", "", false, EdfMode.EDFSTANDARD)
        };
    }

    public ProfileCatalog(String name, String fileName) {
        this(name, fileName, fileName, "", "", "", false, EdfMode.UNDEFINED);
    }

    private ProfileCatalog(
            String name,
            String category,
            String description,
            String version,
            String url,
            boolean enabled,
            EdfMode edition) {
        this(name, name, category, description, version, url, enabled, edition);
    }

    private ProfileCatalog(
            String name,
            String fileName,
            String category,
            String description,
            String version,
            String url,
            boolean enabled,
            EdfMode edition) {
        this.setFileName(fileName);
        this.setName(name);
        this.setCategory(category);
        this.setDescription(description);
        this.setVersion(version);
        this.setUrl(url);
        this.setEnabled(enabled);
        this.setEdition(edition);
        this.uuid = UUID.randomUUID();
        this.entries = new HashMap<>();
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean getHidden() {
        return this.hidden;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isArchived() {
        return this.archived;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = AppContext2.sanitizeFileName(fileName);
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EdfMode getEdition() {
        return this.edition;
    }

    public void setEdition(EdfMode edition) {
        this.edition = edition;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String resolveFileName(LocalProject projector) {
        return buildFileName(this.name, projector);
    }

    public static String buildFileName(String fileName, LocalProject projector) {
        String resolved = AppContext2.sanitizeFileName(fileName);
        if (projector != null) {
            return resolved + "" + projector.getKey(true) + strings[19];
        } else {
            return resolved + strings[45];
        }
    }

    public static boolean fileExists(Path directoryPath, String fileName, LocalProject projector) {
        return directoryPath.resolve(buildFileName(fileName, projector)).toFile().exists();
    }

    public Instance find(String file, LocalProject profile) {
        if (profile != null) {
            return this.findByKey(file, profile.getKey(true));
        } else {
            return this.findByKey(file, "");
        }
    }

    public Instance findByKey(String file, String profileKey) {
        String key = file.toUpperCase();
        if (!CollectionUtil.isBlank(profileKey)) {
            key = key + "" + profileKey;
        }
        Instance result = this.entries.get(file.toUpperCase());
        return this.entries.getOrDefault(key, result);
    }

    public Instance findOrCreate(AppContext2 file, LocalProject profile) {
        Instance result = this.find(file.getId(), profile);
        if (null == result) {
            String prefix = file.getId();
            result = new Instance(prefix, profile);
            result.setFile(file.getFilePath(profile, true));
            result.setLabel(file.getLabel(profile));
            result.setPrefix(prefix);
            result.setRootPath(file.getRootPath(profile));
            this.put(result);
        }
        return result;
    }

    public Instance put(Instance info) {
        Instance result = this.entries.put(info.getFullId().toUpperCase(), info);
        return info;
    }

    public void loadFrom(AppContext2 file) {
        this.loadDirectory(file.getDirectory(), false);
    }

    public void loadDirectory(Path dir, boolean simulate) {
        int v = Counter.getFlag();
        if (CollectionUtil.isMissing(dir)) {
            return;
        }
        List<File> files = FileScanner.listFiles(dir.toFile(), settings, simulate);
        if (CollectionUtil.isEmpty(files)) {
            Log.LOGGER.info(strings[40], settings, dir);
            return;
        }

        for (File file : files) {
            this.loadFile(file);
        }
    }

    public void loadFile(File input) {
        this.loadFileInto(input, null);
    }

    public void loadFileInto(File input, LocalProject profile) {
        int v = Counter.getFlag();

        List<Instance> prizes = null;
        try {
            prizes = Instance.loadAll(input, null);
        } catch (SAXException ex) {
            Log.LOGGER.debug(Log.stackTrace(ex));
        } catch (IOException ex) {
            Log.LOGGER.debug(Log.stackTrace(ex));
        } catch (ParserConfigurationException ex) {
            Log.LOGGER.debug(Log.stackTrace(ex));
        }

        if (!CollectionUtil.isEmpty(prizes)) {
            this.setFileName(prizes.get(0).getDirectoryName());
        }
        if (prizes == null) {
            return;
        }

        for (Instance info : prizes) {
            info.setProfile(profile);
            this.put(info);
        }
    }

    public void exportXml(LocalProject projector, boolean entireLibrary, String instance, Path outputDir) {
        int v = Counter.getState();

        try {
            DocumentBuilder dbb = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = dbb.newDocument();

            Element rootElem = doc.createElement(strings[48]);
            doc.appendChild(rootElem);
            rootElem.setAttribute(strings[9], BuildInfo.getVersionString());
            rootElem.setAttribute(strings[43], BuildInfo.getBuildDate());

            if (entireLibrary) {
                List<Instance> values = this.sorted();

                for (Instance value : values) {
                    this.appendBookElement(doc, rootElem, value, "");
                }

            } else {
                Instance progress = this.find(instance, projector);
                if (progress == null) {
                    if (projector != null) {
                        Log.inform(strings[16], projector.getKey(true));
                    }
                } else {
                    this.appendBookElement(doc, rootElem, progress, "");
                }
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(strings[14], strings[13]);
            transformer.setOutputProperty(strings[41], "");
            DOMSource source = new DOMSource(doc);

            File outputFile = LaunchDescriptor.resolveFile(outputDir, this.resolveFileName(projector));
            StreamResult result = new StreamResult(outputFile);
            transformer.transform(source, result);

        } catch (ParserConfigurationException pce) {
            Log.LOGGER.debug(Log.stackTrace(pce));
        } catch (TransformerException tfe) {
            Log.LOGGER.debug(Log.stackTrace(tfe));
        }
    }

    private void appendTextElement(Document document, Element parent, String name, String value) {
        Element element = document.createElement(name);
        Text text = document.createTextNode(value);
        element.appendChild(text);
        parent.appendChild(element);
    }

    protected void appendBookElement(Document document, Element parent, Instance book, String saverName) {
        Element bookElement = document.createElement(strings[18]);
        parent.appendChild(bookElement);
        int v = Counter.getState();

        bookElement.setAttribute(strings[33], book.getPrefix());
        bookElement.setAttribute(strings[37], book.resolveName());

        this.appendTextElement(document, bookElement, strings[30], this.getFileName());
        this.appendTextElement(document, bookElement, strings[36], book.getLabel());
        this.appendTextElement(document, bookElement, strings[27], book.getInstallPath().toString());
        this.appendTextElement(document, bookElement, strings[4], String.valueOf(book.isEnabled()));
        this.appendTextElement(document, bookElement, strings[31], book.getRootPath().toString());
        this.appendTextElement(document, bookElement, strings[26], book.getFormattedDate());

        if ((null == saverName) || saverName.equals("")) {
            saverName = AppContext2.getCurrent().getDisplayName();
        }

        this.appendTextElement(document, bookElement, strings[10], saverName);

        if (null != Session2.getActive()) {
            v++;
            Counter.setState(v);
        }
    }

    // Decodes the string table used throughout this class.
    static {
        String[] decoded = new String[51];
        int count = 0;
        String encoded = "u(T\u0001kO#^4N\u0015iIw^5S\u000cv(^\re^fT.H\u0017i\u0003O7Q\u0008~4Y\u0010\u007f^qN\u0007R4\\\u0007`Og\u0008~4I\u0000~ClE\u0018d2T\u0015,KmSzR\u0003jYkX(XE\u007f_qA?D\u000bz3S\u0000,YvE,X\u001c\u0016e5\\\u0001,KmSzN\u0011~OfCzN\u0010~\\fN\u0007A?O\u0016eEm\u0007D;K\u0000hhz\u0006c/S\u000biF\nc5M\nkXbG2D\u0003N?N\u0006^4Y\u0000b^\u0011t3K\u000c`\nfY=T\u000biOq^4Z\u0017y5\u001d\u0000b^qNz[\n~\nsE5W\u0000o^#L'\u0014g(R\u0006iYp\u0017*Q\u0004b^#D/O\u0013iS\u0008^4N\u0011mD`R\u0004\u0019\"P\t\u0004e5\\\u0001\u0008u/T\thCmP\u000cv(^\re^fT.H\u0017i\u0008\u007f?O\u000cxKdR\u000f~4I\u0000~ClEzN\u0010~\\fN\u0008~4Y\u0010\u007f^qN";
        int encodedLength = encoded.length();
        char chunkLength = (char) 17;
        int offset = -1;
        int seed = 116;
        boolean secondTable = false;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;

                switch (index % 7) {
                    case 0:
                        key = 67;
                        break;

                    case 1:
                        key = 46;
                        break;

                    case 2:
                        key = 73;
                        break;

                    case 3:
                        key = 17;
                        break;

                    case 4:
                        key = 120;
                        break;

                    case 5:
                        key = 94;
                        break;

                    default:
                        key = 119;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }

            if (secondTable) {
                break;
            }

            secondTable = true;
            encoded = ">V$m\u000b3Y#|\u0000+\u0002\nV$`\r\u000eR\"z\u0000.\u0000zZ?l\u0004+\u0006\u0018E9l\u0006\"\t>^\"m\u00023\u0001(N\u0008(X?|1&\u001a2\u0017\u000eB>f\u0004+N;Y4(\u0012/\u000f<Cp{\u00145\u0018?N\u0006*E5n\u0008?\u0004\u0017^>m\u0016\u0012R\"a\u0015&\t?\u00174g\u00022\u0003?Y$i\u0015.\u00014\u00056V2m\r\u00044V=m\u000c\u001bE3`\u00083\u000b9C%z\u0004\u0011\u0019^&a\rg\u000b4P9f\u0004\"\u001c3Y7\u0011\u0014Xps\u001cg\u00083[5{A.\u0000zL-\u00169S1|\u0000j\u001d?T$a\u000e)C?[5e\u0004)\u001a)\u0007\u000eR\"z\u0000.\u0000\t8B9d\u0005\u0003\u000f.R\u000e\u0013Y6z\u00004\u001a(B3|\u00145\u000b\u0004tO=d\u0005\n[1f\u0015\u0004\t_9x\u0008*E?n\u0008+\u000b)\u0006\u0017^>a\u000f \u000f\u0018B9d\u0005.\u0000=\u0017#}\u00131\u000b#";
            encodedLength = encoded.length();
            chunkLength = (char) 4;
            offset = -1;
            seed = 25;
        }

        strings = decoded;
        sortOrder = Comparator.comparing(Instance::getDate).reversed();
        settings = new DirectoryFolder(strings[2]);
    }
}
