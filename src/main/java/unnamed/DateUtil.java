package unnamed;

import java.io.DataOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class DateUtil {
    private static final String EMPTY = "";
    private static final String NEWLINE = "\n";
    private static String[] pendingStrings;
    private static final String[] strings;

    static {
        String[] decoded = new String[35];
        int count = 0;
        String encoded = "&GH\"7IJ\u0004eF^n\u0008iQT/y\u0003Jw\u0006iEV!`\u0003\u0001n\u0002w\u0012\u000b\u0011MH+e\u001a\u0004&GWt\u0007&GH\"7MJ\n!F\u000b\u0003ZT\u0013<[]\u000eiEV!`\u0003F2OM 7MZ\u0002!\u0002\u0007&GH\"7IJ\u0004eF\\n\u0004eF]n\u0007&GH\"7KJ\u0010!F\u000b\u0003ZT\u0013<[]n_3P(O\u0007\u0001GP/~\u0017\u0019\u0002e\u0012\u0001n";
        int length = encoded.length();
        char chunkSize = '\u0007';
        int position = -1;
        setStrings(null);
        outer:
        while (true) {
            int key = 71;
            position++;
            String chunk = encoded.substring(position, position + chunkSize);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                // each character is XORed with the pass key and a rotating 7-entry table
                do {
                    int mixer;
                    switch (index % 7) {
                        case 0:
                            mixer = 2;
                            break;
                        case 1:
                            mixer = 101;
                            break;
                        case 2:
                            mixer = 99;
                            break;
                        case 3:
                            mixer = 9;
                            break;
                        case 4:
                            mixer = 80;
                            break;
                        case 5:
                            mixer = 60;
                            break;
                        default:
                            mixer = 45;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mixer));
                    index++;
                } while (index < chars.length);

                String value = new String(chars).intern();
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkSize) < length) {
                            chunkSize = encoded.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkSize) < length) {
                            chunkSize = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "x\u0019\u0016|i\u0016\u0014\u0007x\u0019\u0016|i\u0014\u0014\u0005X\u0013\u001eur\u00014\tH\t\u0018d QX~G\u0002h\\\u0007x\u0019\u0016|i\u0015\u0014\u0004O\u0019\u0002d\u0002s\\\u0007x\u0019\u0016|i\u0010\u0014\u0006O\u0015\u000e|,\u001e\u0002v\u000f\u0007H\u0013\u000fb*@\u000f\u0007x\u0019\u0016|i\u0011\u0014\u0007x\u0019\u0016|i\u0016\u0014\u0004v\u0015\u00140";
                        length = encoded.length();
                        chunkSize = '\u0007';
                        position = -1;
                        break;
                }
                key = 25;
                position++;
                chunk = encoded.substring(position, position + chunkSize);
                pass = 0;
            }
        }
    }

    public static float roundToThousandth(double d) {
        return (int) (d * 1000.0) / 1000.0F;
    }

    public static MeasureRow addMeasureRowDefault(JPanel panel, String labelText, String unit,
            geometry.Transform2 transform, AtomicInteger index) {
        return addMeasureRow(panel, labelText, unit, transform, index, true);
    }

    public static MeasureRow addMeasureRow(
            JPanel panel,
            String labelText,
            String unit,
            geometry.Transform2 transform,
            AtomicInteger index,
            boolean showDelta
    ) {
        MeasureRow row = new MeasureRow();
        row.label = new JLabel(labelText + "");
        row.unit = unit;
        row.withDeltas = showDelta;
        panel.add(row.label, strings[25] + index.get() + strings[3]);

        row.transform = transform;
        row.xField = new JTextField();
        row.xField.setColumns(10);
        String initialX = transform != null ? "" + roundToThousandth(transform.m03) : "";
        row.xField.setText(initialX);
        panel.add(row.xField, strings[20] + index.get() + strings[9]);

        if (showDelta && transform != null) {
            float xValue = Float.parseFloat(row.xField.getText());
            row.xDelta = new JLabel();
            String prefix = xValue - transform.m03 >= 0.0f ? strings[18] : "";
            float xDelta = roundToThousandth(xValue - transform.m03);
            row.xDelta.setText("" + unit + strings[12] + prefix + xDelta + "");
            panel.add(row.xDelta, strings[20] + (index.get() + 1) + strings[3]);
        }

        row.yField = new JTextField();
        row.yField.setColumns(10);
        String initialY = transform != null ? "" + roundToThousandth(transform.m13) : "";
        row.yField.setText(initialY);
        panel.add(row.yField, strings[0] + index.get() + strings[3]);

        if (showDelta && transform != null) {
            float yValue = Float.parseFloat(row.yField.getText());
            row.yDelta = new JLabel();
            String prefix = yValue - transform.m13 >= 0.0f ? strings[4] : "";
            float yDelta = roundToThousandth(yValue - transform.m13);
            row.yDelta.setText("" + unit + strings[13] + prefix + yDelta + "");
            panel.add(row.yDelta, strings[0] + (index.get() + 1) + strings[3]);
        }

        row.zField = new JTextField();
        row.zField.setColumns(10);
        String initialZ = transform != null ? "" + roundToThousandth(transform.m23) : "";
        row.zField.setText(initialZ);
        panel.add(row.zField, strings[19] + index.get() + strings[3]);

        if (showDelta && transform != null) {
            float zValue = Float.parseFloat(row.zField.getText());
            row.zDelta = new JLabel();
            String prefix = zValue - transform.m23 >= 0.0f ? strings[4] : "";
            float zDelta = roundToThousandth(zValue - transform.m23);
            row.zDelta.setText("" + unit + strings[1] + prefix + zDelta + "");
            panel.add(row.zDelta, strings[19] + (index.get() + 1) + strings[3]);
        }

        index.set(index.get() + 2);
        return row;
    }

    public static CheckRow addCheckRow(JPanel panel, String labelText, int index) {
        return addCheckRowFull(panel, labelText, index, "", "", "", true, true);
    }

    public static CheckRow addCheckRowFull(
            JPanel panel,
            String labelText,
            int index,
            String text1,
            String text2,
            String text3,
            boolean checked,
            boolean details
    ) {
        CheckRow checkRow = new CheckRow();
        checkRow.name = labelText;
        checkRow.checkBox = new JCheckBox(labelText, false);
        checkRow.checkBox.setSelected(checked);

        checkRow.detailCheckBox = new JCheckBox(strings[16], false);
        checkRow.detailCheckBox.setSelected(details);

        JLabel label = new JLabel(strings[6]);
        label.setEnabled(false);

        checkRow.field1 = new JTextField(text1);
        checkRow.field1.setColumns(10);
        checkRow.field1.setEnabled(false);

        checkRow.field2 = new JTextField(text2);
        checkRow.field2.setColumns(10);
        checkRow.field2.setEnabled(false);

        checkRow.field3 = new JTextField(text3);
        checkRow.field3.setColumns(10);
        checkRow.field3.setEnabled(false);

        checkRow.detailCheckBox.addActionListener(e -> {
            JCheckBox source = (JCheckBox) e.getSource();
            label.setEnabled(source.isSelected());
            checkRow.field1.setEnabled(source.isSelected());
            checkRow.field2.setEnabled(source.isSelected());
            checkRow.field3.setEnabled(source.isSelected());
        });

        checkRow.checkBox.addActionListener(e -> {
            boolean enabled = ((JCheckBox) e.getSource()).isSelected();
            checkRow.detailCheckBox.setEnabled(enabled);
            checkRow.detailCheckBox.setSelected(false);
            if (!enabled) {
                label.setEnabled(enabled);
                checkRow.field1.setEnabled(enabled);
                checkRow.field2.setEnabled(enabled);
                checkRow.field3.setEnabled(enabled);
            }
        });

        panel.add(checkRow.checkBox, strings[14] + index + strings[2]);
        if (details) {
            panel.add(checkRow.detailCheckBox, strings[11] + index + strings[3]);
            panel.add(label, strings[33] + index + strings[3]);
            panel.add(checkRow.field1, strings[32] + index + strings[3]);
            panel.add(checkRow.field2, strings[28] + index + strings[3]);
            panel.add(checkRow.field3, strings[7] + index + strings[3]);
        }

        return checkRow;
    }

    public static void readCheckRow(CheckRow checkRow, CheckValues values) {
        if (checkRow == null || values == null) {
            return;
        }

        values.set(
                checkRow.name,
                checkRow.checkBox.isSelected(),
                checkRow.detailCheckBox.isSelected(),
                Float.parseFloat(checkRow.field1.getText()),
                Float.parseFloat(checkRow.field2.getText()),
                Float.parseFloat(checkRow.field3.getText())
        );
    }

    public static void writeCheckRow(CheckValues values, CheckRow checkRow) {
        checkRow.checkBox.setSelected(values.checked);
        checkRow.detailCheckBox.setSelected(values.withDetails);

        checkRow.field1.setText("" + values.value1 + "");
        checkRow.field2.setText("" + values.value2 + "");
        checkRow.field3.setText("" + values.value3 + "");

        checkRow.detailCheckBox.setEnabled(false);
        checkRow.field1.setEnabled(false);
        checkRow.field2.setEnabled(false);
        checkRow.field3.setEnabled(false);

        if (values.checked) {
            checkRow.detailCheckBox.setEnabled(true);
            if (values.withDetails) {
                checkRow.field1.setEnabled(true);
                checkRow.field2.setEnabled(true);
                checkRow.field3.setEnabled(true);
            }
        }
    }

    /** Takes the state of a settings check box into the booking settings; without a box the field stays on. */
    public static void copyFilter(NumericField field, BookingSettings.Filter filter) {
        filter.value = field == null || field.isSelected();
    }

    public static String formatDuration(long durationMs) {
        long days = (long) (durationMs / TimeUnit2.toMillis(1, TimeUnit2.DAY));
        String[] savedStrings = getStrings();
        long remainder = (long) (durationMs % TimeUnit2.toMillis(1, TimeUnit2.DAY));
        long hours = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.HOURS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.HOURS));
        long minutes = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.MINUTES));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.MINUTES));
        long seconds = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.SECONDS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.SECONDS));
        long millis = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.MILLISECONDS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.MILLISECONDS));

        String result = (days != 0 ? "" + days + strings[10] : EMPTY)
                + (hours != 0 ? "" + hours + strings[27] : EMPTY)
                + (minutes != 0 ? "" + minutes + strings[34] : EMPTY)
                + (seconds != 0 ? "" + seconds + strings[24] : EMPTY)
                + (millis != 0 ? "" + millis + strings[30] : EMPTY);

        if (Diagnostics.getState() != null) {
            setStrings(new String[2]);
        }

        return result;
    }

    public static TimeUnit2 largestTimeUnit(long durationMs) {
        TimeUnit2 unit = TimeUnit2.SECONDS;
        long days = (long) (durationMs / TimeUnit2.toMillis(1, TimeUnit2.DAY));
        long remainder = (long) (durationMs % TimeUnit2.toMillis(1, TimeUnit2.DAY));

        if (days != 0) {
            return TimeUnit2.DAY;
        }

        long hours = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.HOURS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.HOURS));
        if (hours != 0) {
            return TimeUnit2.HOURS;
        }

        long minutes = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.MINUTES));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.MINUTES));
        if (minutes != 0) {
            return TimeUnit2.MINUTES;
        }

        long seconds = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.SECONDS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.SECONDS));
        if (seconds != 0) {
            return TimeUnit2.SECONDS;
        }

        long millis = (long) (remainder / TimeUnit2.toMillis(1, TimeUnit2.MILLISECONDS));
        remainder = (long) (remainder % TimeUnit2.toMillis(1, TimeUnit2.MILLISECONDS));
        if (millis != 0) {
            return TimeUnit2.MILLISECONDS;
        }

        return unit;
    }

    /**
     * Calls the listener once the field's text has changed: the edits of one event (the removal and insertion
     * of setText) are told once, afterwards, with the whole new text.
     */
    public static void addTextChangeListener(JTextComponent field, ChangeListener listener) {
        field.getDocument().addDocumentListener(new DocumentListener() {
            private int lastChange = 0;
            private int lastNotifiedChange = 0;

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                lastChange++;
                SwingUtilities.invokeLater(() -> {
                    if (lastNotifiedChange != lastChange) {
                        lastNotifiedChange = lastChange;
                        listener.stateChanged(new ChangeEvent(field));
                    }
                });
            }
        });
    }

    public static void parseDateInto(String dateText, Calendar calendar) {
        SimpleDateFormat primaryFormat = new SimpleDateFormat(strings[15], Locale.FRANCE);
        Date parsedDate = new Date();

        try {
            parsedDate = primaryFormat.parse(dateText);
        } catch (ParseException error) {
            SimpleDateFormat fallbackFormat = new SimpleDateFormat(strings[8], Locale.FRANCE);
            try {
                parsedDate = fallbackFormat.parse(dateText);
            } catch (ParseException secondError) {
                String datePart = dateText.split(" ")[1];
                String[] parts = datePart.split(strings[22]);
                calendar.set(Integer.parseInt(strings[5] + parts[2]), Integer.parseInt(parts[1]) - 1,
                        Integer.parseInt(parts[0]));
                int month = calendar.get(2);
                int hour = calendar.get(11);
                int year = calendar.get(1);
                int day = calendar.get(5);
                return;
            }
        }

        calendar.setTime(parsedDate);
    }

    public static String formatCalendar(Calendar calendar) {
        String result = EMPTY;
        int month = calendar.get(2) + 1;
        int year = calendar.get(1);
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);

        result += (day < 10 ? "0" : EMPTY) + day + "/";
        result += (month < 10 ? "0" : EMPTY) + month + "/" + year;
        result += (hour < 10 ? strings[17] : " ") + hour + ":";
        result += (minute < 10 ? "0" : EMPTY) + minute;
        return result;
    }

    public static boolean writeSortedMap(DataOutputStream stream, HashMap<String, Integer> inputMap) {
        String[] savedStrings = getStrings();
        TreeMap<Integer, String> sortedMap = new TreeMap<>();
        String[] currentStrings = savedStrings;
        Iterator<Map.Entry<String, Integer>> iterator = inputMap.entrySet().iterator();
        boolean checkNext = currentStrings == null;

        while (!checkNext || iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            sortedMap.put(entry.getValue(), entry.getKey());
            checkNext = true;
        }

        try {
            String line = EMPTY;
            boolean checkSorted = currentStrings == null;
            Iterator<Map.Entry<Integer, String>> sortedIterator = sortedMap.entrySet().iterator();

            while (!checkSorted || sortedIterator.hasNext()) {
                Map.Entry<Integer, String> entry = sortedIterator.next();
                entry.getKey().intValue();
                line += (String) entry.getValue();
                line += EMPTY;
                checkSorted = true;
            }

            stream.writeBytes(line + "\n");
        } catch (Exception error) {
            Log.logger.debug(Log.stackTrace(error));
        }

        return true;
    }

    public static boolean writeHeader(DataOutputStream stream) {
        try {
            String header = EMPTY;
            header += strings[29];
            header += strings[21];
            header += strings[31];
            header += strings[23];
            header += strings[26];
            stream.writeBytes(header + "\n");
        } catch (Exception error) {
            Log.logger.debug(Log.stackTrace(error));
        }

        return true;
    }

    @Deprecated
    public static geometry.Transform2 buildTransform(double startX, double startY, double endX, double endY, double length,
            double direction) {
        float start = (float) startX;
        String[] savedStrings = getStrings();

        float startYF = (float) startY;
        String[] stringsCopy = savedStrings;
        float endXF = (float) endX;
        float endYF = (float) endY;
        float gap = (float) length;
        float deltaX = endXF - start;
        float deltaY = endYF - startYF;
        float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        float threshold = (distance - deltaY) / gap;
        float x = 0.0f;
        float y = 0.0f;

        geometry.Transform2 transform = new geometry.Transform2();
        transform.setIdentity();

        if (direction <= threshold) {
            float radius = (float) Math.sqrt(
                    distance * distance - (deltaY + direction * gap) * (deltaY + direction * gap));
            y = (deltaY * (deltaX - radius) + (float) direction * gap * deltaX) / (distance * distance);
            x = (y * deltaY + radius) / deltaX;
            if (stringsCopy != null) {
                y = deltaX / distance;
                x = deltaY / distance;
            }
        } else {
            y = deltaX / distance;
            x = deltaY / distance;
        }

        transform.m00 = x;
        transform.m01 = -y;
        transform.m10 = y;
        transform.m11 = x;
        float translateX = endXF * (1.0f - x) + endYF * y;
        float translateY = endYF * (1.0f - x) - endXF * y;

        transform.m03 = translateX;
        transform.m13 = translateY;
        return transform;
    }

    // ce code est a voire
    // il fait 3 calculs consecutifs pour amener une droite en coordonnee globale
    // il serais surement possible d'opere directement dans le e bon systeme
    // en melangeant les trois
    @Deprecated
    public static geometry.Transform2 buildTransformBetween(unnamed.Point3 start, unnamed.Point3 end, geometry.Body first,
            geometry.Body second, double length, double ratio, boolean inverse) {
        double lengthValue = length;
        geometry.Body local1 = first;
        geometry.Body local2 = second;
        geometry.Body third = VectorMath.cross(local1, local2);
        String[] savedStrings = getStrings();

        geometry.Transform2 basis = new geometry.Transform2();
        basis.setIdentity();
        basis.m00 = local1.x;
        basis.m01 = local1.y;
        basis.m02 = local1.z;
        basis.m10 = local2.x;
        basis.m11 = local2.y;
        String[] reused = savedStrings;
        basis.m12 = local2.z;
        basis.m20 = third.x;
        basis.m21 = third.y;
        basis.m22 = third.z;

        geometry.Transform2 inverseMatrix = new geometry.Transform2(basis);
        inverseMatrix.invert();

        double x1 = basis.m00 * start.x + basis.m01 * start.y + basis.m02 * start.z;
        double y1 = basis.m10 * start.x + basis.m11 * start.y + basis.m12 * start.z;
        double x2 = basis.m00 * end.x + basis.m01 * end.y + basis.m02 * end.z;
        double y2 = basis.m10 * end.x + basis.m11 * end.y + basis.m12 * end.z;

        double ratioValue = inverse ? 1.0d - ratio : ratio;

        geometry.Transform2 segment = buildTransform(x1, y1, x2, y2, lengthValue, ratioValue);

        if (inverse) {
            geometry.Transform2 fullSegment = buildTransform(x1, y1, x2, y2, lengthValue, 1.0d);
            geometry.Transform2 fullInverse = new geometry.Transform2(fullSegment);
            fullInverse.invert();
            segment.mul(fullInverse);
        }

        geometry.Transform2 result = new geometry.Transform2();
        result.setIdentity();
        result.mul(inverseMatrix);
        result.mul(segment);
        result.mul(basis);

        if (reused != null) {
            Diagnostics.setFlags(new int[1]);
        }

        return result;
    }

    public static void setStrings(String[] strings) {
        pendingStrings = strings;
    }

    public static String[] getStrings() {
        return pendingStrings;
    }
}
