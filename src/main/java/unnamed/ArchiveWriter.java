package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive of a project's data files with a few lines of meta data.
 * Files are stored under their path relative to the root folder.
 */
public class ArchiveWriter
{
   public static final String META_ENTRY = "META.properties";

   private final File source;
   private Path root;
   private final Map<String, String> meta = new LinkedHashMap<>();
   private final List<Path> files = new ArrayList<>();
   private long checksum = 0;
   private long size = 0;

   private ArchiveWriter(File source)
   {
      this.source = source;
      this.root = source.getAbsoluteFile().getParentFile().toPath();
   }

   public static ArchiveWriter open(File source)
   {
      return(new ArchiveWriter(source));
   }

   /** Reads an archive's checksum and size, or gives null when there is none. */
   public static ArchiveWriter readArchive(Path archive)
   {
      if (!Files.isRegularFile(archive))
      {
         return(null);
      }
      ArchiveWriter reader = new ArchiveWriter(archive.toFile());
      try
      {
         reader.checksum = checksumOf(archive);
         reader.size = Files.size(archive);
      } catch (IOException ex)
      {
         Log.logger.warn(ex.getMessage());
         return(null);
      }
      return(reader);
   }

   /** The checksum over the names and contents of the entries (the order of the entries counts). */
   private static long checksumOf(Path archive) throws IOException
   {
      CRC32 crc = new CRC32();
      try (ZipFile zip = new ZipFile(archive.toFile()))
      {
         Enumeration<? extends ZipEntry> entries = zip.entries();
         while (entries.hasMoreElements())
         {
            ZipEntry entry = entries.nextElement();
            crc.update(entry.getName().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = zip.getInputStream(entry))
            {
               crc.update(in.readAllBytes());
            }
         }
      }
      return(crc.getValue());
   }

   public void setRoot(Path root)
   {
      this.root = root;
   }

   public void addMeta(String key, String value)
   {
      meta.put(key, value);
   }

   public void addFile(Path file)
   {
      files.add(file);
   }

   public File getSource()
   {
      return(source);
   }

   public long getChecksum()
   {
      return(checksum);
   }

   public long getSize()
   {
      return(size);
   }

   /**
    * Writes the archive and reads it back: true when every file is in it
    * with the length it has on disk.
    */
   public boolean verify(Path archive) throws IOException
   {
      Files.createDirectories(archive.toAbsolutePath().getParent());
      try (OutputStream out = Files.newOutputStream(archive); ZipOutputStream zip = new ZipOutputStream(out))
      {
         StringBuilder text = new StringBuilder();
         meta.forEach((key, value) -> text.append(key).append('=').append(value).append('\n'));
         zip.putNextEntry(new ZipEntry(META_ENTRY));
         zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
         zip.closeEntry();
         for (Path file : files)
         {
            zip.putNextEntry(new ZipEntry(entryName(file)));
            Files.copy(file, zip);
            zip.closeEntry();
         }
      }
      try (ZipFile zip = new ZipFile(archive.toFile()))
      {
         for (Path file : files)
         {
            ZipEntry entry = zip.getEntry(entryName(file));
            if (entry == null || entry.getSize() != Files.size(file))
            {
               return(false);
            }
         }
      }
      checksum = checksumOf(archive);
      size = Files.size(archive);
      return(true);
   }

   private String entryName(Path file)
   {
      Path absolute = file.toAbsolutePath();
      Path base = root.toAbsolutePath();
      return((absolute.startsWith(base) ? base.relativize(absolute) : absolute.getFileName()).toString().replace('\\', '/'));
   }
}
