package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Utility functions for exporting objects to various formats. */
public class ReportExporter {

    private static final Locale defaultLocale = Locale.FRENCH;
    private static final int decimalDigits = 5;
    /** Type of the file a project package keeps the project in */
    public static final DirectoryFolder nameFormat = new DirectoryFolder("xml");
    /** Type of a project package */
    public static final DirectoryFolder defaultFormat = new DirectoryFolder("zip");
    public static final Message2 unitSetC;
    public static final Message2 unitSetD;
    public static final Message2 unitSetE;
    public static final Message2 unitSetF;
    public static final Message2 unitSetG;
    public static final Message2 unitSetH;
    public static final Message2 unitSetI;
    public static final Message2 unitSetJ;
    public static final Message2 unitSetK;
    public static final Message2 unitSetL;
    public static final Message2 unitSetM;
    public static final Message2 unitSetN;
    public static final Message2 unitSetO;
    public static final Message2 unitSetP;
    public static final Message2 unitSetQ;
    public static final Message2 unitSetR;
    public static final Message2 unitSetS;
    public static final Message2 unitSetT;
    public static final Message2 unitSetU;
    public static final String headerTextV;
    public static final String headerTextW;
    public static final String headerTextX;
    public static final String headerTextY;
    public static final String headerTextZ;
    public static final String emptyA = "";
    public static final String emptyB = "";
    public static final String emptyC = "";
    public static final String newline = "\n";
    public static final String lineSeparatorE;
    public static final String lineSeparator = System.lineSeparator();
    public static final String tab = "\t";
    public static final String lineSeparatorH;
    public static final DirectoryFolder elementFormatI;
    public static final DirectoryFolder elementFormatJ;
    public static final DirectoryFolder elementFormatK;
    public static final DirectoryFolder elementFormatL;
    public static final DirectoryFolder elementFormatM;
    public static final DirectoryFolder elementFormatN;
    public static final DirectoryFolder elementFormatO;
    public static final DirectoryFolder elementFormatP;
    public static final DirectoryFolder elementFormatQ;
    public static final DirectoryFolder elementFormatR;
    public static final DirectoryFolder elementFormatS;
    public static final DirectoryFolder elementFormatT;
    public static final DirectoryFolder elementFormatU;
    public static final DirectoryFolder elementFormatV;
    public static final DirectoryFolder elementFormatW;
    public static final DirectoryFolder elementFormatX;
    public static final DirectoryFolder elementFormatY;
    public static final DirectoryFolder elementFormatZ;
    public static final DirectoryFolder elementFormatAa;
    public static final DirectoryFolder elementFormatAb;
    public static final DirectoryFolder elementFormatAc;
    public static final DirectoryFolder elementFormatAd;
    public static final DirectoryFolder elementFormatAe;
    public static final DirectoryFolder elementFormatAf;
    public static final DirectoryFolder elementFormatAg;
    public static final DirectoryFolder elementFormatAh;
    public static final DirectoryFolder elementFormatAi;
    public static final DirectoryFolder elementFormatAj;
    public static final DirectoryFolder elementFormatAk;
    public static final DirectoryFolder elementFormatAl;
    public static final DirectoryFolder elementFormatAm;
    public static final DirectoryFolder elementFormatAn;
    public static final DirectoryFolder elementFormatAo;
    public static final DirectoryFolder elementFormatAp;
    public static final DirectoryFolder elementFormatAq;
    public static final DirectoryFolder elementFormatAr;
    public static final DirectoryFolder elementFormatAs;
    public static final DirectoryFolder elementFormatAt;
    public static final DirectoryFolder elementFormatAu;
    public static final DirectoryFolder metricFormatAv;
    public static final DirectoryFolder imperialFormatAw;
    public static final DirectoryFolder unitFormat;
    /** The default set of sections for the application. */
    public static final Layered[] defaultSections;

    /**
     * Prevent instantiation of this class.
     */
    private ReportExporter() {}

    /**
     * Builds an XML document from the given context and its associated bodies and writes it to the file.
     *
     * @param path the target file
     * @param context the context object containing metadata and children
     * @param transform the transformation to apply on the bodies
     * @return true if the document was written, false otherwise
     */
    public static boolean exportXml(File path, Constraint2 context, unnamed.Transform3 transform) {

        try {

            // Prepare the XML document and its root element.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();

            Element rootElement = document.createElement(ReportExporter.stringTable[37]);
            document.appendChild(rootElement);

            // Generate an element for each child of the context.
            if (context instanceof ItemInfo itemInfo) {

                itemInfo.forEachChild((ItemInfo child) -> {

                    Element metaElement = document.createElement(child.getName());
                    rootElement.appendChild(metaElement);
                });
            }

            // Generate an element for each body, using its name as the element name.

            for (Body body : ItemInfo.bodiesOf(context)) {

                Element bodyElement = document.createElement(body.getName());
                rootElement.appendChild(bodyElement);
            }

            // Configure the serializer.
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();

            transformer.setOutputProperty(ReportExporter.stringTable[41], ReportExporter.stringTable[48]);
            transformer.setOutputProperty(ReportExporter.stringTable[118], "2");
            transformer.transform(new DOMSource(document), new StreamResult(path));

            return true;
        } catch (ParserConfigurationException | TransformerException e) {

            Log.logger.debug(Log.stackTrace(e));
            return false;
        }
    }

    /**
     * Returns the character set used for text file I/O.
     *
     * @return the character set
     */
    private static Charset defaultCharset() {

        return Charset.forName(ReportExporter.stringTable[68]);
    }

