package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Image cache 
 */
public class ImageCache  {
	
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	// when equal to MODE_ONE, every access is synchronized on the cache
	public static int threadSafe;
	
	/**
	 * The Map relating an ID of a graphic to an actual BufferedImage backing it
	 */
	private PropertyMap store = new PropertyMap();
	
	/**
	 * Get the image from the id
	 * @param uniqueId the id of the graphic to fetch
	 * @return the buffered image discovered by the id
	 */
	public BufferedImage get(final String uniqueId)  {

		//if the id exists as a graphic
		if( store.containsKey(uniqueId) ) {
			return (BufferedImage)store.get(uniqueId);
		}
		return null;
		
	}
	
	/**
	 * Give a filename, load a specified image
	 * @param uniqueId the unique id of the image being loaded
	 * @param filename the location on disk to fetch the graphic from
	 * @return the image defined by the url, or null if the image could not
	 * be found at the filename
	 */
	public BufferedImage loadImage(final String uniqueId, final String filename) {
		
		if( threadSafe == MODE_ONE ) {
			synchronized( this ) {
				return fetchImage(uniqueId, filename);
			}
		}
		else {	
			return fetchImage(uniqueId, filename);
		}		
	}

	/**
	 * Fetch the image for a unique ID 
	 */
	private BufferedImage fetchImage(String uniqueId, String filename) {
		BufferedImage image = null;
		try {
			image = ImageUtil.readImage(filename);
		} 
		catch (Exception e) {
			Log.logger.error( 
					strings[2] + 
					filename + strings[11]);
		}
		
		// store the image if it could be loaded
		if( image != null ) {
			return storeImage(uniqueId, image);		
		}
		return image;
	}	
	/**
	 * Just put an image directly to memory - image needs to be in memory first
	 * @param uniqueId unique id of image
	 * @param image the image to store within the cache
	 * @return the input image, or null if no image was given
	 */
	public BufferedImage put(String uniqueId, BufferedImage image) {

		int _target = 1;
		if( threadSafe == _target ) {
			synchronized( this ) {
				return storeImage(uniqueId, image);
			}
		}
		else {
			return storeImage(uniqueId, image);
		}
	}


	/**
	 * Store the image
	 * @param uniqueId the is to use for this image
	 * @param image the image to store
	 * @return the stored image
	 */
	private BufferedImage storeImage(final String uniqueId, final BufferedImage image) {
		
		if( image == null ) {
			return null;
		}
		
		store.putCounted( uniqueId, image, 1 );
		return image;
	}
	
	/**
	 * Loads a image from the given url
	 * @param uniqueId the unique ID of the image being loaded
	 * @param imageURL the local/http url that specifies the graphic to load
	 * @return the graphic assigned to the provided image or null if no such 
	 * graphic was able to be loaded
	 */
	public BufferedImage loadImage(final String uniqueId, final URL imageURL) {
		
		// if the url is null, return nothing
		if( imageURL == null ) {
			return null;
		}
		
		if( threadSafe == MODE_ONE ) {
			synchronized( this ) {
				return fetchImage(uniqueId, imageURL);
			}
		}
		else {
			return fetchImage(uniqueId, imageURL);
		}
	}



	/**
	 * Map the url to an image
	 */
	private BufferedImage fetchImage(final String uniqueId, final URL imageURL) {
		
		if( imageURL == null ) {
			return null;
		}
		
		BufferedImage image = null;
		try {
			image = ImageUtil.readImage( imageURL );
		}
		catch (Exception e) {	
			// describe the failed location by its URI where possible
			String uri = null;
			try {
				uri = imageURL.toURI().toString();
			}
			catch( Exception no ) {
				Log.logger.error( 
						strings[9] +
						imageURL.toString() + 
						strings[0] );
			}
			
			if( uri != null ) {
				Log.logger.error(strings[5] + uri + strings[10]);
			}
		}
		
		
		// store the image if it could be loaded
		if( image != null ) {
			return put(uniqueId, image);
		}
		put(uniqueId, image);
		return image;
	}	
	/**
	 * Release a graphic id from memory
	 * @param uniqueId the id in the properties of the graphic
	 */
	public void release(String uniqueId) {

		if( threadSafe == MODE_ONE ) {
			synchronized( this ) {
				releaseEntry(uniqueId);
			}
		}
		else {
			releaseEntry(uniqueId);
		}
	}


	/**
	 * Release the entry from memory within the map
	 */
	private void releaseEntry(String uniqueId) {

		// if not found, ignore the release request
		if( !store.containsKey(uniqueId) ) {
			return;
		}
		
		// get current count
		int _count = store.getCount(uniqueId);
		
		// reduce the numbers of references
		_count--;
		
		// if no references remain, remove
		if( _count <= 0 ) {
			
			// dereference the image from the map
			store.remove(uniqueId);
			
			return;
		}
		
		// otherwise, update the counter for the key to counter
		store.setCount(uniqueId, _count);
	}
	
	public BufferedImage acquire(final String uniqueId, final String filename) {
		if( threadSafe == MODE_ONE ) {
			synchronized( this ) {
				return acquireLoad(uniqueId, filename);
			}
		}
		else {
			return acquireLoad(uniqueId, filename);
		}	
	}
	
