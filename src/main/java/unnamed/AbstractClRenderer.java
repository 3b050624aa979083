package unnamed;

import app.gpu.ClBuffer;
import app.gpu.ClContext;
import app.gpu.ClDataType;
import app.gpu.ClException;
import app.gpu.ClKernel;
import app.image.MaskInput;
import annotations.NonNull;
import annotations.Nullable;
import unnamed.Counter;
import unnamed.Point2;
import geometry.Point32;
import unnamed.Point3d;
import unnamed.Transform3;
import geometry.TransformMatrix;
import model.AppSettings;
import model.PatchMode;

import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class AbstractClRenderer
{
	private static final int WINDOW_SIZE = 3;
	private static final float MIDPOINT = 0.5f;
	private static final float UPPER_LIMIT = 0.9f;
	@Nullable private Transform3 viewRotation;
	private double fieldScale;
	private int stepIndex = -10;
	protected ClBuffer<FloatBuffer> scratchBuffer;
	protected ClBuffer<ByteBuffer> pixelBuffer;
	protected ClBuffer<ByteBuffer> pointBuffer;
	protected ClBuffer<FloatBuffer> inputBuffer;
	protected ClBuffer<FloatBuffer> secondaryBuffer;
	protected int workGroupSize = 16;
	private int bucketCount = 0;
	@NonNull private final ClContext context;
	protected ClKernel kernel;
	@NonNull private final AppSettings settings;
	private static final int SAMPLE_BUFFER_SIZE = 50;
	protected List<RenderStage> stages;
	private static final String[] TEXTS;


	static
	{
		final String[] texts = new String[ 144 ];
		int count = 0;
		String data = "f\u001dHL1\u007fa(HCK'f{j\u0012f\u001dVN0u5)U\u0005O7r'/O\u001f\r >U@\r2f. XFY+{/jV@_,q-jTV\r/}29TKJ\u0018>U@\r0q/.XW\r5u2j^DC!q-&XA\u000f$R\u0005B7`1?I\u0005D/u&/\u001d)\\KC-`a=OLY'45\"X\u0005]-}/>\u001dGX$r$8+)\\KC-`a)O@L6qa>U@\r2{($I\u0005L,pa:T]H.4#?[CH0g{j\u0010f\u001dLC&q9j_PK$q3p\u001d\u0010$R\u0005B7`1?I\u0005O7r'/O\u0011f\u001dRH+s)>\u001dGX$r$8\u0007\u0005\u000ff\u001dL@#s$jJLI6|{j\u001d)\\KC-`a8HK\r6|$jHKA#v$&\u001dNH0z$&\u000ef\u001dHL1\u007fa=TAY*.a\u000e$R\u0005@#g*j_PK$q3\u000e@ZIB u-jNLW'.a\")\\KC-`a)O@L6qa>U@\r/u58T]\r a',XW^x4*)\\KC-`a9XQ\r6|$jMWB(q\">TJCb\u007f$8S@Abu3-HHH,`2\u000f$R\u0005N-a/>\u001dGX$r$8\u0018>U@\r0q/.XW\r5u2j^DC!q-&XA\u0010f\u001dUD:q-j_PK$q3p\u001d\u0016>U@\r/u2!\u001dVY'da,\\LA'p{j!>U@\r0q/.XW\r1`$:\u001dL^bz.>\u001dU_'d 8XA\u0017b\u000f$R\u0005]+l$&\u001dGX$r$8T9\\H].qa,TIY'faoN\u001f\rg:s,\u001dh\r-rao\u0013\u0017KbYa:RLC6gab\u0018\u000b\u001c$4do\u0014\t\r0u5#R\u0005\u000818ao\u0013\u0017KbYa>\\NH,4($\u001d\u0000^by2\u000f$R\u0005]+l$&\u001dGX$r$8\u0010f\u001dFB7z5j_PK$q3p\u001d\u0008f\u001dVY'd{j\nf\u001dUB+z59\u0007\u0005\u000e$R\u0005D,d4>\u001dL@#s$\u0014$R\u0005@#g*jTHL%qa(HCK'f\u000b$R\u0005^'`5#SB^\u000f$R\u0005D,d4>\u001dGX$r$8\u001f<T@Zbu/-Q@^b1o{[\u0005Ub1o{[\u0005I's3/XV\u0017$R\u0005D/u&/\u001dQBbf$$Y@_b}/>R\n$R\u0005O7w*/IV\u000ff\u001dHL1\u007fa\"XLJ*`{j\u001d>U@\r2{($I\u0005O7r'/O\u0005D14/%I\u0005[#x(.\u000ef\u001dRB0\u007fa-OJX2.a\u000ff\u001dUD:q-jJLI6|{j\u000bf\u001dGX!\u007f$>N\u001f\r!>U@\r0q/.XW\r2f.-OD@bp./N\u0005C-`a(HLA&\u000b$R\u0005^'`5#SB^\u0011j\u0015HL6f(2\u001dGX$r$8N\u000c\u0012f\u001dVN0u5)U\u0005O7r'/O\u001f\r\")\\KC-`a8XVH645\"X\u0005]0{+/^QD-za!XWC'x\u001b>U@\r/u2!\u001dL@#s$jTV\r,{5jKDA+p\r$R\u0005@#g*jTHL%q\u001f8XDI+z&jIMHbf$.HFH&4('\\BH14#+^N\u001f)\\KC-`a=OLY'45\"X\u0005D,b$8N@\r/u58T]\u001b)\\KC-`a8HK\r6|$jTKK'fa!XWC'x\u0010f\u001dL@#s$jU@D%|5p\u001d\u001d>U@\r0q%?^@\r1`$:\u001dRL14\"+SFH.x$.\u0010f\u001dLC2a5j_PK$q3p\u001d\u0010f\u001dPC.u#/Q\u0005^+n$p\u001d\u00129\\H].q2jO@C&q3/Y\u001f\r\u0012f\u001dVN0u5)U\u0005O7r'/O\u001f\r\u001c)\\KC-`a=OLY'45\"X\u0005@#g*j_PK$q3\u000f$R\u0005D,d4>\u001dGX$r$8\u000e$R\u0005@#g*j_PK$q3\u000f$R\u0005D,p$2\u001dGX$r$8\u0008f\u001dVY'd{j\u0004$RKH\u0014$R\u0005]0{+/^QD-za!XWC'x!>U@\r0q%?^@\r1`$:\u001dL^bz.>\u001dU_'d 8XA\u0017b )\\KC-`a)O@L6qa>U@\r/u2!\u001dGX$r$8N\u001f\r\u0011f\u001dJX6d4>\u001dGX$r$8\u0007\u0005\u000f$R\u0005D,r$8\u001dNH0z$&\u001c)\\KC-`a8HK\r6|$jPD^)4*/OKH..a\u0011f\u001dRH+s)>\u001dGX$r$8\u0007\u0005\u0014$R\u0005]+l$&\u001dGX$r$8\u001dVD8q\u001c)\\KC-`a=OLY'45\"X\u0005[+q6jPDY0}9\u0010f\u001dLC2a5j_PK$q3p\u001d";
		int dataLength = data.length();
		char chunkLength = '\u000f';
		int position = -1;
		int key = 56;
		boolean lastPart = false;


		// The first chunk has a fixed length, every following chunk is prefixed by
		// its length character.
		while( true )
		{
			position++;

			texts[ count++ ] = decode(
					data.substring( position, position + chunkLength ),
					key );

			position += chunkLength;


			if( position < dataLength )
			{
				chunkLength = data.charAt( position );
			}
			else if( lastPart )
			{
				break;
			}
			else
			{
				lastPart = true;
				data = "F0g<C\u0004B\\</oB\u0003EN:5\u0014F0g?R\u0019IM<3&O\u0018\u0003C:5!E\u001a\rF0g\"A\u0005H\u00088.9E\u0018\u0018C:5!E\u001aP\u0007-\"!D\u0013Q\u0007/(&N\u0002P\u0006<+\u0013f0g?O\u001fM\\,g;OVQM1#*R\u0017K>)!O\u0002\u0003_-.;EVW@:g\"A\u0005H\u0012\u007f\nA1!*R)NI,,\u001b\\7\"oM\u0017PC\u007f4;E\u0006\u0003_>4oC\u0017MK:+#E\u0012\u0004F0)*\n\u0004\u007f7 I\u0018W[eg\u000eX-(%E\u0015Ww/(&N\u0002P\u000f\u0004\u007f*.S\u001d\u0003J*!)E\u0004\u0019\u0008\u000f\u0004\u007f0 R\u001d\u0003O-(:P\u0005\u0019\u0008\u000e\u0004\u007f.!F\u0013Q\u0008,.5EL\u0003\u0011F0g<C\u0004B\\</oB\u0003EN:5\u001eK>)!O\u0002\u0003Z*)oT\u001eF\u0008-\"+U\u0015F\u00084\"=N\u0013O\u0012\u007f\u0013F0g<E\u0015LF;&=YVA]9!*R\u0010\u0004\u007f.!D\u0013[\u0008=2)F\u0013Q\u0012\u007f\u0010\").*WVQG+&;I\u0019M\u0012\u007f\u000fF0g U\u0002S]+g&M\u0017DM\u0016\\7\"oR\u0013ML:5oS\u0002FX\u007f!.I\u001aFL\n\"6)9E\u0004PMeg\u0011F0g<C\u0004B\\</oB\u0003EN:5\u000eE>4$\u0000\u0005WM/g+O\u0018F!g/\"!c:\u0003E:* R\u000f\u0003J:! R\u0013\u0003\\7\"oR\u0013ML:5u\u0000\u000f\"6)?U\u0002\u0003J*!)E\u0004\u0019\u0008\u0010\u0004\u007f7&X\u0013O\u0008=2)F\u0013Q\u0012\u007f\"K>)!O\u0002\u0003K-\".T\u0013\u0003\\7\"oR\u0013G]<\"oB\u0003EN:5<\u001aV\n\u0004\u007f7&X\u0013O[eg\u001eK>)!O\u0002\u0003K-\".T\u0013\u0003\\7\"oM\u0017PC\u007f%:F\u0010FZ,&\\7\"oS\u0002FX\u007f# E\u0005\u0003F03oM\u0017WK7g;H\u0013\u0003Z:)+E\u0004FZeg#E05*\u0000\u0005BE/+*SVW@>)oT\u001eF\u0008.2*U\u0013\u0003@0++SL\u0003\u000f\"/(&N\u0002\u0003J*!)E\u0004\u0019\u0008$K>)!O\u0002\u0003[:3oT\u001eF\u00082&<KVHM-)*LVBZ82\"E\u0018W[\u0011F0g:N\u001aBJ:+oK\u0013QF:+\u0016\\7\"oR\u0013ML:5oE\u0018GM;g8I\u0002K\u0008\u0011\u0008,&\"P\u001aF[\u007f5*N\u0012FZ:#\u0014\u0004\u007f4*C\u0019ML>56\u0000\u0014VN9\"=\u001aV\u000cF0g-U\u0015HM+4u\u0000\nF0g8E\u001fD@+4\u0012z:&+I\u0018D\u0008+/*\u0000\u001fNI8\"<\nE>4$\u007f\u001fNI8\"\u0013z:#:C\u001fMO\u007f3'EVJE> *S\u0013\",\",O\u0018GI->oB\u0003EN:5u\u0000\rZ:#:C\u0013|A2&(E\u0005\u0014\u0004\u007f5*D\u0003@\\6(!\u0000\u0014VN9\"=\u001aV\u000bF0g<E\u0002WA1 <\u001bK>)!O\u0002\u0003_-.;EVW@:g\"A\u0002QA<\"<\u001aV\u0015g/\"!c:\u0003J*!)E\u0004P\u00082&+EL\u0003\u001c\\7\"oV\u001fF_\u007f+&E\u0005\u0003A14&D\u0013\u0003\\7\"oB\u0019[ K>)!O\u0002\u0003Z:&+\u0000\u0002KM\u007f5*D\u0003@M;g&M\u0017DM,}o\u0010\u0004\u007f7&X\u0013O\u00087\"&G\u001eW\u0012\u007f\u0010\u0004\u007f$ U\u0018W\u0008=2)F\u0013Q\u0012\u007f\u0001\u0006 K>)!O\u0002\u0003Z*)oT\u001eF\u0008/5 J\u0013@\\6(!\u0000\u001dFZ1\"#\u000f\u0004\u007f*.S\u001d\u0003J*!)E\u0004\u0019\u0008\u000eF0g&N\u0006V\\\u007f.\"A\u0011F\u001d\\7\"oC\u0019VF+g-U\u0010EM-g&SVMG+g9A\u001aJL\u0016\u0004\u007f+.R\u0011F[+g.L\u001aLK>3&O\u0018\u0019\u0008\u000fF0g?O\u001fM\\\u007f%:F\u0010FZ\u001c\\7\"oR\u0013G]<\"oK\u0013QF:+oI\u0005\u0003E64<I\u0018D\u0013F0g<A\u001bSD:4oS\u0013OM<3*D\u0017\\7\"oM\u0017PC\u007f.\"A\u0011F\u000864oE\u001bS\\&\u000c]1+.B\u0013Ow2&<K!\\7\"oI\u001bBO:g;OVQM1#*RVJF+(oI\u0005\u0003M27;Y\u0001\"\u0010F0g8E\u001fD@+g-U\u0010EM-\u0010\u0004\u007f.\"A\u0011F\u0008=2)F\u0013Q\u0012\u007f\nF0g<A\u001bSD:4\u0010\u0004\u007f7&X\u0013O\u0008=2)F\u0013Q\u0012\u007f\u000fF0g&N\u0012FP\u007f%:F\u0010FZ\u001c\\7\"oR\u0013NI6)&N\u0011\u0003[>*?L\u0013P\u00089&&L\u0013G";
				dataLength = data.length();
				chunkLength = '\u0011';
				position = -1;
				key = 90;
			}
		}


		TEXTS = texts;
	}


	private static String decode( final String chunk, final int key )
	{
		final char[] chars = chunk.toCharArray();
		int index = 0;

		do
		{
			final int mask;

			switch( index % 7 )
			{
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 5;
					break;
				case 2:
					mask = 29;
					break;
				case 3:
					mask = 21;
					break;
				case 4:
					mask = 122;
					break;
				case 5:
					mask = 44;
					break;
				default:
					mask = 121;
					break;
			}

			chars[ index ] = (char) ( chars[ index ] ^ ( key ^ mask ) );
			index++;
		}
		while( index < chars.length );


		return new String( chars ).intern();
	}


	public ClContext getContext()
	{
		return context;
	}


	public AppSettings getSettings()
	{
		return settings;
	}


	public double getFieldScale()
	{
		return fieldScale;
	}


	@Nullable public Transform3 getViewRotation()
	{
		return viewRotation;
	}


	public void setViewRotation( @Nullable final Transform3 viewRotation )
	{
		this.viewRotation = viewRotation;
	}


	public int getStepIndex()
	{
		return stepIndex;
	}


	public void setStepIndex( final int stepIndex )
	{
		this.stepIndex = stepIndex;
	}


	public List<RenderStage> getStages()
	{
		return stages;
	}


	protected AbstractClRenderer()
	{
		context = Objects.requireNonNull( ClContext.getInstance() );
		settings = Objects.requireNonNull( AppSettings.getInstance() );

		stages = new ArrayList<>();
	}


	protected void releaseAll()
	{
		releaseBuffers();
	}


	protected void releaseBuffers()
	{
		final ClContext ctx = getContext();

		inputBuffer = ctx.release( inputBuffer );
		secondaryBuffer = ctx.release( secondaryBuffer );

		releasePointBuffer();

		pixelBuffer = ctx.release( pixelBuffer );

		scratchBuffer = ctx.release( scratchBuffer );
	}


	protected void releasePointBuffer()
	{
		final ClContext ctx = getContext();

		pointBuffer = ctx.release( pointBuffer );
	}


	@NonNull protected RenderResult prepare(
			@Nullable final Transform3 rotation,
			@NonNull final RenderResult resources )
	{
		setViewRotation( rotation );


		if( ClContext.isVerbose() )
		{
			getContext().logStatus();
		}


		Log.logger.error( TEXTS[ 96 ] + CollectionUtil.format( getContext().getMemoryInfo() ) );


		final CLProgram program = getContext().getProgram( TEXTS[ 75 ] );

		if( program == null )
		{
			Log.logger.error( TEXTS[ 40 ] );
			return RenderResult.of( Outcome.COMPILE_FAILED );
		}


		kernel = getContext().getKernel( TEXTS[ 82 ] );

		if( kernel == null )
		{
			Log.logger.error( TEXTS[ 2 ] );
			return RenderResult.of( Outcome.COMPILE_FAILED );
		}


		if( !getSettings().createBuffers() )
		{
			return RenderResult.of( Outcome.CREATE_BUFFERS );
		}


		if( !getSettings().createPatchBuffers( getSettings().getPatchMode() ) )
		{
			return RenderResult.of( Outcome.CREATE_BUFFERS );
		}


		final BufferedImage image = resources.getImage();

		if( image == null )
		{
			Log.logger.error( TEXTS[ 33 ] );
			return RenderResult.of( Outcome.UNPREPARED );
		}


		updateFieldScale( image.getWidth() );


		final int pixelCount = image.getWidth() * image.getHeight();

		if( pixelCount <= 0 )
		{
			Log.logger.error( TEXTS[ 136 ] );
			return RenderResult.of( Outcome.UNPREPARED );
		}


		// The point buffer is bounded by a quarter of the largest allocation the device
		// allows; each point takes 20 bytes.
		final int maxBytes = (int) Math.min(
				getContext().getDevice().getMaxMemAllocSize() / 4.0f,
				2.6786182E08f );

		final int maxPoints = maxBytes / 20;

		final int groupCount = getContext().roundUp(
				kernel,
				maxPoints / workGroupSize );

		final int pointCapacity = groupCount * workGroupSize;


		try
		{
			pointBuffer = getContext().createBuffer(
					pointCapacity,
					20,
					new Mem[] { Mem.READ_ONLY } );

			pixelBuffer = getContext().createBuffer(
					pixelCount,
					28,
					new Mem[] { Mem.READ_WRITE } );

			Log.logger.debug( TEXTS[ 120 ] + CollectionUtil.format( getContext().getMemoryInfo() ) );
		}
		catch( final Exception e )
		{
			Log.logger.error(
					TEXTS[ 6 ] + e.getMessage()
							+ TEXTS[ 100 ]
							+ pixelCount
							+ TEXTS[ 130 ]
							+ maxBytes
							+ TEXTS[ 27 ]
							+ pointCapacity
							+ TEXTS[ 84 ]
							+ groupCount );

			Log.logger.error( Log.stackTrace( e ) );
			return RenderResult.of( Outcome.CREATE_BUFFERS );
		}


		try
		{
			inputBuffer = getContext().createMatrixBuffer( null );
			secondaryBuffer = getContext().createMatrixBuffer( null );
		}
		catch( final ClException e )
		{
			Log.logger.error( TEXTS[ 15 ] + e.getMessage() + TEXTS[ 42 ] );
			Log.logger.error( Log.stackTrace( e ) );
			return RenderResult.of( Outcome.CREATE_BUFFERS );
		}


		if( getSettings().isCancelled() )
		{
			return RenderResult.of( Outcome.ABORT );
		}


		return resources.withOutcome( Outcome.SUCCESS );
	}


	private Outcome runStep( final SelectionHighlight layer )
	{
		return writeTransforms( layer.getProjector(), layer.getTransform() );
	}


	private Outcome writeTransforms( final Projector projector, final Transform3 transform )
	{
		return writeMatrices(
				new TransformMatrix(
						Vectors.multiply(
								new Transform3[] {
										transform,
										projector == null ? null : projector.getViewTransform( false ),
										getViewRotation() } ) ) );
	}


	/**
	 * Uploads the given matrix and its inverse to the device.
	 */
	private Outcome writeMatrices( final TransformMatrix matrix )
	{
		TransformMatrix inverse = null;


		try
		{
			inverse = new TransformMatrix( Vectors.invert( matrix ) );

			ClContext.fillBuffer( inputBuffer.map(), matrix );
			ClContext.fillBuffer( secondaryBuffer.map(), inverse );


			if( !getContext().transfer( inputBuffer, false ) )
			{
				throw new PipelineException( TEXTS[ 70 ], Outcome.EXCEPTION );
			}


			if( !getContext().transfer( secondaryBuffer, false ) )
			{
				throw new PipelineException( TEXTS[ 48 ], Outcome.EXCEPTION );
			}
		}
		catch( final Exception e )
		{
			Log.logger.error(
					TEXTS[ 119 ] + e.getMessage()
							+ TEXTS[ 90 ]
							+ getViewRotation()
							+ TEXTS[ 93 ]
							+ inverse
							+ TEXTS[ 97 ]
							+ inputBuffer
							+ TEXTS[ 115 ]
							+ secondaryBuffer );

			Log.logger.error( Log.stackTrace( e ) );
			return Outcome.CREATE_BUFFERS;
		}


		return Outcome.SUCCESS;
	}


	public static float computeTanHalfFov( final int outputSize )
	{
		final double radius = 2f * Math.PI;

		return (float) ( 2f * Math.tan( ( radius / (double) outputSize ) / 2f ) );
	}


	/**
	 * @param outputSize Width of the rendered image in pixels.
	 */
	public double updateFieldScale( final int outputSize )
	{
		fieldScale = computeTanHalfFov( outputSize );

		final PatchMode mode = getSettings().getPatchMode();


		if( mode != null )
		{
			fieldScale = getFieldScale() / getSettings().patchFor( mode ).getScale();
		}


		return getFieldScale();
	}


	protected static Projection2 createProjection(
			final Shape2 shape,
			final Point32 projectionCenter,
			final double clip )
	{
		if( shape instanceof final Body body )
		{
			final BoundingBox bb = body.getBoundingBox();

			if( BoundingBox.isValid( bb ) )
			{
				final Point32 origin = bb.getMin();

				final Transform3 tr = body.getPlacement().getTransform();

				final Point32 trcnt = new Point32( origin );


				if( tr != null )
				{
					tr.transform( trcnt );
				}


				final Counter normalVector = VectorMath.difference(
						projectionCenter,
						trcnt );

				final Transform3 z2Center = VectorMath.rotationBetween(
						projectionCenter,
						VectorMath.unitUp(),
						normalVector );


				// Largest horizontal and vertical view angles of the box corners.
				final Point2 max = new Point2();

				final Point32[] corners = bb.getCorners();

				for( final Point32 corner : corners )
				{
					if( tr != null )
					{
						tr.transform( corner );
					}


					z2Center.transform( corner );


					final Counter nvec = new Counter( corner );

					nvec.normalize();


					if( corner.z >= 0f )
					{
						Log.logger.error( TEXTS[ 121 ] );
						return new Distance2( projectionCenter, null, clip );
					}


					final Point2 ang = new Point2(
							Math.atan2( nvec.x, -nvec.z ),
							Math.atan2( nvec.y, -nvec.z ) );


					max.x = Math.max( max.x, 2f * Math.abs( ang.x ) );
					max.y = Math.max(
							max.y,
							Math.min( Math.PI, 2f * Math.abs( ang.y ) ) );
				}


				if( max.x <= ( .9d * Math.PI ) && max.y <= ( .9d * Math.PI ) )
				{
					Log.logger.debug(
							String.format(
									TEXTS[ 32 ],
									max.x * 180d / Math.PI,
									max.y * 180d / Math.PI ) );

					final ProjectionBounds bounds = new ProjectionBounds(
							projectionCenter,
							normalVector,
							VectorMath.unitUp(),
							max.x / 2d,
							max.y / 2d,
							.1d,
							600d );

					return new Query(
							bounds,
							null,
							clip,
							0d,
							p -> false,
							ProjectionMode.PROJECT_BB_BERNARD );
				}
				else
				{
					return new Distance2( projectionCenter, null, clip );
				}
			}
			else
			{
				return null;
			}
		}
		else if( shape instanceof Shape2 )
		{
			return new Distance2( projectionCenter, null, clip );
		}
		else
		{
			return null;
		}
	}


	private synchronized Outcome runKernel(
			final int pointCount,
			final Dimension pixelBufferSize,
			final LoadListener loader )
	{
		if( pointCount <= 0 )
		{
			return Outcome.SUCCESS;
		}
		else
		{
			Outcome vaResult = Outcome.UNPREPARED;
			String errorMessage = "";


			if( getSettings() == null )
			{
				errorMessage = TEXTS[ 118 ];
			}
			else if( getSettings().isCancelled() )
			{
				errorMessage = TEXTS[ 3 ];
				vaResult = Outcome.ABORT;
			}
			else if( pixelBufferSize == null )
			{
				errorMessage = TEXTS[ 69 ];
			}
			else if( bucketCount < 0 )
			{
				errorMessage = TEXTS[ 34 ];
			}
			else if( kernel == null )
			{
				errorMessage = TEXTS[ 62 ];
			}
			else if( pointBuffer == null )
			{
				errorMessage = TEXTS[ 131 ];
			}
			else if( scratchBuffer == null )
			{
				errorMessage = TEXTS[ 94 ];
			}
			else if( secondaryBuffer == null )
			{
				errorMessage = TEXTS[ 88 ];
			}
			else if( pixelBuffer == null )
			{
				errorMessage = TEXTS[ 22 ];
			}
			else if( getSettings().getOutputBuffer() == null )
			{
				errorMessage = TEXTS[ 8 ];
			}
			else if( getSettings().getWeightBuffer() == null )
			{
				errorMessage = TEXTS[ 138 ];
			}
			else if( getSettings().getMaskBuffer() == null )
			{
				errorMessage = TEXTS[ 58 ];
			}
			else if( getSettings().getIndexBuffer() == null )
			{
				errorMessage = TEXTS[ 59 ];
			}
			else
			{
				vaResult = Outcome.SUCCESS;
			}


			if( vaResult != Outcome.SUCCESS )
			{
				loader.reportError( errorMessage );
				return vaResult;
			}


			final ClBuffer<?> outputBuffer = getSettings().getOutputBuffer();

			PipelineException error = null;


			try
			{
				kernel.reset();
			}
			catch( final Exception e )
			{
				error = new PipelineException(
						TEXTS[ 44 ],
						Outcome.OCL_KERNEL_ERROR,
						e );
			}


			if( error == null )
			{
				try
				{
					kernel.reset();

					final int pixelBufferWidth = (int) pixelBufferSize.getWidth();
					final int pixelBufferHeight = (int) pixelBufferSize.getHeight();

					kernel.addBuffer( pointBuffer )
							.addInt( pointCount )
							.addInt( workGroupSize )
							.addInt( pixelBufferWidth )
							.addInt( pixelBufferHeight )
							.addBuffer( scratchBuffer )
							.addBuffer( outputBuffer )
							.addInt( bucketCount )
							.addInt( getStepIndex() )
							.addBuffer( secondaryBuffer )
							.addBuffer( getSettings().getWeightBuffer() )
							.addBuffer( pixelBuffer )
							.addBuffer( getSettings().getMaskBuffer() )
							.addBuffer( getSettings().getIndexBuffer() )
							.addBuffer( getSettings().getCountBuffer() );
				}
				catch( final Exception e )
				{
					error = new PipelineException(
							TEXTS[ 16 ],
							Outcome.OCL_KERNEL_ERROR,
							e );
				}
			}


			final int globalSize = getContext().roundUp(
					kernel,
					pointCount );

			if( error == null )
			{
				try
				{
					if( getSettings().isCancelled() )
					{
						return Outcome.SKIPPED;
					}
					else if( getContext().isBufferValid( pointBuffer ) )
					{
						getContext().transfer( pointBuffer, true );
						kernel.run( 0, globalSize, 0 );
					}
					else
					{
						throw new Exception( TEXTS[ 36 ] );
					}
				}
				catch( final Exception e )
				{
					error = new PipelineException(
							TEXTS[ 126 ],
							Outcome.OCL_KERNEL_ERROR,
							e );
				}
			}


			if( error != null )
			{
				final String message1 = error.getMessage();

				final long pointBufferSize = pointBuffer.getSize();

				final int localSize = workGroupSize;

				final double pixelBufferWidth = pixelBufferSize.getWidth();
				final double pixelBufferHeight = pixelBufferSize.getHeight();

				final long scratchBufferSize = scratchBuffer.getSize();

				final long outputBufferSize = getSettings().getOutputBuffer().getSize();

				final int localSize2 = bucketCount;

				final int stepIndex = getStepIndex();

				final long secondaryBufferSize = secondaryBuffer.getSize();

				final long weightBufferSize = getSettings().getWeightBuffer().getSize();

				final long pixelBufferSize2 = pixelBuffer.getSize();

				final long maskBufferSize = getSettings().getMaskBuffer().getSize();

				final long indexBufferSize = getSettings().getIndexBuffer().getSize();

				final long countBufferSize = getSettings().getCountBuffer().getSize();

				loader.reportException(
						message1 + TEXTS[ 104 ]
								+ pointBufferSize
								+ TEXTS[ 81 ]
								+ pointCount
								+ TEXTS[ 37 ]
								+ localSize
								+ TEXTS[ 38 ]
								+ pixelBufferWidth
								+ TEXTS[ 123 ]
								+ pixelBufferHeight
								+ TEXTS[ 55 ]
								+ scratchBufferSize
								+ TEXTS[ 65 ]
								+ outputBufferSize
								+ TEXTS[ 39 ]
								+ localSize2
								+ TEXTS[ 26 ]
								+ stepIndex
								+ TEXTS[ 109 ]
								+ secondaryBufferSize
								+ TEXTS[ 68 ]
								+ weightBufferSize
								+ TEXTS[ 19 ]
								+ pixelBufferSize2
								+ TEXTS[ 127 ]
								+ maskBufferSize
								+ TEXTS[ 89 ]
								+ indexBufferSize
								+ TEXTS[ 25 ]
								+ countBufferSize,
						error );


				return error.getOutcome();
			}
			else
			{
				return Outcome.SUCCESS;
			}
		}
	}


	/**
	 * Runs the mask kernels on the image of <code>maskInput</code>, writing the result
	 * into <code>scratchBuffer</code>.
	 *
	 * @param maskInput Mask image input.
	 * @param loader Receives error reports.
	 * @return Outcome of the kernel runs.
	 */
	protected synchronized Outcome runMaskKernel(
			final MaskInput maskInput,
			@NonNull final LoadListener loader )
	{
		final ClContext ctx = getContext();

		final ClKernel inferKernel = ctx.getKernel( TEXTS[ 78 ] );
		final ClKernel unlabelKernel = getContext().getKernel( TEXTS[ 135 ] );

		Outcome vaResult = Outcome.MASK;
		String errorMessage = "";


		if( getSettings() == null )
		{
			errorMessage = TEXTS[ 30 ];
		}
		else if( getSettings().isCancelled() )
		{
			errorMessage = TEXTS[ 79 ];
			vaResult = Outcome.ABORT;
		}
		else if( inferKernel == null )
		{
			errorMessage = TEXTS[ 66 ];
		}
		else if( unlabelKernel == null )
		{
			errorMessage = TEXTS[ 106 ];
		}
		else if( inputBuffer == null )
		{
			errorMessage = TEXTS[ 57 ];
		}
		else if( getSettings().getCountBuffer() == null )
		{
			errorMessage = TEXTS[ 17 ];
		}
		else
		{
			vaResult = Outcome.SUCCESS;
		}


		if( vaResult != Outcome.SUCCESS )
		{
			Log.logger.error( TEXTS[ 21 ] + errorMessage );
			return vaResult;
		}


		PipelineException error = null;


		if( maskInput == null )
		{
			loader.reportError( TEXTS[ 74 ] );
			return Outcome.UNPREPARED;
		}


		if( !maskInput.isValid() )
		{
			loader.reportError( TEXTS[ 45 ] );
			return Outcome.UNPREPARED;
		}


		final int maskWidth = maskInput.getWidth();
		final int maskHeight = maskInput.getHeight();

		final int imageSize = maskWidth * maskHeight;


		if( imageSize <= 0 )
		{
			loader.reportError( TEXTS[ 134 ] );
			return Outcome.UNPREPARED;
		}


		final int inferGlobalSize = getContext().roundUp(
				inferKernel,
				imageSize / 2 );

		final int unlabelGlobalSize = getContext().roundUp(
				unlabelKernel,
				imageSize );


		scratchBuffer = getContext().release( scratchBuffer );


		final int sampleSize = collectSteps( false ).size();


		if( sampleSize == 0 )
		{
			Log.logger.error( TEXTS[ 140 ] );
		}


		final int num = ( (FloatBuffer) getSettings().getWeightBuffer().map() ).capacity();

		final int den = sampleSize * getSettings().getLabels().size() * 33;


		if( num != den )
		{
			loader.reportError( TEXTS[ 111 ] );
			return Outcome.MASK;
		}


		writeTransforms( getDefaultProjection().getViewModel().getProjector(), null );


		ClBuffer<?> imageBuffer = null;

		try
		{
			final BufferedImage image = maskInput.getImage();
			imageBuffer = getContext().createImageBuffer( image, Mem.READ_ONLY );

			scratchBuffer = getContext().createDeviceBuffer(
					imageSize,
					ClDataType.CL_FLOAT,
					1,
					Mem.READ_WRITE );
		}
		catch( final Exception e )
		{
			error = new PipelineException(
					TEXTS[ 101 ],
					Outcome.CREATE_BUFFERS,
					e );
		}


		if( error == null && imageBuffer == null )
		{
			error = new PipelineException( TEXTS[ 29 ], Outcome.MASK );
		}
		else if( error == null && scratchBuffer == null )
		{
			error = new PipelineException( TEXTS[ 86 ], Outcome.MASK );
		}


		if( error == null )
		{
			try
			{
				inferKernel.reset();

				inferKernel.addBuffer( scratchBuffer )
						.addBuffer( pixelBuffer )
						.addBuffer( imageBuffer )
						.addBuffer( getSettings().getCountBuffer() )
						.addBuffer( inputBuffer )
						.addBuffer( getSettings().getWeightBuffer() )
						.addInt( maskWidth )
						.addInt( maskHeight );

				unlabelKernel.reset();

				unlabelKernel.addBuffer( scratchBuffer )
						.addInt( maskWidth )
						.addInt( maskHeight );
			}
			catch( final Exception e )
			{
				error = new PipelineException(
						TEXTS[ 105 ],
						Outcome.MASK,
						e );
			}
		}


		if( error == null )
		{
			try
			{
				inferKernel.reset();


				if( ctx.isBufferValid( getSettings().getCountBuffer() ) )
				{
					inferKernel.run( 0, inferGlobalSize, 0 );
				}
				else
				{
					error = new PipelineException(
							TEXTS[ 129 ],
							Outcome.OCL_KERNEL_ERROR );
				}
			}
			catch( final Exception e )
			{
				error = new PipelineException(
						TEXTS[ 49 ],
						Outcome.OCL_KERNEL_ERROR,
						e );
			}
		}


		if( error == null )
		{
			try
			{
				unlabelKernel.reset();

				unlabelKernel.run( 0, unlabelGlobalSize, 0 );
			}
			catch( final Exception e )
			{
				error = new PipelineException(
						TEXTS[ 11 ],
						Outcome.OCL_KERNEL_ERROR,
						e );
			}
		}


		if( error != null )
		{
			vaResult = error.getOutcome();

			final String message = error.getMessage();

			String scratchBufferSize = TEXTS[ 80 ];

			if( scratchBuffer != null )
			{
				scratchBufferSize = "" + scratchBuffer.getSize();
			}


			String pixelBufferSize = TEXTS[ 61 ];

			if( pixelBuffer != null )
			{
				pixelBufferSize = "" + pixelBuffer.getSize();
			}


			String inputBufferSize = TEXTS[ 61 ];

			if( inputBuffer != null )
			{
				inputBufferSize = "" + inputBuffer.getSize();
			}


			String countBufferSize = TEXTS[ 61 ];

			if( getSettings().getCountBuffer() != null )
			{
				countBufferSize = "" + getSettings().getCountBuffer().getSize();
			}


			String maskBufferSize = TEXTS[ 61 ];

			if( imageBuffer != null )
			{
				maskBufferSize = "" + imageBuffer.getSize();
			}


			final long weightBufferSize = getSettings().getWeightBuffer().getSize();

			final String stackTrace = Log.stackTrace( error.getCause() );

			loader.reportError(
					TEXTS[ 20 ] + message + TEXTS[ 53 ]
							+ unlabelGlobalSize
							+ TEXTS[ 85 ]
							+ inferGlobalSize
							+ TEXTS[ 43 ]
							+ scratchBufferSize
							+ TEXTS[ 141 ]
							+ pixelBufferSize
							+ TEXTS[ 52 ]
							+ inputBufferSize
							+ TEXTS[ 124 ]
							+ countBufferSize
							+ TEXTS[ 0 ]
							+ maskBufferSize
							+ TEXTS[ 9 ]
							+ weightBufferSize
							+ TEXTS[ 12 ]
							+ maskWidth
							+ TEXTS[ 35 ]
							+ maskHeight
							+ TEXTS[ 137 ]
							+ stackTrace );


			scratchBuffer = getContext().release( scratchBuffer );
		}


		Log.logger.debug( TEXTS[ 95 ] );


		getContext().release( imageBuffer );

		return vaResult;
	}


	@NonNull protected abstract AppContext6 getDefaultProjection();


	/**
	 * Stores debug images of the layer and of the buffer values: black for zero, cyan and
	 * red for positive and negative infinity, green for positive, yellow for negative,
	 * gray for NaN.
	 */
	public void renderToImage(
			final ClBuffer<FloatBuffer> inputBuffer,
			final MaskInput layer )
	{
		Objects.requireNonNull(
				layer.getImage(),
				TEXTS[ 46 ] );


		if( !getContext().read( inputBuffer, true ) )
		{
			return;
		}


		final int width = layer.getWidth();
		final int height = layer.getHeight();

		final BufferedImage outputImage = new BufferedImage(
				width,
				height,
				BufferedImage.TYPE_INT_ARGB );

		final FloatBuffer bb = inputBuffer.map();

		for( int i = 0; i < width * height; i++ )
		{
			final float at0 = bb.get( i );

			final int y = i / width;
			final int x = i % width;

			if( at0 == 0f )
			{
				outputImage.setRGB( x, y, Color.BLACK.getRGB() );
				continue;
			}
			else if( at0 == Float.POSITIVE_INFINITY )
			{
				outputImage.setRGB( x, y, Color.CYAN.getRGB() );
				continue;
			}
			else if( at0 == Float.NEGATIVE_INFINITY )
			{
				outputImage.setRGB( x, y, Color.RED.getRGB() );
				continue;
			}
			else if( at0 > 0f )
			{
				outputImage.setRGB( x, y, Color.GREEN.getRGB() );
				continue;
			}
			else if( at0 < 0f )
			{
				outputImage.setRGB( x, y, Color.YELLOW.getRGB() );
				continue;
			}
			else if( Float.isNaN( at0 ) )
			{
				outputImage.setRGB( x, y, Color.GRAY.getRGB() );
				continue;
			}

			outputImage.setRGB( x, y, Color.PINK.getRGB() );
		}


		Objects.requireNonNull(
				outputImage,
				TEXTS[ 91 ] );
	}


	protected final synchronized RenderResult renderStage(
			final RenderStage stage,
			@NonNull final LoadListener monitor,
			final long numSamples,
			final RenderResult resources )
	{
		if( !resources.isReady() )
		{
			return RenderResult.of( Outcome.UNPREPARED );
		}


		if( kernel == null )
		{
			getContext().close();
			monitor.reportError( TEXTS[ 73 ] );
			return RenderResult.of( Outcome.COMPILE_FAILED );
		}


		final SampleBuffer sampleQueue = createSampleSet(
				stage,
				numSamples );

		if( sampleQueue.getCapacity() == 0L )
		{
			monitor.accept( -1f, Message2.format( TEXTS[ 76 ], new Object[ 0 ] ) );
		}


		final ByteBuffer bufferImage = pointBuffer.map();
		bufferImage.rewind();


		final AtomicLong local_getSample = new AtomicLong( 0 );

		Outcome outcome = runStage(
				stage,
				createBatchTask(
						resources.getImage(),
						monitor,
						sampleQueue,
						bufferImage,
						local_getSample ) );


		if( outcome != Outcome.SUCCESS )
		{
			return RenderResult.of( outcome );
		}
		else if( local_getSample.get() > sampleQueue.getCapacity() )
		{
			monitor.reportInfo(
					TEXTS[ 103 ]
							+ local_getSample.get()
							+ ""
							+ sampleQueue.getCapacity() );
		}


		if( getSettings().isCancelled() )
		{
			outcome = Outcome.ABORT;
		}
		else
		{
			outcome = Outcome.SUCCESS;
		}


		return resources.withOutcome( outcome );
	}


	/**
	 * Creates the task that runs the kernel on the points collected so far in
	 * <code>bufferImg</code>, 20 bytes per point, and rewinds the buffer.
	 */
	private final Supplier<Outcome> createBatchTask(
			@NonNull final BufferedImage image,
			@NonNull final LoadListener monitor,
			final SampleBuffer sampleQueue,
			final ByteBuffer bufferImg,
			final AtomicLong local_getSample )
	{
		return () ->
		{
			if( getSettings().isCancelled() )
			{
				return Outcome.ABORT;
			}


			final int bytes = bufferImg.position();

			if( bytes == 0 )
			{
				return Outcome.SUCCESS;
			}


			final int count = bytes / 20;

			bufferImg.rewind();


			final long recursionCount = local_getSample.addAndGet( count );


			Log.logger.debug( TEXTS[ 54 ] + count );


			monitor.accept(
					CollectionUtil.clamp(
							100f * recursionCount / sampleQueue.getCapacity(),
							0f,
							100f ),
					recursionCount + Message2.format( TEXTS[ 108 ], new Object[ 0 ] ) );


			return runKernel(
					count,
					new Dimension(
							image.getWidth(),
							image.getHeight() ),
					monitor );
		};
	}


	private final Predicate<LeafNode> createBatchPredicate(
			final ByteBuffer pointBuffer,
			final Supplier<Outcome> onBlockFull,
			final Predicate<Context> selector )
	{
		return b ->
		{
			final LeafNode leaf = (LeafNode) b;


			if( selector == null )
			{
				for( final Context p : leaf )
				{
					writePoint( pointBuffer, onBlockFull, p );
				}
			}
			else
			{
				for( final Context p : leaf )
				{
					if( selector.test( p ) )
					{
						writePoint( pointBuffer, onBlockFull, p );
					}
				}
			}


			leaf.finish();


			return !getSettings().isCancelled();
		};
	}


	private final void writePoint(
			final ByteBuffer pointBuffer,
			final Supplier<Outcome> onBlockFull,
			final Context point )
	{
		final int pointBufferRem = pointBuffer.position();


		// The buffer is flushed to the kernel when the next point does not fit.
		if( pointBuffer.capacity() - pointBufferRem < 20 )
		{
			final Outcome outcome = onBlockFull.get();

			if( outcome != Outcome.SUCCESS )
			{
				getSettings().cancel();

				String message = "";


				if( outcome == Outcome.ABORT )
				{
					message = TEXTS[ 18 ];
				}
				else
				{
					message = TEXTS[ 107 ] + outcome;
				}


				throw new PipelineException( message, outcome );
			}
		}


		try
		{
			final float x = point.getX();
			final float y = point.getY();
			final float z = point.getZ();

			final int index = point.getIndex();
			final int flags = point.getFlags();

			pointBuffer.putFloat( x )
					.putFloat( y )
					.putFloat( z )
					.putInt( index )
					.putInt( flags );
		}
		catch( final Exception e )
		{
			throw new PipelineException( TEXTS[ 5 ], Outcome.CREATE_BUFFERS, e );
		}
	}


	private final Predicate<LeafNode> combinePredicates(
			final SampleFilter filter,
			final Predicate<LeafNode> selector )
	{
		return ( f ) ->
		{
			if( !filter.test( f ) )
			{
				return false;
			}


			return selector.test( f );
		};
	}


	private final Outcome runStage(
			final RenderStage stage,
			final Supplier<Outcome> recursionTask )
	{
		for( final SelectionHighlight layerBuffer: stage.getBuffers() )
		{
			final SampleFilter filter = layerBuffer.createFilter( stage.getKernel() );

			Outcome outcome = runStep( layerBuffer );


			if( outcome != Outcome.SUCCESS )
			{
				return outcome;
			}
			else if( ( outcome = bindLayer(
					layerBuffer,
					stage.getGlobalSize() ) ) != Outcome.SUCCESS )
			{
				return outcome;
			}


			final Predicate<LeafNode> pf = createBatchPredicate(
					pointBuffer.map(),
					recursionTask,
					layerBuffer.createPredicate( null ) );


			Predicate<LeafNode> predicate = null;


			if( pf != null )
			{
				predicate = combinePredicates(
						filter,
						pf );
			}


			if( pf == null || predicate == null )
			{
				outcome = Outcome.PROJECTION;
			}
			else
			{
				outcome = layerBuffer.apply( predicate );
			}


			if( outcome == Outcome.SUCCESS && getSettings().isCancelled() )
			{
				outcome = Outcome.ABORT;
			}


			if( outcome != Outcome.SUCCESS )
			{
				Log.logger.error( TEXTS[ 92 ] );

				releaseBuffers();
				return outcome;
			}


			// Process remaining buffer.

			outcome = recursionTask.get();


			if( outcome != Outcome.SUCCESS )
			{
				Log.logger.error( TEXTS[ 143 ] );
				return outcome;
			}
		}


		return Outcome.SUCCESS;
	}


	protected final List<SelectionHighlight> collectSteps(
			final boolean autoSelection )
	{
		if( !autoSelection )
		{
			return List.of( getDefaultProjection().getHighlight() );
		}
		else
		{
			final List<SelectionHighlight> steps = new ArrayList<>();


			for( final AbstractTool constraint: getSettings().getConstraints() )
			{
				if( constraint.getTarget() instanceof PointCloudImport )
				{
					steps.add( ( (PointCloudImport) constraint.getTarget() ).getCache() );
				}
			}


			return steps;
		}
	}


	/**
	 * Binds the given {@code layer} to the settings. A non-negative {@code groupIndex} is
	 * replaced by the local size when the layer uses this renderer's projection and by 0
	 * otherwise; it becomes the step index.
	 */
	private final Outcome bindLayer(
			final SelectionHighlight layer,
			int groupIndex )
	{
		final AppContext6 pmc = layer.getContext();

		final AppContext6 rmc = getDefaultProjection();


		if( groupIndex >= 0 )
		{
			groupIndex = rmc == pmc ? getLocalSize() : 0;
		}


		setStepIndex( groupIndex );


		if( getSettings()
				.bind( layer.getModel(), null, groupIndex ) == false )
		{
			bucketCount = 0;
			releaseBuffers();

			return Outcome.CREATE_BUFFERS;
		}


		bucketCount = getSettings().allocateIndex();


		if( bucketCount < 0 )
		{
			Log.logger.error( TEXTS[ 110 ] + bucketCount );
			return Outcome.CREATE_BUFFERS;
		}


		return Outcome.SUCCESS;
	}


	protected abstract int getLocalSize();


	/**
	 * Creates the sample buffer for the given stage and logs its statistics.
	 *
	 * @param buffer Stage whose selection highlight layers are sampled.
	 * @param sampleCount Number of samples; the buffer limit is this times the points per
	 *   sample.
	 * @return The sample buffer.
	 */
	private static SampleBuffer createSampleSet(
			final RenderStage buffer,
			final long sampleCount )
	{
		final long gt1 = System.currentTimeMillis();


		final SampleFilter filter = SampleFilter.of( buffer.getKernel() );

		final int pointsPerSample;


		if( filter.getMode() == ProjectionMode.EYE_BASED )
		{
			pointsPerSample = 4;
		}
		else
		{
			pointsPerSample = 50;
		}


		final List<SelectionHighlight> selectionBuffers = buffer.getBuffers();

		final long buffer0Size = sampleCount * pointsPerSample;


		final SampleBuffer sampleQueue = new SampleBuffer(
				SAMPLE_BUFFER_SIZE,
				selectionBuffers );


		sampleQueue.setFilter( filter );


		final long gl = System.currentTimeMillis();


		if( sampleQueue.getCount() == 0L )
		{
			Log.logger.error( TEXTS[ 133 ] );
		}
		else
		{
			sampleQueue.setLimit( buffer0Size );


			double selectedGroupCapacities = 1.;


			for( final SelectionHighlight buf: selectionBuffers )
			{
				final LeafNode node = (LeafNode) buf.getNode();

				selectedGroupCapacities += node.getWeight();
			}


			final double relativeSelectedQueueSize = 100f * sampleQueue.getCapacity()
					/ selectedGroupCapacities;

			Log.logger.info(
					String.format(
							TEXTS[ 23 ],
							filter.getMode(),
							sampleQueue.getCapacity() / 1e6,
							selectedGroupCapacities / 1e6,
							relativeSelectedQueueSize,
							sampleQueue.getRatio(),
							sampleQueue.getCount() / 1e6,
							gl - gt1 ) );
		}


		return sampleQueue;
	}


	@Deprecated
	public abstract boolean isEnabled();


	protected final synchronized Outcome processImages(
			final BufferedImage input,
			final BufferedImage output,
			@NonNull final LoadListener monitor )
	{
		Outcome outcome = Outcome.UNPREPARED;
		String scope = "";


		if( getSettings() == null )
		{
			scope = TEXTS[ 41 ];
		}
		else if( getSettings().isCancelled() )
		{
			outcome = Outcome.ABORT;
			scope = TEXTS[ 51 ];
		}
		else if( input == null )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 128 ];
		}
		else if( output == null )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 4 ];
		}
		else if( pixelBuffer == null )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 24 ];
		}
		else if( scratchBuffer == null )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 72 ];
		}
		else if( inputBuffer == null )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 31 ];
		}
		else if( getSettings().getMaskBuffer() == null )
		{
			scope = TEXTS[ 13 ];
			outcome = Outcome.UNPREPARED;
		}
		else if( getSettings().getIndexBuffer() == null )
		{
			scope = TEXTS[ 142 ];
			outcome = Outcome.UNPREPARED;
		}
		else if( isEnabled() != ( getStepIndex() == -1 ) )
		{
			outcome = Outcome.UNPREPARED;
			scope = TEXTS[ 102 ] + getStepIndex();
		}
		else
		{
			outcome = Outcome.SUCCESS;
		}


		if( outcome != Outcome.SUCCESS )
		{
			monitor.reportError( TEXTS[ 63 ] + scope );
			return outcome;
		}


		ClBuffer<?> imgBuf = null;

		ClBuffer<?> reductionBuffer = null;


		final int imageWidth = input.getWidth();
		final int imageHeight = input.getHeight();

		final ClKernel reduceKernel = getContext().getKernel( TEXTS[ 116 ] );

		if( reduceKernel == null )
		{
			monitor.reportError( TEXTS[ 132 ] );
			outcome = Outcome.COMPILE_FAILED;
		}


		final int reductionBufferSize = imageWidth * imageHeight;

		final int globalSize = getContext().roundUp(
				reduceKernel,
				reductionBufferSize );


		try
		{
			imgBuf = getContext().createBuffer(
					reductionBufferSize,
					ClDataType.CL_UCHAR,
					4,
					new Mem[] { Mem.WRITE_ONLY } );

			reductionBuffer = getContext().createBuffer(
					reductionBufferSize,
					ClDataType.CL_UCHAR,
					4,
					new Mem[] { Mem.WRITE_ONLY } );
		}
		catch( final Exception e )
		{
			final String message = e.getMessage();
			final String stackTee = Log.stackTrace( e );

			monitor.reportError( TEXTS[ 99 ] + message + "\n" + stackTee );
			outcome = Outcome.CREATE_BUFFERS;
		}


		if( outcome == Outcome.SUCCESS )
		{
			try
			{
				monitor.reportProgress( TEXTS[ 114 ] );

				reduceKernel.reset();

				reduceKernel.addBuffer( imgBuf )
						.addBuffer( reductionBuffer )
						.addBuffer( pixelBuffer )
						.addBuffer( scratchBuffer )
						.addBuffer( inputBuffer )
						.addInt( imageWidth )
						.addInt( imageHeight )
						.addBuffer( getSettings().getMaskBuffer() )
						.addBuffer( getSettings().getIndexBuffer() )
						.addInt( getStepIndex() );

				reduceKernel.run( 0, globalSize, 0 );
			}
			catch( final Exception e )
			{
				final String message = e.getMessage();
				final String stackTee = Log.stackTrace( e );

				monitor.reportError(
						TEXTS[ 87 ]
								+ message
								+ "\n"
								+ stackTee
								+ TEXTS[ 14 ]
								+ globalSize
								+ TEXTS[ 139 ]
								+ imgBuf.getSize()
								+ TEXTS[ 117 ]
								+ reductionBuffer.getSize()
								+ TEXTS[ 98 ]
								+ pixelBuffer.getSize()
								+ TEXTS[ 1 ]
								+ scratchBuffer.getSize()
								+ TEXTS[ 71 ]
								+ inputBuffer.getSize()
								+ TEXTS[ 10 ]
								+ imageWidth
								+ TEXTS[ 50 ]
								+ imageHeight
								+ TEXTS[ 83 ]
								+ getSettings().getMaskBuffer().getSize()
								+ TEXTS[ 7 ]
								+ getSettings().getIndexBuffer().getSize()
								+ TEXTS[ 60 ]
								+ getStepIndex()
								+ TEXTS[ 125 ] );

				monitor.reportFailure( e );
				outcome = Outcome.OCL_KERNEL_ERROR;
			}
		}


		if( outcome == Outcome.SUCCESS )
		{
			Log.logger.debug( TEXTS[ 47 ] );

			try
			{
				if( input == null )
				{
					Log.logger.error( TEXTS[ 28 ] );
				}


				monitor.reportProgress( TEXTS[ 112 ] );

				getContext().writeImage( input, imgBuf );
				getContext().writeImage( output, reductionBuffer );
			}
			catch( final Exception e )
			{
				final String message = e.getMessage();
				final String stackTee = Log.stackTrace( e );

				monitor.reportError( TEXTS[ 122 ] + message + "\n" + stackTee );
				outcome = Outcome.DL_BUFFERS;
			}
		}


		getContext().release( imgBuf );
		getContext().release( reductionBuffer );


		return outcome;
	}


	private final void uploadImage(
			final BufferedImage srcImage,
			final BufferedImage dstImage,
			final int threshold )
	{
		final ClContext ctx = ClContext.getInstance();

		final int width = dstImage.getWidth();
		final int height = dstImage.getHeight();

		final ClKernel kern = ctx.getKernel( TEXTS[ 113 ] );

		final int globalSize = ctx.roundUp( kern, width * height );

		ClBuffer<?> dstImgBuffer = null;
		ClBuffer<?> srcArrayBuf = null;


		try
		{
			dstImgBuffer = getContext().createImageBuffer(
					dstImage,
					Mem.READ_WRITE );

			srcArrayBuf = ctx.createHostBuffer(
					globalSize,
					ClDataType.CL_CHAR,
					1,
					Mem.READ_ONLY );
		}
		catch( final Exception e )
		{
			Log.logger.error(
					TEXTS[ 64 ]
							+ e.getMessage()
							+ "\n"
							+ Log.stackTrace( e ) );

			getContext().release( dstImgBuffer );
			getContext().release( srcArrayBuf );

			return;
		}


		final IntBuffer srcPtr = (IntBuffer) dstImgBuffer.map();
		final ByteBuffer srcArrayMap = (ByteBuffer) srcArrayBuf.map();


		try
		{
			// Every non-zero pixel becomes 1 in the byte mask.
			for( int i = 0; i < srcPtr.capacity(); i++ )
			{
				final int src = srcPtr.get();

				srcArrayMap.put( (byte) ( src == 0 ? 0 : 1 ) );
			}


			if( !ctx.transfer( srcArrayBuf, false ) )
			{
				throw new Exception( TEXTS[ 56 ] );
			}
		}
		catch( final Exception e )
		{
			Log.logger.error(
					TEXTS[ 77 ]
							+ e.getMessage()
							+ "\n"
							+ Log.stackTrace( e ) );


			return;
		}


		try
		{
			kern.reset();
			kern.addBuffer( dstImgBuffer )
					.addBuffer( srcArrayBuf )
					.addInt( width )
					.addInt( height )
					.addInt( WINDOW_SIZE )
					.addFloat( MIDPOINT )
					.addFloat( UPPER_LIMIT );

			kern.run( 0, globalSize, 0 );


			getContext().writeImage( dstImage, dstImgBuffer );
		}
		catch( final Exception e )
		{
			Log.logger.error(
					TEXTS[ 67 ]
							+ e.getMessage()
							+ "\n"
							+ Log.stackTrace( e ) );


			return;
		}


		getContext().release( srcArrayBuf );
		getContext().release( dstImgBuffer );
	}
}