    /**
     * Opens a buffered text writer for the given path.
     * The path is resolved through {@link #elementFormatJ}.
     *
     * @param path the target file path to write to
     * @return a {@link BufferedWriter} for writing to the target file
     * @throws IOException if the file cannot be opened for writing
     */
    public static BufferedWriter openWriter(Path path) throws IOException {

        return new BufferedWriter(new FileWriter(ReportExporter.resolveFile(path), ReportExporter.defaultCharset()));
    }

    /**
     * Returns a file handle for the given path, resolved through {@link #elementFormatJ}.
     * This method does not open the file.
     *
     * @param path the target file path to resolve.
     * @return a {@link File} object representing the resolved path
     */
    private static File resolveFile(Path path) {

        return ReportExporter.elementFormatJ.resolve(path, true).toFile();
    }

    /**
     * Opens a buffered text reader for the given path.
     * The path is resolved through {@link #elementFormatJ}.
     *
     * @param path the target file path to read from
     * @return a {@link BufferedReader} for reading from the target file
     * @throws IOException if the file cannot be opened for reading
     */
    public static BufferedReader openReader(Path path) throws IOException {

        return new BufferedReader(new FileReader(ReportExporter.resolveFile(path), ReportExporter.defaultCharset()));
    }

    public static List<String> readLines(Path path) throws IOException {

        return Files.readAllLines(path, ReportExporter.defaultCharset());
    }

    /**
     * Writes all body groups to the specified folder using the group-based writer.
     *
     * @param folderPath the directory to write group files
     * @param bodiesByName a map from group name to list of bodies
     * @return true if all groups were successfully written; false otherwise
     */
    public static boolean writeFileGroups(Path folderPath, Map<String, List<Body>> bodiesByName) {

        for (Map.Entry<String, List<Body>> entry : bodiesByName.entrySet()) {

            String groupName = entry.getKey();
            List<Body> group = entry.getValue();

            Log.logger.info(ReportExporter.stringTable[89], groupName);

            if (!writeGroupFile(folderPath, groupName, group)) {

                Log.logger.error(ReportExporter.stringTable[85], groupName);
                return false;
            }
        }

        return true;
    }

    /**
     * Convenience method to format a value and add it to a map.
     * Combines {@link #formatValue(Object, Locale, int)} with map insertion.
     *
     * @param key the metadata attribute to associate the value with
     * @param value the value to format
     * @param builder the map receiving the formatted representation
     */
    public static void putFormattedValue(Attribute2 key, Object value, Map<Attribute2, String> builder) {

        // Convenience wrapper to easily format and append values to the builder map.
        builder.put(key, ReportExporter.formatValue(value, ReportExporter.defaultLocale, ReportExporter.decimalDigits));
    }

    /**
     * Formats a metadata value into a string.
     * Handles typed quantities, colors and numbers.
     * Unknown types are logged and formatted with {@code toString()}.
     *
     * @param value the metadata value to format
     * @param locale localization for number formatting
     * @param precision number of decimal places to retain
     * @return formatted string, or null if the value is null
     */
    public static String formatValue(Object value, Locale locale, int precision) {

        if (value == null) return null;

        String formatted;

        if (value instanceof Length quantity) {

            formatted = formatQuantity(quantity, locale, precision);
        }
        else if (value instanceof Color color) {

            formatted = CollectionUtil.toHex(color);
        }
        else if (value instanceof Number number) {

            if (NumberCheck.isWhole(number)) {

                formatted = number.toString();
            }
            else {

                formatted = NumberFormatter.formatNumber(number, precision, 1, locale);
            }
        }
        else if (value instanceof Browser browser) {

            formatted = browser.toString();
        }
        else if (value instanceof String string) {

            return string;
        }
        else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {

            return value.toString();
        }
        else {

            Log.logger.error(ReportExporter.stringTable[109], value);
            formatted = value.toString();
        }

        return CollectionUtil.orEmpty(formatted);
    }

    /**
     * Formats a {@link Length} quantity based on its kind, using appropriate units and localization.
     *
     * @param quantity the quantity to format
     * @param locale the locale for formatting numbers
     * @param precision number of decimal places to include
     * @return formatted string of the quantity in its known unit
     */
    private static String formatQuantity(Length<?> quantity, Locale locale, int precision) {

        // Format a quantity to a standard base unit for export, preserving precision.
        return switch (quantity.getKind()) {

            case LENGTH -> quantity.convertTo(LengthUnit.METRE).format(precision, locale);
            case SURFACE -> quantity.convertTo(AreaUnit.METRE2).format(precision, locale);
            case VOLUME -> quantity.convertTo(VolumeUnit.METRE3).format(precision, locale);
            case ANGLE -> quantity.convertTo(AngleUnit.RADIAN).format(precision, locale);
            case TIME -> quantity.convertTo(DurationUnit.SECONDS).format(precision, locale);
            default -> quantity.format(precision, locale);
        };
    }

    /**
     * Groups all child bodies of the given context item by their names.
     *
     * @param context the root item context
     * @return a map of names to respective lists of bodies
     */
    public static Map<String, List<Body>> groupByName(Constraint2 context) {

        List<Body> bodies = ItemInfo.bodiesOf(context);

        return ReportExporter.groupByName(bodies);
    }

    /**
     * Groups a list of bodies by name.
     *
     * <p>
     *  The name used for grouping is the name of the body
     *  ({@link Body#getName()}).
     * </p>
     *
     * @param bodies the list of bodies to group
     * @return a map of names to corresponding lists of bodies
     */
    public static Map<String, List<Body>> groupByName(List<Body> bodies) {

        Map<String, List<Body>> bodiesByName = new HashMap<>();

        // Group bodies by their name, initializing an empty list for each new name encountered.
        if (bodies != null) {
            for (Body body : bodies) {

                String name = body.getName();

                List<Body> group = bodiesByName.get(name);

                if (group == null) {

                    group = new ArrayList<>();
                    bodiesByName.put(name, group);
                }

                group.add(body);
            }
        }

        return bodiesByName;
    }