	/**
	 * Increases the reference count of a cached image, or loads it
	 * when it is not cached yet, then returns the cached image
	 */
	private BufferedImage acquireLoad(final String uniqueId, final String filename) {
		
		// add a counter to the image and then attempt a load
		if( store.containsKey(uniqueId) ) {
			
			// get the current count
			int _count = store.getCount(uniqueId);
			_count++;
			
			store.setCount(uniqueId, _count );
		}
		else {
			fetchImage(uniqueId, filename);
		}
		
		// return the image
		return get(uniqueId);
	}

	/**
	 * Increase the count on the id, or store the image
	 */
	public BufferedImage acquire(String uniqueId, BufferedImage image) {
		
		if( threadSafe == MODE_ONE ) {
			synchronized( this ) {
				return acquireStored(uniqueId, image);
			}
		}
		else {
			return acquireStored(uniqueId, image);
		}
	}
	
	/**
	 * Add to existing counter, or add to a new image to the map
	 */
	private BufferedImage acquireStored(String uniqueId, BufferedImage image) {

		// add means count it
		if( store.containsKey(uniqueId) ) {
			
			// get the current count
			int _count = store.getCount(uniqueId);
			_count++;
			store.setCount(uniqueId, _count );
			
		}
		else {
			// put - only store it once
			storeImage(uniqueId, image);
		}
		
		// return the image
		return image;
	}
	
	/**
	 * Describe the image entries stored in this map if they
	 * meet the specified criteria
	 * @param iconSize
	 * 	Skip icons smaller than this size in both width and height
	 * @return
	 * 	Description of the icon store
	 */
	public String describe( Dimension iconSize) {

		String s = strings[4];
		for( int i = 0; i < store.size(); i++ ) {

			String _key = (String)store.keyAt(i);
			BufferedImage image = (BufferedImage)store.get(_key);

			// skip images smaller than the given size
			boolean _smaller = true;
			if( iconSize != null && 
					image != null && 
					( image.getWidth() < iconSize.getWidth() && 
							image.getHeight() < iconSize.getHeight() ) ) {
				_smaller = false;
			}

			if( _smaller ) {
				// get the counter
				int counter = store.getCount(_key);
				String _s = _key + strings[1] + counter + strings[8];
				if( image == null ) {
					// no image stored
					_s += strings[6];

				}
				else {
					// get the width/height
					int w = image.getWidth();
					int h = image.getHeight();

					// width, height
					_s += strings[7] + w + strings[3] + h + strings[12];
				}
				s += "\n" + _s;
			}
		}
		return s;
	}
	
	@Override
	public String toString() {
		return describe(null);
	}
	
	private static final String[] strings;
	static {
        String[] s = new String[13];
        int i = 0;
        String bytes = "TBxZJAE\u0012BgURG\u0001S7C}\u000eS9cQXK\u0017\u0016\u000crQM\u0014E\u001f0\rdXZ\u000e\u000b\u001c\u00161XQO\u0001S\u0016yQ\u001eG\u0008\u0012\u0005t\u0014XG\t\u0016B6\u0001\u000b\u000c:\u000fpS[\u000e\u0006\u0012\u0001yQ\u0004";
        int n = "TBxZJAE\u0012BgURG\u0001S7C}\u000eS9cQXK\u0017\u0016\u000crQM\u0014E\u001f0\rdXZ\u000e\u000b\u001c\u00161XQO\u0001S\u0016yQ\u001eG\u0008\u0012\u0005t\u0014XG\t\u0016B6\u0001\u000b\u000c:\u000fpS[\u000e\u0006\u0012\u0001yQ\u0004".length();
        char d = 18;
        int n2 = -1;
        // first block of encoded strings
        while (true) {
            n2++;
            s[i++] = decode(bytes.substring(n2, n2 + d), 14);
            if ((n2 += d) < n) {
                d = bytes.charAt(n2);
                continue;
            }
            break;
        }
        // second block of encoded strings
        bytes = "!\u001cuIK\u001f\u001a\r\u0007 I@^\u0010B\u0012n\u0005FR\u0015\u0005\u0016 D[\u001f!0: \u0002\tB\u001do\u0005FR\u0015\u0005\u0016\u0007B\u001amDHZT\u0001?\u001b!\u001cuIK\u001f\u001a\r\u0007 F@Q\u0002\u0007\u0001t\u0005[W\u0011B&Ri\u000f\u0018\u0001E\u0001E\u0007B\u0003i]JS\u0007";
        n = "!\u001cuIK\u001f\u001a\r\u0007 I@^\u0010B\u0012n\u0005FR\u0015\u0005\u0016 D[\u001f!0: \u0002\tB\u001do\u0005FR\u0015\u0005\u0016\u0007B\u001amDHZT\u0001?\u001b!\u001cuIK\u001f\u001a\r\u0007 F@Q\u0002\u0007\u0001t\u0005[W\u0011B&Ri\u000f\u0018\u0001E\u0001E\u0007B\u0003i]JS\u0007".length();
        d = ' ';
        n2 = -1;
        while (true) {
            n2++;
            s[i++] = decode(bytes.substring(n2, n2 + d), 31);
            if ((n2 += d) < n) {
                d = bytes.charAt(n2);
                continue;
            }
            break;
        }
        strings = s;
        threadSafe = 1;
    }

	/**
	 * Decodes one chunk of the string table with the given seed
	 */
	private static String decode(String chunk, int seed) {
        char[] chars = chunk.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 7) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 58;
                    break;
                case 4:
                    key = 48;
                    break;
                case 5:
                    key = 32;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (seed ^ key));
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }
}
