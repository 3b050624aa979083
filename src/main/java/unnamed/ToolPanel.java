package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point32;
import geometry.Vector3;

import annotations.NonNull;
import annotations.Nullable;

import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ToolPanel extends BaseTool {

    private AbstractButton firstButton;
    private AbstractButton pickButton;
    private AbstractButton dragButton;
    private AbstractButton negateButton;

    @Nullable
    protected SelectionSource session;
    protected Point32 origin;
    protected ToolTarget target;
    protected ToolListener listener;

    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[19];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u001c';
        int pos = -1;
        int key = 68;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 6;
                        break;
                    case 4:
                        mask = 63;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 22;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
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
            // the second block is decoded with its own key
            data = "";
            dataLength = data.length();
            chunkLength = '\u0010';
            pos = -1;
            key = 103;
            lastBlock = true;
        }
        strings = decoded;
    }

    public void setListener(ToolListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasSession() {
        return session != null;
    }

    public ToolPanel(@NonNull Message2 message, boolean firstFlag, boolean secondFlag, ColumnType2 columnType, State state, JPanel panel) {
        super(message, state == State.ENABLED, columnType, state, panel);
    }

    @Override
    protected void buildLayout() {
        String column = String.format(strings[11], Integer.valueOf(100 / columns));
        final StringBuilder sb = new StringBuilder();
        int count = 0;
        while (count < columns) {
            sb.append(column);
            count += 1;
        }
        layoutBuilder = new LayoutBuilder(strings[18], sb.toString(), strings[12]);
        this.setLayout(layoutBuilder.build());
    }

    @Override
    protected void updateButtons() {
        super.updateButtons();
        createButtons(buttonPanel, State.ENABLED, State.ENABLED, State.ENABLED, State.ENABLED);
    }

    @Override
    public void updateButtonStates() {
        super.updateButtonStates();
        boolean enabled = buttonState == State.ENABLED;
        if(firstButton != null) { firstButton.setEnabled(enabled); }
        if(pickButton != null) { pickButton.setEnabled(enabled); }
        if(dragButton != null) { dragButton.setEnabled(enabled); }
        if(negateButton != null) { negateButton.setEnabled(enabled); }
    }

    private void createButtons(JPanel panel, State firstState, State pickState, State dragState, State negateState) {
        if(panel == null) {
            panel = this;
        }
        String style = strings[2];

        if(firstState != State.HIDDEN) {
            List icons = ButtonFactory.listOf(strings[5], strings[14], strings[10]);
            CenterViewAction centerAction = new CenterViewAction(this, "");
            firstButton = ((ButtonFactory) new ButtonFactory(Message2.blank, new Message2(strings[9]), icons, 16, firstState, true, JButton.class)
                    .withStyle(style).withAction(centerAction)).build();
            panel.add(firstButton);
        }

        if(pickState != State.HIDDEN) {
            List icons = ButtonFactory.listOf(strings[7]);
            Action action = ButtonFactory.createAction(this::startPicking);
            pickButton = ((ButtonFactory) new ButtonFactory(Message2.blank, new Message2(strings[4]), icons, 16, pickState, true, JButton.class)
                    .withStyle(style).withAction(action)).build();
            panel.add(pickButton);
        }

        if(dragState != State.HIDDEN) {
            List icons = ButtonFactory.listOf(strings[17]);
            Action action = ButtonFactory.createAction(this::startFromVertex);
            dragButton = ((ButtonFactory) new ButtonFactory(Message2.blank, new Message2(strings[16]), icons, 16, dragState, true, JButton.class)
                    .withStyle(style).withAction(action)).build();
            panel.add(dragButton);
        }

        if(negateState != State.HIDDEN) {
            List icons = ButtonFactory.listOf(strings[6]);
            Action action = ButtonFactory.createAction(this::negate);
            negateButton = ((ButtonFactory) new ButtonFactory(Message2.blank, new Message2(strings[0]), icons, 16, negateState, true, JButton.class)
                    .withStyle(style).withAction(action)).build();
            panel.add(negateButton);
        }
    }

    protected void cancelSession(boolean force) {
        AppContext4 ctx = AppContext4.getInstance();
        if (session != null) {
            endSession(force);
            ctx.cancel(true);
            return;
        }
        if (ctx.getCurrent() != null) {
            ctx.cancel(true);
        }
    }

    @Override
    public void startPicking() {
        cancelSession(false);
        super.startPicking();
        session = new PointSelection();

        Function<Object, ResultStatus> callback = new Function<Object, ResultStatus>() {
            @Override
            public ResultStatus apply(Object picked) {
                if (picked instanceof Vector3) {
                    applyDirection((Vector3) picked);
                    ResultStatus success = ResultStatus.SUCCESS;
                    completeAction();
                    return success;
                }
                String type = picked == null ? strings[1] : picked.getClass().getSimpleName();
                Log.LOGGER.error(strings[13] + type);
                ResultStatus fail = ResultStatus.FAILED;
                completeAction();
                return fail;
            }
        };
        AppContext4.getInstance().begin(session, origin, callback);
    }

    @Override
    protected synchronized void deactivate(boolean force) {
        super.deactivate(force);
        origin = null;
        AppContext4.getInstance().cancel(force);
        session = null;
        if (listener != null) {
            listener.cleared();
        }
    }

    protected void negate() {
        Point32 flipped = new Point32(direction);
        flipped.negate();
        setDirection(DirectionSlot.DIR3, flipped, true);
    }

    protected void applyDirection(Vector3 vector) {
        if (vector.lengthSquared() == 0.0) {
            return;
        }
        Vector3 copy = new Vector3(vector);
        CoordinateConverter.convert(copy);
        copy.normalize();
        setDirection(DirectionSlot.DIR3, copy, true);
    }

    @Override
    protected synchronized boolean handleClick(@Nullable InteractionState state) {
        if (session == null) {
            Log.LOGGER.error(strings[8]);
            return false;
        }
        if (state != null && state.getPick() != null) {
            Point32 point = state.getPick().getPoint();
            PickHit hit = new PickHit(point, PickFilter2.MOUSE_CLICK);
            session.addInput((SelectionInput) hit);
            if (session.isComplete()) {
                completeAction();
                return true;
            }
            if (session.count() == 1 && listener != null) {
                listener.targetSelected(target);
                listener.pointSelected(point);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean handleDrag(@Nullable InteractionState state) {
        if (session == null) {
            Log.LOGGER.error(strings[3]);
            return false;
        }
        if (session.count() == 1) {
            if (state != null && state.getPick() != null) {
                Point32 start = ((PointSelection) session).getPoint(0);
                Point32 end = state.getPick().getPoint();
                if (listener != null) {
                    listener.pointMoved(end);
                }
                applyDirection(VectorMath.direction((Coordinate) start, (Coordinate) end));
                return true;
            }
            return false;
        }
        return false;
    }

    protected void startFromVertex() {
        cancelSession(false);
        session = new BodySelection();

        Function<Object, ResultStatus> callback = new Function<Object, ResultStatus>() {
            @Override
            public ResultStatus apply(Object o) {
                if (o instanceof Body) {
                    applyDirection(new Vector3((Body) o));
                    ResultStatus success = ResultStatus.SUCCESS;
                    completeAction();
                    return success;
                }
                String s = o.getClass().getSimpleName();
                Log.LOGGER.error(strings[15] + s);
                ResultStatus fail = ResultStatus.FAILED;
                completeAction();
                return fail;
            }
        };
        AppContext4.getInstance().begin(session, null, callback);
    }

    public ToolTarget getTarget() {
        return target;
    }

    public void setTarget(ToolTarget target) {
        this.target = target;
    }

}
