package unnamed;

/**
 * What a scene file holds around its XML: the bytes before it (a byte order mark or a
 * binary preamble), whether writes go to disk at once, the XML's length and the file's size.
 */
public class FileState {
	public byte[] header = new byte[0];
	public boolean flags = true;
	public long contentLength;
	public long fileSize;
}
