package unnamed;

import geometry.F;
import geometry.Point32;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class CreateRowListener implements ActionListener {
  final RecordPanel owner;

  CreateRowListener(final RecordPanel panel) {
    super();
    this.owner = panel;
  }

  @Override
  public void actionPerformed(final ActionEvent event) {
    final String actionText = this.owner.valueField.getText();
    final String itemName = (String) this.owner.nameCombo.getSelectedItem();
    final int[] keyState = BookingFrame.getKeyState();
    final boolean hoursManagement = this.owner.defaultCheck.isSelected();
    
    final Date dateContentStart = this.owner.startPicker.getDate();
    final Date dateContentEnd = this.owner.endPicker.getDate();
    final long duration = dateContentEnd.getTime() - dateContentStart.getTime();

    final boolean locallyApplied = this.owner.autoCheck.isSelected();

    final String originName = this.owner.primaryCombo == null
        ? ""
            : (String) this.owner.primaryCombo.getSelectedItem();
    final ElementSpec origin = this.owner.primaryOptions.get(originName);
    Point32 originPos = new Point32();
    if (origin != null) {
      originPos = new Point32(origin.getPosition());
    }
    final Transform3 originPlacement = new Transform3();
    originPlacement.setIdentity();
    originPlacement.setTranslation(new F(originPos.x, originPos.y, originPos.z));
    
    final String optionPositionName = this.owner.secondaryCombo == null
        ? ""
            : (String) this.owner.secondaryCombo.getSelectedItem();
    final ElementSpec innerOption = this.owner.secondaryOptions.get(optionPositionName);
    Point32 optionPos = new Point32();
    if (innerOption != null) {
      optionPos = new Point32(innerOption.getPosition());
    }
    
    final Transform3 optionPlacement = new Transform3();
    optionPlacement.setIdentity();
    optionPlacement.setTranslation(new F(optionPos.x, optionPos.y, optionPos.z));

    final BookingSettings settings = new BookingSettings();
    DateUtil.copyFilter(this.owner.sourceFilter, settings.source);
    DateUtil.copyFilter(this.owner.startFilter, settings.start);
    DateUtil.copyFilter(this.owner.targetFilter, settings.target);
    DateUtil.copyFilter(this.owner.endFilter, settings.end);
    DateUtil.copyFilter(this.owner.amountFilter, settings.amount);
    DateUtil.copyFilter(this.owner.limitFilter, settings.limit);
    
    final Account2 element = this.owner.itemsByName.get(itemName);
    final Booking newRow = new Booking("" + (this.owner.account.getBookings().size() + 1)
      , actionText, element
      , locallyApplied
      , optionPlacement
      , originPlacement, this.owner.account.getStartTime().getTimeInMillis()
      , hoursManagement, dateContentStart.getTime(), dateContentEnd.getTime());
    newRow.setSettings(settings);
    
    if (this.owner.optionRadio == null || !this.owner.optionRadio.isSelected()) {
      newRow.setExtraEnabled(false);
    } else {
      newRow.setExtraEnabled(true);
  
      final String sPrimaryName = (String) this.owner.ownerCombo.getSelectedItem();
      final ElementSpec sPrimary = this.owner.primaryOptions.get(sPrimaryName);
      Point32 sPrimaryPos = new Point32();
      if (sPrimary != null) {
        sPrimaryPos = new Point32(sPrimary.getPosition());
      }
  
      newRow.setFirstPoint(sPrimaryPos);
  
      final String sSecondaryName = (String) this.owner.rangeCombo.getSelectedItem();
      final ElementSpec sSecondary = this.owner.secondaryOptions.get(sSecondaryName);
      Point32 sSecondaryPos = new Point32();
      if (sSecondary != null) {
        sSecondaryPos = new Point32(sSecondary.getPosition());
      }
      newRow.setSecondPoint(sSecondaryPos);
  
      newRow.setExtraValue(Float.parseFloat(this.owner.filterField.getText()));
      newRow.setExtraFlag(this.owner.enableCheck.isSelected());
      
      if (keyState == null) {
        newRow.setExtraEnabled(false);
      }
    }

    this.owner.account.getBookings().add(newRow);

    // And we will add the new result entry in the table.
    final Object[] dataResults = new Object[9];
    dataResults[0] = newRow.getId();
    dataResults[1] = actionText;
    dataResults[2] = itemName;
    dataResults[3] = CreateRowListener.strings[1];
    dataResults[4] = CreateRowListener.strings[2];
    dataResults[5] = CreateRowListener.strings[2];
    dataResults[6] = DateUtil.formatDuration(duration);
    dataResults[7] = DateUtils.formatDateWithPattern(dateContentStart,
        CreateRowListener.strings[0]);

    dataResults[8] = DateUtils.formatDateWithPattern(dateContentEnd, CreateRowListener.strings[3]);
    this.owner.tableModel.addRow(dataResults);
  }


  // Encoded texts, decoded once when the class loads.
  private static final String[] strings;

  static {
    final String[] values = new String[4];
    int count = 0;
    String encoded = "\u00173~9T'`\n.(TQ@#\u001e:k\u0007j\u0001^\u0001^";
    int length = encoded.length();
    int segmentLength = '\u0013';
    int position = -1;
    int key = 79;
    boolean last = false;
    while (true) {
      position++;
      final char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 24;
          break;
        case 2:
          mask = 30;
          break;
        case 3:
          mask = 59;
          break;
        case 4:
          mask = 86;
          break;
        case 5:
          mask = 71;
          break;
        default:
          mask = 86;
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
      encoded = ":\u001eS\u0014y\nM'\u0003\u0005y|m\u000e3\u0017F*G";
      length = encoded.length();
      segmentLength = '\u0013';
      position = -1;
      key = 98;
      last = true;
    }
    strings = values;
  }

}
