package app.calibration;

import java.io.StringWriter;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import annotations.NonNull;
import annotations.Nullable;
import model.AppSettings;
import unnamed.AppContext;
import unnamed.AppPaths;
import unnamed.CalibrationController;
import unnamed.ConflictPolicy;
import unnamed.DataRecord2;
import unnamed.ImageFormat;
import unnamed.ImageKey;
import unnamed.LoadListener;
import unnamed.Message2;
import unnamed.MessageView;
import unnamed.ProcessRunner;

public class StitchExporter
{
	public @NonNull final Path targetPath;
	public @NonNull final Path sourcePath;
	public @NonNull final OutputMode outputMode;
	
	public boolean autoCorrect;
	public int blendWidth;
	public int threadCount;
	public int minOffset;
	public int frameCount;
	public int overlapCount;
	public float scaleFactor;
	public boolean verbose;
	public int columnCount;
	public int rowCount;
	public @NonNull String extraArgs;
	
	private static final Boolean legacyMode;
	private static final String[] strings;
	
	{
		autoCorrect = true;
		blendWidth = 16;
		threadCount = 8;
		minOffset = 0;
		frameCount = 1;
		overlapCount = 2;
		scaleFactor = 0.5f;
		verbose = true;
		columnCount = 1;
		rowCount = 1;
		extraArgs = "";
	}
	
	public @NonNull final MessageView log;
	
	public StitchExporter (@NonNull Path targetPath, @NonNull Path sourcePath, @Nullable OutputMode outputMode, @Nullable MessageView log)
	{
		this.targetPath = Objects.requireNonNull (targetPath);
		this.sourcePath = Objects.requireNonNull (sourcePath);
		this.outputMode = outputMode != null ? outputMode : OutputMode.FOLDER;
		this.log = log != null ? log : ConflictPolicy.DEFAULT;
	}
	
	public StitchExporter (@NonNull Path targetPath, @NonNull Path sourcePath, @Nullable OutputMode outputMode)
	{
		this (targetPath, sourcePath, outputMode, null);
	}
	
	public StitchExporter (@NonNull Path targetPath, @NonNull Path sourcePath)
	{
		this (targetPath, sourcePath, null);
	}
	
	private static final Path toolBaseDir;
	
	public static Path resolveToolPath ()
	{
		int [] flags = Matching.getFlags ();
		if (AppContext.isPortable ())
		{
			Path subPath = null;
			if (isLegacy ())
			{
				subPath = Paths.get (strings[15], strings[20], strings[10], strings[13], strings[17]);
				if (flags != null)
					subPath = Paths.get (strings[6], strings[28], strings[29], strings[25], strings[11]);
			}
			else
				subPath = Paths.get (strings[6], strings[28], strings[29], strings[25], strings[11]);
			return toolBaseDir.resolve (subPath);
		}
		else
			return Paths.get (CalibrationController.getInstance ().getToolPath ());
	}
	
	private static boolean isLegacy ()
	{
		return legacyMode;
	}
	
	public int run ()
	{
		if (!isValid ())
		{
			log.error (strings[0]);
			return -1;
		}
		
		List <String> args = new ArrayList <> ();
		args.add (resolveToolPath ().toString ());
		args.add (targetPath.toString ());
		args.add (sourcePath.toString ());
		args.add (outputMode.name ().toLowerCase ());
		
		if (!isLegacy ())
		{
			args.add (strings[12]);
			args.add (Boolean.toString (autoCorrect));
			args.add (strings[2]);
			args.add (Integer.toString (blendWidth));
			args.add (strings[34]);
			args.add (Integer.toString (threadCount));
			args.add (strings[27]);
			args.add (Integer.toString (minOffset));
			args.add (strings[5]);
			args.add (Integer.toString (frameCount));
			args.add (strings[8]);
			args.add (Integer.toString (overlapCount));
			args.add (strings[33]);
			args.add (Float.toString (scaleFactor));
			args.add (strings[24]);
			args.add (Boolean.toString (verbose));
			if (columnCount != 1)
			{
				args.add (strings[21]);
				args.add (Integer.toString (columnCount));
			}
			if (rowCount != 1)
			{
				args.add (strings[7]);
				args.add (Integer.toString (rowCount));
			}
			if (!extraArgs.isEmpty ())
			{
				args.add (strings[14]);
				args.add (extraArgs);
			}
		}
		
		StringWriter out = new StringWriter (1000);
		
		// <executable> <target> <source> <mode> [options]
		int status = ProcessRunner.runProcess (out, resolveToolPath ().getParent ().toFile (), args.toArray (new String [0]));
		
		log.print (out.toString ());
		log.print (strings[4] + status);
		log.finish ();
		
		return status;
	}
	
