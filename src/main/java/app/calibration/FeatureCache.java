package app.calibration;

import java.nio.file.Files;
import java.nio.file.Path;

import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;
import org.opencv.features2d.Feature2D;
import org.opencv.imgcodecs.Imgcodecs;

import unnamed.Log;

public class FeatureCache
{
	int frameIndex = -1;
	double sharpness = -1;
	Mat image = null;
	double[] weights = null;
	
	Mat descriptors = new Mat ();
	MatOfKeyPoint keypoints = new MatOfKeyPoint ();
	
	double [] matrix = null;
	
	FeatureCache () {}
	
	FeatureCache (Mat image, Mat descriptors, MatOfKeyPoint keypoints)
	{
		this.image = image;
		this.descriptors = descriptors;
		this.keypoints = keypoints;
	}
	
	FeatureCache (int frameIndex, double sharpness, Mat image,
		Mat descriptors, MatOfKeyPoint keypoints,
		double[] weights, double[] matrix
	)
	{
		this.frameIndex = frameIndex;
		this.sharpness = sharpness;
		this.image = image;
		this.weights = weights;
		this.descriptors = descriptors;
		this.keypoints = keypoints;
		this.matrix = matrix;
	}
	
	FeatureCache (int frame, Path keypointPath, Path descriptorPath, Path imagePath)
	{
		load (frame, keypointPath, descriptorPath, imagePath);
	}
	
	FeatureCache (Path dirPath, String prefix, int frame, Mat image, int strideFactor, Feature2D featureDetector)
	{
		loadOrDetect (dirPath, prefix, frame, image, strideFactor, featureDetector);
	}
	
	FeatureCache (Mat image, Feature2D featureDetector, int frameIndex, double sharpness, double [] weights)
	{
		this.frameIndex = frameIndex;
		this.sharpness = sharpness;
		
		this.image = image;
		this.weights = weights;
		
		featureDetector.detectAndCompute (this.image, new Mat (), keypoints, descriptors);
	}
	
	private void reset ()
	{
		frameIndex = -1;
		sharpness = -1;
		image = null;
		weights = null;
		descriptors = new Mat ();
		keypoints = new MatOfKeyPoint ();
		matrix = null;
	}
	
	public void detect (Mat image, Feature2D featureDetector, int strideFactor)
	{
		reset ();
		
		this.image = Matching.downscale (image, strideFactor);
		featureDetector.detectAndCompute (this.image, new Mat (), keypoints, descriptors);
	}
	
	private static final String [] strings;
	
	// Decodes the string table: two data blocks, each read in length-prefixed chunks with its own key
	static
	{
		String [] table = new String [5];
		int count = 0;
		String data = "\u000c\u0019\u0005\u0000Xp4v\u00037D\u000f ~]\u0003<C\u0005\t\u000c5WH\u0015\u000c\u0019\u0005\u0000Xp4v\u0001?\\\u0018*9G\u001e)\u000b\u001c=$\u0019j\u000b9M\r!pO\u000f;Q\u001d75ZJ5CH#\"H\u0007?\u0005";
		int dataLength = data.length ();
		char chunkLength = '\u0012';
		int pos = -1;
		int key = 91;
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
					case 0:
						mask = 114;
						break;
					case 1:
						mask = 49;
						break;
					case 2:
						mask = 1;
						break;
					case 3:
						mask = 126;
						break;
					case 4:
						mask = 51;
						break;
					case 5:
						mask = 30;
						break;
					default:
						mask = 11;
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
			
			data = "\u0011\u0004\u0018\u001dEm)k\u0013\"K\u0016*$D\u0003(J\u0006v9]\u0011!";
			dataLength = data.length ();
			chunkLength = '\u0018';
			pos = -1;
			key = 70;
			lastBlock = true;
		}
		
		strings = table;
	}
	
	private void loadOrDetect (Path dirPath, String prefix, int frame, Mat image, int strideFactor, Feature2D featureDetector)
	{
		int [] flags = Matching.getFlags ();
		reset ();
		
		Path keypointPath = dirPath.resolve (String.format (strings[2], prefix, frame));
		Path descriptorPath = dirPath.resolve (String.format (strings[4], prefix, frame));
		Path imagePath = dirPath.resolve (String.format (strings[0], prefix, frame));
		if (Files.exists (keypointPath) && Files.exists (descriptorPath) && Files.exists (imagePath))
		{
			load (frame, keypointPath, descriptorPath, imagePath);
			if (flags == null)
				return;
		}
		detect (image, featureDetector, strideFactor);
		frameIndex = frame;
		save (keypointPath, descriptorPath, imagePath);
		Log.LOGGER.info (strings[3] + frame + strings[1] + prefix);
	}
	
	private void load (int frame, Path keypointPath, Path descriptorPath, Path imagePath)
	{
		reset ();
		
		frameIndex = frame;
		image = Imgcodecs.imread (imagePath.toString (), Imgcodecs.IMREAD_UNCHANGED);
		descriptors = Imgcodecs.imread (descriptorPath.toString (), Imgcodecs.IMREAD_UNCHANGED);
		keypoints = Matching.readKeypoints (keypointPath.toString ());
	}
	
	private void save (Path keypointPath, Path descriptorPath, Path imagePath)
	{
		Matching.writeKeypoints (keypointPath.toString (), keypoints);
		Imgcodecs.imwrite (descriptorPath.toString (), descriptors);
		Imgcodecs.imwrite (imagePath.toString (), image);
	}
	
	void setMatrix (double [] matrix)
	{
		this.matrix = matrix;
	}
	
	void writeImage (String prefix, String suffix)
	{
		Imgcodecs.imwrite (prefix + String.format (suffix, frameIndex), image);
	}
	
	int area ()
	{
		return image.size (0) * image.size (1);
	}
}
