package unnamed;

/**
 * The stage a job has reached: detection, growing (propagation), texturing.
 */
public enum Phase {
	DETECT,
	PROPAG,
	TEXTURING,
	END
}
