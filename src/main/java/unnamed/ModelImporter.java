package unnamed;

import model.Project;

import annotations.NonNull;
import geometry.Point32;
import geometry.Transform2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

public class ModelImporter {
    private static final String[] STRINGS;

    static {
        // the texts are stored encoded in two blocks, each block with its own key
        String[] texts = new String[7];
        int count = 0;
        String data = "C+o\u000c\u0002eki*fZ\t -l\n\u0008eke \u000fI)q\u0015\u0015c?f%h\u0016\u0002s% \u0013I)q\u0015\u0015cvn#!\u000e\u000fr?m+e\u001f\u000b\u000cI)q\u0015\u0015c?i*u\u0015G\u0007 \"`\u0013\u000br{";
        int dataLength = data.length();
        int partLength = 11;
        int offset = -1;
        int key = 65;
        boolean lastBlock = false;

        while(true) {
            offset++;
            texts[count++] = decode(data.substring(offset, offset + partLength), key);
            offset += partLength;

            if(offset < dataLength) {
                partLength = data.charAt(offset);
            } else if(!lastBlock) {
                data = "}\u001bU/;\u0007@VT";
                dataLength = data.length();
                partLength = 9;
                offset = -1;
                key = 113;
                lastBlock = true;
            } else {
                break;
            }
        }

        STRINGS = texts;
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        int index = 0;

        // the first character is decoded before the length is checked
        do {
            int mask;
            switch(index % 7) {
                case 0:
                    mask = 65;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 59;
                    break;
                case 4:
                    mask = 38;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while(index < chars.length);

        return new String(chars).intern();
    }

    protected ModelImporter() {
    }

    public static TileExporter loadModel(DataRecord2 document, @NonNull BackgroundTask process) {
        TileExporter loader;

        try {
            TaskStatus status = process.status();
            loader = new TileExporter(document, status);

            if(!loader.process(process)) {
                return null;
            }
        } catch(Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
            return null;
        }

        return loader;
    }

    @Deprecated
    public static TileExporter createModel(int id, @NonNull String name, @NonNull File srcPath, @NonNull Path dstPath, String basename, Point32 offset) {
        TileExporter creator;

        try {
            creator = new TileExporter(id, name, FileType.UHD, srcPath, dstPath);
            creator.description = basename;
            creator.withBorders = true;
            creator.saveThumbnail = false;
            creator.thumbSize = 4096;
            creator.minWidth = 4096;
            creator.setOrigin(offset);
            
            if (!creator.process(null)) {
                return null;
            }
        } catch(Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
            return null;
        }

        return creator;
    }

    @Deprecated
    public static TileExporter createModelWithDefaults(int id, @NonNull String name, @NonNull File srcPath, @NonNull Path dstPath, String basename) {
        return createModel(id, name, srcPath, dstPath, basename, new Point32());
    }

    public static boolean runImport(@NonNull ImportItem item, @NonNull Project entity, @NonNull BackgroundTask process) {
        process.status().update(STRINGS[3]);

        String errMesg = item.getError();
        if(!errMesg.isEmpty()) {
            process.status().error(STRINGS[2], errMesg);
            Log.LOGGER.error(errMesg);

            return false;
        }

        if(!convertModel(item, entity, process)) {
            return false;
        }

        entity.view().refresh();

        return true;
    }

    public static boolean convertModel(
        @NonNull ImportItem item, @NonNull Project entity, @NonNull BackgroundTask process
    ) {
        boolean isImported = false;
        
        Resolution oldResolution = Resolution.UNDEFINED;
        
        try {
            oldResolution = item.getResolution();
            item.applyResolution(item.targetResolution());
            
            Path path = entity.pathFor(item, StorageState.LOC_RAW);
            item.setPath(path, false);
            
            // prefix
            String dirName = PathUtil.abbreviate(path.getParent(), 50);
            String prefix = STRINGS[0]+dirName;

            process.status().update(prefix);

            TileExporter model = ModelImporter.loadModel(item, process);
            if(model != null) {
                item.setExporter(model);
                item.setState(StorageState.LOC_RAW);

                entity.transforms().add(new Transform2(item.getTransform()));
                entity.addItem(item);
                
                isImported = true;
            }
        } catch(Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
        }
        
        if(!isImported || item.hasState(new StorageState[]{StorageState.UNCONVERTED}))
        {
            item.setResolution(oldResolution);
            process.status().fail(STRINGS[4]+entity.getName()+STRINGS[5]);

            return false;
        }

        process.status().update(STRINGS[6]+entity.getName()+STRINGS[1]);
        
        return true;
    }

    public static boolean importImage(
        @NonNull ImportItem item, @NonNull BufferedImage image, Path path, String name
    ) {
        boolean isImported = false;
        
        Resolution oldResolution = Resolution.UNDEFINED;

        try {
            oldResolution = item.getResolution();
            item.applyResolution(item.targetResolution());
            
            Path filePath = path.resolve(item.getName()).resolve(
                DataRecord2.NAMER.fileName(item.getName(), true)
            );
            
            item.setPath(filePath, false);
            
            TileExporter creator = new TileExporter(item, image, path, name);
            creator.processImage();

            if(creator != null) {
                item.setExporter(creator);
                item.setState(StorageState.LOC_RAW);

                isImported = true;
            }
        } catch(Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
        }
        
        if(!isImported || item.hasState(new StorageState[]{StorageState.UNCONVERTED}))
        {
            item.setResolution(oldResolution);
            return false;
        }
        
        return true;
    }
}
