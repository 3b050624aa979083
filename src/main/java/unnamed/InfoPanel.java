package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class InfoPanel extends JPanel implements ChangeListener3 {

    public InfoPanel(String iconFolderPath, MainFrame2 parentWindow, ScenePanel3D sceneController) {
        this.sceneController = sceneController;
        AppContext3.current().addListener(this);

        if (sceneController != null) sceneController.setListener(this);

        final String iconFolder = InfoPanel.strings[86];

        try {
            activeIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[151], 16);
            neutralIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[107], 16);
            okIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[166], 16);
            warnIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[129], 16);
            errorIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[92], 16);
            inactiveIcon = IconLoader.loadIcon(iconFolder, InfoPanel.strings[49], 16);

        } catch (Exception ex) {
            Log.logger.error(InfoPanel.strings[39] + ex.getMessage());
        }

        this.setLayout(new MigLayout(InfoPanel.strings[28]));
        this.add(contentPanel, InfoPanel.strings[124]);

        receivedItem = null;
        addComponentListener(new PanelResizeListener(this));

        try {
            rebuild();
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }

    public void reload() {
        rebuild();
    }

    public void setItem(BaseObject item) {
        receivedItem = item;
        SwingUtilities.invokeLater(this::rebuild);
    }

    private void fillBasicRows() {
        try {
            addPlainRow(InfoPanel.strings[121], receivedItem.getName());
            addPlainRow(InfoPanel.strings[153], receivedItem.getType());
            if (receivedItem.getAttribute(InfoPanel.strings[90]) != null) {
                addPlainRow(Message2.format(InfoPanel.strings[21], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[90]).toString());
            }
            if (receivedItem.getAttribute(InfoPanel.strings[46]) != null) {
                addTextRow(Message2.format(InfoPanel.strings[58], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[46]).toString(), 2, true);
            }
            addPlainIconRow(Message2.format(InfoPanel.strings[14], new Object[0]), summaryIcon);
            addPlainIconRow(Message2.format(InfoPanel.strings[147], new Object[0]), modeIcon);
            addPlainIconRow(Message2.format(InfoPanel.strings[3], new Object[0]), stateIcon);
            addIconRow(Message2.format(InfoPanel.strings[128], new Object[0]), phaseIcon, 2, true);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }

    private void fillDetailRows() {
        addPlainRow(InfoPanel.strings[106], receivedItem.getName());
        addPlainRow(InfoPanel.strings[11], receivedItem.getType());
        if (receivedItem.getAttribute(InfoPanel.strings[97]) != null) {
            addPlainRow(Message2.format(InfoPanel.strings[61], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[90]).toString());
        }
        if (receivedItem.getAttribute(InfoPanel.strings[136]) != null) {
            addTextRow(Message2.format(InfoPanel.strings[13], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[46]).toString(), 2, true);
        }
        addPlainIconRow(Message2.format(InfoPanel.strings[155], new Object[0]), summaryIcon);
        addFlaggedIconRow(Message2.format(InfoPanel.strings[85], new Object[0]), phaseIcon, true);
    }

    private void fillExtendedRows() {
        addPlainRow(InfoPanel.strings[121], receivedItem.getName());
        addPlainRow(InfoPanel.strings[153], receivedItem.getType());
        if (receivedItem.getAttribute(InfoPanel.strings[90]) != null) {
            addPlainRow(Message2.format(InfoPanel.strings[21], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[90]).toString());
        }
        if (receivedItem.getAttribute(InfoPanel.strings[46]) != null) {
            addTextRow(Message2.format(InfoPanel.strings[58], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[46]).toString(), 2, true);
        }
        addPlainIconRow(Message2.format(InfoPanel.strings[14], new Object[0]), summaryIcon);
        addFlaggedIconRow(Message2.format(InfoPanel.strings[128], new Object[0]), phaseIcon, true);
        addFlaggedIconRow(Message2.format(InfoPanel.strings[18], new Object[0]), checkIcon, true);
    }

    private void fillFullRows() {
        addPlainRow(InfoPanel.strings[121], receivedItem.getName());
        addPlainRow(InfoPanel.strings[153], receivedItem.getType());
        if (receivedItem.getAttribute(InfoPanel.strings[90]) != null) {
            addPlainRow(Message2.format(InfoPanel.strings[21], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[90]).toString());
        }
        if (receivedItem.getAttribute(InfoPanel.strings[46]) != null) {
            addTextRow(Message2.format(InfoPanel.strings[58], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[46]).toString(), 2, true);
        }
        addPlainIconRow(Message2.format(InfoPanel.strings[14], new Object[0]), summaryIcon);
        addFlaggedIconRow(Message2.format(InfoPanel.strings[128], new Object[0]), phaseIcon, true);
        addFlaggedIconRow(Message2.format(InfoPanel.strings[50], new Object[0]), checkIcon, true);
    }

    private void fillFormRows() {
        addPlainRow(InfoPanel.strings[121], receivedItem.getName());
        addPlainRow(InfoPanel.strings[153], receivedItem.getType());
        if (receivedItem.getAttribute(InfoPanel.strings[96]) != null) {
            addPlainRow(Message2.format(InfoPanel.strings[133], new Object[0]), (String) receivedItem.getAttribute(InfoPanel.strings[64]));
        }
        if (receivedItem.getAttribute(InfoPanel.strings[70]) != null) {
            addPlainRow(Message2.format(InfoPanel.strings[74], new Object[0]), (String) receivedItem.getAttribute(InfoPanel.strings[32]));
        }
        if (receivedItem.getAttribute(InfoPanel.strings[114]) != null) {
            addFlaggedTextRow(Message2.format(InfoPanel.strings[84], new Object[0]), (String) receivedItem.getAttribute(InfoPanel.strings[137]), true);
        }
        addPlainRow(Message2.format(InfoPanel.strings[145], new Object[0]), headline);
        addPlainIconRow(Message2.format(InfoPanel.strings[14], new Object[0]), summaryIcon);
        addIndentedIconRow(Message2.format(InfoPanel.strings[60], new Object[0]), modeIcon, 2);
        addIconRow(Message2.format(InfoPanel.strings[128], new Object[0]), phaseIcon, 2, true);
    }

    private void fillSimpleRows() {
        try {
            addPlainRow(InfoPanel.strings[121], receivedItem.getName());
            addPlainRow(InfoPanel.strings[153], receivedItem.getType());

            if (receivedItem.getAttribute(InfoPanel.strings[90]) != null) {
                addPlainRow(Message2.format(InfoPanel.strings[21], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[90]).toString());
            }

            if (receivedItem.getAttribute(InfoPanel.strings[46]) != null) {
                addTextRow(Message2.format(InfoPanel.strings[58], new Object[0]), receivedItem.getAttribute(InfoPanel.strings[46]).toString(), 2, true);
            }

            addPlainIconRow(Message2.format(InfoPanel.strings[14], new Object[0]), summaryIcon);
            addIconRow(Message2.format(InfoPanel.strings[128], new Object[0]), phaseIcon, 2, true);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }

    private void addTextRow(String labelText, String valueText, int indentLevel, boolean highlighted) {
        try {
            JLabel leftLabel = new JLabel("");
            JLabel rightLabel = new JLabel("");
            String migString = "";
            String displayText = valueText != null ? valueText : "";

            leftLabel.setText(labelText);
            leftLabel.setOpaque(true);
            leftLabel.setBackground(new Color(240, 240, 240));
            leftLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
            leftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            boldLabel(leftLabel);
            contentPanel.add(leftLabel, InfoPanel.strings[169]);

            rightLabel.setText(" " + displayText);
            rightLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
            rightLabel.setOpaque(true);
            rightLabel.setBackground(new Color(240, 240, 240));
            if (highlighted) migString += InfoPanel.strings[87];
            if (indentLevel > 0) migString += InfoPanel.strings[83] + indentLevel;
            contentPanel.add(rightLabel, InfoPanel.strings[158] + migString);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }

    private void addPlainRow(String labelText, String valueText) {
        try {
            addTextRow(labelText, valueText, 0, false);
        } catch (Exception ex) {
            Log.logger.error(Log.describe(ex));
        }
    }

    private void addFlaggedTextRow(String labelText, String valueText, boolean highlighted) {
        addTextRow(labelText, valueText, 0, highlighted);
    }

    private void addIconRow(String labelText, ImageIcon icon, int indentLevel, boolean highlighted) {
        JLabel leftLabel = new JLabel();
        JLabel rightLabel = new JLabel();
        String migString = "";

        leftLabel.setText(labelText);
        leftLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, java.awt.Color.gray));
        leftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        leftLabel.setOpaque(true);

        java.awt.Color bgColor = new java.awt.Color(240, 240, 240);
        boldLabel(leftLabel);
        contentPanel.add(leftLabel, InfoPanel.strings[63]);

        rightLabel.setIcon(icon);
        rightLabel.setOpaque(true);

        if (icon == errorIcon) bgColor = new java.awt.Color(255, 220, 220);
        if (icon == okIcon) bgColor = new java.awt.Color(230, 255, 230);
        if (icon == warnIcon) bgColor = new java.awt.Color(255, 255, 230);

        leftLabel.setBackground(bgColor);
        rightLabel.setBackground(bgColor);
        rightLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, java.awt.Color.gray));

        if (indentLevel > 0) migString += InfoPanel.strings[56] + indentLevel;
        if (highlighted) migString += InfoPanel.strings[7];
        contentPanel.add(rightLabel, InfoPanel.strings[161] + migString);
    }

    private void addPlainIconRow(String labelText, ImageIcon icon) {
        addIconRow(labelText, icon, 0, false);
    }

    private void addFlaggedIconRow(String labelText, ImageIcon icon, boolean highlighted) {
        addIconRow(labelText, icon, 0, highlighted);
    }

    private void addIndentedIconRow(String labelText, ImageIcon icon, int indentLevel) {
        addIconRow(labelText, icon, indentLevel, false);
    }

    public void addStyleRules(String[] cssRules) {
        StyleSheet sheet = htmlKit.getStyleSheet();
        for (String cssRule : cssRules) {
            sheet.addRule(cssRule);
        }
    }

    private JPanel buildLayoutPanel(int unusedA, int unusedB) {
        JLabel titleCell = new JLabel();
        JLabel typeCell = new JLabel();
        JLabel responsibleCell = new JLabel();
        JLabel sourceCell = new JLabel();
        JLabel stateCell = new JLabel();

        java.awt.Font baseFont = titleCell.getFont();

        styleHeaderLabel(titleCell, baseFont, InfoPanel.strings[35]);
        styleHeaderLabel(typeCell, baseFont, InfoPanel.strings[139]);
        styleHeaderLabel(responsibleCell, baseFont, InfoPanel.strings[27]);
        styleHeaderLabel(sourceCell, baseFont, InfoPanel.strings[4]);
        styleHeaderLabel(stateCell, baseFont, InfoPanel.strings[134]);

        contentPanel.add(titleCell, InfoPanel.strings[105]);
        contentPanel.add(typeCell, InfoPanel.strings[105]);
        contentPanel.add(responsibleCell, InfoPanel.strings[105]);
        contentPanel.add(sourceCell, InfoPanel.strings[105]);
        contentPanel.add(stateCell, InfoPanel.strings[38]);

        if (receivedItem == null) return contentPanel;

        String sortKey = receivedItem.getSortKey();

        if (ItemTexts.isEnabledFor(InfoPanel.strings[138], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[138], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[143], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[143], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[160], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[160], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[135], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[135], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[41], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[41], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[69], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[69], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[12], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[12], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[75], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[75], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[55], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[55], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[2], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[2], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[26], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[26], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[98], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[98], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[116], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[116], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[17], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[17], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[30], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[30], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[42], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[42], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[122], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[122], unusedA, unusedB, contentPanel);
        }

        if (sortKey.equalsIgnoreCase(InfoPanel.strings[157]) || sortKey.equalsIgnoreCase(InfoPanel.strings[149])) {
            contentPanel = populateDetails(InfoPanel.strings[142], unusedA, unusedB, contentPanel);
            contentPanel = populateDetails(InfoPanel.strings[0], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[132], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[132], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[76], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[76], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[91], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[91], unusedA, unusedB, contentPanel);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[20], receivedItem)) {
            contentPanel = populateDetails(InfoPanel.strings[20], unusedA, unusedB, contentPanel);
        }

        return contentPanel;
    }

    private void styleHeaderLabel(JLabel label, Font baseFont, String text) {
        label.setText(Message2.format(text, new Object[0]));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setBorder(BorderFactory.createLineBorder(Color.gray));
        label.setOpaque(true);
        label.setBackground(Color.white);
        label.setFont(baseFont.deriveFont(baseFont.getStyle() ^ Font.BOLD));
    }

    private JPanel buildPanelSection(JPanel contentPanel) {
        JLabel titleCell = new JLabel();
        JLabel typeCell = new JLabel();
        JLabel responsibleCell = new JLabel();
        JLabel sourceCell = new JLabel();
        JLabel stateCell = new JLabel();

        java.awt.Font baseFont = titleCell.getFont();

        styleHeaderLabel(titleCell, baseFont, InfoPanel.strings[80]);
        styleHeaderLabel(typeCell, baseFont, InfoPanel.strings[100]);
        styleHeaderLabel(responsibleCell, baseFont, InfoPanel.strings[22]);
        styleHeaderLabel(sourceCell, baseFont, InfoPanel.strings[101]);
        styleHeaderLabel(stateCell, baseFont, InfoPanel.strings[59]);

        // the header row always goes to the panel's own content area
        this.contentPanel.add(titleCell, InfoPanel.strings[105]);
        this.contentPanel.add(typeCell, InfoPanel.strings[154]);
        this.contentPanel.add(sourceCell, InfoPanel.strings[105]);
        this.contentPanel.add(stateCell, InfoPanel.strings[38]);

        if (receivedItem == null) return contentPanel;

        String typeName = receivedItem.getType();

        if (ItemTexts.isEnabledFor(InfoPanel.strings[19], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[19]);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[108], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[108]);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[115], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[115]);
        }

        if (ItemTexts.isEnabledFor(InfoPanel.strings[89], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[89]);
        }
        if (ItemTexts.isEnabledFor(InfoPanel.strings[9], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[9]);
        }
        if (ItemTexts.isEnabledFor(InfoPanel.strings[168], receivedItem)) {
            addKeyedRow(contentPanel, InfoPanel.strings[168]);
        }

        return contentPanel;
    }

    private JPanel addKeyedRow(JPanel contentPanel, String selectionKey) {
        if (receivedItem == null) return contentPanel;

        int defaultIndent = 1;

        int matrixIndex = -1;
        String titlePrefix = Message2.format(InfoPanel.strings[36], new Object[0]);
        String iconAddress = selectionKey;

        String headerTitle = "";
        String detailValue = "";
        String valueText = "";
        int stateFlags = 0;

        if (selectionKey.equals(InfoPanel.strings[5])) {
            headerTitle = InfoPanel.strings[163];
            String extraText = ItemTexts.getPathValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else if (selectionKey.equals(InfoPanel.strings[54])) {
            headerTitle = InfoPanel.strings[171];
            String extraText = ItemTexts.getPathValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else if (selectionKey.equals(InfoPanel.strings[148])) {
            headerTitle = InfoPanel.strings[68];
            String extraText = ItemTexts.getPathValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else if (selectionKey.equals(InfoPanel.strings[88])) {
            headerTitle = InfoPanel.strings[6];
            String extraText = ItemTexts.getNameValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, false));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else if (selectionKey.equals(InfoPanel.strings[37])) {
            headerTitle = InfoPanel.strings[102];
            String extraText = ItemTexts.getCountValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else if (selectionKey.equals(InfoPanel.strings[144])) {
            headerTitle = InfoPanel.strings[120];
            String extraText = ItemTexts.getSizeValue();
            if (!"".equals(extraText) && extraText != null) {
                detailValue = titlePrefix + extraText + "";
            }
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, -1, -1, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, defaultIndent, matrixIndex));
        } else {
            return contentPanel;
        }

        ImageIcon stateIcon = blankIcon;
        if (stateFlags == 1) stateIcon = okIcon;
        if (stateFlags == 0) stateIcon = errorIcon;

        JLabel titleCell = createCell(headerTitle, true);
        contentPanel.add(titleCell, InfoPanel.strings[105]);
        contentPanel.add(createCell(detailValue, false), InfoPanel.strings[140]);
        contentPanel.add(createCell(valueText, false), InfoPanel.strings[105]);
        JLabel stateCell = createCell("", false);
        if (stateIcon != blankIcon) stateCell.setIcon(stateIcon);
        contentPanel.add(stateCell, InfoPanel.strings[38]);

        return contentPanel;
    }

    public JPanel populateDetails(String selectionKey, int unusedA, int unusedB, JPanel contentPanel) {
        String headerTitle = null;
        String detailValue = null;
        String extraText = null;
        String valueText = null;
        String titlePrefix = Message2.format(InfoPanel.strings[146], new Object[0]);
        String iconAddress = selectionKey;
        int stateFlags = -1;

        if (selectionKey.equals(InfoPanel.strings[118])) {
            headerTitle = InfoPanel.strings[78];
            String extraValue = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, true, false, false, false, true));
            String labelText = ItemTexts.getDefaultLabel();
            detailValue = extraValue + InfoPanel.strings[119] + labelText + "";
            extraText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[53], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[130])) {
            headerTitle = InfoPanel.strings[159];
            String extraValue = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, true, false, false, false, true));
            String labelText = ItemTexts.getDefaultLabel();
            detailValue = extraValue + InfoPanel.strings[119] + labelText + "";
            extraText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[16], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[71])) {
            headerTitle = Message2.format(InfoPanel.strings[104], new Object[0]);
            String extraValue = ItemTexts.getDefaultValue();
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, false));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[95])) {
            headerTitle = Message2.format(InfoPanel.strings[31], new Object[0]);
            String extraValue = ItemTexts.formatCategory(receivedItem.getCategory());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, false));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[65])) {
            headerTitle = InfoPanel.strings[26];
            String extraValue = ItemTexts.formatFillMode(receivedItem.getFillMode());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[73])) {
            headerTitle = InfoPanel.strings[75];
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[135], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[52])) {
            headerTitle = InfoPanel.strings[55];
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[41], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[165])) {
            headerTitle = InfoPanel.strings[30];
            String extraValue = ItemTexts.formatFillMode(receivedItem.getFillMode());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[40])) {
            headerTitle = InfoPanel.strings[98];
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[135], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[125])) {
            headerTitle = InfoPanel.strings[116];
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[41], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[44])) {
            headerTitle = Message2.format(InfoPanel.strings[57], new Object[0]);
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[69], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[62])) {
            headerTitle = InfoPanel.strings[17];
            String extraValue = ItemTexts.formatWithLabel(InfoPanel.strings[69], receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[23])) {
            headerTitle = InfoPanel.strings[162];
            String extraValue = ItemTexts.formatShade(receivedItem.getShade());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[167])) {
            headerTitle = Message2.format(InfoPanel.strings[117], new Object[0]);
            String extraValue = ItemTexts.formatItem(receivedItem);
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[126])) {
            headerTitle = Message2.format(InfoPanel.strings[67], new Object[0]);
            String extraValue = ItemTexts.formatItem(receivedItem);
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[47])) {
            headerTitle = Message2.format(InfoPanel.strings[79], new Object[0]);
            String extraValue = ItemTexts.formatItem(receivedItem);
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[43])) {
            headerTitle = "";
            String extraValue = ItemTexts.formatFillMode(receivedItem.getFillMode());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[82], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[34])) {
            headerTitle = "";
            String extraValue = ItemTexts.formatWithLabel(selectionKey, receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[109], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[131])) {
            headerTitle = "";
            String extraValue = ItemTexts.formatWithLabel(selectionKey, receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[103], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[72])) {
            headerTitle = "";
            String extraValue = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, true, false, false, false, true));
            String labelText = receivedItem.getLabelFor(selectionKey);
            detailValue = extraValue + InfoPanel.strings[81] + labelText + "";
            extraText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[112], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[152])) {
            headerTitle = "";
            String extraValue = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, true, false, false, false, true));
            String labelText = receivedItem.getLabelFor(selectionKey);
            detailValue = extraValue + InfoPanel.strings[119] + labelText + "";
            extraText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[150], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[110])) {
            headerTitle = "";
            String extraValue = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, true, false, false, false, true));
            String labelText = receivedItem.getLabelFor(selectionKey);
            detailValue = extraValue + InfoPanel.strings[119] + labelText + "";
            extraText = receivedItem.getValueAt(
                    CellAddress.buildKey(selectionKey, unusedA, unusedB, false, false, false, false, true));
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[156], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        } else if (selectionKey.equals(InfoPanel.strings[15])) {
            headerTitle = Message2.format(InfoPanel.strings[66], new Object[0]);
            String extraValue = ItemTexts.formatWithLabel(selectionKey, receivedItem.getSizeLabel());
            if (!"".equals(extraValue) && extraValue != null) {
                detailValue = titlePrefix + extraValue + "";
            } else {
                detailValue = "";
            }
            extraText = " ";
            valueText = receivedItem.getValueAt(
                    CellAddress.buildKey(InfoPanel.strings[29], unusedA, unusedB, false, false, false, false, true));
            stateFlags = receivedItem.getStateAt(
                    CellAddress.buildSimpleKey(iconAddress, unusedA, unusedB));
        }

        ImageIcon stateIcon = blankIcon;
        if (stateFlags == 1) stateIcon = okIcon;
        if (stateFlags == 0) stateIcon = errorIcon;

        JLabel titleCell = createCell(headerTitle, true);
        contentPanel.add(titleCell, InfoPanel.strings[113]);
        contentPanel.add(createCell(detailValue, false), InfoPanel.strings[105]);
        contentPanel.add(createCell(extraText, false), InfoPanel.strings[105]);
        contentPanel.add(createCell(valueText, false), InfoPanel.strings[105]);
        JLabel stateCell = createCell("", false);
        if (stateIcon != blankIcon) stateCell.setIcon(stateIcon);
        contentPanel.add(stateCell, InfoPanel.strings[99]);

        return contentPanel;
    }

    private JLabel createCell(String valueText, boolean highlighted) {
        JLabel cell = new JLabel();
        cell.setText(valueText);
        cell.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        cell.setHorizontalAlignment(SwingConstants.CENTER);
        if (highlighted) boldLabel(cell);
        cell.setOpaque(true);
        cell.setBackground(Color.white);
        return cell;
    }

    private void boldLabel(JLabel label) {
        java.awt.Font baseFont = label.getFont();
        label.setFont(baseFont.deriveFont(baseFont.getStyle() | Font.BOLD));
    }

    final void rebuild() {
        if (sceneController == null) return;

        contentPanel.removeAll();
        contentPanel.revalidate();
        contentPanel.repaint();
        contentPanel.setLayout(new MigLayout(InfoPanel.strings[127], InfoPanel.strings[51], InfoPanel.strings[48]));

        int detailLevel = sceneController.getDetailLevel();

        if (detailLevel == 2) {
            headline = InfoPanel.strings[8];
        } else {
            headline = InfoPanel.strings[170];
        }

        if (receivedItem == null) return;

        String sortKey = receivedItem.getSortKey();
        summaryIcon = receivedItem.isVisibleAt(detailLevel) ? okIcon : blankIcon;

        int objectStatus = receivedItem.getStatus();
        if (objectStatus == 1) {
            modeIcon = activeIcon;

            if (receivedItem.getComputedStatus() == 1) {
                stateIcon = warnIcon;
            } else if (receivedItem.getComputedStatus() == 0) {
                stateIcon = errorIcon;
            }
        } else if (objectStatus == 0) {
            modeIcon = inactiveIcon;
        }

        int interactionState = receivedItem.getDisplayState(detailLevel);
        if (interactionState == 1) {
            phaseIcon = okIcon;
        } else if (interactionState == 0) {
            phaseIcon = errorIcon;
        }

        int checkFlags = receivedItem.getStateFor(InfoPanel.strings[10]);
        if (checkFlags == 1) {
            checkIcon = okIcon;
        } else if (checkFlags == 0) {
            checkIcon = errorIcon;
        } else {
            checkIcon = errorIcon;
        }

        if (sortKey.equals(InfoPanel.strings[94])) {
            fillExtendedRows();
        } else if (sortKey.equals(InfoPanel.strings[24]) || sortKey.equals(InfoPanel.strings[45])) {
            fillFormRows();
        } else if (sortKey.equals(InfoPanel.strings[123])) {
            fillFullRows();
        } else if (sortKey.equals(InfoPanel.strings[25])) {
            fillSimpleRows();
        } else if (sortKey.equals(InfoPanel.strings[164])) {
            fillDetailRows();
        } else if (sortKey.equals(InfoPanel.strings[141])) {
            fillBasicRows();
        } else {
            addPlainRow("", Message2.format(InfoPanel.strings[1], new Object[0]));
        }

        buildLayoutPanel(detailLevel, -1);
        BaseObject parent = ItemTexts.findParent(receivedItem);
        if (parent != null && parent instanceof RectPanel && InfoPanel.strings[33].equals(parent.getType())) {
            String label = Message2.format(InfoPanel.strings[93], new Object[0]);
            String childDesc = receivedItem.getDescription();
            String parentDesc = parent.getDescription();
            String combined = childDesc + InfoPanel.strings[111] + parentDesc;
            addFlaggedTextRow(label, combined, true);
            buildPanelSection(contentPanel);
        }
    }

    @Override
    public void onItemEvent(ChangeEvent4 changeEvent) {
        switch (changeEvent.getType()) {
            case STRUCTURE_MODIFIED:
            case MATRIX_MODIFIED:
                if (!changeEvent.isSilent()) {
                    rebuild();
                }
                break;
            case SRC_LOCATOR_NAME_MODIFIED:
            case NAME_MODIFIED:
            case ITEM_GROUP_MODIFIED:
            case COMMENTS_MODIFIED:
            case HYPERLINK_MODIFIED:
            case CREATE_MODE_TERMINATED:
                rebuild();
                break;
            default:
                break;
        }
    }

    private static final String[] strings;

    // decodes the string table: two encoded parts, each a sequence of length-prefixed chunks
    static {
        String[] localStrings = new String[172];
        int localIndex = 0;
        String xorEncoded = "^Blu\u001b\u00197h\u001eTD-q\u0010\u000b=hFll\u0017\u0002<:Mbj^\u0019:sX-w\u001c\u00077y_\u0005^N}l\u0016\u0008YD`h\u000b\u00197~\u0008WNlk\u000b\u001f7~\u0008UMkk\u001b\u0019rB\t[Gd\u007f\u0010\u00007t_\r6\u000bjy\u000e\u000f=n_bu^[\u0008^Nyy\u0017\u00017~\u0005YDxv\n\u0005YCh{\u0015\u0004NR}}\u0008YJy}\u0019\u0002 c\u0008YD`u\u001b\u0003&i\u0007LB~q\u001c\u00017\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\nWNlk\u000b\u001f7~\u000bT\u000bSEc}\u000cM6\u007f[yp\u0007YCh{\u0015\u00086\u0008UMkk\u001b\u0019rB\u0005[Ejt\u001b\tRR}}\u000c\u0001;t@\u0007TD`q\u0010\u000c>\u0005ICl|\u001b\u0008YRaq\u0010\t7h\u0005JDdv\n\u0004\\Bat\u0007TD`q\u0010\u000c>\u000e|BatRM;tXhl\rMb\u000eWNlk\u000b\u001f7~\u000bi}\u000e\u0019:\u0006XD\u007f|\u001b\u001f\u0008YJy}\u0019\u0002 c\u000bIDxj\u001d\u0008r|Ba}\u0005JJc}\u0012\u000fMBil\u0016M&uGhj\u001f\u00031\u007f\u0008JYbh\u001b\u001f&c\u000bNDa}\u000c\u000c<yN78\u0005YDxv\n\u000b}Ybo\u0006ArmYlh)YJcv\u0011\u0019rvDl|^\u0019:\u007f\u000bd{\u0011\u0003!:Dk8\n\u00057:Bc~\u0011M\"{EhtDM\u000bSEc}\u000cM%sOyp\u0010RNd\u007f\u0016\u0019rnDa}\u000c\u000c<yN\u0005ICl|\u001b\t\\Bat^\u0000=~N\u0005^N}l\u0016\u0004YDc}\u0008YD`u\u001b\u0003&i\u0005VJt}\u000c\u0005A_bh#\u000csEl{\n\u0004$\u007f\u0005}v\u0019\tLJaq\u001a\u000c&\u007fO\u001aAL\u007fw\t0\t}Ybo#65hDzE%\n u\\PC#\u0006RNd\u007f\u0016\u0019\nWNlk\u000b\u001f7~\u000bU\u0008UMkk\u001b\u0019rC\u0006RNd\u007f\u0016\u0019\n6\u000bjy\u000e\u00017|_-\u0005^N}l\u0016\u0008YD`u\u001b\u0003&i\u0006I_ll\u000b\u001e\u0006I_ll\u000b\u001e\tRR}}\u000c\u0001;t@\u000bSEc}\u000cM6\u007f[yp\r}Ybo\u0006Ari[lv^_\tHNk}\u000c\u0008<yN\u0004\\Bat\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\u0005]Ybm\u000e\u0008UMkk\u001b\u0019r@\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\u000bIDxj\u001d\u0008r|Ba}\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0006HJiq\u000b\u001e\u0005MBil\u0016\u000bIDxj\u001d\u0008r|Ba}\u0005MBil\u0016\u0005VJt}\u000c\u000bSEkw\u000c\u00003nBbv\nJD~q\n\u0004=t\u000bU\u0005VJt}\u000c\tJGl{\u001b\u00007t_\u0003:\u009a-\u0012WNlk\u000b\u001f7~\u000bkq\u0012\u0001rwDi}\n6\u000bjy\u000e\u00017|_-\u000b^N~{\u000c\u0004\"nBbv\t^B~h\u0012\u000c+\u007fO\u0006i_ll\u000b\u001e\r6\u000bjy\u000e\u000f=n_bu^[\t[Gd\u007f\u0010\u00007t_\t[Gd\u007f\u0010\u00007t_\tRR}}\u000c\u0001;t@\t\\Bat^\u0000=~N\t\u007fY\u007fw\u000cC\"tL\tJGl{\u001b\u00007t_\u0005JGlv\u001b\u0008YJy}\u0019\u0002 c\tHNk}\u000c\u0008<yN\tRR}}\u000c\u0001;t@\u000bSEc}\u000cM%sOyp\u000b}Ybo\u0006ArmYlh\tNDa}\u000c\u000c<yN\u0008WNlk\u000b\u001f7~\u0005YDxv\n\u000fWNlk\u000b\u001f7~\u000be}\u0017\n:n\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0005}Ybo\u0006\u0004TJ`}\u000btNxl\u000c\u000c>4[c\u007f\u0008UMkk\u001b\u0019rC\u000eWNlk\u000b\u001f7~\u000bzq\u001a\u0019:\u0005[Ejt\u001b\u0004:Bc8\u000fWNlk\u000b\u001f7~\u000b\u007fy\u001a\u0004'i\u0005}Ybo\u0006\u000b^N~{\u000c\u0004\"nBbv\u0008UMkk\u001b\u0019r@\u000cSEc}\u000cM:\u007fBjp\n\u0005U\\c}\u000c\nJD~q\n\u0004=t\u000bU\u0003:\u009a-\u0004IBw}\u0004TJ`}\u0005U\\c}\u000c\u0003XDu\u0004}Ybo\u000cSEc}\u000cM:\u007fBjp\n\u0005]Ybm\u000e\u0016sE~}\n\u001er.\u0007-\u007f\u001f\u001dr*\u0007-~\u0017\u0001>b\t^B~h\u0012\u000c+\u007fO\u000bmJ\u007fv\u0017\u000354[c\u007f\nJD~q\n\u0004=t\u000bT\u0010RNd\u007f\u0016\u0019rnDa}\u000c\u000c<yN\u0005]Ybm\u000e\tHNk}\u000c\u0008<yN\u0006I_ll\u000b\u001e\u000fMBil\u0016M&uGhj\u001f\u00031\u007f\u0008YD`u\u001b\u0003&i\u000b^N~{\u000c\u0004\"nBbv\nJD~q\n\u0004=t\u000bU\tNDa}\u000c\u000c<yN\r}Ybo\u0006Ari[lv^_\u0006I[e}\u000c\u0008\u0006HJiq\u000b\u001e\nJD~q\n\u0004=t\u000bT\u0004IBw}\u0007^B~h\u0012\u000c+\u000bNDa}\u000c\u000c<yN78\u0006I_ll\u000b\u001e\u0008UMkk\u001b\u0019r@\u0004YDc}\u0011WNlk\u000b\u001f7~\u000biq\u001f\u00007nN\u007f\n{Hyq\u0008\u0008|jEj\u0008^Blu\u001b\u00197h\u0004NR}}\r}Ybo\u0006Ari[lv^_\u0007LB~q\u001c\u00017\u000eWNlk\u000b\u001f7~\u000blv\u0019\u00017\u0008YRaq\u0010\t7h\u0013}Ybo\u0006Ari[lv^^~:\\\u007fy\u000e\nJD~q\n\u0004=t\u000bT\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0013}Ybo\u0006Ari[lv^^~:\\\u007fy\u000e\u0005ICl|\u001b\u0008UMkk\u001b\u0019rB\u0004VBc}\u0006XD\u007f|\u001b\u001f\u0006u@#h\u0010\n\u0005U\\c}\u000c\u0004IBw}\r}Ybo\u0006Ari[lv^_\nIB`h\u0012\u00044sNi";
        int encodedLength = "^Blu\u001b\u00197h\u001eTD-q\u0010\u000b=hFll\u0017\u0002<:Mbj^\u0019:sX-w\u001c\u00077y_\u0005^N}l\u0016\u0008YD`h\u000b\u00197~\u0008WNlk\u000b\u001f7~\u0008UMkk\u001b\u0019rB\t[Gd\u007f\u0010\u00007t_\r6\u000bjy\u000e\u000f=n_bu^[\u0008^Nyy\u0017\u00017~\u0005YDxv\n\u0005YCh{\u0015\u0004NR}}\u0008YJy}\u0019\u0002 c\u0008YD`u\u001b\u0003&i\u0007LB~q\u001c\u00017\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\nWNlk\u000b\u001f7~\u000bT\u000bSEc}\u000cM6\u007f[yp\u0007YCh{\u0015\u00086\u0008UMkk\u001b\u0019rB\u0005[Ejt\u001b\tRR}}\u000c\u0001;t@\u0007TD`q\u0010\u000c>\u0005ICl|\u001b\u0008YRaq\u0010\t7h\u0005JDdv\n\u0004\\Bat\u0007TD`q\u0010\u000c>\u000e|BatRM;tXhl\rMb\u000eWNlk\u000b\u001f7~\u000bi}\u000e\u0019:\u0006XD\u007f|\u001b\u001f\u0008YJy}\u0019\u0002 c\u000bIDxj\u001d\u0008r|Ba}\u0005JJc}\u0012\u000fMBil\u0016M&uGhj\u001f\u00031\u007f\u0008JYbh\u001b\u001f&c\u000bNDa}\u000c\u000c<yN78\u0005YDxv\n\u000b}Ybo\u0006ArmYlh)YJcv\u0011\u0019rvDl|^\u0019:\u007f\u000bd{\u0011\u0003!:Dk8\n\u00057:Bc~\u0011M\"{EhtDM\u000bSEc}\u000cM%sOyp\u0010RNd\u007f\u0016\u0019rnDa}\u000c\u000c<yN\u0005ICl|\u001b\t\\Bat^\u0000=~N\u0005^N}l\u0016\u0004YDc}\u0008YD`u\u001b\u0003&i\u0005VJt}\u000c\u0005A_bh#\u000csEl{\n\u0004$\u007f\u0005}v\u0019\tLJaq\u001a\u000c&\u007fO\u001aAL\u007fw\t0\t}Ybo#65hDzE%\n u\\PC#\u0006RNd\u007f\u0016\u0019\nWNlk\u000b\u001f7~\u000bU\u0008UMkk\u001b\u0019rC\u0006RNd\u007f\u0016\u0019\n6\u000bjy\u000e\u00017|_-\u0005^N}l\u0016\u0008YD`u\u001b\u0003&i\u0006I_ll\u000b\u001e\u0006I_ll\u000b\u001e\tRR}}\u000c\u0001;t@\u000bSEc}\u000cM6\u007f[yp\r}Ybo\u0006Ari[lv^_\tHNk}\u000c\u0008<yN\u0004\\Bat\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\u0005]Ybm\u000e\u0008UMkk\u001b\u0019r@\u000f^N}l\u0016M&uGhj\u001f\u00031\u007f\u000bIDxj\u001d\u0008r|Ba}\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0006HJiq\u000b\u001e\u0005MBil\u0016\u000bIDxj\u001d\u0008r|Ba}\u0005MBil\u0016\u0005VJt}\u000c\u000bSEkw\u000c\u00003nBbv\nJD~q\n\u0004=t\u000bU\u0005VJt}\u000c\tJGl{\u001b\u00007t_\u0003:\u009a-\u0012WNlk\u000b\u001f7~\u000bkq\u0012\u0001rwDi}\n6\u000bjy\u000e\u00017|_-\u000b^N~{\u000c\u0004\"nBbv\t^B~h\u0012\u000c+\u007fO\u0006i_ll\u000b\u001e\r6\u000bjy\u000e\u000f=n_bu^[\t[Gd\u007f\u0010\u00007t_\t[Gd\u007f\u0010\u00007t_\tRR}}\u000c\u0001;t@\t\\Bat^\u0000=~N\t\u007fY\u007fw\u000cC\"tL\tJGl{\u001b\u00007t_\u0005JGlv\u001b\u0008YJy}\u0019\u0002 c\tHNk}\u000c\u0008<yN\tRR}}\u000c\u0001;t@\u000bSEc}\u000cM%sOyp\u000b}Ybo\u0006ArmYlh\tNDa}\u000c\u000c<yN\u0008WNlk\u000b\u001f7~\u0005YDxv\n\u000fWNlk\u000b\u001f7~\u000be}\u0017\n:n\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0005}Ybo\u0006\u0004TJ`}\u000btNxl\u000c\u000c>4[c\u007f\u0008UMkk\u001b\u0019rC\u000eWNlk\u000b\u001f7~\u000bzq\u001a\u0019:\u0005[Ejt\u001b\u0004:Bc8\u000fWNlk\u000b\u001f7~\u000b\u007fy\u001a\u0004'i\u0005}Ybo\u0006\u000b^N~{\u000c\u0004\"nBbv\u0008UMkk\u001b\u0019r@\u000cSEc}\u000cM:\u007fBjp\n\u0005U\\c}\u000c\nJD~q\n\u0004=t\u000bU\u0003:\u009a-\u0004IBw}\u0004TJ`}\u0005U\\c}\u000c\u0003XDu\u0004}Ybo\u000cSEc}\u000cM:\u007fBjp\n\u0005]Ybm\u000e\u0016sE~}\n\u001er.\u0007-\u007f\u001f\u001dr*\u0007-~\u0017\u0001>b\t^B~h\u0012\u000c+\u007fO\u000bmJ\u007fv\u0017\u000354[c\u007f\nJD~q\n\u0004=t\u000bT\u0010RNd\u007f\u0016\u0019rnDa}\u000c\u000c<yN\u0005]Ybm\u000e\tHNk}\u000c\u0008<yN\u0006I_ll\u000b\u001e\u000fMBil\u0016M&uGhj\u001f\u00031\u007f\u0008YD`u\u001b\u0003&i\u000b^N~{\u000c\u0004\"nBbv\nJD~q\n\u0004=t\u000bU\tNDa}\u000c\u000c<yN\r}Ybo\u0006Ari[lv^_\u0006I[e}\u000c\u0008\u0006HJiq\u000b\u001e\nJD~q\n\u0004=t\u000bT\u0004IBw}\u0007^B~h\u0012\u000c+\u000bNDa}\u000c\u000c<yN78\u0006I_ll\u000b\u001e\u0008UMkk\u001b\u0019r@\u0004YDc}\u0011WNlk\u000b\u001f7~\u000biq\u001f\u00007nN\u007f\n{Hyq\u0008\u0008|jEj\u0008^Blu\u001b\u00197h\u0004NR}}\r}Ybo\u0006Ari[lv^_\u0007LB~q\u001c\u00017\u000eWNlk\u000b\u001f7~\u000blv\u0019\u00017\u0008YRaq\u0010\t7h\u0013}Ybo\u0006Ari[lv^^~:\\\u007fy\u000e\nJD~q\n\u0004=t\u000bT\u0012HNk}\u000c\u0008<yN-h\u0011\u001e;nBbv\u0013}Ybo\u0006Ari[lv^^~:\\\u007fy\u000e\u0005ICl|\u001b\u0008UMkk\u001b\u0019rB\u0004VBc}\u0006XD\u007f|\u001b\u001f\u0006u@#h\u0010\n\u0005U\\c}\u000c\u0004IBw}\r}Ybo\u0006Ari[lv^_\nIB`h\u0012\u00044sNi".length();
        char chunkLength = '\b';
        int xorOffset = -1;
        int xorMode = 106;
        boolean secondPart = false;
        while (true) {
            xorOffset++;
            char[] encodedChars = xorEncoded.substring(xorOffset, xorOffset + chunkLength).toCharArray();
            int xorPosition = 0;
            do {
                int maskByte;
                switch (xorPosition % 7) {
                    case 0:
                        maskByte = 112;
                        break;
                    case 1:
                        maskByte = 65;
                        break;
                    case 2:
                        maskByte = 103;
                        break;
                    case 3:
                        maskByte = 114;
                        break;
                    case 4:
                        maskByte = 20;
                        break;
                    case 5:
                        maskByte = 7;
                        break;
                    default:
                        maskByte = 56;
                        break;
                }
                encodedChars[xorPosition] = (char) (encodedChars[xorPosition] ^ (xorMode ^ maskByte));
                xorPosition++;
            } while (xorPosition < encodedChars.length);
            localStrings[localIndex++] = new String(encodedChars).intern();
            if ((xorOffset += chunkLength) < encodedLength) {
                chunkLength = xorEncoded.charAt(xorOffset);
                continue;
            }
            if (secondPart) {
                break;
            }
            xorEncoded = "!9\u001f\u001fom\u00067";
            encodedLength = "!9\u001f\u001fom\u00067".length();
            chunkLength = '\b';
            xorOffset = -1;
            xorMode = 30;
            secondPart = true;
        }
        strings = localStrings;
        defaultTitle = InfoPanel.strings[77];
    }

    private ImageIcon okIcon;
    private ImageIcon warnIcon;
    private ImageIcon errorIcon;
    private ImageIcon activeIcon;
    private ImageIcon inactiveIcon;
    private final ScenePanel3D sceneController;
    private final HTMLEditorKit htmlKit = new HTMLEditorKit();

    private static final String defaultTitle;

    private ImageIcon neutralIcon;
    private ImageIcon blankIcon = null;
    private BaseObject receivedItem = null;
    private JPanel contentPanel = new JPanel();
    private String headline;

    private ImageIcon summaryIcon = errorIcon;
    private ImageIcon modeIcon = errorIcon;
    private ImageIcon stateIcon = neutralIcon;
    private ImageIcon phaseIcon = neutralIcon;
    private ImageIcon checkIcon = neutralIcon;

}