	public boolean isValid ()
	{
		Path toolPath = resolveToolPath ();
		if (!toolPath.toFile ().exists ())
		{
			log.error (toolPath + strings[19]);
			return false;
		}
		
		// a single image is made by the tool: its folder must be there
		if (!(outputMode == OutputMode.SINGLE_IMAGE ? targetPath.getParent () : targetPath).toFile ().exists ())
		{
			log.error (targetPath + strings[26]);
			return false;
		}
		if (!sourcePath.toFile ().exists ())
		{
			log.error (sourcePath + strings[26]);
			return false;
		}
		
		if (outputMode == null)
			return false;
		
		if (blendWidth < 1)
			return false;
		if (threadCount < 1)
			return false;
		if (minOffset < 0f)
			return false;
		if (overlapCount < 1)
			return false;
		if (scaleFactor < 0.05f)
			return false;
		if (frameCount < 1)
			return false;
		return true;
	}
	
	public static boolean export (@NonNull DataRecord2 image)
	{
		AppSettings settings = AppSettings.getInstance ();
		LoadListener listener = settings.createListener (Message2.format (strings[31]) + strings[9] + image.getName ());
		listener.setStatus (Message2.format (strings[16]));
		boolean result = exportWithLog (image, listener);
		listener.finish ();
		return result;
	}
	
	public static boolean exportWithLog (@NonNull DataRecord2 image, @Nullable LoadListener layoutLog)
	{
		if (image.isLocked ())
		{
			layoutLog.error (strings[23]);
			return false;
		}
		
		Path inputDir;
		try
		{
			inputDir = AppPaths.exportImages (image.getFrames (), 100.0f);
		}
		catch (FileAlreadyExistsException e)
		{
			layoutLog.logException (e);
			return false;
		}
		Path outputFile = image.getOutputDir ();
		
		if (!image.isUhd ())
		{
			String baseName = image.getProperties ().getString (ImageKey.NAME);
			outputFile = outputFile.resolve (ImageFormat.JPG.toFileName (baseName, false));
		}
		
		OutputMode outputMode;
		if (image.isUhd ())
			outputMode = OutputMode.STITCHED_UHD_FOLDER;
		else
			outputMode = OutputMode.SINGLE_IMAGE;
		
		StitchExporter exporter = new StitchExporter (outputFile, inputDir, outputMode, layoutLog);
		
		exporter.autoCorrect = true;
		
		if (exporter.run () != 0)
		{
			layoutLog.error (strings[22]);
			return false;
		}
		return true;
	}
	
	// Decodes the string table: two data blocks, each read in length-prefixed chunks with its own key
	static
	{
		String [] table = new String [35];
		int count = 0;
		String data = "y\nWM!SX\u0010\u0017UE9YTY\nF\u000c>_HD\rOK\u0005\\\rOY5\r\u001dIC@(TX\u001d\u0013HH9R\u0003R\rO\u000bu\u001cHXmYST\u0001\u001b\u000c\u0008\u001dIG^,WYC\u0007S\u0011S^(TH\u0006\u001dISC:I\t\u001dINZ(HPQ\u0014\u0002\nD\u0002FU\u0006C\u0010HX.R\u000e\u001dI@Y9U\u0011S\u000bS^(YH\u0007B\u0001MI,IY\u0007\u001dIDT9H]\u0006\\\u0001FM.C\u0014c\u0010HX.RU^\u0003\u0001X%_\u001cV\u0016@A(I\u0006C\u0010HX.R\u0005D\u000bN@>\n\u0010\nNXm\\SE\nE\u0006C\u0010HX.R\t\u001dIBC!OQ^\u0017\u0010c\u0010HX.RU^\u0003\u0001J,SPU\u0000\u0014d\u000cD\u000c?___\u0016E\u000c$I\u001c\\\u000bBG(^\t\u001dIWI?XSC\u0001\u0007B\u0001MI,IY\u000f\u0010\u0000NI>\u001aR_\u0010\u0001I5SOD\u000c\u001dILE#\u0017SV\u0002RI9\u0006C\u0010HX.R\u0002FV\u0006H\\\u0017s{\u000e\rc\u0010HX.R\u001cU\u001cQC?N\tC\u0010HX.RU^\u0003\u0007\u001dIRO,VY";
		int dataLength = data.length ();
		char chunkLength = '\u0019';
		int pos = -1;
		int key = 1;
		boolean lastBlock = false;
		
		while (true)
		{
			pos++;
			char [] array = data.substring (pos, pos + chunkLength).toCharArray ();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
					case (0):
						mask = '1';
						break;
					case (1):
						mask = 'e';
						break;
					case (2):
						mask = ' ';
						break;
					case (3):
						mask = '-';
						break;
					case (4):
						mask = 'L';
						break;
					case (5):
						mask = ';';
						break;
					default:
						mask = '=';
						break;
				}
				array[j] = (char) (array[j] ^ (key ^ mask));
				j++;
			}
			while (j < array.length);
			table[count++] = new String (array).intern ();
			
			if ((pos += chunkLength) < dataLength)
			{
				chunkLength = data.charAt (pos);
				continue;
			}
			if (lastBlock)
				break;
			
			data = "V\u0002\u001e\u000ft\u0014\u0016\u001f\\";
			dataLength = data.length ();
			chunkLength = '\u0009';
			pos = -1;
			key = 74;
			lastBlock = true;
		}
		
		strings = table;
		legacyMode = true;
		toolBaseDir = Paths.get (strings[18], strings[32], strings[1], strings[30], strings[3]);
	}
}
