package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * What the sampling of a shape's surface follows: the spacing of the samples, how far they scatter about
 * the surface, the random source; and the samples the shapes add.
 */
public class SamplingConfig {

	private final double meshSize;
	private final double resolution;
	private final Random random;
	private final List<TransformedSample> samples = new ArrayList<>();

	public SamplingConfig(double meshSize, double resolution, Random random) {
		this.meshSize = meshSize;
		this.resolution = resolution;
		this.random = random;
	}

	public double getMeshSize() {
		return meshSize;
	}

	public double getResolution() {
		return resolution;
	}

	public Random getRandom() {
		return random;
	}

	public void addSample(TransformedSample sample) {
		samples.add(sample);
	}

	public List<TransformedSample> getSamples() {
		return samples;
	}
}
