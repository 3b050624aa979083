package unnamed;

import annotations.NonNull;

import geometry.Coordinate;
import geometry.Point32;
import geometry.Point3f;
import geometry.Tuple;
import geometry.Vector3;
import geometry.Vector32;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import model.ClipMode;
import model.ShapeRef;

public class CurveSubdivider {
	
	private static final String[] strings;

	static {
		// Decodes the string table
		String[] s = new String[19];
		int si = 0;
		String e = "I%BD\u0019h>^5\u0005I9DE/\u0015j?WE\u0002>>N5RA\u0004w8TpOV\u0015lw\u000ey\"OS\u0003w9]pFO\u0005p3\u000ct5W\u0000\u0003\u007f:J<E\u001aP\u000f\u001a#EG\u001d{9N#\u0000T\u001fq<\u001a\u0006N9MI\u001ey\u0005x?NDP\u0011i%BD\u0019h>I9ONPj8U;\u0000\ns$ER\u0011j>U>\u0000\u000bI%BD\u0019h>I9ON\u0011t?\u0000C\u0002q$I9NGPx8O>D\u000f\u001a#EG\u001d{9NpTI\u001d{m\u001a\u0005i9DEP\u0008I5GM\u0015p#e\n\u0016pSE\u0017s2T$\u0000\u0006J?IN\u0004m\t\u001a?N\u0000\u0003w3_p";
		int el = e.length();
		char d = '\t';
		int p = -1;
		boolean second = false;

		while (true) {
			p++;
			final char[] cs = e.substring(p, p + d).toCharArray();
			int i = 0;
			do {
				int k;
				switch (i % 7) {
				case 0:
					k = 30;
					break;
				case 1:
					k = 116;
					break;
				case 2:
					k = 4;
					break;
				case 3:
					k = 4;
					break;
				case 4:
					k = 84;
					break;
				case 5:
					k = 58;
					break;
				default:
					k = 115;
				}
				cs[i] = (char) (cs[i] ^ (36 ^ k));
				i++;
			} while (i < cs.length);
			s[si++] = new String(cs).intern();

			// Advance
			p += d;
			if (p < el) {
				d = e.charAt(p);
				continue;
			}
			if (second) {
				break;
			}
			second = true;
			e = "\u001a$OO\u001b>";
			el = e.length();
			d = '\u0006';
			p = -1;
		}

		strings = s;
	}
		

