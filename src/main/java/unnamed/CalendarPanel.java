package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

import geometry.Cursor2;

/**
 * The calendar of the main window. The date and time last picked in it are kept for the
 * actions that stamp what they import. Below it, the timeline of the workspace over the period shown: its sections
 * (the sequences) with their rows (the steps), a clash marked; a right click on a row shows what it books, on a section the
 * rows its sequence plays.
 */
public class CalendarPanel extends JPanel implements Listener3 {

    static int year;
    static int month;
    static int day;
    static int hour;
    static int minute;
    static int second;

    /** The period shown: its first moment and the first moment after it. */
    private Date[] period;
    private final JLabel periodLabel = new JLabel();
    private final JSpinner picker = new JSpinner(new SpinnerDateModel());
    private RootHolder timeline;
    /** Where the mouse is over the timeline, the row it is over and the row last clicked. */
    final DragState mouse = new DragState();
    final JComponent timelineView = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            draw(true, new Cursor2(-1, -1), (Graphics2D) g);
        }
    };

    public CalendarPanel() {
        super(new BorderLayout());
        picker.setEditor(new JSpinner.DateEditor(picker, "yyyy-MM-dd HH:mm:ss"));
        picker.addChangeListener(e -> pick((Date) picker.getValue()));
        JPanel top = new JPanel();
        top.add(periodLabel);
        top.add(picker);
        add(top, BorderLayout.NORTH);
    }

    /** Draws the timeline under the picker; the mouse picks its rows. */
    public void setTimeline(RootHolder timeline) {
        this.timeline = timeline;
        timelineView.setPreferredSize(new Dimension(600, 200));
        timelineView.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                mouse.eventId = e.getID();
                mouse.clickCount = e.getClickCount();
                draw(false, new Cursor2(e.getX(), e.getY()), null);
                timelineView.repaint();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (!SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                mouse.eventId = e.getID();
                mouse.hovered = null;
                mouse.owner = null;
                draw(false, new Cursor2(e.getX(), e.getY()), null);
                if (mouse.hovered instanceof Subsection row) {
                    showBookings(row);
                } else if (mouse.owner instanceof Section section && section.chart != null) {
                    showRows(section.chart);
                }
            }
        });
        add(new JScrollPane(timelineView), BorderLayout.CENTER);
    }

    /** The workspace's charts were read anew: the timeline is drawn anew. */
    @Override
    public void onDataLoaded(ProgressEvent2 e) {
        timelineView.repaint();
    }

    /** Draws (or, without painting, hits with the mouse) the sections one under the other, over the period shown. */
    private void draw(boolean paint, Cursor2 at, Graphics2D g) {
        if (timeline == null || period == null || timeline.getRoot() == null) {
            return;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(period[0]);
        Timeframe days = new Timeframe((period[1].getTime() - period[0].getTime()) / (24.0 * 60 * 60 * 1000));
        int offset = 0;
        for (RootItem section : timeline.getRoot().getChildren()) {
            section.setOffset(offset);
            section.drawHeader(paint, at, g, start, days, mouse, timelineView.getWidth());
            section.drawBody(paint, at, g, start, days, mouse, timelineView.getWidth());
            offset += section.getLayout().firstOffset + section.getChildren().size() * section.getLayout().rowHeight;
        }
    }

    /** The bookings of the row: each body the workspace books, checked when the row books it; a click on the check books or frees it. */
    private void showBookings(Subsection row) {
        Workspace workspace = row.getWorkspace();
        CheckTreeNode root = new CheckTreeNode(null, false);
        for (Allocation allocation : workspace.getAllocations()) {
            root.add(new CheckTreeNode(allocation, row.getEntries().contains(allocation)));
        }
        DialogOwner dialog = new DialogOwner(SwingUtilities.getWindowAncestor(this), row.getName());
        JXTreeTable table = new JXTreeTable(new DefaultTreeTableModel(root, List.of(Message2.format("Item"), Message2.format("Booked"))));
        table.addMouseListener(new TreeTableMouseHandler(null, table, row, workspace, dialog));
        dialog.add(new JScrollPane(table));
        dialog.pack();
        dialog.setVisible(true);
    }

    /** The rows of the timeline by section, checked when the chart plays them; a click on a row's check makes it the one the chart plays. */
    private void showRows(Chart chart) {
        CheckTreeNode root = new CheckTreeNode(null, false);
        for (RootItem section : timeline.getRoot().getChildren()) {
            CheckTreeNode sectionNode = new CheckTreeNode(section, false);
            for (RootItem row : section.getChildren()) {
                sectionNode.add(new CheckTreeNode(row, chart.getElements().contains(row)));
            }
            root.add(sectionNode);
        }
        DialogOwner dialog = new DialogOwner(SwingUtilities.getWindowAncestor(this), chart.getName());
        JXTreeTable table = new JXTreeTable(new DefaultTreeTableModel(root, List.of(Message2.format("Row"), Message2.format("Played"))));
        table.expandAll();
        table.addMouseListener(new RowClickHandler(table, chart, timeline.getRoot().getWorkspace(), null, dialog));
        dialog.add(new JScrollPane(table));
        dialog.pack();
        dialog.setVisible(true);
    }

    public void setPeriod(Date[] period) {
        this.period = period;
        periodLabel.setText(new SimpleDateFormat("MMMM yyyy").format(period[0]));
        SpinnerDateModel model = (SpinnerDateModel) picker.getModel();
        model.setStart(period[0]);
        model.setEnd(new Date(period[1].getTime() - 1));
        picker.setValue(period[0]);
        pick(period[0]);
        repaint();
        timelineView.repaint();
    }

    /** Keeps the moment picked. */
    private static void pick(Date moment) {
        Calendar picked = Calendar.getInstance();
        picked.setTime(moment);
        year = picked.get(Calendar.YEAR);
        month = picked.get(Calendar.MONTH);
        day = picked.get(Calendar.DAY_OF_MONTH);
        hour = picked.get(Calendar.HOUR_OF_DAY);
        minute = picked.get(Calendar.MINUTE);
        second = picked.get(Calendar.SECOND);
    }
}
