package unnamed;

import annotations.Nullable;
import app.image.MaskInput;
import app.image.ColorSpace;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

public class ImageFileUtils {
	public static final FileFilter fileFilter;

	private static final String[] strings;

	static {
		String[] decoded = new String[22];
		int count = 0;
		String packed = "\u0002{\u0008O\u000f\u000c;-s\u0015U@\u001cr3\u007f\u0005U\u000f\nb\t\"r\u0003B\u000b\u000bn,'\u0001|\u001a\u0002r\u0003B\u000b\u000bn,:\nH\u000e\u001d;3\u007f\u0016D\u0001\u000c~%:\u000fO@\u0003aw\u0015\t\"r\u0003B\u000b\u000bn,'\u000e\u0002{\u0008O\u000f\u000c;'s\nU\u0005\n;\u0014\u000fuFB\u0008\u001dx*i\u0013L@\u0014r/\u007fFH\u000eX\u0001|\u0001|\u0013m:\u0003@\u0003\u0010;.t\u0003\u0001\u0012\u001dk-{\u0005D\u0004\u0004ox\u0007J\u0017\u0014t\rO\u000f\u000fuay\tM\u000f\riaw\tE\u0005Xt':\u000f\u0002{\u0008O\u000f\u000c;3\u007f\u0016M\u0001\u001b~a\u0004ox\u0007J\t\u001aU6u)7U\u0012G\u0005\u0004h\u0014N\u0012\u0012m:\u0008N\u0014\u0010r/}FS\u0005\u0008w y\u0003E\u000f\u000fu\u0012\u0001\u0001X\u007f(h\u0003B\u0014\u0017i8\u0004on\u000bQ\u0001|";
		int packedLength = packed.length();
		char partLength = '\u0015';
		int pos = -1;
		int key = 35;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 98;
						break;
					case 1:
						mask = 57;
						break;
					case 2:
						mask = 69;
						break;
					case 3:
						mask = 2;
						break;
					case 4:
						mask = 67;
						break;
					case 5:
						mask = 91;
						break;
					default:
						mask = 56;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// second packed block, decoded with its own key
			packed = "VW2h";
			packedLength = packed.length();
			partLength = '\u0004';
			pos = -1;
			key = 26;
			lastBlock = true;
		}
		strings = decoded;
		fileFilter = new ImageFileFilter();
	}

	/**
	 * Rewrites the property file with the named value set, appending it if it is missing,
	 * and keeps the previous file as a backup.
	 */
	public static boolean upsertPropertyLine(File configFile,String name,String val,boolean nestedLabel) {
		String configFileExt = FilenameUtils.getExtension(configFile.getName());
		String configPathName = FilenameUtils.removeExtension(configFile.getAbsolutePath());
		boolean found=false;
		final String altVal = strings[15];
		try {
			FileReader         fin;
			BufferedReader     reader;
			fin        = new FileReader(configFile);
			reader     = new BufferedReader(fin);
			PrintWriter writer = null;
			try                          { writer = new PrintWriter(new FileWriter(configPathName + strings[21])); }
			catch ( IOException x )      { Log.logger.debug(Log.format(x)); }
			if (writer != null) {
				String line       = reader.readLine();
				while ( line != null) {
					if ( found ) {
						writer.println(line);
					}
					else if ( line.contains(strings[2]) ) {
						if ( line.split(strings[20])[0].toUpperCase().equals(name.toUpperCase()) ) {
							found = true;
							writer.println( name + strings[8] + val );
						} else {
							writer.println( line );
						}
					}
					else if (nestedLabel && line.toUpperCase().equals(altVal) ) {
						writer.println( name + strings[9] + val );
						found = true;
						writer.println( altVal );
					} else {
						writer.println(line);
					}
					line = reader.readLine();
				}
				if ( !found ) {
					writer.println( name + strings[9] + val );
				}
			}
			reader.close();
			fin.close();
			writer.close();
			File bak = FileFactory.fileFromString(configPathName+ strings[11]);
			if ( bak.exists() ) {
				bak.delete();
			}
			File newName = FileFactory.fileFromString(configPathName + "." + configFileExt);
			newName.renameTo(bak);
			FileFactory.fileFromString(configPathName+ strings[21]).renameTo(newName);
		} catch (Exception iox) {
			System.err.println(iox.getMessage());
			JOptionPane.showMessageDialog(null, iox.getMessage(), strings[16], JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public static boolean hasBothFlags(DataRecord2 item) {
		return item.hasFlag(ImageKey.FLAG_PRIMARY) && item.hasFlag(ImageKey.FLAG_SECONDARY);
	}

	public static BufferedImage convertImage( ImageKey imageKey, BufferedImage img, ImageFormat fmt) {
		BufferedImage out=null;
		ResizeMode flag = imageKey.getFlag();
		switch ( imageKey.getColorMode() ) {
			case COLOR:
				if ( fmt == ImageFormat.JPG ) { img = ImageUtil.toOpaque( img ); }
				// falls through: colour images are scaled like gray ones
			case GRAY:
				out = ( flag == ResizeMode.ORIG )
					? img
					: ImageUtil.scale(img , flag.getScaleWidth() , flag.getScaleHeight());
				if ( imageKey.getColorMode() == ColorMode.GRAY ) {
					out = ImageUtil.grayscale(out, false);
				}
				break;
			case DEPTH:
				if ( flag == ResizeMode.ORIG || flag.getTargetWidth() == img.getWidth() ) {
					out = img;
				} else {
					MaskInput depth = MaskInput.of(img, ColorSpace.FORMAT_V1);
					out = depth == null ? null : depth.resize(flag.getTargetWidth(), false).toImage();
				}
				break;
			default:
				Log.logger.error(strings[12] + imageKey);
				return null;
		}

		return out;
	}

	public static String formatElapsedMillis(long start,long stop ) {
		return (int) ((stop - start) * 1e-06) + strings[4];
	}
	public static List<DataRecord2> scanDirectory(final File sourceDir, final ScanMode mode) {
		return scanDirectory(sourceDir,null, mode);
	}
	public static  List<DataRecord2> scanDirectory(final File sourceDir) {
		return scanDirectory(sourceDir,ScanMode.SCAN_ONLY);
	}
	public static List<DataRecord2> scanDirectory(File file, List<DataRecord2> worklist) {
		return scanDirectory(file,worklist,ScanMode.SCAN_ONLY);
	}
	public static List<DataRecord2> scanDirectory(File file, @Nullable List<DataRecord2> worklist, ScanMode scanMode) {
		if(worklist==null){worklist = new ArrayList<>();}

		File[] files=null;
		if(file!=null&&file.isDirectory()) { files=file.listFiles(fileFilter); }
		else { Log.logger.error(strings[18]); }
		if(files==null) { Log.logger.error(strings[0]);return worklist; }
		for(File file1:files) {
			if(file1.isDirectory()) {
				scanDirectory(file1, worklist, scanMode); }
			else {
				DataRecord2 item=new DataRecord2( file1.toPath(), null ,true);
				if( acceptsScanMode( item , scanMode ) ) { worklist.add( item ); } }
		}
		return worklist;
	}

	public static boolean acceptsScanMode( @Nullable DataRecord2 item, @Nullable ScanMode scanMode) {
		boolean ret =
					   item != null
					&& item.isValid()
						&& (
							scanMode == null
							|| scanMode == ScanMode.BOTH
							|| (  item.isUhd()  &&  scanMode != ScanMode.SCAN_ONLY  )
							|| (  !item.isUhd()  &&  scanMode != ScanMode.UHD_ONLY  )
						)
		;
		return ret;
	}

	/**
	 * Copies the file to a temporary file, replacing each marked line with the given checksum,
	 * then moves the original to a backup and the temporary file into its place.
	 * Returns false if no marked line was found or a step failed.
	 */
	public static boolean filterConfigFile(Path configFile, int checksum)
	{
		String name;
		name = FilenameUtils.removeExtension(configFile.getFileName().toString());
		Path parent = configFile.getParent();
		File tempFile = parent.resolve(name + strings[19]).toFile(); // Creating a temporary file in the same parent directory
		File bakFile = parent.resolve(name + strings[14]).toFile(); // Creating a backup file

		boolean replaced = false; // Flag to track if a line was replaced
		// Prepare reading from the original file
		try   (	BufferedReader reader = new BufferedReader(new FileReader(configFile.toFile()));
				PrintWriter writer = new PrintWriter(new FileWriter(tempFile)); ) { // Prepare writing to the temp file
			String line;
			while ( (line = reader.readLine() ) != null ) {
				if (line.startsWith(strings[5]) ) {
					if (replaced) {
						if (Log.logger != null) {
							Log.logger.error(strings[3] + configFile + strings[10]);
						}
					} else {
						replaced = true;
					}
					writer.println(strings[1] + checksum); // Write the new checksum
				} else {
					writer.println(line);
				}
			}
			if (!replaced) {
				if (Log.logger != null) {
					Log.logger.error(strings[7] + configFile
							+ strings[17]);
				}
				return false;
			}
		} catch (Exception iox) {
			if (Log.logger != null) {
				Log.logger.error(strings[6] + configFile
						+ " " + iox.getMessage());
			}
			return false;
		}

		// Finally, move the temp file to replace the original
		try {

			Files.move(configFile, bakFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.move(tempFile.toPath(), configFile, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			if (Log.logger != null) {
				Log.logger.error(strings[13] + configFile
											   + " "
											   + e.getMessage());
			}
			return false;
		}

		return true;
	}
}
