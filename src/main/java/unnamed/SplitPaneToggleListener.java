package unnamed;

import java.awt.Component;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class SplitPaneToggleListener extends BaseItemListener  {

    final ToolbarPanel symbolPanel;
    private final Message2 textMessage, toolTipMessage;

    SplitPaneToggleListener(ToolbarPanel symbolPanel, Object thisObject, String actionCommand, Component owner,
                                      Message2 stringProperty1, Message2 stringProperty2){
        super(thisObject, actionCommand, owner);
        this.symbolPanel = symbolPanel;
        textMessage = stringProperty1;
        toolTipMessage = stringProperty2;
    }

    @Override
    public void itemStateChanged(ItemEvent selectionEvent) {
        boolean panelActive = BasePanel.isActive();
        try {
            if (symbolPanel.modeToggle.isSelected()) {
                BasicSplitPaneUI ui = (BasicSplitPaneUI) symbolPanel.getSplitPane().getUI();
                JButton firstArrow = (JButton) ui.getDivider().getComponent(0);
                Message2 labelText = Message2.blank;
                Message2 toolTipText = new Message2(stringTable[0]);
                if ( Setting.TOUCH_SCREEN.isEnabled() ) {
                    toolTipText = labelText = new Message2(stringTable[1]);
                }
                symbolPanel.modeToggle.setText(labelText.toString());
                symbolPanel.modeToggle.setToolTipText(toolTipText.toString());
                firstArrow.doClick();
                if (  panelActive )
                    return ;
            }

            BasicSplitPaneUI ui = (BasicSplitPaneUI) symbolPanel.getSplitPane().getUI();
            JButton secondArrow = (JButton) ui.getDivider().getComponent(1);
            symbolPanel.modeToggle.setText(this.textMessage.toString());
            symbolPanel.modeToggle.setToolTipText(toolTipMessage.toString());
            secondArrow.doClick();
        } catch (Exception x) {
            Log.logger.error(x.getLocalizedMessage());
        }

    }

    private static final String [] stringTable;


    // decodes the string table
    static {

        String [] workTable = new String [2];
        int nextSlot = 0;
        String encoded = "Z~pNCd9l6l@\u000er>e6oX\ru=)wxX\n~\nZ~pNC`0gss";
        int encodedLength = encoded.length();
        int chunkLength = '\u001b';
        int pt = -1;
        while (true) {
            pt++;
            char [] pieces = encoded.substring(pt, pt + chunkLength).toCharArray();
            int cr = 0;
            do {
                int mask;
                switch (cr % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 28;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                pieces[cr] = (char) (pieces[cr] ^ (10 ^ mask));
                cr++;
            } while (cr < pieces.length);
            workTable[nextSlot++] = new String(pieces).intern();
            if ((pt += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pt);
                continue;
            }
            break;
        }
        stringTable = workTable;
    }
}
