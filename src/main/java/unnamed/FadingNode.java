package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple2i;

// Scene node that fades in through a float shader uniform.
public abstract class FadingNode implements Comparable<FadingNode> {

    @Override
    public final int compareTo(FadingNode o) {
        return Double.compare(sortKey, o.sortKey);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    protected FadingNode(String name, Scene3 _scene) {
        this.scene = _scene;
        this.cache = ShaderCache.forKey(name);
        this.appearance = cache.createAppearance(null);
        this.group = new TransformGroup();
        this.animator = this.cache.bindParam(appearance, STRINGS[1], Float.class);
        animator.set(0.0f);
    }

    public void configure(Float minX, Float minY, Float maxX, Float maxY, Tuple2i offset, Float scaleY, Float scaleX) 
    {

    }

    public abstract void setVisibility(@NonNull Visibility vis);

    public abstract void dispose();

    public abstract void setBounds(float scaleH, float scaleV, float maxH, float maxV, float depth);

    public final void setSortKey(double _key) {
        sortKey = _key;
    }

    protected void startFade() {
        int[] flags = AnimationUtil.getFlags();
        if (Scene3.animationsEnabled) {
            startTime = System.currentTimeMillis();
            fading = true;
            animator.set(0f);
            scene.registerFade(this);
            if (flags != null) {
                return;
            }
        }
        startTime = 0;
        animator.set(1f);
    }

    boolean updateFade(long time) {
        if (fading == false){
            return true;
        }
        if (animating == false){
            return true;
        }
        float progress = (time - startTime) / FADE_DURATION;
        float clamped = CollectionUtil.clamp(progress, 0f, 1f);
        animator.set(clamped);
        if (progress < 1.0f){
            return false;
        }
        fading = false;
        return true;
    }

    protected void applyTextureSettings(@Nullable Texture texture) {
        if (texture == null) {
            Log.LOGGER.debug(STRINGS[0]);
        return;
        }
        if (!texture.isLive()) {
            texture.setBoundaryModeS(4);
            texture.setBoundaryModeT(4);
            texture.setMagFilter(10);
            texture.setMinFilter(3);
        }
    }

    @NonNull
    protected Visibility visibility = Visibility.HIDDEN;
    public final TransformGroup group;
    protected final ShaderAppearance appearance;
    protected ShaderCache cache;
    protected double sortKey;
    protected boolean active;
    protected final Animator animator;
    protected final Scene3 scene;
    protected boolean fading = false;
    protected long startTime = -1;
    protected boolean animating = false;
    
    
    protected static final float FADE_DURATION = 800.0f;

    private static final String[] STRINGS;

    // decodes the XOR-obfuscated string table
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "P48k\u0010aPk)}?\u0001v\u0004m>l?\u0000i\u0004x:|z";
        int encodedLength = encoded.length();
        char partLength = '\u0014';
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 77;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 76;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (85 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(position);
        }
        STRINGS = decoded;
    }
}
