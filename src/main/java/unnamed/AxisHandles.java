package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.ColorStop;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.java3d.Appearance;
import java.util.List;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Tuple3d;

public class AxisHandles extends ConstraintSet {
    private static final double selectedThickness = 0.20000000298023224;
    private static final double unselectedThickness = 0.05000000074505806;

    public Transform applyRotation(AngleMarker handleInfo, AppearanceProvider appearanceProvider, Point2d mouseWorldPos, Point2d mouseScreenPos, boolean canRotateX, boolean canRotateY, boolean canRotateZ) {
        Transform bounds = new Transform();
        bounds.setIdentity();
        if (handleInfo == null || !handleInfo.initialized) {
            return bounds;
        }
        if (appearanceProvider == null) {
            return bounds;
        }
        PickResult2 result = pickHandle(handleInfo.getArcData(), handleInfo.coordinateSystem, computeScale(appearanceProvider), appearanceProvider, mouseWorldPos, mouseScreenPos, canRotateX, canRotateY, canRotateZ);
        if (result == null) {
            return bounds;
        }
        handleInfo.label = result.getLabel();
        if (result.getAxis() != null && result.getAnchor() != null) {
            Coordinates coordinateSystem = new Coordinates();
            coordinateSystem.setOrigin((Tuple3d) result.getOffset());
            coordinateSystem.setAxis(result.getAxis(), false);
            HandleFrame axis = new HandleFrame(appearanceProvider, mouseScreenPos, mouseWorldPos, handleInfo.coordinateSystem);
            AngleMarker info = computeRotationState(coordinateSystem, result.getAnchor(), axis.origin, axis.direction, 0.0d);
            handleInfo.vertex = info.vertex;
            handleInfo.rayPoint = info.rayPoint;
            handleInfo.sideFirst = info.sideFirst;
            handleInfo.sideSecond = info.sideSecond;
            handleInfo.angle = info.angle;
            bounds = info.getBounds();
        }
        handleInfo.setBounds(bounds);
        return bounds;
    }

    public PickResult2 pickHandle(Coordinates coordinates, Projector projector, float scale, AppearanceProvider appearanceProvider, Point2d mouseWorldPos, Point2d mouseScreenPos, boolean includeX, boolean includeY, boolean includeZ) {
        Session2[] sessions = DragMode.getSessions();
        Point3f origin = coordinates.getOrigin();
        HandleFrame axis = new HandleFrame(appearanceProvider, mouseScreenPos, mouseWorldPos, projector);
        Point32 origin2 = axis.origin;
        Point32 target = axis.origin;
        Point32 horizon = VectorMath.offset(target, axis.direction);
        Point32 anchor = new Point32(origin);
        Vector3 water = coordinates.getVectorX();
        Vector3 rock = coordinates.getVectorY();
        Vector3 fire = coordinates.getVectorZ();
        double gravity = 0.05d;
        double thickness = selectedThickness * computeScale(appearanceProvider);
        double radius = computeScale(appearanceProvider);
        Point32 pointZ = IntersectionMath.intersect(anchor, fire, radius, thickness, target, horizon, false, gravity);
        Point32 pointY = IntersectionMath.intersect(anchor, rock, radius, thickness, target, horizon, false, gravity);
        Point32 pointX = IntersectionMath.intersect(anchor, water, radius, thickness, target, horizon, false, gravity);
        Body child = null;
        Point32 intersection = null;
        double distance = Double.POSITIVE_INFINITY;
        String label = null;
        if (pointZ != null && includeZ) {
            double suite = VectorMath.distance((Coordinate) origin2, (Coordinate) pointZ);
            if (suite < distance) {
                child = coordinates.getBodyZ();
                intersection = pointZ;
                distance = suite;
                label = strings[4];
            }
        }
        if (pointY != null && includeY) {
            double suite2 = VectorMath.distance((Coordinate) origin2, (Coordinate) pointY);
            if (suite2 < distance) {
                child = coordinates.getBodyY();
                intersection = pointY;
                distance = suite2;
                label = strings[13];
            }
        }
        if (pointX != null && includeX) {
            double suite3 = VectorMath.distance((Coordinate) origin2, (Coordinate) pointX);
            if (suite3 < distance) {
                child = coordinates.getBodyX();
                intersection = pointX;
                distance = suite3;
                label = strings[10];
            }
        }
        if (label == null) {
            return null;
        }
        if (BaseView.debugEnabled) {
            Log.logger.debug(strings[9] + label);
        }
        PickResult2 result = new PickResult2(label, child, intersection, anchor, distance);
        if (sessions == null) {
            Session2.record(new int[2]);
        }
        return result;
    }