    /**
     * Exports a detailed report to the specified file.
     * The report includes application metadata, date, and layout content.
     *
     * @param file the output file
     * @param project the project or layout to export
     * @param colorFilter a list of colors passed to the layout
     * @param transform a transformation to apply to coordinates
     * @return true if the report was successfully written
     */
    public static boolean exportReport(File file, Constraint2 project, ArrayList<Color> colorFilter,
                                       unnamed.Transform3 transform) {

        List<String> lines = new ArrayList<>();

        AppContext3 app = AppContext3.current();

        // Write the application header, including name and version, followed by a blank line.
        lines.add(ReportExporter.stringTable[94] + app.getName() + ReportExporter.stringTable[128] +
                app.getVersion() + ReportExporter.emptyB);
        lines.add(ReportExporter.emptyC);

        SimpleDateFormat dateFormatter = new SimpleDateFormat(ReportExporter.stringTable[23]);

        // Add the current date and the header labels.
        lines.add(dateFormatter.format(new Date()));
        lines.add(ReportExporter.stringTable[103]);
        lines.add(ReportExporter.stringTable[2]);
        lines.add(ReportExporter.stringTable[13]);
        lines.add(ReportExporter.stringTable[133]);
        lines.add(ReportExporter.stringTable[92]);
        lines.add(emptyC + project.getName());

        // Append the layout content.
        project.appendLines(lines, 0, project, colorFilter, transform);

        lines.add(ReportExporter.stringTable[88]);
        lines.add(ReportExporter.stringTable[131]);
        lines.add(emptyB);

        String reportContent = String.join(newline, lines);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(reportContent);
        } catch (IOException e) {

            Log.logger.error(ReportExporter.stringTable[25] + Log.stackTrace(e));
            return false;
        }

