package unnamed;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.apache.logging.log4j.Logger;

import geometry.Point32;

class WheelZoomListener implements AWTEventListener {
    private boolean pressed;
    final SphereItem view;
    private final Workspace camera;
    private static final String[] keys;

    static {
        // Decodes the log message parts from a packed string
        String[] decoded = new String[2];
        int count = 0;
        String data = "58>m\u000cbr\r?62@0i\u00069.{@\tB2>k\u000f/m\u0011p";
        int dataLength = data.length();
        char partLength = '\u0013';
        int pos = -1;
        int key = 19;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 113;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 72;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 115;
                        break;
                    case 5:
                        mask = 81;
                        break;
                    default:
                        mask = 27;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            break;
        }
        keys = decoded;
    }

    WheelZoomListener(SphereItem view, Workspace camera) {
        this.view = view;
        this.camera = camera;
    }

    @Override // java.awt.event.AWTEventListener
    public void eventDispatched(AWTEvent event) {
        int flag = FlagSource.next();
        if (event instanceof MouseWheelEvent mouseWheelEvent && mouseWheelEvent.getScrollType() == 0) {
            if (!mouseWheelEvent.isControlDown()) {
                return;
            }
            double newR = (mouseWheelEvent.getUnitsToScroll() < 0 ? 1.1d : 0.9d) * view.getSizeZ(false);
            Logger log = Log.logger;
            float radius = view.getSizeZ(false);
            double zoomed = newR;
            float current = radius;
            String[] parts = keys;
            log.error(parts[0] + current + parts[1] + zoomed);
            view.setRadius(newR, true);
            view.updateDerived();
            view.constraintSolver.update(new Point32(view.getCenter()), view.getSizeZ(false), ConstraintSolver.toleranceFor(view.getSizeZ(false)), Defaults.constraintStep, view.getFrame(), camera, ConstraintDragger.getInstance().getLocks(), view.constraintMap, true);
            mouseWheelEvent.consume();
            if (flag == 0) {
                return;
            }
        }
        if (event instanceof MouseEvent mouseEvent) {
            int id = mouseEvent.getID();
            if (id != 502) {
                switch (id) {
                    case 501:
                        pressed = false;
                        if (flag == 0) {
                            return;
                        }
                        break;
                    case 503:
                        if (flag == 0) {
                            return;
                        }
                        break;
                    case 506:
                        break;
                    default:
                        return;
                }
                pressed = true;
                if (flag == 0) {
                    return;
                }
            }
            if (!pressed) {
                AppContext3.getCurrent().setSelection(java.util.List.of());
                view.createItemInScene();
            }
            pressed = false;
        }
    }
}
