package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Vector3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class EditorTransforms {
    public int spanStart = 1;
    public int spanEnd = 2;
    public int spanStep = -1;
    public AppearanceProvider context;
    public ScenePanel3D editor;
    private static String[] strings;
    private static final String[] keys;

    static {
        // Decodes the lookup keys from two packed strings
        String[] decoded = new String[6];
        int count = 0;
        String data = "/cy \u0015\u001e\u0019#\u007f\u0004>gy?\t/cy \u0015\u001e\u0019#|\u0005:tu:\u0008\u0005:tu:\u0008";
        int dataLength = data.length();
        char partLength = (char) 9;
        int pos = -1;
        int key = 93;
        boolean lastPart = false;
        setStrings(null);
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 41;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 10;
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
            if (lastPart) {
                break;
            }
            data = "\u001aVL\u0015 +,\u0016J";
            dataLength = data.length();
            partLength = (char) 9;
            pos = -1;
            key = 104;
            lastPart = true;
        }
        keys = decoded;
    }

    public EditorTransforms(AppearanceProvider context) {
        this.context = context;
        if (this.context.getProject() instanceof ScenePanel3D) {
            editor = (ScenePanel3D) this.context.getProject();
            this.spanStart = editor.getMode();
            this.spanEnd = editor.getStyle();
            spanStep = editor.getDetailLevel();
        }
    }

    /** Whether the transforms can be read: the view is a scene panel's. */
    public boolean isAvailable() {
        return hasEditor();
    }

    public boolean hasEditor() {
        if (editor != null) {
            return true;
        }
        return false;
    }

    public Coordinates getTransform(BaseObject target) {
        String viewName = editor != null ? editor.getViewName() : null;
        if (viewName == null) {
            return null;
        }
        boolean snap = editor != null ? editor.isSnapEnabled() : false;
        if (editor != null) {
            return selectTransform(target, viewName, snap);
        }
        return selectTransform(target, viewName, snap);
    }

    private static Coordinates buildAxisTransform(BaseObject target, int axis) {
        Coordinates c;
        if (target == null) {
            return null;
        }
        Body unit = VectorMath.identity();
        Point32 p = target.getOrigin();
        Vector3 iAxis = target.getAxisX();
        Vector3 jAxis = target.getAxisY();
        Vector3 kAxis = target.getAxisZ();
        int flag = 0;
        if (Math.abs(kAxis.y) == 1.0) {
            flag = 1;
        }
        c = new Coordinates();
        c.setOrigin((Tuple3d) p);
        Body result1 = null;
        Body result2 = null;
        int sign = 0;
        switch (axis) {
            default:
                if (flag != 0) {
                    result1 = new Body(jAxis);
                    if (Math.abs(result1.x) == 1.0F && result1.x == 1.0F) {
                        result1.set(-result1.x, -result1.y, -result1.z);
                    }
                    result2 = unit;
                } else {
                    result1 = new Body(kAxis);
                    sign = 1;
                    if (Math.abs(result1.x) == 1.0F && result1.x == 1.0F) {
                        result1.set(-result1.x, -result1.y, -result1.z);
                        sign = -1;
                    }
                    result2 = new Body((float) (sign * jAxis.x), (float) (sign * jAxis.y), (float) (sign * jAxis.z));
                }
                break;
            case 1:
                if (flag != 0) {
                    result1 = new Body(iAxis);
                    if (Math.abs(result1.x) == 1.0F && result1.x == 1.0F) {
                        result1.set(-result1.x, -result1.y, -result1.z);
                    }
                    result2 = unit;
                } else {
                    result1 = new Body(kAxis);
                    sign = 1;
                    if (Math.abs(result1.x) == 1.0F && result1.x == 1.0F) {
                        result1.set(-result1.x, -result1.y, -result1.z);
                        sign = -1;
                    }
                    result2 = new Body((float) ((-sign) * iAxis.x), (float) ((-sign) * iAxis.y), (float) ((-sign) * iAxis.z));
                }
                break;
        }
        c.setAxes(result1, result2, false, false);
        return c;
    }

    private static Coordinates buildAltTransform(BaseObject target, int axis) {
        if (target == null) {
            return null;
        }
        Body unit = VectorMath.identity();
        Coordinates source = target.getCoordinates();
        if (source == null) {
            return null;
        }
        Point32 p = source.getPosition();
        Vector3 iAxis = source.getAxisX();
        Vector3 jAxis = source.getAxisY();
        Vector3 kAxis = source.getAxisZ();
        boolean tilted = false;
        double threshold = 0.999d;
        if (Math.abs(kAxis.y) > threshold) {
            tilted = true;
        }
        Coordinates c = new Coordinates();
        c.setOrigin((Tuple3d) p);
        Body result1 = null;
        Body result2 = null;
        int sign = 0;
        switch (axis) {
            default:
                if (tilted) {
                    result1 = new Body(jAxis);
                    if (Math.abs(result1.x) > threshold && result1.x > threshold) {
                        result1.negate();
                    }
                    result2 = unit;
                } else {
                    result1 = new Body(kAxis);
                    sign = 1;
                    if (Math.abs(result1.x) > threshold && result1.x > threshold) {
                        result1.negate();
                        sign = -1;
                    }
                    result2 = new Body((float) (sign * jAxis.x), (float) (sign * jAxis.y), (float) (sign * jAxis.z));
                }
                break;
            case 1:
                if (tilted) {
                    result1 = new Body(iAxis);
                    if (Math.abs(result1.x) > threshold && result1.x > threshold) {
                        result1.negate();
                    }
                    result2 = unit;
                } else {
                    result1 = new Body(kAxis);
                    sign = 1;
                    if (Math.abs(result1.x) > threshold && result1.x > threshold) {
                        result1.negate();
                        sign = -1;
                    }
                    result2 = new Body((float) ((-sign) * iAxis.x), (float) ((-sign) * iAxis.y), (float) ((-sign) * iAxis.z));
                }
                break;
        }
        c.setAxes(result1, result2, true, true);
        return c;
    }

    public static Coordinates selectTransform(BaseObject target, String name, boolean snap) {
        String[] strs = getStrings();
        if (target == null) {
            return null;
        }
        Coordinates result = null;
        String str = name;
        boolean fromSide;
        switch (str.hashCode()) {
            case 2030823:
                if (!str.equals(keys[1])) {
                    return result;
                }
                fromSide = true;
                break;
            case 67167753:
                if (!str.equals(keys[4])) {
                    return result;
                }
                fromSide = true;
                break;
            case 2107865439:
                if (!str.equals(keys[5])) {
                    return result;
                }
                fromSide = false;
                break;
            case 2107865440:
                if (!str.equals(keys[2])) {
                    return result;
                }
                fromSide = false;
                break;
            default:
                return result;
        }
        if (!fromSide) {
            int axis = name.equals(keys[0]) ? 1 : 2;
            result = null;
            if (snap) {
                result = buildAltTransform(target, axis);
            }
            if (result == null) {
                result = buildAxisTransform(target, axis);
            }
            return result;
        }
        int side = name.equals(keys[3]) ? 1 : 2;
        Coordinates srcSide = target.getSide(side);
        if (srcSide == null) {
            return null;
        }
        result = new Coordinates();
        if (side == 1) {
            result.copyFrom(srcSide);
        }
        if (side != 1 || strs != null) {
            result.setLocation((Tuple3f) srcSide.getLocation());
            Body d = srcSide.getBodyX();
            Body reversed = new Body(d);
            reversed.negate();
            result.setAxes(reversed, target.getSide(side).getAxisY(), false, false);
        }
        double threshold = 0.99d;
        if (Math.abs(result.getNormal().y) < threshold) {
            Vector3 iAxis = new Vector3(result.getAxisX());
            Vector3 jAxis = new Vector3(result.getAxisY());
            int sign = 0;
            int flag = 0;
            if (Math.abs(iAxis.y) > threshold) {
                flag = 1;
                sign = iAxis.y > 0.0 ? 1 : -1;
            }
            if ((flag == 0 || strs != null) && Math.abs(jAxis.y) > threshold && jAxis.y < 0.0) {
                flag = 2;
            }
            switch (flag) {
                case 1:
                    Vector3 h = sign == 1 && strs == null ? new Vector3(-jAxis.x, -jAxis.y, -jAxis.z) : new Vector3(jAxis);
                    Vector3 v = sign == 1 && strs == null ? new Vector3(iAxis) : new Vector3(-iAxis.x, -iAxis.y, -iAxis.z);
                    result.alignAxes(h, v, false, false);
                    if (strs != null) {
                        iAxis.negate();
                        jAxis.negate();
                        result.alignAxes(iAxis, jAxis, false, false);
                    }
                    break;
                case 2:
                    iAxis.negate();
                    jAxis.negate();
                    result.alignAxes(iAxis, jAxis, false, false);
                    break;
                default:
                    break;
            }
            if (strs == null) {
                return result;
            }
        }
        Vector3 h2 = new Vector3(result.getDirection());
        Vector3 v2 = new Vector3(result.getAxis());
        if (v2.z < 0.0) {
            h2.negate();
            v2.negate();
            result.alignAxes(h2, v2, false, false);
        }
        return result;
    }

    public static void setStrings(String[] strings) {
        EditorTransforms.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }
}
