package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class ToolbarPanel extends BasePanel {
    private static final long serialVersionUID = 1L;

    JToggleButton modeToggle = null;

    @Deprecated
    JButton splitLeftButton = null, splitRightButton = null;

    // the two sides of the split pane the divider arrows show
    Component firstPanel = null, secondPanel = null;

    private JButton actionButton = null;
    private JToggleButton dockToggle = null;
    private JToggleButton view3DToggle = null;
    private JToggleButton bypassToggle = null;
    private JButton extraButton = null;

    private static final String[] labels;

    // decodes the label table
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "LR\u0007\u0005l+~zC\u0012D|0;m@\u0004\u0012[E\u0013\u000b|3~zC\u0012D,\u001c~xB\u0012\u0013\to[\u0007\u0008fv.`L\nFB\u0013\u0001?(?`N\u001b\u000b}R\u001a\u0006p4- [\u0019\u0003\nlR\u0007\u0005l+p~E\u0010\u0013}R\u001a\u0006p4-Q[\u0005\u0001l+;j\u0005\u0007\nx\u0008jD\u0014\u000f1(0i\u0015]C\u0018\u0013?,6k\u000b\u0004\u0001|70j\u000b\u0007\u0005q=2\u0013xB\u0012\u0013,<\u0001}N\u001b\u0001|,;j\u0005\u0007\nx\u0010JD\u0014\u000f?,6k\u000bD ?.7k\\\u0014]C\u0018\u0013?,6k\u000b\u0011\rm+*.[\u0016\nz4\u0011jD\u0014\u000f@+;bN\u0014\u0010z<p~E\u0010\u001b]C\u0018\u0013?,6k\u000b\u0004\u001dr:1b\u000b\u0007\u0005q=2.J\u0010\u0005v6\u0012xB\u0012\u0013,<\u0001~Y\u0012\u0017l=: [\u0019\u0003\u0012lR\u0007\u0005l+\u0001~Y\u0012\u0017l=: [\u0019\u0003\u0015FB\u0013\u0001?,6k\u000b\u0004\u001dr:1b\u000b\u0007\u0005q=2";
        int dataLength = data.length();
        int chunkLength = 17;
        int pos = -1;
        int seed = 24;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 22;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 64;
                        break;
                    default:
                        mask = 70;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // second block, decoded with another seed
            data = "tJ\u0011\u001aP8%tV.\u000cx4;\u0014t[\u0013\u000fy=$XF\u0017\u001ew3;bFP\u001dx6\u0013e[\u000e\u000ce\"\u0008tG\u0012\u0008u%2c\u000c\u000e\u0003q\u0010OK\u001a\u00086%?b\u0002M)6'>bU\u001aCM\u001d\u00066>%'W\u0010\ty2<'V\u0016\u00086b\u0013'T\u0017\u0008a\u0011sM\u0019\nz4\u0004~O\u001c\u0002z\u00016iG\u0012\u0012fR\u000e\u0001o\u000e3nQ\u001f\u000fz43)R\u0010\n\u0018TJ\u0011\u001a6>%'J\u0017\tsq#oG^^Rq!nG\t\u0005FR\u000e\u0001o'CM\u001d\u00066>%'W\u0010\ty2<'V\u0016\u00086b\u0013'T\u0017\u0008aq\u007fkM\tMr4#fK\u0012D\u0010cM\u001d\u0006I!%bQ\r\u0008r\u007f'iE\u0011FR\u000e\u0001oq#oG^\u000e~09`G\r\u0014t[\u0013\u000fy=$XQ\u001b\u0001s2#bFP\u001dx6\u0011fR\u000e\u0001o\u000e'uG\r\u001es5ywL\u0019\u0010TJ\u0011\u001a6%?b\u0002M)6'>bU\u000ftJ\u0011\u001aE44hL\u001a=w?2k\nqK\u001b\u001a%5ywL\u0019";
            dataLength = data.length();
            chunkLength = 14;
            pos = -1;
            seed = 17;
            lastBlock = true;
        }
        labels = decoded;
    }

    ToolbarPanel(AppContext7 context, int layout) {
        super(context, layout);
        initialize();
    }

    @Override
    public final boolean initialize() {
        getController().dispatch(ActionType.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            addModeToggle();
            addActionButton();
            addView3DToggle();
            addOptionToggle();
            addBypassToggle();
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            Log.logger.error(e.getLocalizedMessage());
            return false;
        }
    }

    private void addModeToggle() {
        List modeButtons = ButtonFactory.textList(
                labels[4],
                labels[29],
                labels[6],
                labels[18]);
        Message2 caption = Message2.blank;
        Message2 tooltip = new Message2(labels[16]);
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            caption = new Message2(labels[3]);
            tooltip = caption;
        }
        modeToggle = ButtonFactory.createToggleButton(caption, modeButtons, getButtonStyle(),
                "", null, tooltip, getButtonContext());
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            modeToggle.setFont(touchFont);
        }

        SplitPaneToggleListener modeToggleSplitPaneListener = new SplitPaneToggleListener(this, getSplitPane(), labels[22], modeToggle, caption, tooltip);
        modeToggle.addItemListener(modeToggleSplitPaneListener);
        add(modeToggle);
    }


    private void addActionButton() {
        Message2 caption = Message2.blank;
        Message2 tooltip = new Message2(labels[28]);
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            caption = new Message2(labels[25]);
            tooltip = caption;
        }
        actionButton = ButtonFactory.createButton(
                caption,
                ButtonFactory.textList(
                        labels[2],
                        labels[30],
                        labels[23]
                ),
                getButtonStyle(), "", null, tooltip, getButtonContext());

        if (Feature.TOUCH_SCREEN.isEnabled()) {
            actionButton.setFont(touchFont);
        }
        actionButton.addActionListener(new ToolbarPanelApplyAction(this, context, labels[32], actionButton));

        add(actionButton);
    }

    private void addView3DToggle() {
        if (!Feature.TOUCH_SCREEN.isEnabled() && (Feature.view3D.isEnabled())) {
            if (dockToggle == null) {
                createDockToggle();
            }
            if (dockToggle != null) {
                add(dockToggle);
            }
            refresh();
        }
    }

    private void addOptionToggle() {
        if (Feature.TOUCH_SCREEN.isEnabled()) {
            return;
        }
        List textList = ButtonFactory.textList(
                labels[33],
                labels[9],
                labels[14]);

        view3DToggle = ButtonFactory.createToggleButton(Message2.blank, textList, getButtonStyle(),
                "", null, new Message2(labels[24]), getButtonContext());
        if (canShowExtra()) {
            view3DToggle.addActionListener(event -> context.setView3DShown(!context.isView3DShown()));
            add(view3DToggle);
        }

    }

    // Whether the bypass toggle is offered, depending on licence type and features
    private boolean isOptionVisible() {
        if (LicenseManager2.getLicenceType().equals(EdfMode.DISTRIB)
                && !LicenseManager4.isRegistered()) {
            return Feature.anyEnabled(Feature.TOUCH_SCREEN, Feature.SMART_ONLY);
        }
        return Feature.anyEnabled(Feature.TOUCH_SCREEN, Feature.MSCREATOR, Feature.SMART_ONLY);
    }

    private void addBypassToggle() {
        if (!isOptionVisible()) {
            return;
        }
        Message2 text = new Message2(labels[0]);
        bypassToggle = ButtonFactory.createToggleButton(null, ButtonFactory.textList(labels[5], labels[19], labels[15]), getButtonStyle(),
                "", null, text, getButtonContext());
        if (ColorDefaults.horizonBlend) {
            bypassToggle.addActionListener(event -> getController().toggleBypass());
            add(bypassToggle);
        }

    }

    public void syncBypassState() {
        if (bypassToggle != null) {
            bypassToggle.setSelected(getController().isBypassEnabled());
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        modeToggle = null;
        splitLeftButton = splitRightButton = null;
        actionButton = null;
        dockToggle = null;
        view3DToggle = null;
        bypassToggle = null;
    }

    private boolean canShowExtra() {
        if (ColorDefaults.hudVisible && !Feature.TOUCH_SCREEN.isEnabled()) {
            return true;
        }
        return false;
    }

    @Deprecated
    public JToggleButton getView3DToggle() {
        return view3DToggle;
    }

    public void setupSplitDivider() {
        BasicSplitPaneUI ui = (BasicSplitPaneUI) getSplitPane().getUI();
        firstPanel = getSplitPane().getLeftComponent();
        secondPanel = getSplitPane().getRightComponent();
        splitLeftButton = (JButton) ui.getDivider().getComponent(0);
        splitLeftButton.setVisible(true);
        boolean splitLeftButtonOverride = BasePanel.altFlowFlag();
        splitLeftButton
                .setToolTipText(BundleMessage.lookupOrKey(labels[11]));
        splitLeftButton.addActionListener(new ShowFirstPanelAction(this, context, labels[17], splitLeftButton));
        splitLeftButton.addMouseListener(new FirstDividerMouseListener(this));
        splitRightButton = (JButton) ui.getDivider().getComponent(1);
        splitRightButton.setVisible(false);
        splitRightButton.setToolTipText(BundleMessage
                .lookupOrKey(labels[8]));
        splitRightButton.addActionListener(new ShowSecondPanelAction(this, context, labels[32], splitRightButton));
        splitRightButton.addMouseListener(new SecondDividerMouseListener(this));
        if (Session2.current() != null) {
            BasePanel.setAltFlowFlag(!splitLeftButtonOverride);
        }
    }

    public void createDockToggle() {
        dockToggle = null;
        if (getController().getViewers().isEmpty()) {
            return;
        }
        ViewerDockable viewer = getController().getViewers().get(0);
        List argList = ButtonFactory.textList(labels[7],
                labels[12], labels[27]);
        {
            Message2 tt = new Message2(getController().getDetailLevel() == DetailLevel.VERY_LOW ? labels[26] : labels[21]);
            dockToggle = ButtonFactory.createToggleButton(Message2.blank, argList, getButtonStyle(),
                    "", null, tt, getButtonContext());
            if (dockToggle == null) {
                return;
            }
            dockToggle.setSelected(viewer.getDockParent() != null);
        }

        dockToggle.addActionListener(event -> {
            boolean list = BasePanel.flowFlag();
            if (dockToggle.isSelected()) {
                viewer.dock();
                dockToggle
                        .setToolTipText(BundleMessage.lookupOrKey(labels[1]));
                if (!list) {
                    return;
                }
            }
            dockToggle.setToolTipText(BundleMessage
                    .lookupOrKey(labels[10]));
            viewer.undock();
        });
    }

    public void setDockSelected(boolean docKSelected) {
        if (dockToggle != null) {
            dockToggle.setSelected(docKSelected);
        }
    }

    public void updateView3DTooltip() {
        boolean tooltipOverride = BasePanel.flowFlag();
        if (view3DToggle != null && AppHost.getInstance() != null) {
            AppContext7 context = AppHost.getInstance().getContext();
            view3DToggle.setSelected(context.isView3DShown());
            if (view3DToggle.isSelected()) {
                view3DToggle.setToolTipText(Message2.format(labels[20]));
                if (!tooltipOverride) {
                    return;
                }
            }
            view3DToggle.setToolTipText(Message2.format(labels[31]));
        }
    }

    public void toggleMode() {
        boolean act = BasePanel.altFlowFlag();
        final boolean onShow = !modeToggle.isSelected();
        modeToggle.setSelected(onShow);
        boolean selected = modeToggle.isSelected();
        if (selected) {
            modeToggle.setToolTipText(BundleMessage.lookupOrKey(labels[13]));
            if (!act) {
                modeToggle.setToolTipText(BundleMessage.lookupOrKey(labels[16]));
            }
        } else {
            modeToggle.setToolTipText(BundleMessage.lookupOrKey(labels[16]));
        }
        notifyToggled(selected);
    }

    private void notifyToggled(boolean selected) {
        getController().dispatch(ActionType.SET_ITEM_CREATE_MODE_CLASS, selected);
    }

    @Override
    public boolean refresh() {
        boolean detailed = getController().getDetailLevel() != DetailLevel.VERY_LOW;
        if (dockToggle != null) {
            updateToggle(dockToggle, detailed);
        }
        return true;
    }
}
