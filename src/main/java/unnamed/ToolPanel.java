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
        String data = "\u00177r'\t\u00197e6m0\u001e\t&,=j\u0004+'h.\n1=k.9\u001f&1=j$\u0001 e%[\u001d;1:k7\u000fJ3e!a.\u001e\t&,=jb\u0012\u0004r5 k%\t\u000f!6\u001c\u0015;g)[\u000br!;v'\u0018\u001e;*<$+\u0015J&-7$4\u0012\u000f%\u0006&7j6\u001e\u0018\u0006+7c#\u000f\u000f\u000e5;g)$\u000e;77g6\u0012\u0005<%\u0006>m!\u0010J%,&l-\u000e\u001er$rw'\u0017\u000f11;k,[\u0003<e\"v-\u001c\u001876!\u001b\u00067j6\u001e\u0018r*<$6\u0013\u000fr$1p+\r\u000fr*0n'\u0018\u001e";
        int dataLength = data.length();
        char chunkLength = '\u0011';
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
            data = "\u0005\u0014I\u0015=;.\u0016\u0003B\u0012+,\u0015\u000b=TCD}e\u0017\u000f\u001dK<\u0002=,\u001f6\u0018D\n=-Q\t\u0013M\u0004;=Q\u000f\u0002\u0007\u000f7i\u0015\u000f\u0003B\u0002, \u001e\u0008K\u0007\u000b\u0005\u0014I\u0015=;.\t\u0007B\u0013!5\u0014K\u0004;=\u0014\u0002QH\u00032,\u0012\u0012QN\u0012x'\u001eF\u0015N\u0013=*\u0005\u000f\u001eI[x\u0015\"\u0018U\u0004;=\u0018\t\u001f\u0007\u000e>i\u0010F\u0007B\u0002,&\u0003\u0010\u0010\u0014U\u0015=1.\u0002\u0018U\u0004;=\u0018\t\u001f\u0008\u000f\u001fT\u0004,:QV";
            dataLength = data.length();
            chunkLength = '\u000e';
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
        copy = CoordinateConverter.convert(copy.x, copy.y, copy.z);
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
            Point32 point = state.getPick().getRootMap();
            PickHit hit = new PickHit(point, PickFilter2.MOUSE_CLICK);
            session.addInput(hit);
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
                Point32 end = state.getPick().getRootMap();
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

    /** @return the window the tool works in */
    public AppContext3 getView() {
        return AppContext3.getInstance();
    }

    /** Draws the views again, after the tool moved the camera. */
    public void updateView() {
        AppContext4.getInstance().refresh();
    }

}