    public void setFixedRotation(PositionSource source, Vector3 axis, double angle, AngleMarker marker) {
        marker.angle = angle;
        Point32 center = new Point32(source.getPosition());
        Body direction = new Body(axis);
        marker.setBounds(Vectors.createRotationAt(new Vector3(direction), marker.angle, center));
        marker.vertex = center;
        marker.rayPoint = center;
        marker.sideFirst = null;
        marker.sideSecond = new Vector3(direction);
    }

    public static AngleMarker computeRotationState(Coordinates coordinates, Point32 anchor, Point32 origin, Vector3 direction, double rotateAngle) {
        AngleMarker beta = new AngleMarker();
        Point3f origin2 = coordinates.getOrigin();
        Body fire = coordinates.getBodyZ();
        Point32 local = coordinates.toLocal(anchor);
        Session2[] sessions = DragMode.getSessions();
        Point32 creator = new Point32(coordinates.toWorld(local.x, local.y, 0.0d));
        Vector3 revolution = VectorMath.toVector(origin2, VectorMath.projectPoint(origin2, fire, origin, direction));
        Vector3 beginning = VectorMath.toVector(origin2, creator);
        Vector3 end = VectorMath.cross(fire, beginning);
        double first = VectorMath.dot(revolution, beginning);
        double second = VectorMath.dot(revolution, end);
        Point32 magnitude = VectorMath.offset(origin2, revolution);
        double maxDistance = Math.acos(first);
        // the sign of the angle follows the side of the rotation axis
        double alpha = second > 0.0d ? maxDistance : -maxDistance;
        if (rotateAngle != 0.0d) {
            alpha = Math.round(alpha / rotateAngle) * rotateAngle;
        }
        Transform transform = Vectors.createRotation(fire, alpha, origin2);
        beta.vertex = creator;
        beta.rayPoint = magnitude;
        beta.sideFirst = null;
        beta.sideSecond = new Vector3(fire);
        beta.angle = alpha;
        beta.setBounds(transform);
        beta.label = strings[0];
        beta.setArcData(coordinates);
        if (Session2.getCurrent() != null) {
            DragMode.setSessions(new Session2[5]);
        }
        return beta;
    }

