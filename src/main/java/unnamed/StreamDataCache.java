package unnamed;

import annotations.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Data cache backed by key loading of inputstreams and decoding of data. 
 * 
 */
final class StreamDataCache<TKey, TData> extends CacheBase<TKey, TData> {

	@NonNull
	private final KeyLoader<TKey> keyLoader;
	@NonNull
	private final StreamDecoder<TData> decoder;

	StreamDataCache(CacheConfig config, Class<TKey> keyClass, Class<TData> dataClass, KeyLoader<TKey> keyLoader, StreamDecoder<TData> decoder) {
		super(config, keyClass, dataClass);
		this.keyLoader = keyLoader;
		this.decoder = decoder;
	}

	@Override
	public boolean containsKey(TKey key) {
		return keyLoader.canLoad(key);
	}

	@Override
	protected String describeKey(TKey key) {
		return keyLoader.describe(key);
	}

	@Override
	protected TData loadData(TKey key) throws InterruptedException, ExecutionException, IOException {

		boolean marked = LoadingCache.isMarked();
		try {
			CompletableFuture<InputStream> f = keyLoader.load(key);
			if ( !f.isDone() ) {
				throw new ExecutionException(describeKey(key) + messages[3], new IllegalStateException());
			}
			if ( f.isCompletedExceptionally() ) {
				throw new ExecutionException(describeKey(key) + messages[0], f.handle((result, failure) -> failure).join());

			}
			boolean bodyFailed = false;
			try {
				InputStream stream = (InputStream) f.getNow(null);
				TData data;
				try {
					if ( stream == null ) {
						throw new ExecutionException(describeKey(key) + messages[2], new IllegalStateException());
					}
					data = decoder.decode(stream);
				} catch (Throwable ex) {
					bodyFailed = true;
					if ( stream != null ) {
						try {
							stream.close();
						} catch (Throwable closeEx) {
							if ( ex != closeEx ) {
								ex.addSuppressed(closeEx);
							}
						}
					}
					throw ex;
				}
				if ( stream != null ) {
					stream.close();
				}
				return data;
			} catch (Throwable ex) {
				if ( !bodyFailed && !marked ) {
					ControlFlags.mark(new int[3]);
				}
				throw ex;
			}

		} catch (LoadException ex) {
			throw new RuntimeException(messages[1], ex);
		}

	}
	private static final String[] messages;

	static {
		String[] decoded = new String[4];
		int stringCount = 0;
		String encodedChunk = "=\u0019Q<\u001441s\u0015Ji\u001a51q\u0015_-\u001d4\u000eQ\u0015_-\u0011>v=\u001c_ \u00145u\r=\u001d_?\u001dp\u007frZZ(\u000c1";
		int chunkLength = encodedChunk.length();
		char segmentLength = 20;
		int position = -1;
		int seed = 46;
		boolean lastChunk = false;
		while (true) {
			position++;
			char[] decodedSource = encodedChunk.substring(position, position + segmentLength).toCharArray();
			int decodedIndex = 0;
			// each character is XORed with the seed and a key repeating every 7 characters
			do {
				int mask;
				switch (decodedIndex % 7) {
					case 0:
						mask = 51;
						break;
					case 1:
						mask = 84;
						break;
					case 2:
						mask = 16;
						break;
					case 3:
						mask = 103;
						break;
					case 4:
						mask = 86;
						break;
					case 5:
						mask = 126;
						break;
					default:
						mask = 63;
						break;
				}
				decodedSource[decodedIndex] = (char) (decodedSource[decodedIndex] ^ (seed ^ mask));
				decodedIndex++;
			} while (decodedIndex < decodedSource.length);

			decoded[stringCount++] = new String(decodedSource).intern();

			// the character after each segment holds the length of the next one
			position += segmentLength;
			if ( position < chunkLength ) {
				segmentLength = encodedChunk.charAt(position);
				continue;
			}
			if ( lastChunk ) {
				break;
			}
			encodedChunk = ")\u0007Y}\u001f0le\u0002\n1\u0003%a`\u0000M";
			chunkLength = encodedChunk.length();
			segmentLength = 17;
			position = -1;
			seed = 58;
			lastChunk = true;
		}
		messages = decoded;

	}

}