    /** Checks whether the lines through sp and sq meet near both points, but not within the given offsets ahead of them. */
    public static boolean segmentsCross(Point32 sp, Point32 sq, Vector3 s, Vector3 s0,
                                        double theta, double len, double offsetSQ, double offsetTP, double offsetS, double offsetT, double Gradius
    ) {
        if (CollectionUtil.nearlyEqualWithin(theta, len, offsetT)) {
            if (!VectorMath.intersects(s, s0, offsetS, false)) {
                final Point32 intersection = VectorMath.intersectPoint(sp, s, sq, s0, false);
                final double spacing = Gradius * theta;
                final double d1 = VectorMath.distance((Coordinate) intersection, (Coordinate) sp, s);
                final double d2 = VectorMath.distance((Coordinate) intersection, (Coordinate) sq, s0);
                if (d1 < spacing && d2 < spacing) {
                    final double aheadP = VectorMath.dot((Vector32) VectorMath.subtract((Coordinate) sp, (Coordinate) intersection), s);
                    if (!(aheadP > 0.0 && aheadP < offsetSQ)) {
                        final double aheadQ = VectorMath.dot((Vector32) VectorMath.subtract((Coordinate) sq, (Coordinate) intersection), s0);
                        if (!(aheadQ > 0.0 && aheadQ < offsetTP)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Checks whether the lines through sp and tp meet near both points. */
    public static boolean segmentsCrossBounded(Coordinate sp, Coordinate tp, Vector32 s, Vector32 t, double theta, double len,
                                               double offsetS, double offset, double Gradius) {
        if (CollectionUtil.nearlyEqualWithin(theta, len, offset)) {
            if (!VectorMath.intersects(s, t, offsetS, false)) {
                final Point32 intersection = VectorMath.intersectPoint(sp, s, tp, t, false);
                final double spacing = Gradius * theta;
                final double d1 = VectorMath.distance(intersection, sp, s);
                final double d2 = VectorMath.distance(intersection, tp, t);
                return d1 < spacing && d2 < spacing;
            }
        }
        return false;
    }
    
	/** Refines both ends of the measure until a pass splits nothing; returns the number of splits, or -1 if cancelled. */
	public static int subdivide(@NonNull ConstrainedShape s, @NonNull Measure m, List<AbstractTool> immutables, boolean planar,
								int depth, Map<LeafNode, LeafNode> tipclamps, boolean recalculateRatio,
								boolean firstDone, boolean lastDone, @NonNull final String indent) {
		final Session2[] frames = AbstractSolver.getHandlers();
		final AppContext6 module = m.getReference();
		final Bundle b = m.getMeta() != null ? m.getMeta().getBundle() : null;

		int count = 0;

		// Spacing
		float currSpacing = m.getSpacing(false);

		// Get immutable tools
		final List imm = new ArrayList<>();
		if (!CollectionUtil.isEmpty((Collection<?>) immutables)) imm.addAll(immutables);

		// Prepare point calculations
		final Point32 p0 = new Point32(m.getPoint(0, false));
		final Point32 q0 = new Point32(m.getPoint(1, false));
		final Point32 p1, q1;
		if (m.getPointCount() > 2) {
			p1 = new Point32(m.getPoint(m.getPointCount() - 2, false));
			q1 = new Point32(m.getPoint(m.getPointCount() - 1, false));
		} else {
			p1 = q1 = null;
		}

		// Exclude the first and last segments
		Bond gb;
		gb = new Bond(null, module);
		final double exclusion = Defaults.G * m.getSpacing(false);
		gb.setEndpoints(p0, q0, exclusion);
		gb.rebuild();
		imm.add(new ShapeRef(gb, ClipMode.EXCLUDE));
		if (p1 != null && q1 != null) {
			gb = new Bond(null, module);
			gb.setEndpoints(p1, q1, exclusion);
			gb.rebuild();
			imm.add(new ShapeRef(gb, ClipMode.EXCLUDE));
		}
		final int[] depthByEndpoint = new int[2];
		final Path dir = s.path != null ? s.path.resolve(strings[10]) : null;
		int iteration = 0;
		long msTotal = 0;
		boolean split = true;
		while (split) {
			split = false;
			if (s.isCancelled()) return -1;
			for (int side = 0; side < 2; side++) {
				if (s.isCancelled()) return -1;

				// Skip sides that are not requested
				if ((side == 0 && !firstDone && frames != null) || (side == 1 && !lastDone && frames != null)) {
					continue;
				}
				// Get endpoints
				final int start;
				if (side == 0)  start = 0;
				else            start = m.getPointCount() - 1;
				final int end;
				if (side == 0)  end = 1 ;
				else            end = m.getPointCount() - 2;

				final Point32 seg0 = new Point32(m.getPoint(start, false));
				final Point32 seg1 = new Point32(m.getPoint(end, false));
				VectorMath.copyFrom(seg1, seg0);

				// Try to split this side
				final Stopwatch segWatch = new Stopwatch();
				final int segIndex = depthByEndpoint[side] + 1;
				final Path segDir = dir != null ? dir.resolve(strings[1] + side).resolve(strings[14] + segIndex)
						: null;
				final Bond bond = ShapeBuilder.createSpanBond(seg0, seg1, currSpacing, module, b, s, imm, planar,
						depth, tipclamps, side, segDir, indent);
				final long segMs = segWatch.elapsedMillis();
				// Log
				s.cache.addValueLogged(strings[6], indent + strings[13] + (side) + strings[12] + Log.format(segMs), true);
				msTotal += segMs;
				iteration++;
				if (bond != null) {
					// Log
					s.cache.addValueLogged(strings[0], indent + strings[7]
							+ bond.getLabel() + strings[17] + side + strings[15] + segIndex + "", true);

					// Try to subdivide
					if (!trySplit(s, m, bond, side, imm, planar, depth, recalculateRatio, segDir, indent)) {
						// Log
						s.cache.addValueLogged(strings[0], indent + strings[11], true);
						if (frames != null) continue;
					}

					// Add to subdivided if split
					depthByEndpoint[side]++;
					count++;
					split = true;
					if (frames != null) continue;
				}
				// Log
				s.cache.addValueLogged(strings[0], indent + strings[3], true);
			}
		}
		// Log
		s.cache.addValueLogged(strings[0], indent + strings[9] + iteration + strings[18] + Log.format(msTotal), true);
		return count;
	}

	/** Resamples one end of the measure against the given bond and refits it; returns false if that fails. */
	private static boolean trySplit(@NonNull ConstrainedShape s, @NonNull Measure m,  Bond b, int seg, List<AbstractTool> immutables,
									boolean planar, int depth, boolean recalculateRatio, final Path dir,
									@NonNull final String indent) {

		final List samples = Measure.sampleCurve(m.getPoints(false), seg, new Point32(b.getPoint(0, false)),
				new Point32(b.getPoint(1, false)),
				m.getSpacing(false), s != null ? s.cache : null, strings[0], indent + "\t");
				if (samples == null) {
					return false;
				}
				// Bond over the sampled segment at this end
				final Bond subdiv = new Bond(null, m.getReference());
				final int index;
				if (seg == 0) index = 0;
				else index = samples.size() - 1;
		final Point3f p1, p2;
		p1 = (Point3f) samples.get(seg == 0 ? 1 : samples.size() - 2);
		p2 = (Point3f) samples.get(index);

		subdiv.setEndpoints(new Point32(p1), new Point32(p2), m.getSpacing(false));
		subdiv.rebuild();

		// Subdivide
		final Stopwatch subdivWatch = new Stopwatch();

				// Try to subdivide
				final Path subdivDir = dir != null ? dir.resolve(strings[16]) : null;
				if (!ShapeBuilder.growBond(1, subdiv, (List) immutables, s.getChildren(), s.tolerance, planar, depth, false,
				subdivDir, s, indent + "\t")) {
			return false;
		}

		// Retarget last sample to actual result
		samples.set(index, subdiv.getPoint(1, false));
		
		if (s.cache != null) {
			// Log
			s.cache.addValueLogged(strings[0], indent + strings[4]
					+ CollectionUtil.join((Tuple) samples.get(index), " "), true);
			s.cache.addValueLogged(strings[0], indent + strings[8]
					+ Log.format(subdivWatch.elapsedMillis()), true);	
		}

		// Apply the new samples
			final Stopwatch powerWatch = new Stopwatch();

			m.setPoints(samples, m.getSpacing(false));
			m.rebuild();
			
			if (recalculateRatio) {
				m.notifyChange(ChangeType.STRUCTURE_MODIFIED, !recalculateRatio);
			}

			// Create bond for newly-subdivided part
			final int start;
			final int end;
			if (seg == 0) {
				start = 0;
				end = 1;
			} else {
				start = m.getPointCount() - 1;
				end = m.getPointCount() - 2;
			}
			final Point32 p0, q0;
			p0 = new Point32(m.getPoint(start, false));
			q0 = new Point32(m.getPoint(end, false));
			final Bond gb = new Bond(null, m.getReference());
			gb.setEndpoints(p0, q0, Defaults.G * m.getSpacing(false));
			gb.rebuild();

			// Add the new end segment as an excluded shape
			((List) immutables).add(new ShapeRef(gb, ClipMode.EXCLUDE));

			// Report progress
			final ProgressResult u;
			u = new ProgressResult(s.owner);
			u.setPhase(Phase.DETECT);
			u.setStatus(JobState.ONGOING);
			u.setBody(m);
			u.setRatio(m.getRatio());
			u.setCount(m.getPointCount() - 1);
			Dispatcher2.dispatch(new ValueHolder(u));

		// Log
		s.cache.addValueLogged(strings[0], indent + strings[2]
				+ (m.getPointCount() - 1) + strings[5] + Log.format(powerWatch.elapsedMillis()), true);
		return true;
	}
}