    public static BranchGroup createHandles(Coordinates distance, double scale, ColorStop colorStop, ColorStop colorStop2, ColorStop colorStop3, boolean includeX, boolean includeY, boolean includeZ, Object debugUserData, AppearanceProvider provider) {
        BranchGroup result = new BranchGroup();
        result.setPickable(true);
        result.setCapability(17);
        Session2[] sessions = DragMode.getSessions();
        AngleMarker instance = AngleMarker.getInstance();
        Point3f origin = instance.getArcData() != null ? instance.getArcData().getOrigin() : distance.getOrigin();
        Body bodyX = distance.getBodyX();
        Body bodyY = distance.getBodyY();
        Body bodyZ = distance.getBodyZ();
        Transform2 transform = Vectors.createFrame(new Point32(origin), new Vector3(bodyX), new Vector3(bodyY), new Vector3(bodyZ));
        Transform3D start = new Transform3D();
        start.set(transform);
        start.setScale(new Vector3(scale, scale, scale));
        TransformGroup transformGroup = new TransformGroup(start);
        transformGroup.setCapability(18);
        transformGroup.setCapability(13);
        result.addChild(transformGroup);
        String activeLabel = null;
        boolean allowPrimary = true;
        if (debugUserData != null) {
            activeLabel = (String) debugUserData;
        }
        String label = activeLabel;
        List<Geometry> cube = BoundsFactory.createGeometry(strings[6]);
        if (includeY) {
            HandleStyle style = null;
            boolean isActive = false;
            double playhead = 0.0d;
            if (strings[14].equals(label)) {
                playhead = selectedThickness;
                allowPrimary = false;
                style = HandleStyle.SELECTED;
                ConstraintDragger.drawSegment(result, origin, bodyY, AppearanceFactory.WHITE_COLOR, strings[11], provider, "");
                isActive = true;
                if (sessions == null) {
                    playhead = unselectedThickness;
                    style = HandleStyle.UNSELECTED;
                    isActive = label == null || label.equals("");
                }
            } else {
                playhead = unselectedThickness;
                style = HandleStyle.UNSELECTED;
                isActive = label == null || label.equals("");
            }
            if (isActive) {
                Appearance appearance = AppearanceProvider.appearanceFor(style, strings[5], "", false, null, AppearanceFactory.toColor(colorStop2), provider, true);
                Shape3D shape3D = BoundsFactory.createShape(cube, appearance);
                Transform3D transform3D = new Transform3D();
                transform3D.setScale(new Vector3(1.0d, playhead, 1.0d));
                TransformGroup transformGroup2 = new TransformGroup(transform3D);
                transformGroup2.addChild(shape3D);
                transformGroup.addChild(transformGroup2);
                Coordinates builder = new Coordinates();
                builder.setAxis((Vector32) VectorMath.unitY(), false);
                transformGroup.addChild(CylinderFactory.createCylinderNode(CylinderFactory.circle(builder, 1.0d, 64), true, colorStop2, 0.0f, appearance, true));
            }
        }
        if (includeX) {
            HandleStyle style2 = null;
            boolean isActive2 = false;
            double playhead2 = 0.0d;
            if (strings[1].equals(label)) {
                playhead2 = selectedThickness;
                allowPrimary = false;
                style2 = HandleStyle.SELECTED;
                ConstraintDragger.drawSegment(result, origin, bodyX, AppearanceFactory.WHITE_COLOR, strings[3], provider, "");
                isActive2 = true;
                if (sessions == null) {
                    playhead2 = unselectedThickness;
                    style2 = HandleStyle.UNSELECTED;
                    isActive2 = label == null || label.equals("");
                }
            } else {
                playhead2 = unselectedThickness;
                style2 = HandleStyle.UNSELECTED;
                isActive2 = label == null || label.equals("");
            }
            if (isActive2) {
                Appearance appearance2 = AppearanceProvider.appearanceFor(style2, strings[8], "", false, null, AppearanceFactory.toColor(colorStop), provider, true);
                Shape3D shape3D2 = BoundsFactory.createShape(cube, appearance2);
                Transform3D transform3D2 = new Transform3D();
                transform3D2.rotZ(1.5707963267948966d);
                transform3D2.setScale(new Vector3(1.0d, playhead2, 1.0d));
                TransformGroup transformGroup3 = new TransformGroup(transform3D2);
                transformGroup3.addChild(shape3D2);
                transformGroup.addChild(transformGroup3);
                Coordinates builder2 = new Coordinates();
                builder2.setAxis((Vector32) VectorMath.unitX(), false);
                transformGroup.addChild(CylinderFactory.createCylinderNode(CylinderFactory.circle(builder2, 1.0d, 64), true, colorStop, 0.0f, appearance2, true));
            }
        }
        if (includeZ) {
            HandleStyle style3 = null;
            boolean isActive3 = false;
            double playhead3 = 0.0d;
            if (strings[0].equals(label)) {
                playhead3 = selectedThickness;
                allowPrimary = false;
                style3 = HandleStyle.SELECTED;
                ConstraintDragger.drawSegment(result, origin, bodyZ, AppearanceFactory.WHITE_COLOR, strings[2], provider, "");
                isActive3 = true;
                if (sessions == null) {
                    playhead3 = unselectedThickness;
                    style3 = HandleStyle.UNSELECTED;
                    isActive3 = label == null || label.equals("");
                }
            } else {
                playhead3 = unselectedThickness;
                style3 = HandleStyle.UNSELECTED;
                isActive3 = label == null || label.equals("");
            }
            if (isActive3) {
                Appearance appearance3 = AppearanceProvider.appearanceFor(style3, strings[8], "", false, null, AppearanceFactory.toColor(colorStop3), provider, true);
                Shape3D shape3D3 = BoundsFactory.createShape(cube, appearance3);
                Transform3D transform3D3 = new Transform3D();
                transform3D3.rotX(1.5707963267948966d);
                transform3D3.setScale(new Vector3(1.0d, playhead3, 1.0d));
                TransformGroup transformGroup4 = new TransformGroup(transform3D3);
                transformGroup4.addChild(shape3D3);
                transformGroup.addChild(transformGroup4);
                Coordinates builder3 = new Coordinates();
                builder3.setAxis((Vector32) VectorMath.unitZ(), false);
                transformGroup.addChild(CylinderFactory.createCylinderNode(CylinderFactory.circle(builder3, 1.0d, 64), true, colorStop3, 0.0f, appearance3, true));
            }
        }
        if (allowPrimary) {
            HandleStyle source = HandleStyle.SELECTED;
            Appearance appearance4 = AppearanceProvider.appearanceFor(source, strings[12], "", false, null, AppearanceFactory.WHITE_COLOR, provider, true);
            TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
            transparencyAttributes.setTransparencyMode(0);
            transparencyAttributes.setTransparency(0.6f);
            appearance4.setTransparencyAttributes(transparencyAttributes);
            Shape3D shape3D4 = new Shape3D();
            BoundsFactory.setGeometry(shape3D4, BoundsFactory.createGeometry(strings[7]));
            shape3D4.setAppearance(appearance4);
            Transform3D pivot = new Transform3D();
            pivot.setScale(new Vector3(0.99d, 0.99d, 0.99d));
            TransformGroup transformGroup5 = new TransformGroup(pivot);
            transformGroup5.addChild(shape3D4);
            transformGroup.addChild(transformGroup5);
        }
        return result;
    }

