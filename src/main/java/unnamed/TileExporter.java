package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import unnamed.Counter;
import geometry.Point32;
import unnamed.Transform3;

import app.image.ColorSpace;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

public class TileExporter
{
    /** Border width */
    private static int borderWidth;
    private static int quality;
    /** Constants */
    private static int tileWidth, tileBase;
    public int tileRows = -1;

    public boolean withBorders = true;
    public boolean saveThumbnail = false;
    public int thumbSize = 4096;
    private String infix = strings[   3];
    @Nullable
    private ScanItem metadata;
    private int count = 0;
    DataRecord2 project;
    public FileType config;
    private BufferedImage sourceImage;
    private int index;
    private String prefix;
    @NonNull private Path outputDir;
    @NonNull private File sourceFile;
    @NonNull private String name;
    public String label = "";
    public String comment = "";
    public int orientation = 0;
    public String description = "";
    public Date date = new Date();
    private int colorMode = 0;
    private int step = 1;
    private int maxValue = 255;
    public int largeThreshold = 35000;
    private static int[] sharedBuffer;

    private double rotation = -1.25;

    private Point32 origin = new Point32( 0, 0, 0 );
    private Counter axisX = new Counter( 1, 0, 0 );
    private Counter axisY = new Counter( 0, 1, 0 );
    private Counter axisZ = new Counter( 0, 0, 1 );
    public int minWidth = 5000;
    float progress;
    @NonNull
    private LoadListener logger = NullLogger.INSTANCE ;


    public Point32 getOrigin()
    {
        return origin;
    }

    public void setOrigin( final Point32 origin )
    {
        this.origin = origin;
    }

    private double getRotation()
    {
        return rotation;
    }

    public Path getTileDir()
    {
        return outputDir.resolve( getName() );
    }
    public Path getResultFile()
    {
        return getTileDir().resolve( DataRecord2.NAMING.fileName(getName(), true) );
    }

    protected TileExporter ()
    {
    }

    public TileExporter ( final int idx,
            @NonNull final String name,
            @NonNull final FileType config,
            @NonNull final File sourceFile, @NonNull final Path outputDir)
    {
        this.infix = strings[16];
        this.index = idx;
        this.name = Objects.requireNonNull(name);
        this.sourceFile = Objects.requireNonNull(sourceFile);
        this.outputDir = Objects.requireNonNull(outputDir);
        this.config = Objects.requireNonNull(config);
    }

    public TileExporter ( @NonNull final DataRecord2 project, @Nullable final LoadListener logger )
    {
        this(project.getIndex(), project.getName(), project.getFileType(), project.getSourcePath().toFile(),
                project.getPath().getParent());

        this.project = project;

        this.description = DataRecord2.describe( project );
        this.withBorders = true;
        this.saveThumbnail = false;
        this.thumbSize = 4096;
        this.minWidth = 4096;
        if ( logger != null )
            this.logger = logger;
        setOrigin( project.getOrigin() );
    }


    public TileExporter(@NonNull DataRecord2 project, @NonNull BufferedImage image, Path outDir, String fileName )
    {
        infix = strings[16];
        int setSharedBuffer[] = getSharedBuffer();
        this.project = project;   sourceImage=image; outputDir=outDir;
        name = project.getDisplayName();
        sourceFile = outputDir.resolve(fileName).toFile();

        axisX = project.getAxisX();
        axisY = project.getAxisY();
        axisZ = project.getAxisZ();
        origin = project.getPosition();


        if (setSharedBuffer != null) {
            Session2.setFlags( new int[ 1 ] );
        }
    }


    public TileExporter ( @NonNull final ScanItem metadata, @NonNull final Path outputDir )
    {
        int setSharedBuffer[] = getSharedBuffer();
        this.infix = strings[16];
        this.metadata = Objects.requireNonNull(metadata);
        this.index = ( metadata.getIndex() );
        this.name = metadata.getName() ;
        this.outputDir = Objects.requireNonNull(outputDir);
        this.config = metadata.getFileType( );

        prefix = "";

        this.sourceFile = metadata.getFile() ;

        if( Session2.current() != null )
        {
            setSharedBuffer( new int[ 5 ] );
        }
    }


    public String getBaseName()
    {
        return FilenameUtils. getBaseName( sourceFile.getName() );
    }

    public String getName()
    {
        return this.name;
    }

