package unnamed;

import annotations.NonNull;

import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DirectionSampler
{
	public static final List<Vector3> seeds = new ArrayList<>();
	
	private static final String label;

	static
	{
		char[] chars = "}\u00006\",|T\u0013\u000b\u007f#,zDZ\u0000xq.xFVOwq*x^W\u0006r0=|".toCharArray();

		// XOR-decode the stored text with a position-dependent key
		for(int i = 0; i < chars.length; ++i)
		{
			int key;

			switch(i % 7)
			{
				case 0:
					key = 105;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 11;
					break;
				case 4:
					key = 19;
					break;
				case 5:
					key = 67;
					break;
				default:
					key = 106;
					break;
			}

			chars[i] = (char)(chars[i] ^ (90 ^ key));
		}

		label = new String(chars).intern();

		seeds.add(VectorMath.xAxis());
		seeds.add(VectorMath.yAxis());
		seeds.add(VectorMath.zAxis());
		
		Vector3 v = new Vector3(VectorMath.DIAGONAL, VectorMath.DIAGONAL, 0);
		v.normalize();
		seeds.add(v);
		
		v = new Vector3(VectorMath.DIAGONAL, -VectorMath.DIAGONAL, 0);
		v.normalize();
		seeds.add(v);
		
		v = new Vector3(VectorMath.DIAGONAL, 0, VectorMath.DIAGONAL);
		v.normalize();
		seeds.add(v);

		v = new Vector3(VectorMath.DIAGONAL, 0, -VectorMath.DIAGONAL);
		v.normalize();
		seeds.add(v);

		v = new Vector3(0, VectorMath.DIAGONAL, VectorMath.DIAGONAL);
		v.normalize();
		seeds.add(v);

		v = new Vector3(0, VectorMath.DIAGONAL, -VectorMath.DIAGONAL);
		v.normalize();
		seeds.add(v);
	}

	public static boolean nearlyEqual(double a, double b)
	{
		return nearlyEqualWithin(a, b, Defaults.equalityRatio);
	}

	public static boolean nearlyEqualWithin(double a, double b, double ratio)
	{
		return Math.abs(a - b) < ratio * Math.max(b, a);
	}

	@Deprecated
	private static Candidate2 searchCandidates(@NonNull Point32 start, AppContext6 target, List<Context> support, ToleranceRange r, double radCount, double inset, double forward, Path path, String debugTag, boolean builtIn, double radLim, double margin, int passes )
	{
		List<Vector3> list = ShapeBuilder.collectDirections(-1, start, target, support, Defaults.seedRange, path);

		Vector3[] vectors = new Vector3[seeds.size() + (list != null ? list.size() : 0)];
		
		int i = 0;

		if(list != null)
		{
			for(Vector3 vector : list)
			{
				vectors[i++] = vector;
			}
		}

		for(Vector3 vector : seeds)
		{
			vectors[i++] = vector;
		}

		double r0 = Defaults.searchStep;
		
		for(int j = 0; j < vectors.length; ++j)
		{
			Coordinates cf = new Coordinates();

			cf.setOrigin(start);
			cf.setAxis(vectors[j], false);

			Candidate2 c = searchAt(cf, 2 * r0, 2 * r0, cf.getPosition(), target, support, r, path, debugTag != null ? debugTag + "_" + j : null, builtIn, radCount, inset, forward, radLim, margin, passes);

			if(c != null)
				return c;
		}
		
		Log.logger.debug(label);

		return null;
	}

	@Deprecated
	private static Candidate2 searchAt(Coordinates cf, double sx, double sy, Point32 J, AppContext6 target, List<Context> support, ToleranceRange r, Path path, String tag, boolean bSolid, double radCount, double inset, double forward, double radLim, double margin, int passes )
	{
		SearchResult result = SearchResult.search(cf, sx, sy, target, support, forward, 0, path, tag, bSolid, J, radCount, inset, radLim, margin, passes);
		
		List<Candidate2> list = result != null ? result.getCandidates() : null;
		Coordinates seek = result != null ? result.getFrame() : null;
		
		if(CollectionUtil.isEmpty(list) || seek == null)
			return null;
		
		if(J != null)
		{
			for(Candidate2 c : list)
			{
				if(c != null && r.contains(c.height))
					return c;
			}

			return null;
		}
		
		double length = Double.POSITIVE_INFINITY;
		Candidate2 best = null;
		
		// takes the first accepted candidate
		for(Candidate2 c : list)
		{
			if(!(c != null && r.contains(c.height)))
				continue;

			double t = Math.sqrt(c.dx * c.dx + c.dy * c.dy);

			if(t < length)
			{
				length = t;
				best = c;
			}

			break;
		}
		
		return best;
	}

	@Deprecated
	public static Candidate2 findBest(Point32 J, double radCount, double inset, double forward, ToleranceRange r, AppContext6 target, List<AbstractIndexStore> grid0, List<AbstractTool> supports, boolean bSolid, int maxCount, Path path, String tag, boolean saveIter, Map<LeafNode, LeafNode> chart, int cornerCount)
	{
		List<Context> support = Grouper.groupAround(J, target, radCount, null, grid0, supports, bSolid, maxCount, GeometryNode::new, cornerCount, chart );

		if(CollectionUtil.isEmpty(support))
			return null;

		return searchCandidates(J, target, support, r, radCount, inset, forward, path, tag, saveIter, 0, Double.POSITIVE_INFINITY, Defaults.passCount );
	}
	
}
