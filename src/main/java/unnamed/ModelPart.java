package unnamed;

import geometry.Matrix3d;
import geometry.Transform;
import geometry.Vector3;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ModelPart extends Header {
    public final int selectedRed;
    public final int selectedGreen;
    public final int selectedBlue;
    public final int normalRed;
    public final int normalGreen;
    public final int normalBlue;
    public final int extraA;
    public final int extraB;
    public final int extraC;
    
    public final boolean hasSelectedColor;
    public final boolean hasOverlay;
    public final boolean hasTint;
    public final boolean hasBorder;
    public final boolean hasShadow;
    
    public final int frameCount;
    public final int frameRows;
    public final int frameColumns;
    public final int frameDelay;
    public final int startFrame;
    public final int endFrame;
    
    private final String title;
    private final String subtitle;
    public float scaleX;
    public float scaleY;
    private float baseScale;
    
    private int rowIndex;
    private int columnIndex;
    
    Matrix3d transform;
    Vector3 offset;

    private Node node;
    private SampleFormat bounds;
    final BufferPool owner;
    private static final String[] STRINGS;

    public ModelPart(BufferPool owner, Element element, Element properties, String title, String subtitle) throws IOException {
        super(owner, element);
        this.owner = owner;
        this.title = title;
        this.subtitle = subtitle;
        int selectedRedIndex = 0;
        int selectedGreenIndex = 1;
        int selectedBlueIndex = 2;
        int frameCountIndex = 3;
        int frameRowsIndex = 4;
        int frameColumnsIndex = 5;
        int frameDelayIndex = 6;
        int startFrameIndex = 7;
        int endFrameIndex = 8;
        int normalRedIndex = 9;
        int normalGreenIndex = 10;
        int normalBlueIndex = 11;
        int extraAIndex = 12;
        int extraBIndex = 13;
        int extraCIndex = 14;
        boolean selectedColorFound = false;
        boolean overlayFound = false;
        boolean tintFound = false;
        boolean borderFound = false;
        boolean shadowFound = false;
        int[] flags = BufferPool.getFlags();
        if (flags == null) {
            FlagStore.setFlags(new int[5]);
        }

        // Without flags the first column is read before the size check.
        boolean checkBounds = flags != null;
        int index = 0;
        while (!checkBounds || index < this.columns.size()) {
            checkBounds = true;
            String name = this.columns.get(index);
            int slot = -1;
            switch (name.hashCode()) {
                case -1815290480:
                    if (name.equals(STRINGS[1])) slot = 0;
                    break;
                case -1815290479:
                    if (name.equals(STRINGS[21])) slot = 1;
                    break;
                case -1815290478:
                    if (name.equals(STRINGS[23])) slot = 2;
                    break;
                case -1121152945:
                    if (name.equals(STRINGS[26])) slot = 10;
                    break;
                case -855241956:
                    if (name.equals(STRINGS[8])) slot = 8;
                    break;
                case -628837842:
                    if (name.equals(STRINGS[25])) slot = 4;
                    break;
                case -194292568:
                    if (name.equals(STRINGS[19])) slot = 12;
                    break;
                case -194292567:
                    if (name.equals(STRINGS[5])) slot = 13;
                    break;
                case -194292566:
                    if (name.equals(STRINGS[14])) slot = 14;
                    break;
                case 23238424:
                    if (name.equals(STRINGS[4])) slot = 7;
                    break;
                case 28568704:
                    if (name.equals(STRINGS[22])) slot = 11;
                    break;
                case 499324979:
                    if (name.equals(STRINGS[9])) slot = 3;
                    break;
                case 997032160:
                    if (name.equals(STRINGS[29])) slot = 9;
                    break;
                case 1267455328:
                    if (name.equals(STRINGS[6])) slot = 5;
                    break;
                case 1980394077:
                    if (name.equals(STRINGS[10])) slot = 6;
                    break;
                default:
                    break;
            }
            // Without flags a match also claims every later slot.
            switch (slot) {
                case 0:
                    selectedColorFound = true;
                    selectedRedIndex = index;
                    if (flags != null) break;
                case 1:
                    selectedGreenIndex = index;
                    if (flags != null) break;
                case 2:
                    selectedBlueIndex = index;
                    if (flags != null) break;
                case 3:
                    frameCountIndex = index;
                    shadowFound = true;
                    if (flags != null) break;
                case 4:
                    borderFound = true;
                    frameRowsIndex = index;
                    if (flags != null) break;
                case 5:
                    frameColumnsIndex = index;
                    if (flags != null) break;
                case 6:
                    frameDelayIndex = index;
                    if (flags != null) break;
                case 7:
                    startFrameIndex = index;
                    if (flags != null) break;
                case 8:
                    endFrameIndex = index;
                    if (flags != null) break;
                case 9:
                    overlayFound = true;
                    normalRedIndex = index;
                    if (flags != null) break;
                case 10:
                    normalGreenIndex = index;
                    if (flags != null) break;
                case 11:
                    normalBlueIndex = index;
                    if (flags != null) break;
                case 12:
                    tintFound = true;
                    extraAIndex = index;
                    if (flags != null) break;
                case 13:
                    extraBIndex = index;
                    if (flags != null) break;
                case 14:
                    extraCIndex = index;
                    break;
                default:
                    break;
            }
            index++;
        }
        
        this.selectedRed = selectedRedIndex;
        this.selectedGreen = selectedGreenIndex;
        this.selectedBlue = selectedBlueIndex;
        this.normalGreen = normalGreenIndex;
        this.normalBlue = normalBlueIndex;
        this.normalRed = normalRedIndex;
        this.frameCount = frameCountIndex;
        this.frameRows = frameRowsIndex;
        this.frameColumns = frameColumnsIndex;
        this.frameDelay = frameDelayIndex;
        this.startFrame = startFrameIndex;
        this.endFrame = endFrameIndex;
        this.extraA = extraAIndex;
        this.extraB = extraBIndex;
        this.extraC = extraCIndex;
        this.hasSelectedColor = selectedColorFound;
        this.hasOverlay = overlayFound;
        this.hasTint = tintFound;
        this.hasBorder = borderFound;
        this.hasShadow = shadowFound;
        Element boundsElement = (Element)properties.getElementsByTagName(STRINGS[3]).item(0);
        
        if (boundsElement != null) {
            this.bounds = new SampleFormat((Element)boundsElement.getElementsByTagName(STRINGS[24]).item(0));
            this.scaleX = this.bounds.maxValue;
            this.scaleY = this.bounds.minValue;
            this.baseScale = (float)this.bounds.scale;
            this.scaleY *= this.baseScale;
            this.scaleX *= this.baseScale;
            if (this.scaleX == 0.0F) {
                this.scaleX = BufferPool.parseFloat(boundsElement.getElementsByTagName(STRINGS[15]).item(0).getTextContent(), title + STRINGS[12], false);
                this.scaleY = BufferPool.parseFloat(boundsElement.getElementsByTagName(STRINGS[0]).item(0).getTextContent(), title + STRINGS[7], false);
                if (flags == null) {
                    this.scaleX = 255.0F;
                    this.scaleY = 0.0F;
                }
            }
        } else {
            this.scaleX = 255.0F;
            this.scaleY = 0.0F;
        }

        Element indexElement = (Element)properties.getElementsByTagName(STRINGS[16]).item(0);
        if (indexElement != null) {
            this.rowIndex = Integer.parseInt(indexElement.getElementsByTagName(STRINGS[2]).item(0).getTextContent());
            this.columnIndex = Integer.parseInt(indexElement.getElementsByTagName(STRINGS[27]).item(0).getTextContent());
        }
        if (indexElement == null || flags == null) {
            this.columnIndex = -1;
            this.rowIndex = -1;
        }

        Element rotationElement = null;
        Element offsetElement = null;
        Element placementElement = (Element)properties.getElementsByTagName(STRINGS[32]).item(0);
        if (placementElement != null) {
            rotationElement = (Element)placementElement.getElementsByTagName(STRINGS[30]).item(0);
            if (rotationElement != null) {
                this.transform = BufferPool.rotationMatrix(
                        BufferPool.parseFloat(rotationElement.getElementsByTagName("w").item(0).getTextContent(), title + STRINGS[13], false),
                        BufferPool.parseFloat(rotationElement.getElementsByTagName("x").item(0).getTextContent(), title + STRINGS[31], false),
                        BufferPool.parseFloat(rotationElement.getElementsByTagName("y").item(0).getTextContent(), title + STRINGS[33], false),
                        BufferPool.parseFloat(rotationElement.getElementsByTagName("z").item(0).getTextContent(), title + STRINGS[28], false));
            }

            offsetElement = (Element)placementElement.getElementsByTagName(STRINGS[17]).item(0);
            if (offsetElement != null) {
                double offsetX = BufferPool.parseDouble(offsetElement.getElementsByTagName("x").item(0).getTextContent(), title + STRINGS[11], false);
                double offsetY = BufferPool.parseDouble(offsetElement.getElementsByTagName("y").item(0).getTextContent(), title + STRINGS[20], false);
                double offsetZ = BufferPool.parseDouble(offsetElement.getElementsByTagName("z").item(0).getTextContent(), title + STRINGS[18], false);
                this.offset = new Vector3(offsetX, offsetY, offsetZ);
            }
        }

        if (rotationElement == null) {
            this.transform = new Matrix3d();
            this.transform.setIdentity();
        }

        if (offsetElement == null) {
            this.offset = new Vector3(0.0D, 0.0D, 0.0D);
        }

    }

    public boolean fillColorComponents(int[] components) {
        int[] flags = BufferPool.getFlags();
        boolean selected = this.hasSelectedColor;
        if (selected) {
            components[0] = this.selectedRed;
            components[1] = this.selectedGreen;
            components[2] = this.selectedBlue;
            if (flags != null) {
                return selected;
            }
        }

        components[0] = this.normalRed;
        components[1] = this.normalGreen;
        components[2] = this.normalBlue;
        return selected;
    }

    public boolean hasIndex() {
        return this.rowIndex >= 0 && this.columnIndex >= 0;
    }

    public int rowCount() {
        return this.rowIndex + 1;
    }

    public int columnCount() {
        return this.columnIndex + 1;
    }

    public Matrix3d getTransform() {
        return this.transform;
    }

    public Vector3 getOffset() {
        return this.offset;
    }

    public Transform toTransformNode() {
        Transform result = new Transform();
        result.setRotation(this.getTransform());
        result.setTranslation(this.getOffset());
        return result;
    }

    public ModelSampler createSampler(Consumer<Double> consumer) {
        return this.createSampler(consumer, BufferPool.defaultMode);
    }

    public ModelSampler createSampler(Consumer<Double> consumer, int mode) {
        if (consumer == null) {
            return this.createSampler((value) -> {
            }, mode);
        } else {
            int red = this.hasSelectedColor ? this.selectedRed : this.normalRed;
            int green = this.hasSelectedColor ? this.selectedGreen : this.normalGreen;
            int blue = this.hasSelectedColor ? this.selectedBlue : this.normalBlue;
            int rows = this.frameRows;
            int columns = this.frameColumns;
            int delay = this.frameDelay;
            int count = this.frameCount;
            int start = this.startFrame;
            int end = this.endFrame;
            boolean selected = this.hasSelectedColor;
            boolean border = this.hasBorder;
            boolean shadow = this.hasShadow;
            return new ModelSampler(this, red, green, blue, rows, columns, delay, count, start, end, consumer, mode, selected, border, shadow);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getBaseName() {
        return FilenameUtils.getBaseName(this.owner.file.getName());
    }

    // Decodes the string table: length-prefixed chunks, each char XORed with a key and a 7-entry mask.
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "!\\\u000bMb!\u001c<K2Ab;\u0018=_\n+S\r\\i!\u001c)\\'\n:]\u0008em*\u001c%G\u0012\u000f!\\\u000bMb!\u001c<K3Aa;\u0001;\u0008:]\u0008ab6\u00100\u000b&]\r\u0012b=\u0007%S\u0013q\n+]\u0013G~\u0015\u0007-W\u0011\u0012h[\u0011\\i<\u0006!F\u0006\u0008a;\u001b!_\nE\u000b+]\u0013]a<<&V\u001aP\t!\\\u000bMb!\u001c<K\t+]\u0013G~\u0010\u0019=W\u000ehF\rIb!\u0019)F\u0016Gbr\r\u0012h[\u0011\\i<\u0006!F\u0006\u0008a3\r!_\nE\u000bh@\u0010\\m&\u001c'\\__\u000b&]\r\u0012b=\u0007%S\u0013r\u0010!\\\u000bMb!\u001c<K2It;\u0018=_\u000b!\\\u001bMt\u0010\u001a=\\\u001b[\u000b<@\u001eF\u007f>\u0014<[\u0010F\u000ehF\rIb!\u0019)F\u0016Gbr\u000f\u000b&]\r\u0012b=\u0007%S\u0013p\u000ehF\rIb!\u0019)F\u0016Gbr\u000c\n+S\r\\i!\u001c)\\&\u0012;B\u0017M~;\u0016)^:Di$\u0014<[\u0010F\n+S\r\\i!\u001c)\\%\u0010!\\\u000bMb!\u001c<K2It;\u0018=_\u0008+]\u0013G~\u0000\u0010,\u0010;B\u0017M~;\u0016)^>Re?\u0000<Z\r+]\u0013]a<8)J\u0016Ey?\u000bh@\u0010\\m&\u001c'\\_R\u000e;B\u0017M~;\u0016)^-Ib5\u0010\u0008:]\u000bIx;\u001a&\u000bh@\u0010\\m&\u001c'\\_P\u00048]\u000cM";
        int dataLength = data.length();
        int chunkLength = 16;
        int position = -1;
        int key = 64;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 8;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 53;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
            } while (++charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "Me5yH\u00039\u0002yzt";
            dataLength = data.length();
            chunkLength = 11;
            position = -1;
            key = 101;
        }
        STRINGS = decoded;
    }
}