    @Nullable

    protected Dimension getImageSize()
    {
        return ImageUtil.readSize( sourceFile );
    }

    final void reportProgress( final TaskExecutor e, final boolean shouldMerge, final float offset, final float percentage, final String s )
    {
        int getParallelMode[] = getSharedBuffer();


        if( e == null ) return;
        int cpr = e.getPercent();
        int prog = shouldMerge ? (int) ( offset + percentage + (getParallelMode != null ? percentage : 0) )
                : (int) (cpr + percentage);
        if( cpr != prog ){
            e.getMonitor().setValue( prog );
            if( metadata != null ){
                metadata.setProgress( prog );
                if( s != null )
                    metadata.setStatus( s );
            }
        }
    }

    public BufferedImage readRegion( final TaskExecutor e, final float importProgress, final Rectangle sourceRegion, final boolean update )
    {


        BufferedImage result = null;

        BufferedImage finalResult;
        int pMark[] = getSharedBuffer();
        progress = e == null ? 0 : e.getPercent(); //starting point of project

        try( FileInputStream in = new FileInputStream( sourceFile ) ){
            ImageReader reader = ImageIO.getImageReadersBySuffix( FilenameUtils.getExtension(sourceFile.toString()).toUpperCase() ).next();
            reader.setInput( ImageIO.createImageInputStream( in ), false );

            final float baseProgress = importProgress;

            reader.addIIOReadProgressListener(new ReadListener(this, baseProgress, e, update, reader));

            if( sourceRegion == null ){
                result = reader.read( 0 );
            }
            else{
                ImageReadParam param = reader.getDefaultReadParam();
                param.setSourceRegion( sourceRegion );
                try{
                    result = reader.read( 0, param );
                }
                catch( final Exception foo ){

                    Log.logger.debug( Log.stackTrace( foo ) );
                }
            }

            try{
                reader.removeAllIIOReadProgressListeners();
                if( reader.getInput() != null && reader.getInput() instanceof ImageInputStream )
                    ( (ImageInputStream) reader.getInput() ).close();
            }

            catch( final Exception foo2 ){
                throw passThrough( foo2 );
            }
            reader.dispose();
            finalResult = result;
        }
        catch( final Exception cc ){
            Log.logger.error( Log.stackTrace( cc ));
            return null;
        }
        return finalResult;
    }

