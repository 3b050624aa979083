package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import lombok.SneakyThrows;

import java.net.URI;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ListImporter extends FileDialog2 {
    @Nullable
    private AppContext6 document;
    @NonNull
    private Attribute2 logColumn;
    @NonNull
    private KeyedLineLog report;
    private StringBuilder output;

    public static String[] shortHeaders = new String[8];
    public static String[] fullHeaders; // full row header
    public final static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    private Attribute2[] columns = new Attribute2[]{
            ColumnFactory.create(ColumnType2.PATH, labels2[41], FileDialog2::getPath, FileDialog2::setFile, g -> State.ENABLED),
            ColumnFactory.create(ColumnType2.STRING_LOG, labels2[22], FileDialog2::getName, ListImporter::setName, g -> State.ENABLED)};
    private static String outputLabel;
    private static String startMessage;
    private static String rowLabel;
    private static String failureTitle;
    private static String failureDetail;
    private static String mismatchLabel;
    private static String errorTitle;
    private static String emptyFileMessage;
    private static String countLabel;
    private static String detailsLabel;

    public ListImporter(@Nullable AppContext6 app, @Nullable KeyedLineLog report) {
        super();
        this.document = app;
        output = new StringBuilder();
        logColumn = columns[1];
        this.report = (report == null) ? new KeyedLineLog() : report;
    }

    public ListImporter() {
        this(null, null);
    }

    private static final String[] labels2;
    static {
        String[] decoded = new String[49];
        int count = 0;
        String data = "kX,h&r\u000edZ0c1tQ_R#c1d\u0002\u0004dT/b\u0004]V4d\u0016y_%,*m\u0001BE4,*sQK^.e0h\u0014I\u001by_%,%i\u001dH\u0017;<> \u0015BR3,-o\u0005\rR8e0t\u0004cV-i\u0007nE%m7e\u0015\u0005hE2c1\u000edZ0c1tQ_R#c1d\u0002\u0005nX,c1\u0006~C!x6s\u0004a^.g\u0008iR4m*l\u0002\u0017\u0004yV'\u007f\u0007{^3e!l\u0014\u0005~T!`&\u0001u\u0006lB4d,r\u0004]V4d\rdZ0c1tQKV)`&d\u0004cV-i\u0003aX'\u0002dS\u001cn_/c0eQL\u0017\u0003_\u0015 \u0017D[%,,fQ_R#c1d\u0002\u0008nV4i$o\u0003T\u0004yN0i\u0001t\u0001w\u0015V\u0007=,*sQCX4,\" 2~a`j*l\u0014\u0011dZ0c1tQBQ`~&c\u001e_S3\u0005aV9i1\u0005\u007fX76c\u0004}V4d\u0012\u007fX7\u007fcn\u001eY\u0017)a3o\u0003YR$6\u0008`X$e%i\u0014I\nA^3x\nm\u0001BE4\u0004yV'\u007f\u0005cX4i0\u0011xY%t3e\u0012YR$, o\u001dXZ.\u0010\u007fR#c1d\u0002\r^-|,r\u0005HS\u0004k^,i\u0012dZ0c1t\u0018CP`x+eQK^,i\u0005y^4`&\u001dn_%o( \u0005ER`o,l\u0004@Y3,,fQY_%,%i\u001dH\u0004a^.g\u0005cX4i0\u0014y_%,%i\u001dH\u0017(m0 \u001fB\u00172c4s";
        int key = 63;
        char chunkLength = '\u0006';
        boolean firstPart = true;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 78;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < data.length()) {
                chunkLength = data.charAt(pos);
            } else if (firstPart) {
                // the second part is decoded with another key
                firstPart = false;
                data = "z\\&/2f\u0011AF'|``\u0013@\u0014-`7#\u0010K\u0014*b0l\u0000ZQ'";
                key = 60;
                chunkLength = '\u001f';
                pos = -1;
            } else {
                break;
            }
        }

        labels2 = decoded;
        shortHeaders[0] = labels2[21];
        shortHeaders[1] = labels2[0];
        shortHeaders[2] = "X";
        shortHeaders[3] = "Y";
        shortHeaders[4] = "Z";
        shortHeaders[5] = labels2[14];
        shortHeaders[6] = labels2[12];
        shortHeaders[7] = labels2[38];
        fullHeaders = new String[]{labels2[6], labels2[43], labels2[33], labels2[17], labels2[27], labels2[28], labels2[7], labels2[35], labels2[18], labels2[26], labels2[25], labels2[10], labels2[2], labels2[31], labels2[15], labels2[16], labels2[46], labels2[45], labels2[11], labels2[37], labels2[23]};
        outputLabel = labels2[34];
        startMessage = labels2[42];
        rowLabel = labels2[32];
        failureTitle = labels2[20];
        failureDetail = labels2[44];
        mismatchLabel = labels2[39];
        errorTitle = labels2[8];
        emptyFileMessage = labels2[47];
        countLabel = labels2[40];
        detailsLabel = labels2[13];
    }

    private void parseRows(AppContext6 app, String[][] rows, List<Record2> records) throws ParseException {
        for (String[] row: rows) {
            Record2 record = parseRow(app, row);
            if (record != null) {
                records.add(record);
            }
        }
    }

    private void applyRecords(AppContext6 app, List<Record2> records) {
        ItemInfo selected = (app != null) ? app.getSelectionModel().getSelected() : null;
        Bundle bundle = (selected != null) ? selected.getBundle() : null;

        for (Record2 record: records) {
            Bundle target = null;
            String path = (String)record.getValue(labels2[19]);
            String[] segments = CollectionUtil.isEmpty(path) ? new String[0] : path.split("/");
            ItemInfo linked = null;

            if (bundle != null) {
                target = bundle.resolvePath(segments, true, true,
                        true, true);
            }

            record.clearValue(labels2[3], false);
            linked = resolveTarget(bundle, target);
            if (linked != null && segments.length > 0) {
                linked.setStringValue(Keys.FILE_PATH, getPath().toAbsolutePath().toString());   // the folder the list names has the file it was read from
            }
            record.setParent(linked, null);
        }
        if (bundle != null) {
            bundle.getModel().fireChange(ChangeType.STRUCTURE_MODIFIED, bundle, false, null);
        }
    }

    @Nullable
    private ItemInfo resolveTarget(@Nullable Bundle bt, @Nullable Bundle line) {
        return (bt == null) ? null : ((line != null) ? line.getItem() : bt.getItem());
    }

    private Record2 parseRow(AppContext6 app, String[] cells) throws ParseException {
        double x = 0;
        double y = 0;
        double z = 0;
        String title = "";
        String name = "";
        String url = "";
        String tags = "";

        StringBuilder extra = new StringBuilder();
        if (cells.length == 8) {
            String[] crumbs = cells[0].trim().split("/");
            name = crumbs[crumbs.length - 1];
            title = cells[1].trim();
            x = parseNumber(cells[2].trim());
            y = parseNumber(cells[3].trim());
            z = parseNumber(cells[4].trim());
            tags = cells[5].trim();
            url = cells[6].trim();
            extra.append(cells[7].trim());
        } else if (cells.length == 21) {
            name = cells[0].trim();
            title = cells[2].trim();
            extra.append(cells[16].trim());
            url = cells[17].trim();
            x = parseNumber(cells[3].trim());
            y = parseNumber(cells[4].trim());
            z = parseNumber(cells[5].trim());
            tags = cells[19].trim();
        } else {
            appendRowReport(cells);
            return null;
        }

        geometry.Point32 p = null;
        Record2 record = null;
        if (app != null) {
            p = app.toPoint(x, y, z, true);
            record = new Record2(AppContext3.getInstance(), app);
        } else {
            p = new geometry.Point32(x, y, z);
            record = new Record2();
        }
        Date t = new Date();
        record.setCreated(t);
        record.setModified(t);
        record.setName(name, false);
        record.setLocation(p, null, false);
        record.setNotes(extra.toString(), false, false);
        record.setLink(new Browser(url, URI.class), false);
        record.setTags(tags, false, true);
        record.setValue(labels2[3], title, false);
        return record;
    }

    public Record2 parseDetachedRow(String[] cells) throws ParseException {
        return parseRow(null, cells);
    }

    private void appendRowReport(String[] cells) {
        String line = String.join(";", cells);
        StringBuilder msg = new StringBuilder();
        msg.append("\n");
        msg.append(Message2.format(rowLabel)).append(cells[0].trim()).append("\n");
        msg.append(Message2.format(detailsLabel)).append("\n").append(line).append("\n");
        output.append(msg);
    }

    private double parseNumber(@Nullable String n) {
        return NumberParser.parse(n, 0.0).doubleValue();
    }

    @Override
    public boolean setName(String t) {
        String old = name;
        super.setName(t);
        notifyObservers(logColumn, name);
        return true;
    }

    @SneakyThrows
    private boolean importFile() {
        Path file = getPath();
        CsvFile csv = CsvFile.read(file);
        report.addValue(Message2.format(startMessage), file.toString());

        List<Record2> records = new ArrayList<>();
        if (isEmptyFile(csv)) {
            return false;
        }
        String[][] rows = csv.getRows();
        List<String> headers = csv.getHeaders();
        if (! checkHeaders(headers, shortHeaders, fullHeaders, report)) {
            return false;
        }

        checkRows(rows);
        try {
            parseRows(document, rows, records);
        } catch (ParseException e) {
            report.addValue(Message2.format(errorTitle), e.toString());
            e.printStackTrace();
        }
        if (! records.isEmpty()) {
            applyRecords(document, records);
        }
        report.addValue(Message2.format(countLabel), Integer.toString(records.size()));
        if (! CollectionUtil.isBlank(output)) {
            report.addValue(Message2.format(outputLabel), output.toString());
            report.addValue(Message2.format(failureTitle), Message2.format(failureDetail));
        }
        return true;
    }

    /**
     * Checks the rows of the list line by line (line 1 holds the column names); the issues found go into the list's
     * report, which Data > Report issues shows. A row's group is its path (the station its record goes to), else the
     * list's file name: a row without name or link, a link (not a web one) that names no record beside the list, a name twice in one
     * group; in the full form also a row without type or id, and one of status 2 with both type and category.
     */
    private void checkRows(String[][] rows) {
        String fileName = getPath().getFileName().toString();
        Path folder = getPath().toAbsolutePath().getParent();
        RecordSource source = link -> {
            DataRecord2 record = new DataRecord2(folder.resolve(link), null, true);
            return record.isValid() ? record : null;
        };
        Controller controller = new Controller(getPath(), document != null && document.getReport() != null ? document.getReport().getReportNumber() + 1 : 1);
        Inspector inspector = controller.getInspector();
        EquipmentCheckRegistry names = new EquipmentCheckRegistry(fileName);
        for (int i = 0; i < rows.length; i++) {
            String[] cells = rows[i];
            boolean full = cells.length == fullHeaders.length;
            if (! full && cells.length != shortHeaders.length) {
                continue;
            }
            int line = i + 2;
            String station = cells[full ? 2 : 1].isEmpty() ? fileName : cells[full ? 2 : 1];
            String link = cells[full ? 17 : 6];
            inspector.add(new LineCheckStationName(station, line, cells[0]));
            inspector.add(new LineCheckMissingRecord(station, line, link));
            if (! link.isEmpty() && ! link.contains("://")) {   // a web link is no record beside the list
                inspector.add(new LocatorCheckNotFound(station, line, link, source));
            }
            inspector.add(names.createCheck(line, station, cells[0], ""));
            if (full) {
                inspector.add(new LineCheckMissingEquipment(station, line, cells[9]));
                inspector.add(new LineCheckMissingSerial(station, line, cells[20]));
                inspector.add(new LineCheckTwoEquipment(station, line, cells[18], cells[9], cells[10]));
            }
        }
        if (document != null) {
            document.setReport(controller);
        }
    }

    public boolean checkHeaders(List<String> headers, String[] shortHeaders, String[] fullHeaders, KeyedLineLog report) {
        if (headers.size() == ListImporter.shortHeaders.length) {
            return checkCells(headers, shortHeaders, report);
        } else if (headers.size() == ListImporter.fullHeaders.length) {
            String[] rearranged = new String[fullHeaders.length];

            for (int i = 0; i < fullHeaders.length; ++i) {
                if (headers.contains(fullHeaders[i])) {
                    rearranged[i] = headers.get(i);
                }
            }
            return checkCells(Arrays.asList(rearranged), fullHeaders, report);
        }

        report.addValue(Message2.format(failureTitle), Message2.format(failureDetail));
        return false;
    }

    private boolean checkCells(List<String> headers, String[] fields, KeyedLineLog report) {
        boolean match = true;
        for (int i = 0; i < fields.length; i++) {
            if (! CollectionUtil.matches(headers.get(i), fields[i], true)) {
                report.addValue(Message2.format(mismatchLabel), fields[i]);
                match = false;
            }
        }
        if (! match) {
            report.addValue(Message2.format(failureTitle), Message2.format(failureDetail));
        }
        return match;
    }

    private boolean isEmptyFile(CsvFile csv) {
        if (CollectionUtil.isEmpty(csv.getRows())) {
            report.addValue(Message2.format(errorTitle), Message2.format(emptyFileMessage));
            return true;
        }
        return false;
    }

    @Override
    protected boolean shouldClose() {
        report.clear();
        boolean success = importFile();
        showSummary();
        return success;
    }

    private void showSummary() {
        Message2 title = new Message2(labels2[30]);
        Message2 msg = new Message2(labels2[4]);
        AppContext3.getInstance().showMessage(title, msg, report.toText());
    }

    @Override
    protected void reload() {
        Path file = getPath();
        List<Message2> msg = new ArrayList<>();
        if (canConfirm()) {
            msg.add(new Message2(labels2[48]));
        } else {
            if (! hasExistingFile()) {
                msg.add(new Message2(labels2[5], file));
            } else if (! ReportExporter.elementFormatJ.accepts(file)) {
                msg.add(new Message2(labels2[29], file));
            }
            msg.add(new Message2(labels2[24]));
        }
        setName(msg.stream().map(Message2::toString).collect(Collectors.joining("\n")));
    }

    @Override
    public Stream<Attribute2> getPropertyKeys() {
        return Stream.of(columns);
    }

    public String getName2() {
        return labels2[1];
    }

    @Override
    protected String getTitleKey() {
        return labels2[9];
    }

    @Override
    protected String getKey() {
        return labels2[36];
    }
}