    private static String[] strings;

    // decodes the packed string table
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "\u0010\u0001\u0012\u0005+kA\u000f\u000b\u0005+kA\u000f\t\u0001\u0010\u0007\"rF\u0018=\u0016s\u0004)fJ\u0019\u00069c@\u0019#\u0016\u0006\"rF\u0018=\u0016\u0013\u001azK\u00174\u0017\n+kA\u000fq\u001bK$wD\u0019q\u0001\u0012\u0005+kA\u000f\u0008\u0006)vF\u00084\u0001\u0001\u0013";
        int packedLength = packed
                .length();
        char chunkLength = '\u0001';
        int offset = -1;
        outer: while (true) {
            int key = 5;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int activeKey = key;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int currentLimit = limit;
                        char[] bufferAlias = buffer;
                        int keyAlias = activeKey;
                        limit = currentLimit;
                        if (currentLimit <= position) {
                            String value = new String(buffer).intern();
                            int limitAlias = limit;
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = ">";
                                    packedLength = packed.length();
                                    chunkLength = '\u0001';
                                    offset = -1;
                                    break;
                            }
                            key = 40;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorKey = activeKey;
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char[] output = target;
                        int outputIndex = targetIndex;
                        int outputKey = xorKey;
                        char original = target[targetIndex];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 79;
                                break;
                            case 1:
                                mask = 22;
                                break;
                            case 2:
                                mask = 45;
                                break;
                            case 3:
                                mask = 121;
                                break;
                            case 4:
                                mask = 84;
                                break;
                            case 5:
                                mask = 118;
                                break;
                            default:
                                mask = 47;
                                break;
                        }
                        output[outputIndex] = (char) (original ^ (outputKey ^ mask));
                        position++;
                        if (activeKey != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = activeKey;
                        target = buffer;
                        targetIndex = activeKey;
                    }
                }
            }
        }
    }
}
