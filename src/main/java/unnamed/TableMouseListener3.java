package unnamed;

import geometry.ScreenPoint;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

class TableMouseListener3 implements MouseListener {
  final RecordPanel owner;

  TableMouseListener3(final RecordPanel panel) {
    super();
    this.owner = panel;
  }

  /**
     * Handles the mouseReleased event. Does nothing.
     *
     * @param event
     *            Details of the event
     */
  @Override
  public void mouseReleased(final MouseEvent event) {
  }
  
  @Override
  public void mousePressed(final MouseEvent event) {
    final ScreenPoint clickLocation = new ScreenPoint(event.getX(), event.getY());

    final int[] keyState = KeyStateHolder.getKeyState();
    
    switch (event.getButton()) {
    case MouseEvent.BUTTON1:
      if (keyState != null) {
        return;
      }
      break;
      
    case MouseEvent.BUTTON3:
      break;
      
    default:
      // Do nothing.
      return;
    }

    // Get the data from the row
    final int row = this.owner.table.getSelectedRow();
    final int column = this.owner.table.getSelectedColumn();
    
    final String itemName = (String) this.owner.tableModel.getValueAt(row, 0);

    // Search the item using the item name in the table.
    final Booking doc = this.owner.account.findBooking(itemName);

    // Remove.
    if (column == 0) {
      if (doc != null) {
        final String[] strings = TableMouseListener3.strings;
        final String message = strings[10];

        final int response = JOptionPane.showConfirmDialog(this.owner,
            message, strings[13],
            JOptionPane.YES_NO_OPTION);
        
        // If they said yes, remove the item.
        if (response == JOptionPane.YES_OPTION) {
  
          // Remove row (item) from table.
          this.owner.tableModel.removeRow(row);
  
          // Remove item from the account.
          this.owner.account.getBookings().remove(doc);
  
          if (keyState != null) {
            return;
          }
        }
      } else {
        return;
      }
    }

    // Change the assigned item.
    if (column == 2) {
      // This listener does nothing.
      this.owner.itemCombo.addActionListener(new PlaceholderActionListener(this));

      if (doc.profile != null) {
        this.owner.itemCombo.setSelectedItem(doc.profile.getName());
      }

      final String[] strings = TableMouseListener3.strings;
      final JFrame frame = new JFrame(strings[7]);

      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      final MigLayout layout = new MigLayout("", strings[11]
          , strings[8]);

      frame.getContentPane().setLayout(layout);
      frame.getContentPane().add(this.owner.itemCombo, strings[1]);

      frame.setVisible(true);

      final JButton applyButton = new JButton(strings[6]);

      // Setup the listener
      applyButton.addActionListener(new ApplyItemListener(this, doc, row, frame));

      frame.getContentPane().add(applyButton, strings[12]);

      final JButton cancelButton = new JButton(strings[5]);

      // Setup the listener
      cancelButton.addActionListener(new CloseFrameListener(this, frame));

      frame.getContentPane().add(cancelButton, strings[4]);
      frame.pack();
      if (keyState != null) {
        return;
      }
    }

    // Edit the settings.
    if (column == 3) {
      final BookingSettings options = doc.getSettings();
      this.owner.openEditor(options.source.value, options.start.value,
          options.target.value, options.end.value,
          options.amount.value, options.limit.value);
      if (keyState != null) {
        return;
      }
    }

    // Show the booking frame.
    if (column == 4) {
      final String[] strings = TableMouseListener3.strings;
      final BookingFrame frame = new BookingOptionsFrame(this, strings[3]
          , this.owner.context, this.owner.account);

      frame.optionsPanel.setBorder(new TitledBorder(
          new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[9],
          TitledBorder.CENTER, TitledBorder.TOP, null, null));

      frame.mainPanel.remove(frame.tablePanel);
      
      // And shows the frame on screen.
      frame.init();
      frame.setVisible(true);

      if (keyState != null) {
        return;
      }
    }
    
    if (column != 5) {
      // Adjust start date.
      if (column == 7) {
        this.owner.startPicker.getDate().setTime(doc.getStartTime());
        this.owner.startPicker.setVisible(true);
        doc.setStartTime(this.owner.startPicker.getDate().getTime());

        this.owner.tableModel.setValueAt(DateUtil.formatDuration(doc.getDuration()),
            row, 6);
        this.owner.tableModel.setValueAt(DateUtils.formatDateWithPattern(
            new Date(doc.getStartTime()), TableMouseListener3.strings[2]), row, 7);
        this.owner.tableModel.setValueAt(DateUtils.formatDateWithPattern(
            new Date(doc.getEndTime()), TableMouseListener3.strings[0]), row, 8);
        
        if (keyState != null) {
          return;
        }
      }

      // Adjust end date.
      if (column == 8) {
        this.owner.endPicker.getDate().setTime(doc.getEndTime());
        this.owner.endPicker.setVisible(true);
        doc.setEndTime(this.owner.endPicker.getDate().getTime());

        this.owner.tableModel.setValueAt(DateUtil.formatDuration(doc.getDuration()),
            row, 6);
        this.owner.tableModel.setValueAt(DateUtils.formatDateWithPattern(
            new Date(doc.getStartTime()), TableMouseListener3.strings[0]), row, 7);
        this.owner.tableModel.setValueAt(DateUtils.formatDateWithPattern(
            new Date(doc.getEndTime()), TableMouseListener3.strings[0]), row, 8);
      }
    }
  }