    public static Range2[] defaultRanges()
    {
        return new Range2[]{
                new Range2(  0,  1 ),
                new Range2(  1, 14 ),
                new Range2( 14, 20 ),
                new Range2( 20, 30 ),
                new Range2( 30, 70, 50 ),
                new Range2( 70, 85 ),
                new Range2( 85, 100 )
            };
    }
    public boolean process( @NonNull final TaskExecutor executor )
    {
        int setSharedBuffer[] = getSharedBuffer();

        final Progress execProgress = executor.getProgress();
        Progress imageProgress = null;
        if (execProgress != null) {
            Range2 mainRange = execProgress.getRange();
            if (mainRange != null) {
                Range2 activity = mainRange.getBar().getRange();
                if (activity == null)
                    activity = mainRange;
                imageProgress = new Progress(activity, defaultRanges());
            }
        }

        float cP=0, dP=0.01f, rP=0.14f, sP=0.05f, tP=0.1f, uP=0.69f;
        final int initialStartingPoint = executor != null ? executor.getPercent() : 0; //starting point of project
        float remaining = 100 - initialStartingPoint;
        //initialization: 1%
        cP = remaining*dP;

        reportProgress( executor, false, 0, cP, strings[  21  ]);
        if (imageProgress != null)
            imageProgress.setMessage( new BlankMessage( strings[  24  ] ) );

        //Calculate image size
        final Dimension size = getImageSize();
        if( project != null )
            project.getExportOptions().setTargetSize( size );

        if( size == null ){ // getting null means the size could not be read
            {
            String msg = strings[32] + sourceFile;
            logger.error(msg);
            reportProgress( executor, false, 0, -1, msg);
            }
            return false;
        }

        //processing begins
        BufferedImage image;

        if( size.width >= largeThreshold ){
            image = readSplit( executor, rP, size, null );
        }
        else
            image = readWhole( executor, rP, null);

        if (image == null) {
            return false;
        }

        if (imageProgress != null) {
            final String msg = strings[ 36 ];
            imageProgress.setMessage( new BlankMessage( msg ) );
        }

        final Path tileDir = getTileDir();
        AppPaths.ensureDir( tileDir );
        Path exportDir = tileDir.resolve( strings[5] );
        AppPaths.ensureDir( exportDir );

        int rotatedWidth = size.width, rotatedHeight = size.height;
        final Dimension thumbnailSize = new Dimension(size);

        if (saveThumbnail){
            Log.logger.debug(strings[28]);
            BufferedImage thumbnail = ImageUtil.resize(image, thumbSize, thumbSize/2);

            Log.logger.debug(strings[17]);
            final boolean thumbWritten = ImageUtil.saveTo( thumbnail, exportDir.resolve(name + infix + metadata.getFormat().getSuffix() ), ImageFormat.JPG );
            Log.logger.debug(strings[0] + thumbWritten);
        }

        int w = rotatedWidth, h = rotatedHeight;
        //global transforms: 5%
        cP = remaining*sP;
        reportProgress( executor, false, 0, cP, strings[  41  ]);
        if (imageProgress != null)
            imageProgress.setMessage( new BlankMessage( strings[  39  ] ) );
        //Resample image to the significant dimension for tiling
        final int tileCols = h / (tileWidth-2*borderWidth);
        tileRows = tileCols * 2;
        w = tileRows * ( tileWidth - 2*borderWidth );
        h=w/2;
        if( w != rotatedWidth ){
            logger.info(strings[13]);
            BufferedImage resampledImage = ImageUtil.resize( image, w, h );
            Log.logger.debug(strings[42]);
            image = resampledImage;
            Sync.checkpoint(true);
            Runtime.getRuntime().freeMemory();
            System.gc();
            Log.logger.debug(strings[34]);
            Sync.checkpoint(true);

            rotatedWidth = w; rotatedHeight = h;
            thumbnailSize.setSize( rotatedWidth, rotatedHeight );
        }


        //Re-slicing: 10%
        cP = remaining*tP;
        reportProgress(executor, false, 0, cP, strings[  8 ]);
        if (imageProgress != null)
            imageProgress.setMessage( new BlankMessage( strings[  35  ] ) );
        BufferedImage mirrorL = null, mirrorR = null, mirrorLF = null, mirrorRF = null;

        if( withBorders ){

            if( borderWidth != 0 )
                mirrorL = ImageUtil.crop( image, 0, 0, borderWidth, rotatedHeight );
            if( borderWidth != 0 )
                mirrorR = ImageUtil.crop( image, rotatedWidth-1 - borderWidth, 0, borderWidth, rotatedHeight );

            if( mirrorL != null ) {mirrorLF = ImageUtil.flip( mirrorL );}
            if( mirrorR != null ) {mirrorRF = ImageUtil.flip( mirrorR );}

            Log.logger.debug( strings[1] );


            progress = executor == null ? 0 : executor.getPercent();
            remaining = (100 - progress);
            int totalCount = tileRows * tileCols;
            Range2 writingRange = null;
            ProgressBar e = null;
            if( imageProgress != null ){
                writingRange = imageProgress.getRange();


                e = writingRange.getBar();
                writingRange.getBar().setTotal( totalCount );

            }

                // runs at least once when the shared buffer is set
                for (int i = 0; i < totalCount || (i == 0 && setSharedBuffer != null); i++) {
                    writeTile(image, borderWidth, tileRows, tileCols, i, exportDir, prefix, strings[5], getName(), mirrorLF, mirrorRF);

                    cP = (i * 100 / totalCount) * uP;
                    reportProgress( executor, true, progress, cP, strings[  40  ] + i + "" );
                    if( e != null ){
                        e.setMessage( new BlankMessage( String.format( strings[  43  ], i + 1, totalCount ) ) );
                    }

                }

        }

        cP = remaining*tP;
        reportProgress(executor, false, 0, cP, strings[  10 ]);
        if (imageProgress != null) {
            imageProgress.setMessage(new BlankMessage(strings[  38]));
        }

        //sizing to Original size OR Minimum size
        int imageSize;
        imageSize = tileBase * tileRows;
        if (size.width <= minWidth){
            imageSize = size.width;
        }
        if (imageSize < minWidth) imageSize = minWidth;
        //height is always half the width
        rotatedHeight = imageSize / 2;
        rotatedWidth = imageSize;

        //BEGIN Export finished Image
        Sync.checkpoint(true);
        logger.info(strings[12]);
        BufferedImage resampledImage = ImageUtil.resize(image, rotatedWidth, rotatedHeight);
        logger.info(strings[53]);

        Sync.checkpoint(true);
        Runtime.getRuntime().freeMemory();
        System.gc();
        Log.logger.debug( strings[  34  ] );
        Sync.checkpoint( true );

        resampledImage = ImageUtil.resample( resampledImage, rotatedWidth, rotatedHeight, quality );


        File resultFile = exportDir.resolve(
                DirectoryFolder.of( sourceFile ).fileName( ExportOptions.fileName( NameFormat.FULL, name , true), true))
                .toFile();
        boolean success = ImageUtil.save( resampledImage, resultFile, ImageFormat.of( resultFile ) );
        logger.info(strings[0] + success);

        int offset = 0;
        String notes = "";

        Transform3 transform = Vectors.toTransform(axisX, axisY, axisZ, origin);
        if( project != null ){
            project.setTransform(transform);

            ExportOptions options = project.getExportOptions();
            options.setSourceSize( size );
            options.setTargetSize( thumbnailSize );
            options.setName( name );
            options.setTileRows( tileRows );
            options.setBorderWidth( borderWidth );
            options.setRotation( rotation );
            options.setOffset( offset );

            project.setProcessed( true );

            options.setMode( strings[  47  ] );
            project.setColorMode( colorMode );
            project.setStep( step );
            project.setMaxValue( maxValue );
            project.setComment( comment );
            project.setLink( new Browser( label, Path.class ) );
            project.setDate( date );
            project.setBaseName( getBaseName() );
            project.getProperties().set( strings[  25  ], (Object) strings[  48  ] );

            project.setDirty( false );
        }
        if( project == null || setSharedBuffer != null ){ //make new sidecar if no project exists
            Transform3 transform2 = Transforms.convert( transform );
            ExportPlanner.createSidecar( this.index,  Resolution.UHD,  tileDir.resolve(DataRecord2.NAMING.fileName(this.name, false)), name, transform2, size, thumbnailSize, tileRows, borderWidth, rotation, offset, true, notes, strings[  47  ], colorMode, step, maxValue, comment, this.label, this.orientation, this.description, this.date, null, config, this.getBaseName(), ColorSpace.UNDEFINED, null );
        }

        //Finished: 100%
        reportProgress(executor, true, progress, 100, strings[  15 ]);
        if (imageProgress != null) {
            imageProgress.setMessage(new BlankMessage(strings[  46]));
        }

        return true;
    }

