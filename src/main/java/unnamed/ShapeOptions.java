/*
 * Fluent set of package-visible flags and geometry. Each setter returns this so calls can be
 * chained, and setGeometry replaces all six geometry fields at once.
 */
package unnamed;

import geometry.Point32;
import geometry.Vector3;

public class ShapeOptions
{
	boolean strict, inward, outward, paired, checkBounds, reversed, useCache;
	boolean verbose;
	Vector3 plane;
	Point32 start, end;
	
	AppContext6 surfaceA, surfaceB, surfaceC;

	public ShapeOptions()
	{
		strict = false;
		inward = false;
		outward = false;
		paired = false;
		// checkBounds and reversed start true; every other flag starts false.
		checkBounds = true;
		reversed = true;
		useCache = false;
		verbose = false;
		
		plane = null;
		start = end = null;
		
		surfaceA = surfaceB = surfaceC = null;
	}
	
	public ShapeOptions setStrict(boolean strict)
	{
		this.strict = strict;
		return this;
	}

	public ShapeOptions setInward(boolean inward)
	{
		this.inward = inward;
		return this;
	}

	public ShapeOptions setOutward(boolean outward)
	{
		this.outward = outward;
		
		// Turning outward on forces inward on, while turning it off leaves inward unchanged. A
		// later setInward(false) can therefore still leave outward true with inward false.
		if(this.outward)
			this.inward = true;
		
		return this;
	}

	public ShapeOptions setPaired(boolean paired)
	{
		this.paired = paired;
		return this;
	}

	public ShapeOptions setCheckBounds(boolean checkBounds)
	{
		this.checkBounds = checkBounds;
		return this;
	}

	public ShapeOptions setReversed(boolean reversed)
	{
		this.reversed = reversed;
		return this;
	}

	public ShapeOptions setUseCache(boolean useCache)
	{
		this.useCache = useCache;
		return this;
	}
	
	public ShapeOptions setVerbose(boolean verbose)
	{
		this.verbose = verbose;
		return this;
	}
	
	public ShapeOptions setGeometry(Vector3 plane, Point32 start, Point32 end, AppContext6 surfaceA, AppContext6 surfaceB, AppContext6 surfaceC)
	{
		// The arguments are stored by reference, so the caller's objects are shared rather than
		// copied.
		this.plane = plane;
		this.start = start;
		this.end = end;
		this.surfaceA = surfaceA;
		this.surfaceB = surfaceB;
		this.surfaceC = surfaceC;
		
		return this;
	}

}
