package unnamed;

public class Tuning
{
	public static final double MIN_SCALE = 0.005;

	public static final double[] SCALE_STEPS = new double[5];

	public static final boolean DEBUG = false;

	static
	{
		int i = 0;

		SCALE_STEPS[i++] = 0.0075;
		SCALE_STEPS[i++] = 0.00625;
		SCALE_STEPS[i++] = 0.005;
		SCALE_STEPS[i++] = 0.00375;
		SCALE_STEPS[i++] = 0.0025;
	}

	public static double clampedRatio(double scale)
	{
		return Math.min(1, 20 * minStep(scale));
	}

	public static double tolerance(double scale)
	{
		return scale > 0 ? .4 * scale : .05;
	}

	public static double[] defaultWeights()
	{
		return new double[] { .01 };
	}

	public static double scaledWidth(double scale)
	{
		return scale > 0 ? 2 * Defaults.widthFactor * scale : 2;
	}

	public static double narrowFactor(double scale)
	{
		return scale > 0 ? .8 * scale : 0;
	}

	public static double wideFactor(double scale)
	{
		return scale > 0 ? 1.3 * scale : Defaults.defaultWideFactor;
	}

	public static double minStep(double scale)
	{
		return Math.max(scale > 0 ? scale / 16 : MIN_SCALE, MIN_SCALE);
	}

	public static double[] stepSizes(double scale)
	{
		return scale > 0 ? new double[] { minStep(scale) } : SCALE_STEPS;
	}

	public static double spacing(double scale, boolean sticky)
	{
		return scale > 0 ? 8 * scale : scaledWidth(scale) / (sticky ? 8 : 1);
	}

	public static double tenfold(double scale)
	{
		return 10 * (2 * scale);
	}

	public static double doubled(double scale)
	{
		return 2 * scale;
	}

	/** Radius of the points taken around a seed: twice the scale; the half width of the probe when the scale is unknown */
	public static double searchRadius(double scale)
	{
		return scale > 0 ? doubled(scale) : scaledWidth(scale) / 2;
	}

	/** Width of the window a section is searched in: the scaled width */
	public static double highResponse(double scale)
	{
		return scaledWidth(scale);
	}

	/** Near points a depth bin of the width holds where the wall of the radius goes on: the high response */
	public static double nearDensity(double radius, double binWidth)
	{
		return highResponse(radius, binWidth);
	}

	/** Most points inside the wall a depth bin of the width may hold: the low response */
	public static double innerLimit(double radius, double binWidth)
	{
		return lowResponse(radius, binWidth);
	}

	public static double phaseRatio(double scale, double bend_scale)
	{
		double s = minStep(scale);
		return (2 * Math.PI * scale / s) * (bend_scale / s);
	}

	public static double lowResponse(double scale, double bend_scale)
	{
		return .1 * phaseRatio(scale, bend_scale);
	}

	public static double highResponse(double scale, double bend_scale)
	{
		return .8 * phaseRatio(scale, bend_scale);
	}

}