    public boolean processImage( )
    {
        int setSharedBuffer[] = getSharedBuffer();

        int w = this.sourceImage.getWidth(), h = this.sourceImage.getHeight();
        final Dimension size = new Dimension( w, h );

        if( project != null )
            project.getExportOptions().setTargetSize( size );

        BufferedImage image = sourceImage;
        int rotatedWidth = size.width, rotatedHeight = size.height;
        if( image == null ) return false;

        final Path tileDir = getTileDir();
        AppPaths.ensureDir(tileDir);
        Path exportDir = tileDir.resolve( strings[51] );
        AppPaths.ensureDir( exportDir );


        final Dimension thumbnailSize = new Dimension(size);



        if (saveThumbnail){
            Log.logger.debug(strings[ 31 ]);
            BufferedImage thumbnail = ImageUtil.resize(image, thumbSize, thumbSize/2);

            Log.logger.debug(strings[ 7 ]);
            final boolean thumbWritten = ImageUtil.saveTo( thumbnail, exportDir.resolve(name + infix + metadata.getFormat().getSuffix() ), ImageFormat.JPG );
            Log.logger.debug(strings[45] + thumbWritten);
        }


        //Resample image to the significant dimension for tiling
        final int tileCols = h / (tileWidth-2*borderWidth);
        tileRows = tileCols * 2;
        w = tileRows * ( tileWidth - 2*borderWidth );
        h=w/2;

        if( w != rotatedWidth ){
            BufferedImage resampledImage = ImageUtil.resize( image, w, h );
            Log.logger.debug( strings[  26  ] );
            image = resampledImage;
            Sync.checkpoint( true );
            Runtime.getRuntime().freeMemory();
            System.gc();
            Log.logger.debug( strings[  14  ] );
            Sync.checkpoint( true );


            rotatedWidth = w; rotatedHeight = h;
            thumbnailSize.setSize( rotatedWidth, rotatedHeight );
        }

        BufferedImage mirrorL = null, mirrorR = null, mirrorLF = null, mirrorRF = null;
        //tile extraction
        if( withBorders ){
            //Copy Left and Right borders
            if( borderWidth != 0 )
                mirrorL = ImageUtil.crop( image, 0, 0, borderWidth, rotatedHeight );
            if( borderWidth != 0 )
                mirrorR = ImageUtil.crop( image, rotatedWidth-1 - borderWidth, 0, borderWidth, rotatedHeight );

            if( mirrorL != null ) { mirrorLF = ImageUtil.flip( mirrorL ); }
            if( mirrorR != null ) { mirrorRF = ImageUtil.flip( mirrorR ); }

            Log.logger.debug( strings[  50  ] );

            int totalCount = tileRows * tileCols;

                // runs at least once when the shared buffer is set
                for (int i = 0; i < totalCount || (i == 0 && setSharedBuffer != null); i++) {
                    writeTile(image, borderWidth, tileRows, tileCols, i, exportDir, prefix, strings[5], getName(), mirrorLF, mirrorRF);

                }

        }



        //re-sizing to Original size OR Minimum size
        int imageSize = tileBase * tileRows;
        if (size.width <= minWidth){
            imageSize = size.width;
        }
        if (imageSize < minWidth) imageSize = minWidth;
        //height is always half the width
        rotatedHeight = imageSize / 2;
        rotatedWidth = imageSize;

        //BEGIN Export finished Image
        Sync.checkpoint( true );
        BufferedImage resampledImage = ImageUtil.resize( image, rotatedWidth, rotatedHeight );

        Sync.checkpoint( true );
        Runtime.getRuntime().freeMemory();
        System.gc();
        Log.logger.debug( strings[  34  ] );
        Sync.checkpoint( true );

        resampledImage = ImageUtil.resample( resampledImage, rotatedWidth, rotatedHeight, quality ); //resample to final size


        File resultFile = exportDir.resolve(
                DirectoryFolder.of( sourceFile ).fileName( ExportOptions.fileName( NameFormat.FULL, name , true), true))
                .toFile();
        boolean success = ImageUtil.save( resampledImage, resultFile, ImageFormat.of( resultFile ) );
        logger.info(strings[0] + success);

        int offset = 0;
        String notes = "";

        Transform3 transform = Vectors.toTransform(axisX, axisY, axisZ, origin);
        if( project != null ){
            project.setTransform(transform);

            ExportOptions options = project.getExportOptions();
            options.setSourceSize( size );
            options.setTargetSize( thumbnailSize );
            options.setName( name );
            options.setTileRows( tileRows );
            options.setBorderWidth( borderWidth );
            options.setRotation( rotation );
            options.setOffset( offset );

            project.setProcessed( true );

            options.setMode( strings[  44  ] );
            project.setColorMode( colorMode );
            project.setStep( step );
            project.setMaxValue( maxValue );
            project.setComment( comment );
            project.setLink( new Browser( label, Path.class ) );
            project.setDate( date );
            project.setBaseName( getBaseName() );
            project.getProperties().set( strings[  29  ], (Object) strings[  6  ] );

            project.setDirty( false );
        }

        if( project == null || setSharedBuffer != null ){ //make new sidecar if no project exists

            Transform3 transform2 = Transforms.convert( transform );
            ExportPlanner.createSidecar( this.index,  Resolution.UHD,  tileDir.resolve(DataRecord2.NAMING.fileName(this.name, false)), name, transform2, size, thumbnailSize, tileRows, borderWidth, rotation, offset, true, notes, strings[  47  ], colorMode, step, maxValue, comment, this.label, this.orientation, this.description, this.date, null, this.config, this.getBaseName(), ColorSpace.UNDEFINED, null );
        }

        return true;
    }