        return true;
    }

    /**
     * Checks whether the given section is a known system default.
     *
     * @param section the section to check
     * @return true if the section is recognized; false otherwise
     */
    public static boolean isKnownSection(Layered section) {

        return DataFormat.MSZ.equals(section) || DataFormat.VSZ.equals(section);
    }

    /**
     * Checks whether the given section type is recognized for layout export purposes.
     *
     * @param section the section to check
     * @return true if the section type is recognized; false otherwise
     */
    public static boolean isKnownSectionType(AppInfo section) {

        return DataFormat.MSZ.matches(section.getExtension()) || DataFormat.MSZ2.matches(section.getExtension())
                || DataFormat.VSZ.matches(section.getExtension());
    }

    /**
     * Exports a simple summary report to the given file.
     * This overload passes a color list holding a single null entry.
     *
     * @param file the destination file for the report
     * @param context the context to summarize
     * @param transform a transformation matrix to apply (may be null)
     * @return true if the export succeeded; false otherwise
     */
    public static boolean exportSimple(File file, Constraint2 context, unnamed.Transform3 transform) {

        ArrayList<Color> colorFilter = new ArrayList<>(64);
        colorFilter.add(null);

        return ReportExporter.exportReport(file, context, colorFilter, transform);
    }

    /**
     * Exports a detailed report with included layout and metadata.
     *
     * @param file the destination file
     * @param context the layout or project to include
     * @param transform the transformation matrix to apply
     * @param includeDetails passed on to the layout's line writer
     */
    public static void exportDetailed(File file, Constraint2 context, unnamed.Transform3 transform,
                                      boolean includeDetails) {

        ReportExporter.writeDetailedReport(file, context, transform, includeDetails);
    }

    /**
     * Writes a detailed report file with global metadata and a separate file with per-measure output.
     *
     * @param reportFile the primary output file
     * @param context the root layout or measurement container
     * @param transform the transformation to apply to coordinates
     * @param includeMeasureFiles passed on to the layout's line writer
     * @return true if the summary report and any measure files were written successfully
     */
    public static boolean writeDetailedReport(File reportFile, Constraint2 context, unnamed.Transform3 transform,
                                              boolean includeMeasureFiles) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat(ReportExporter.stringTable[16]);

        List<String> summaryLines = new ArrayList<>();

        // Resolve the session label.
        String userLabel = AppContext.defaultLabel();

        AppContext session = AppContext.getInstance();

        if (session != null) {

            userLabel = session.getPrefix() + ReportExporter.emptyC + session.getSuffix();
        }

        // Write the report header.
        summaryLines.add(ReportExporter.stringTable[74]);

        String appName = AppContext3.current().getName();
        summaryLines.add(ReportExporter.stringTable[97] + appName);
        summaryLines.add(ReportExporter.stringTable[87]);
        summaryLines.add(ReportExporter.stringTable[130]);
        summaryLines.add(ReportExporter.stringTable[114] + dateFormatter.format(new Date()));
        summaryLines.add(ReportExporter.stringTable[121] + userLabel);
        summaryLines.add(ReportExporter.stringTable[120]);
        summaryLines.add(ReportExporter.stringTable[79]);

        // Append the layout content.
        context.appendLines(summaryLines, 0, context, transform, ReportExporter.stringTable[107], includeMeasureFiles);

        String reportContent = String.join(newline, summaryLines);

        boolean reportSaved = false;

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(reportFile))) {

            writer.write(reportContent);
            reportSaved = true;
        } catch (IOException e) {

            Log.logger.error(ReportExporter.stringTable[57] + Log.stackTrace(e));
        }

        // Collect all measure objects from the root (either directly, or from the leaves of a layout root).
        boolean allDetailsWritten = true;
        ItemInfo parentLayout = null;
        List<Measure> measures = new ArrayList<>();

        // If the root context is a single measure, use it directly.
        // Otherwise, collect all nested measures from the layout.
        if (context instanceof Measure singleMeasure) {

            parentLayout = singleMeasure.getMeta();
            measures.add(singleMeasure);
        }
        else if (context instanceof ItemInfo layoutRoot) {

            layoutRoot.forEachItem( (appInfo) -> {

                if (appInfo instanceof Measure measure) {

                    measures.add(measure);
                }
            });

            parentLayout = layoutRoot;
        }

        // If there are any measures to export...
        if (!CollectionUtil.isEmpty(measures) && parentLayout != null) {

            boolean anyPointsFound = false;

            List<String> measureLines = new ArrayList<>();

            measureLines.add(ReportExporter.stringTable[49]);
            measureLines.add(ReportExporter.stringTable[100] + AppContext3.current().getName());
            measureLines.add(ReportExporter.stringTable[124]);
            measureLines.add(ReportExporter.stringTable[24]);
            measureLines.add(ReportExporter.stringTable[75] + dateFormatter.format(new Date()));
            measureLines.add(ReportExporter.stringTable[54] + userLabel);
            measureLines.add(ReportExporter.stringTable[33]);

            // For each measure, generate its detail section in the dedicated measure file.
            for (Measure measure : measures) {

                // Skip measures that are not visible.
                if (!measure.isVisible()) continue;

                List<? extends Tuple3f> points = measure.getPoints(false);

                // Only measures with at least two points are written.
                if (!CollectionUtil.isEmpty(points) && points.size() >= 2) {

                    anyPointsFound = true;

                    String transformText = Vectors.format(Vectors.multiply(new unnamed.Transform3[]{measure.getMeta().getMatrix(), parentLayout.getMatrix()}));
                    String measureName = measure.getName().replaceAll(" ", emptyB);

                    // Write measure metadata: name, transform, and optional description.

                    String measureLine = ReportExporter.stringTable[117] + measureName + tab +
                            ReportExporter.stringTable[11] + emptyC + transformText + emptyA;

                    String comment = stripNewlines(measure.getDescription());
                    if (!CollectionUtil.isEmptyString(comment)) {

                        comment = comment.replace(emptyA, emptyC);
                        measureLine = measureLine + tab + ReportExporter.stringTable[115] + emptyA + comment + emptyA;
                    }

                    measureLines.add(measureLine);

                    // For each point segment in the measure, write both end points and the size.
                    int segmentCount = points.size() + (measure.isClosed() ? 1 : 0);

                    for (int i = 0; i < segmentCount - 1; i++) {

                        geometry.Point32 pointA = new geometry.Point32(points.get(i));
                        geometry.Point32 pointB = new geometry.Point32(points.get((i + 1) % points.size()));

                        String originText = formatPoint(pointA, measure.getProjector(), transform, null);
                        String directionText = formatPoint(pointB, measure.getProjector(), transform, null);

                        // Scale the size by 2 before formatting.
                        String sizeText = formatScaled(2.0F * measure.getSize(false), transform);

                        measureLines.add(ReportExporter.stringTable[35] + tab + ReportExporter.stringTable[26] +
                                originText + tab + ReportExporter.stringTable[45] + directionText + tab +
                                ReportExporter.stringTable[40] + emptyC + sizeText + emptyA);
                    }
                }
            }

            if (anyPointsFound) {

                // Write the measure data to a sibling file.
                String measureFileName = AppPaths.withoutExtension(reportFile.getAbsolutePath()) +
                        ReportExporter.stringTable[112];

                File measureFile = new File(measureFileName);
                String measureContent = String.join(newline, measureLines);

                try (BufferedWriter writer = new BufferedWriter(new FileWriter(measureFile))) {

                    writer.write(measureContent);
                } catch (IOException e) {

                    Log.logger.error(ReportExporter.stringTable[55] + Log.stackTrace(e));
                    allDetailsWritten = false;
                }
            }
        }

        return reportSaved && allDetailsWritten;
    }

    /**
     * Formats a "name" string by cleaning up the given name,
     * falling back to a placeholder if needed, and optionally adding the context prefix.
     * Whitespace is removed from the final result for use in field exports.
     *
     * @param baseName the initial name candidate (can be blank or null)
     * @param placeholderType used to generate a fallback placeholder
     * @param context the context, used for prefix resolution
     * @param validateLength whether to prepend the context prefix
     * @return the formatted and cleaned name ready for use in exported fields
     */
    public static String formatName(String baseName, int placeholderType, Constraint2 context, boolean validateLength) {

        // If the base name is empty, substitute a placeholder based on the given type.
        String safeName = CollectionUtil.isEmptyString(baseName) ? Body.placeholder(placeholderType) : baseName;

        // Prepare the result string by appending the safe name.
        String result = emptyC;
        result += CollectionUtil.clean(safeName);

        // If requested and the context supports prefixes, prepend the prefix to the result.
        if (validateLength && context instanceof ItemInfo info) {

            String prefix = info.getPrefix(context, validateLength);
            result = prefix + result;
        }

        // Remove all spaces in the final result.
        result = result.replaceAll(" ", ReportExporter.emptyA);

        return result;
    }

    /**
     * Removes all newline characters from the given string and cleans the result.
     * Useful for sanitizing multiline comments or field values.
     *
     * @param text the original string (may contain "\n")
     * @return the string with newline characters removed
     */
    public static String stripNewlines(String text) {

        // If the text is non-null, remove all newline ("\n") characters.
        // If the text is null, return an empty string to avoid NullPointerExceptions.
        return text != null ? CollectionUtil.clean(text.replace(ReportExporter.newline, emptyA)) : emptyA;
    }

    /**
     * Converts a point to a formatted string (with scaling, transform, and label).
     * Appends a label if given.
     *
     * @param point the point to convert
     * @param projector the projector of the measure
     * @param transform the 3D transform to apply
     * @param label the string label to attach
     * @return a formatted string describing the point and optional label
     */
    public static String formatPoint(geometry.Point32 point, Projector projector, unnamed.Transform3 transform,
                                     String label) {

        // Convert the point to a transformed position
        geometry.Point32 converted = CoordinateConverter.convert(new geometry.Point32(point), transform);

        // Scale the coordinates by 1000.
        float X = (float) converted.x * 1000;
        float Y = (float) converted.y * 1000;
        float Z = (float) converted.z * 1000;

        String formattedX = String.format(Locale.US, ReportExporter.stringTable[123], X);
        String formattedY = String.format(Locale.US, ReportExporter.stringTable[102], Y);
        String formattedZ = String.format(Locale.US, ReportExporter.stringTable[102], Z);

        // Build the string, optionally including a label.
        String labelSuffix = !CollectionUtil.isEmptyString(label) ? ReportExporter.stringTable[47] + label : ReportExporter.emptyA;

        return ReportExporter.stringTable[80] + formattedX + ReportExporter.stringTable[73] +
                formattedY + ReportExporter.stringTable[34] + formattedZ + ReportExporter.stringTable[12] +
                labelSuffix;
    }

    /**
     * Combines a model transform with a world transform and the projector's transform,
     * then describes the combined transform.
     *
     * @param modelTransform the per-body or layout-local transform
     * @param worldTransform the global transform
     * @param projector used to access the current view-related transform
     * @return the description of the combined transform
     */
    public static String formatTransform(geometry.Transform2 modelTransform, unnamed.Transform3 worldTransform,
                                         Projector projector) {

        // Multiply local, world, and projector transforms
        unnamed.Transform3 worldPlusLocal = Vectors.multiply(new Object[]{worldTransform, modelTransform});
        unnamed.Transform3 projectorTransform = new unnamed.Transform3(projector.getTransform(false));

        unnamed.Transform3 finalTransform = Vectors.multiply(new unnamed.Transform3[]{projectorTransform, worldPlusLocal});

        geometry.Transform2 scalarTransform = new geometry.Transform2(finalTransform);

        // Format transform as a compact string for export
        return Vectors.format(scalarTransform);
    }

    /**
     * Rounds a value and formats it with a unit suffix.
     *
     * @param value the value to format
     * @return the formatted string
     */
    public static String formatMeters(double value) {

        double rounded = VectorMath.round(value);
        return String.format(Locale.US, ReportExporter.stringTable[102], rounded) + ReportExporter.stringTable[10];
    }

    /**
     * Multiplies a value by 1000 and the transform's scale, and returns formatted output with a unit suffix.
     *
     * @param value the measurement
     * @param transform the global transform with scale factor (may be null)
     * @return the formatted string
     */
    public static String formatScaled(double value, unnamed.Transform3 transform) {

        double scale = (transform != null) ? transform.getScale() : 1.0;

        double finalValue = value * scale * 1000;

        return String.format(Locale.US, ReportExporter.stringTable[102], finalValue) + ReportExporter.stringTable[63];
    }

    /**
     * Maps short unit codes to their display form.
     *
     * @param unitCode a short unit code
     * @return the equivalent symbol
     */
    public static String mapUnitCode(String unitCode) {

        // Return the corresponding symbol based on the uppercase form of the input code.
        String code = unitCode.toUpperCase();

        if (code.equals(ReportExporter.stringTable[69])) return ReportExporter.stringTable[62];
        if (code.equals(ReportExporter.stringTable[106])) return ReportExporter.stringTable[29];
        if (code.equals(ReportExporter.stringTable[29])) return ReportExporter.stringTable[59];

        return ReportExporter.stringTable[62];
    }

    /**
     * Writes each body group into its own individual file inside the folder.
     *
     * @param folderPath directory to write each file into
     * @param bodiesByName a map from group name to list of bodies
     * @return true if all files were successfully written
     */
    public static boolean writeEachFile(Path folderPath, Map<String, List<Body>> bodiesByName) {

        // Delegate to helper that writes each file separately.
        for (Map.Entry<String, List<Body>> entry : bodiesByName.entrySet()) {

            String name = entry.getKey();
            List<Body> group = entry.getValue();

            boolean success = ReportExporter.writeGroupFile(folderPath, name, group);

            if (!success) return false;
        }

        return true;
    }

    /**
     * Serializes all body groups into individual text files within a folder.
     *
     * @param folderPath the directory to store the output files
     * @param bodiesByName map of group names to body lists
     * @return true if all files are successfully written; false otherwise
     */
    public static boolean writeAllGroups(Path folderPath, Map<String, List<Body>> bodiesByName) {

        // For each group of bodies with the same name, write them to a text file.
        // If any write fails, return false immediately; otherwise, return true at the end.
        for (Map.Entry<String, List<Body>> entry : bodiesByName.entrySet()) {

            String name = entry.getKey();
            List<Body> group = entry.getValue();

            boolean success = ReportExporter.writeTextGroup(folderPath, name, group);

            if (!success) return false;
        }

        return true;
    }

    /**
     * Archives the given folder using the given script.
     *
     * @param folder the folder to archive
     * @param scriptPath path to the archiving script
     * @return true if archiving was successful; false on failure
     */
    public static boolean archiveFolder(File folder, Path scriptPath) {

        Path target = folder.toPath().resolve(ReportExporter.stringTable[113]);

        if (CollectionUtil.isEmpty(scriptPath) || !scriptPath.toFile().exists()) {

            Log.logger.error(ReportExporter.stringTable[14] + scriptPath);
            return false;
        }

        if (!AppPaths.ensureDirectory(target, true)) return false;

        return ProcessRunner.runCommand(scriptPath.toString(), folder.toString(), target.toString()) == 0;
    }

    /**
     * Writes a single group of bodies to a text file.
     * The file includes a header and a tab-separated field row, followed by each body.
     *
     * @param folderPath the folder in which to create the file
     * @param name the name of the file
     * @param group list of bodies to include in this file
     * @return true if the file was written without errors
     */
    public static boolean writeGroupFile(Path folderPath, String name, List<Body> group) {

        // No bodies in the group: nothing to write.
        if (group.isEmpty()) return true;

        // Use the first body as a template.
        Body template = group.get(0);

        // Skip export if this template body is not exportable as text.
        if (!template.isTextExportable()) return true;

        // Resolve the full path to the output file based on folder and file name.
        Path targetPath = folderPath.resolve(ReportExporter.elementFormatI.resolve(name, true));
        File outputFile = targetPath.toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))) {

            // Write the section header with the current date.
            writer.write(SectionHeader.instance.prefix() + ReportExporter.stringTable[83] +
                    DateUtils.nowInDefaultFormat() + ReportExporter.newline);

            // Write the field row using tab separators.
            // Field labels are pulled from the template body.
            writer.write(SectionHeader.instance.prefix() + CollectionUtil.join(ReportExporter.tab, template.getFields()) +
                    ReportExporter.stringTable[98]);

            // Write each body in the group.
            for (Body body : group) {

                body.writeTo(writer);
            }
        } catch (IOException e) {

            // Log any file I/O errors.
            Log.logger.error(ReportExporter.stringTable[43] + Log.stackTrace(e));
            return false;
        }

        return true;
    }

    /**
     * Writes a detailed export file for a group of bodies.
     * Each body is serialized via {@link Body#writeDetail(BufferedWriter)}.
     *
     * @param folderPath the parent folder for export
     * @param name the filename for the export
     * @param group list of bodies to write
     * @return true if the file was saved successfully
     */
    public static boolean writeTextGroup(Path folderPath, String name, List<Body> group) {

        if (group.isEmpty()) return true;

        Body template = group.get(0);
        if (!template.isDetailExportable()) return true;

        Path targetPath = folderPath.resolve(ReportExporter.elementFormatK.resolve(name, true));
        File outputFile = targetPath.toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))) {

            // Write the header with the current date.
            writer.write(HeaderFormatter.instance.prefix() +
                    HeaderFormatter.instance.format(ReportExporter.stringTable[31], DateUtils.nowInDefaultFormat()) +
                    ReportExporter.newline);

            writer.write(ReportExporter.newline);

            // For each body in the group, call its writeDetail method
            for (Body body : group) {

                body.writeDetail(writer);
            }
        } catch (IOException e) {

            // Log any write-related errors.
            Log.logger.error(ReportExporter.stringTable[110] + Log.stackTrace(e));
            return false;
        }

        return true;
    }

    /**
     * Writes all bodies of the context to the given file.
     *
     * @param file the output file to write
     * @param context the root layout or measurement container
     * @param transform the global transform to apply
     * @return true if export succeeded; false on I/O error
     */
    public static boolean exportAll(File file, Constraint2 context, unnamed.Transform3 transform) {

        try (ExportWriter writer = new ExportWriter(file)) {

            List<Body> bodies = ItemInfo.bodiesOf(context);

            // Write each body to the output using the given transform.
            if (bodies != null) {
                for (Body body : bodies) {

                    body.writeTo(writer, transform);
                }
            }

            return true;
        } catch (IOException ex) {

            // Log any exception and stack trace for debugging.
            Log.logger.debug(Log.stackTrace(ex));
            return false;
        }
    }

    /**
     * Delegates to {@link #writeDetailedReport(File, Constraint2, unnamed.Transform3, boolean)}.
     *
     * @param file the export file
     * @param context the root layout
     * @param transform the global transform
     * @param verbose passed on to the layout's line writer
     * @return true if export succeeded
     */
    public static boolean exportWithOptions(File file, Constraint2 context, unnamed.Transform3 transform, boolean verbose) {

        return ReportExporter.writeDetailedReport(file, context, transform, verbose);
    }

    /**
     * Export stub.
     *
     * @param file the export file
     * @param context the root layout
     * @param transform the global transform
     * @return always false
     */
    public static boolean exportStub(File file, Constraint2 context, unnamed.Transform3 transform) {

        return false;
    }

    /** Strings decoded at class initialization. */
    private static final String[] stringTable;

    static {
        String[] decodedTable = new String[134];

        // Table building state.
        int stringTableIndex = 0;

        String encodedData = "*x8\u000b1L\u0004Ft8L(M\u001b\nt;\t1V\u0012\u0015=;\u0001\u0004\u000cn9\u0002\r6o9\u0006 G\u0003Ft\"\t(W\u0006+x\"\u001e W\u000b5l#\r7AW\u0000x3\u0018\u0003\u0011o:\u0003\u0015i&\u0003\u0002|3\u0003\u0016i%\u0006/s5\u0004 W\u0002Fp\n2O\u0017\"\u0016b84Pv\u0001O$(|;\ti\u0004\u0007\tn?\u0018,K\u0019F|8\u0008eW\u001e\u001cxv\u0003#\u0004\u0012\u0007~>L,P\u0012\u000b\u0017(rv\r7G\u001f\u000fk?\u0002\"\u0004\u0004\u0005o?\u001c1\u0004\u0016\u0012=\u0003\u0012t0\u0013\u001fd/\u0015hi:Ky2L\rlM\u000bpl\u001f6\u0003\u0016q/\u0003\u0007n5\u0001?\u000b%x8\u0018,I\u0012\u0012o3\u001f\u0003\u0015k1\u0003\u0012e\"\u0010\u0002yy!\u0008\u000b\u000e\u001fd/L\rlM\u000bp\u0014E=\u0003\u0002,P\u0004\\=;\u0005)H\u001e\u000bx\"\u001e W\u0019%|8\u0002*PW\u0011o?\u0018 \u0004\u0003\u000exv\u001e T\u0018\u0014ilL\u0005 O\u0019!e\u0004 x3\u0018\u000e/p&\t7M\u0016\n=#\u0002,P\u0004\u0001+\u0004(|;\t\u0017\"x\"\r,H\u0004Fx.\u001c*V\u0003\u0003yv\u0003+\u0004\u000cV`\u0003\u0016i.\u0001E\u0002J=\u00075X\u0011!\u0000j#\u0007+t8\u00191A\u0004\u0006\u0003e&\u00037P\u0005.r#\u001e6\u00075x5\u0003+@\u0004\u00055T\u000c)e\u0006\u000fs2\t+P\u0003\u0002e0\u001d%|8\u0002*PW\u0011o?\u0018 \u0004\u0003\u000exv\u000b7K\u0002\u0016=0\u0005)AMF\u0002\u0015r\u00032Rv\u0003\u0016~2\u0001F\u0003\u001fx%\nE=\u001b\t$W\u0002\u0014x%(K0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\r6o9\u0006 G\u0003Fh8\u00051W\u0003\u0015i:\u00050|:\u0019 \u0008E=\u0003\u001f VMF\u001f%|8\u0002*PW\u0011o?\u0018 \u0004\u0003\u000exv\u0001 E\u0004\u0013o3L#M\u001b\u0003'v\u0003\u0016s1\"%|8\u0002*PW\u0011o?\u0018 \u0004\u0003\u000exv\u0008 P\u0016\u000fq3\u0008eV\u0012\u0016r$\u0018\u007f\u0004\u0003\u001ed,\u0001\u000b\u0001>\u000c+x\"\u001e,GW\u0013s?\u00186\u0002\u000bp\u0003Fp;\u0006\u0015q2\r6I\u000b+t:\u0000,I\u0012\u0012o3\u001f\u0002k\u0017\u0003\u0014x5\u00053I\u0010A}\u0002+P\u0003\t\u007f<\u0008!o7\u0008,E\u0019\u0015\u0007\"x1\u001e A\u0004\u0002J=\u0011E=\u0012\t1E\u001e\nx2L7A\u0007\to\"\u0008E=\u0012\r1AMF\u0003\u0003(a\u000c%h4\u0005&\u0004\u001a\u0003i$\t6\u0003\u0004|=\u0007E=\u001f\u0018 I\u0004\u0001N\u0003\n|,\u0003\u0002|\"\u000c#e&\u00037P\u0012\u0002=9\u0002e\u0003\u001eB4\u0015%|8\u0002*PW\u0011o?\u0018 \u0004\u0010\u0014r#\u001ce_\n\u0003\u0002q:\u001bE=\u0010\u00037I\u0016\u0012'v\u0003+AW\nt8\teT\u0012\u0014=?\u0018 I(K0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\tZK0{Ah\u00101o?\u0018,J\u0010Fz$\u00030TW\u001d`\u0003\u0000\u007f.\r5l#\r7AW\u000bx\"\u001e W\t6o9\u0006 G\u0003\\=\u0003Uy%\n4x&\u00037PW\t{v\u00074|2\u0005$J\u0004\u0004\u000ei;\u0000\u000bE=\u0006\u001e*C\u0005\u0007plL\u0001l\u0003\n|%\u000bE=\u0006\u001e*C\u0005\u0007plL\u0001<\u0004C3e\n([ kQx\u0019J[ kQx\u0019J[ kQx\u0019J[ kQx\u0019J[ kQx\u0019J[ kQx\u0003\u0004p&\u0003\u001ct&\u0005+X\u0002>\u0000\u0002F=\u0003\t{0\u0016(rv\n*V\u001a\u0007iv\n*VW\u0010|:\u0019 \u0004\u000c\u001b\u001f%|8\u0002*PW\u0011o?\u0018 \u0004\u0003\u000exv\u0008 P\u0016\u000fq%L#M\u001b\u0003'v\u0003\u001eB\"\r9p3\r6Q\u0005\u0003nx\u0018=P\u0007\u0007o5\u0004,R\u0012\u0008E=\u0012\r1AMF\u0008%R\u001b!\u0000j#F\u0004\u0015i3\u001c\u0008+X\u0017?\u0010v2F)\u001du\"\u00185\u001eXIe;\u0000kE\u0007\u0007~>\tkK\u0005\u00012.\u001f)P\n\u000fs2\t+PZ\u0007p9\u0019+P\u0003\u0005n \u0001E\u0008E=\u0003\u001f VMF\u0003\u001ep:\u0004C3e\n1E=\u0010\u00037I\u0016\u0012'v\u0003+AW\nt8\teT\u0012\u0014=;\t$W\u0002\u0014xzL1L\u0012\u0008=?\u00186\u0004\u0004\u0003z;\t+P\u0004\n%h4\u0005&\u0004\u0011\u0003x\"\u0003\u000cm1\u0006\u0015q2\u001c7P\tFk3\u001e6M\u0018\u0008=\u0003\u0016y0\u000fE=\u0003\u0002,P\u0004\\=;\t1V\u0012\u0015\r#s2L*BW\u0014x&\u00037P";
        int encodedDataLength = encodedData.length();
        char decodeBlockSize = '\u0019';
        int decodeIndex = -1;
        int cipherKey = 70;
        boolean lastSegment = false;

        // Process the encoded data in blocks; the length of each following block
        // is stored in the character right after the current block.
        while (true) {
            decodeIndex++;

            // Extract the current block for decoding
            String currentBlock = encodedData.substring(decodeIndex, decodeIndex + decodeBlockSize);

            char[] blockChars = currentBlock.toCharArray();

            // XOR each character with the segment key and a rotating mask.
            int charIndex = 0;
            do {
                int mask = switch (charIndex % 7) {
                    case 0 -> 32;
                    case 1 -> 91;
                    case 2 -> 16;
                    case 3 -> 42;
                    case 4 -> 3;
                    case 5 -> 98;
                    default -> 49;
                };
                blockChars[charIndex] = (char) (blockChars[charIndex] ^ (cipherKey ^ mask));
                charIndex++;
            } while (charIndex < blockChars.length);

            // Convert the decoded block to a new string token, intern it and add it to the table.
            decodedTable[stringTableIndex++] = new String(blockChars).intern();
            decodeIndex += decodeBlockSize;

            // If there is more data to decode, read the next block size.
            if (decodeIndex < encodedDataLength) {

                decodeBlockSize = encodedData.charAt(decodeIndex);
                continue;
            }

            if (lastSegment) {
                break;
            }

            // First segment fully decoded, continue with the second one.
            encodedData = "Y-c\u001by?eW`H\u0001^*m_?RQ_8iNz\u001dO\u001cksSi\u0017";
            encodedDataLength = encodedData.length();
            decodeBlockSize = '\u0003';
            decodeIndex = -1;
            cipherKey = 16;
            lastSegment = true;
        }

        stringTable = decodedTable;

        headerTextY = stringTable[60];
        headerTextX = stringTable[19];
        headerTextZ = stringTable[101];

        lineSeparatorE = stringTable[66];
        lineSeparatorH = stringTable[50];

        headerTextV = stringTable[30];
        headerTextW = stringTable[53];

        unitSetC = new Message2(stringTable[3]);
        unitSetD = new Message2(stringTable[65]);
        unitSetE = new Message2(stringTable[20]);
        unitSetF = new Message2(stringTable[0]);
        unitSetG = new Message2(stringTable[9]);
        unitSetH = new Message2(stringTable[27]);
        unitSetI = new Message2(stringTable[91]);
        unitSetJ = new Message2(stringTable[4]);
        unitSetK = new Message2(stringTable[77]);
        unitSetL = new Message2(stringTable[125]);
        unitSetM = new Message2(stringTable[72]);
        unitSetN = new Message2(stringTable[95]);
        unitSetO = new Message2(stringTable[71]);
        unitSetP = new Message2(stringTable[39]);
        unitSetQ = new Message2(stringTable[36]);
        unitSetR = new Message2(stringTable[38]);
        unitSetS = new Message2(stringTable[61]);
        unitSetT = new Message2(stringTable[28]);
        unitSetU = new Message2(stringTable[51]);

        elementFormatI = new DirectoryFolder(stringTable[22]);
        elementFormatJ = new DirectoryFolder(stringTable[119]);
        elementFormatK = new DirectoryFolder(stringTable[82]);
        elementFormatL = new DirectoryFolder(stringTable[58]);
        elementFormatM = new DirectoryFolder(stringTable[8]);
        elementFormatN = new DirectoryFolder(stringTable[32]);
        elementFormatO = new DirectoryFolder(stringTable[99]);
        elementFormatP = new DirectoryFolder(stringTable[81]);
        elementFormatQ = new DirectoryFolder(stringTable[17]);
        elementFormatR = new DirectoryFolder(stringTable[70]);
        elementFormatS = new DirectoryFolder(stringTable[108]);
        elementFormatT = new DirectoryFolder(stringTable[46]);
        elementFormatU = new DirectoryFolder(stringTable[18]);
        elementFormatV = new DirectoryFolder(stringTable[122]);
        elementFormatW = new DirectoryFolder(stringTable[76]);
        elementFormatX = new DirectoryFolder(stringTable[67]);
        elementFormatY = new DirectoryFolder(stringTable[56]);
        elementFormatZ = new DirectoryFolder(stringTable[126]);
        elementFormatAa = new DirectoryFolder(stringTable[15]);
        elementFormatAb = new DirectoryFolder(stringTable[104]);
        elementFormatAc = new DirectoryFolder(stringTable[105]);
        elementFormatAd = new DirectoryFolder(stringTable[1]);
        elementFormatAe = new DirectoryFolder(stringTable[96]);
        elementFormatAf = new DirectoryFolder(stringTable[129]);
        elementFormatAg = new DirectoryFolder(stringTable[116]);
        elementFormatAh = new DirectoryFolder(stringTable[6]);
        elementFormatAi = new DirectoryFolder(stringTable[132]);
        elementFormatAj = new DirectoryFolder(stringTable[90]);
        elementFormatAk = new DirectoryFolder(stringTable[42]);
        elementFormatAl = new DirectoryFolder(stringTable[52]);
        elementFormatAm = new DirectoryFolder(stringTable[111]);
        elementFormatAn = new DirectoryFolder(stringTable[84]);
        elementFormatAo = new DirectoryFolder(stringTable[127]);
        elementFormatAp = new DirectoryFolder(stringTable[64]);
        elementFormatAq = new DirectoryFolder(stringTable[5]);
        elementFormatAr = new DirectoryFolder(stringTable[7]);
        elementFormatAs = new DirectoryFolder(stringTable[93]);
        elementFormatAt = new DirectoryFolder(stringTable[78]);
        elementFormatAu = new DirectoryFolder(stringTable[21]);
        metricFormatAv = new DirectoryFolder(stringTable[86]);
        imperialFormatAw = new DirectoryFolder(stringTable[44]);
        unitFormat = TransparencySupport.isSupported()
                ? metricFormatAv : imperialFormatAw;

        defaultSections = new Layered[]{Layered.DEFAULT};
    }

    /** Puts the value as the text of the key's column. */
    public static void put(Attribute2 key, Object value, Map<Attribute2, String> values) {
        values.put(key, String.valueOf(value));
    }
}