  /**
     * Handles the mouseClicked event. Does nothing.
     *
     * @param event
     *            Details of the event
     */
  @Override
  public void mouseClicked(final MouseEvent event) {
  }

  /**
     * Handles the mouseEntered event. Does nothing.
     *
     * @param event
     *            Details of the event
     */
  @Override
  public void mouseEntered(final MouseEvent event) {
  }

  /**
     * Handles the mouseExited event. Does nothing.
     *
     * @param event
     *            Details of the event
     */
  @Override
  public void mouseExited(final MouseEvent event) {
  }

  static RecordPanel getOwner(final TableMouseListener3 listener) {
    return listener.owner;
  }

  // Encoded texts, decoded once when the class loads.
  private static final String[] strings;

  static {
    final String[] values = new String[14];
    int count = 0;
    String encoded = "\u0005R3\u001b\rfB\u0018Oev\u0008\u0001\u0001\u000c[&%3\u000e\u0002Sp:`y\u001bQ\u001a{$/>C\u0013\u0005R3\u001b\rfB\u0018Oev\u0008\u0001\u0001\u000c[&%3\u0007#Ys=)'\\\u0008\u0002Sp:`{\u001bQ\u0006\"Wr5%%\u0005 Fl:9\u000f\"^s93,\u001b\u0015^yv)=^\u000c\u0002:k\u000f#Ys=)'\\AYl\")&U\u0012\u00143Sq96,\u001b\u0015^u%`+T\u000e]u8'v\n:Qn97\u0014`<mA\u0008\u0002Sp:`x\u001bQ";
    int length = encoded.length();
    int segmentLength = '\u0013';
    int position = -1;
    int key = 105;
    boolean last = false;
    while (true) {
      position++;
      final char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
        case 0:
          mask = 8;
          break;
        case 1:
          mask = 95;
          break;
        case 2:
          mask = 117;
          break;
        case 3:
          mask = 63;
          break;
        case 4:
          mask = 41;
          break;
        case 5:
          mask = 32;
          break;
        default:
          mask = 82;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      values[count++] = new String(chars).intern();

      position += segmentLength;
      if (position < length) {
        segmentLength = encoded.charAt(position);
        continue;
      }
      if (last) {
        break;
      }
      encoded = "B\"\u0000HG]";
      length = encoded.length();
      segmentLength = '\u0006';
      position = -1;
      key = 24;
      last = true;
    }
    strings = values;
  }

}
