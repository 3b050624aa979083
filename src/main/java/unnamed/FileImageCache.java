package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.concurrent.ExecutionException;

/**
 * Static repository for loaded images gathered from files.
 * 
 */
class FileImageCache extends CacheBase<Path, BufferedImage>{
	
    /**
     * static singleton
     */
    static final FileImageCache INSTANCE;

    FileImageCache() {
	    super(CacheConfig.DEFAULT, Path.class, BufferedImage.class);
	}

    

    @Override
    public boolean containsKey(Path path) {
        return path.toFile().exists();
    }

    @Override
    protected java.awt.image.BufferedImage loadData(java.nio.file.Path key) throws InterruptedException, java.io.IOException, java.util.concurrent.ExecutionException {
    	return ImageUtil.readImage(key); 
    }

    @Override
    protected String describeKey(Path path) {
      return MessageFormat.format(description, new Object[]{path});
    }
    private static final String description;
    
    
	static {
	    char[] decodedSource = "\u0017:b\u000b\u0000Rz7;fL\u001eBa".toCharArray();

	    int decodedIndex = 0;
	    // each character is XORed with the seed and a key repeating every 7 characters
	    do {
	        int mask;
	        switch (decodedIndex % 7) {
	            case 0:
	                mask = 80;
	                break;
	            case 1:
	                mask = 89;
	                break;
	            case 2:
	                mask = 13;
	                break;
	            case 3:
	                mask = 98;
	                break;
	            case 4:
	                mask = 107;
	                break;
	            case 5:
	                mask = 124;
	                break;
	            default:
	                mask = 18;
	                break;
	        }
	        decodedSource[decodedIndex] = (char) (decodedSource[decodedIndex] ^ (14 ^ mask));
	        decodedIndex++;
	    } while (decodedIndex < decodedSource.length);

	    description = new String(decodedSource).intern();
		INSTANCE = new FileImageCache();
		}
}
