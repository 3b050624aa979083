package unnamed;

import annotations.NonNull;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;

/**
 * Image cache backed by an ImageSource object.
 */
final class ImageCache2 extends CacheBase<ImageKey, BufferedImage> {

    private final LoadingCache<ImageKey, BufferedImage> cache;
    final ImageSource loader;

    ImageCache2(@NonNull ImageSource source, CacheConfig config) {
        super(config, ImageKey.class, BufferedImage.class);
        this.loader = source;
        this.cache = ImageUtil.getDefault().createCache(ImageKey.class, key -> {
            return source.loadImage(key);
        });
    }

    @Override
    public boolean containsKey(ImageKey key) {
        return isCached(key) || cache.containsKey(key);
    }

    @Override
    protected BufferedImage loadData(ImageKey key) throws InterruptedException, IOException, ExecutionException {

        try {
            return cache.get(key);
        } catch (LoadException ex) {
            return null;
        }
    }

    @Override
    protected String describeKey(ImageKey key) {
        return MessageFormat.format(description, new Object[]{loader.name, key});
    }

    private static final String description;

    static {
        char[] decodedSource = ":c\u0008C3pT 4\u0010Yh(D".toCharArray();

        int decodedIndex = 0;
        // each character is XORed with the seed and a key repeating every 7 characters
        do {
            int mask;
            switch (decodedIndex % 7) {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 73;
                    break;
                case 4:
                    mask = 35;
                    break;
                case 5:
                    mask = 41;
                    break;
                default:
                    mask = 9;
                    break;
            }
            decodedSource[decodedIndex] = (char) (decodedSource[decodedIndex] ^ (48 ^ mask));
            decodedIndex++;
        } while (decodedIndex < decodedSource.length);

        description = new String(decodedSource).intern();

    }

}