    /** Read the whole big-image buffer into a {@link BufferedImage} */
    public BufferedImage readWhole ( final TaskExecutor e, final float importProgress, final BufferedImage result )
    {
        final BufferedImage img;
        try{
            img = readRegion( e, importProgress, null, false );
            if( img != null ){
                logger.info(strings[19] + getBaseName());
                return img;
            }
        }
        catch( final Exception any ){
            Log.logger.error(Log.stackTrace(any));
        }

        logger.error(strings[37] + getBaseName());
        return null;
    }

    /** Read the big-image buffer into a {@link BufferedImage} by reading its two halves separately */
    @Deprecated
    public BufferedImage readSplit( final TaskExecutor e, final float importProgress, final Dimension size, BufferedImage result )
    {
        try{
            final int width = size.width, height = size.height, half = (int)(.5*width);
            BufferedImage leftHalf = null, rightHalf = null;
            //Read the wide image by splitting into its halves
            Rectangle leftRect = new Rectangle( 0, 0, half          , height );
            Rectangle ritRect  = new Rectangle( half, 0, width - half, height );

            Log.logger.info( strings[  18  ] );

            leftHalf = readRegion( e, importProgress, leftRect, false );
            if( leftHalf == null ){
                logger.error(strings[11]);
                return null;
            }
            Sync.checkpoint(true);
            Log.logger.debug( strings[  30  ] );
            rightHalf = readRegion( e, importProgress, ritRect, false );
            if( rightHalf == null ){
                logger.error(strings[52]);
                return null;
            }
            Sync.checkpoint(true);
            Log.logger.debug( strings[  20  ] );
            result = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB);
            Sync.checkpoint(true);
            Graphics2D g = result.createGraphics();
            g.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC, 1.0f) );
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            Log.logger.debug( strings[  9  ] );
            g.drawImage(leftHalf, 0, 0, half, height, null); //full size
            Sync.checkpoint(true);
            Log.logger.debug( strings[  23  ] );
            g.drawImage(rightHalf, half, 0, width - half, height, null); //full size
            Sync.checkpoint(true);

            g.dispose();
            Log.logger.debug( strings[  22  ] );
            Sync.checkpoint(true);

            Runtime.getRuntime().freeMemory();
            System.gc();
            Log.logger.debug( strings[  34  ] );
            Sync.checkpoint(true);
        }
        catch ( final Exception any ){
            logger.error(strings[49] + getBaseName());
            return null;
        }

        return result;
    }

    public void writeTile ( final BufferedImage source, final int borderW, final int rows, final int cols, final int num, final Path writeToDir, final String prefix, final String infix, final String name, final BufferedImage borderL, final BufferedImage borderR )
    {
        int type = source.getType();
        BufferedImage tile;

        int tileWidth = source.getWidth() / rows;
        int row = num / rows;
        int col = num - (rows * row);

        Rectangle targetRegion;
        int x0 = (rows-1-col)*tileWidth, y0 = (cols-1-row)*tileWidth;
        int width = tileWidth+2*borderW;
        int height = tileWidth+2*borderW;
        boolean isBiased = false;
        boolean isFirstRow = false;
        String whichSideMirror = "";

        final boolean bordersInclusive = borderW != 0;

        if( bordersInclusive ){
            if( col == rows-1 ){       //if 'first' tile with left border
                isBiased = true;
                whichSideMirror = strings[  33  ];
                if( row == cols-1 ){  //if final tile
                    targetRegion = new Rectangle( x0,            y0,            width - borderW, height           );
                }
                else if( row != 0 ){         //if center tiles
                    targetRegion = new Rectangle( x0,            y0 - borderW,  width - borderW, height           );
                }
                else{                                       //if first tile
                    targetRegion = new Rectangle( x0,            y0 - borderW,  width - borderW, height - borderW );
                    isFirstRow = true;
                }
            }
            else if( col == 0 ){     //if 'last' tile with right border
                isBiased = true;
                whichSideMirror = strings[  27  ];
                if( row == cols-1 ){  //if final tile
                    targetRegion = new Rectangle( x0 - borderW,  y0,            width - borderW, height           );
                }
                else if( row != 0 ){         //if center tiles
                    targetRegion = new Rectangle( x0 - borderW,  y0 - borderW,  width - borderW, height           );
                }
                else{                                       //if first tile
                    targetRegion = new Rectangle( x0 - borderW,  y0 - borderW,  width - borderW, height - borderW );
                    isFirstRow = true;
                }
            }
            else {      //if intermediate tiles

                if( row == cols-1 ){  //if final tile
                    targetRegion = new Rectangle( x0 - borderW,  y0,  width,  height );
                }
                else if( row != 0 ){         //if center tiles
                    targetRegion = new Rectangle( x0 - borderW,  y0 - borderW,  width, height );
                }
                else{                                       //if first tile
                    targetRegion = new Rectangle( x0 - borderW,  y0 - borderW,  width, height - borderW );
                    isFirstRow = true;
                }
            }
        }
        else
            targetRegion = new Rectangle( x0, y0, width, height );



        tile = ImageUtil.crop( source, targetRegion.x, targetRegion.y, targetRegion.width, targetRegion.height );
        tile = ImageUtil.flip( tile );

        if( isBiased || isFirstRow ){

            Object tileData = ImageUtil.getData( tile );
            BufferedImage biased = new BufferedImage( width, height, type );
            int tileX = 0;
            if( whichSideMirror.equals( strings[  4 ] ) )
                tileX = borderW;
            biased.getRaster().setDataElements( tileX, 0, tile.getWidth(), tile.getHeight(), tileData );

            int borderY = y0 - borderW;
            if( row == cols-1 )
                borderY = y0;
            int borderHeight = height;
            if( row == 0 )
                borderHeight = height - borderW;

            int borderX = 0;
            BufferedImage mirroredBorder = null;
            if( whichSideMirror.equals( strings[  4 ] ) ){
                mirroredBorder = ImageUtil.crop( borderR, 0, borderY, borderW, borderHeight );
                borderX = 0;
            }
            else if( whichSideMirror.equals( strings[  2 ] ) ){
                mirroredBorder = ImageUtil.crop( borderL, 0, borderY, borderW, borderHeight );
                borderX = width - borderW;
            }
            if( mirroredBorder != null )
                biased.getRaster().setDataElements( borderX, 0, borderW, borderHeight, ImageUtil.getData( mirroredBorder ) );

            tile = biased;
        }

        //Save the tile image
        final Path outpath = OutputPaths.tilePath( row, col,  writeToDir, prefix, infix, name, NameFormat.TILE );
        ImageUtil.save( tile, outpath.toFile(), ImageFormat.JPG );

    }

    public void incrementCount( )
    {
        count++;

        Log.logger.info(strings[  54  ] + count);
    }

    public static void setSharedBuffer( int[] buffer )
    {
        sharedBuffer = buffer;
    }

    public static int[] getSharedBuffer ()
    {
        return sharedBuffer;
    }

    private static Exception passThrough ( Exception foo2 )
    {
        return foo2;
    }

    /** Decodes the chunks of one packed table into {@code target}, starting at {@code next}; returns the next free index. */
    private static int unpack( final String[] target, int next, final String packed, char chunkLength, final int seed )
    {
        final int length = packed.length();
        int pos = 0;
        while( true ){
            final char[] chars = packed.substring( pos, pos + chunkLength ).toCharArray();
            int i = 0;
            do{
                chars[i] ^= seed ^ keyAt( i );
                i++;
            } while( i < chars.length );
            target[next++] = new String( chars ).intern();
            pos += chunkLength;
            if( pos >= length )
                return next;
            chunkLength = packed.charAt( pos );
            pos++;
        }
    }

    private static int keyAt( final int i )
    {
        switch( i % 7 ){
            case 0:
                return 82;
            case 1:
                return 36;
            case 2:
                return 49;
            case 3:
                return 94;
            case 4:
                return 105;
            case 5:
                return 101;
            default:
                return 126;
        }
    }

    private static final String[] strings;

    static{
        setSharedBuffer( null );
        final String[] s = new String[55];
        // two packed tables of length-prefixed chunks, each encoded with its own seed
        final int next = unpack( s, 0, "H\u001a\u0003j_\u0016Zs\u001e\u0016y_X\u0017!\u0010C\u0018\u0010i_D^!\u001a\u000b\u007fHY_d\u0013\u0005s\u001e\u0005eN\u0006^\u0003\nxWT\u0004m\u0012\u0004y\u0005u\u001e\u000ehI\u0005u\u001e\u000eh^\u0011U\u001f\u0017`XXLh\u001bB\u007f_ED{\u0012\u0006\u0011R\u001b\u000bnSXJ!\u0003\nh\u001a_@`\u0010\u0007\u0015E\u0005\u0003zSXJ!\u0003\nh\u001aZHg\u0003Be[ZK\u0012S\u0012\u0011d@_CfW\u0016e_\u0016Dl\u0016\u0005h&B\u0016\u000ccUB\rs\u0012\u0003i\u001aBEdW\u000eh\\B\ri\u0016\u000ek\u001aYK!\u0003\nh\u001a_@`\u0010\u0007\u001bS\u0012\u0011d@_CfW\u0016e_\u0016Kh\u0019\u000b~RSI!\u001e\u000fl]S\u001fS\u0012\u0011lWFAh\u0019\u0005-N^H!\u001e\u000fl]S\rg\u0018\u0010-N_Ah\u0019\u0005\u000cL\u0012\u000fbHO\rg\u0005\u0007h^\u0008G\u001e\u000cdI^He\u0006^\u0003\nxWT\u0011U\u001f\u0017`XXLh\u001bB\u007f_ED{\u0012\u0006\u001fS\u0012\u0003iSXJ!\u0003\nh\u001a_@`\u0010\u0007-SX\ru\u0000\r-RWAw\u0012\u0011\u000cH\u001a\u0003j_\u0016_d\u0016\u00067\u001a\u000fS\u001e\u0005eN\u0016E`\u001b\u0004-HSLe\u000cH\u0019\u000bySWAh\r\u000bc]\rI\u0016\u000e{_E\rk\u0018\u000bc_R\u0016E\u0005\u0003zSXJ!\u0003\nh\u001aDDf\u001f\u0016-RWAg\u000cH\u0019\u000bySWAh\r\u000bc]\u000bd\u000f\u0012bHB\u0003l\u0018\u0006h\u000fH\u001a\u0003j_\u0016_d\u0004\u0003`JZHe\u0005s\u001e\u0005eN\u0014L\u0016\tdTQ\ru\u001f\u0007-N^Xl\u0015\u000clSZ\u000bd\u000f\u0012bHB\u0003l\u0018\u0006h\u000eM\u0012\u0004y\u001a^Lm\u0011B\u007f_WI\u0014L\u0016\tdTQ\ru\u001f\u0007-N^Xl\u0015\u000clSZ\"B\u0016\u000ccUB\rs\u0012\u0003i\u001aBEdW\u0011d@S\rn\u0011ByRS\rh\u001a\u0003j_\u0016\u0004m\u0012\u0004y\u000cL\u0012\u000fbHO\rg\u0005\u0007h^\u0011R\u001b\u000bnSXJ!\u0003\nh\u001a_@`\u0010\u0007\nH\u001a\u0003j_\u0016_d\u0016\u0006\u0016B\u0016\u000ccUB\rs\u0012\u0003i\u001aBEdW\u000b`[QH!\u0012S\u0012\u0011d@_CfW\u0016e_\u0016Dl\u0016\u0005h\u0013Q\u0005\u0007}[DDo\u0010ByRS\ru\u001e\u000ehI\rV\u0005\u000bySXJ!\u0003\u000ba_\u0016\u0013Q\u0005\u0007}[DDo\u0010ByRS\ru\u001e\u000ehI\u000fH\u001a\u0003j_\u0016_d\u0004\u0003`JZHe\u0015V\u0005\u000bySXJ!\u0003\u000ba_\u0016\u0008eW\rk\u001a\u0013I\u0005U>.Hi\u0013U\u001f\u0017`XXLh\u001bBzH_Yu\u0012\u000c7\u001a\u0008G\u001e\u000cdI^He\u0005U>.Hi\u0005u\u001e\u000eh^$B\u0016\u000ccUB\rk\u0018\u000bc\u001aBEdW\nlV@HrW\rk\u001aBEdW\u000b`[QH!\u0010C\u0018\u0010i_D^!\u001a\u000b\u007fHY_d\u0013\u0005u\u001e\u000ehI'B\u0016\u000ccUB\rs\u0012\u0003i\u001aBEdW\u0010d]^Y!\u001f\u0003a\\\u0016BgW\u0016e_\u0016Dl\u0016\u0005h\rH\u001a\u0003j_\u0016_d\u0004\u000bw_R", '\u000f', 83 );
        unpack( s, next, "M\u001f\u0006oZ@\u0008p\u001b\u000bm[\t\u0008", '\u000e', 86 );
        strings = s;

        borderWidth = 0;
        quality = 0;

        tileWidth = 1024;
        tileBase = tileWidth/8;
    }

}
