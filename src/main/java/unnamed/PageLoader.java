package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import unnamed.ZipArchive.EntryType;
import unnamed.ZipArchive.MountMode;

public class PageLoader {

  private final FileEntry2 context;

  public PageLoader(FileEntry2 context) {
    this.context = context;
  }

  public ItemInfo load() {
    try {
      Map<Path, Bundle> map = new HashMap<>();
      Path zipFile = context.getFile().toPath();
      ZipArchive zipArchive = new ZipArchive(zipFile, MountMode.AUTO_MOUNT);
      zipArchive.entries(EntryType.FILES).forEach(path -> visit(zipArchive, path, map));
      Bundle firstNode = map.get(zipArchive.getPath());
      if (firstNode == null) {
        Log.info(strings[0], zipFile);
        return null;
      }
      ItemInfo information = firstNode.getInfo();
      new ModelImport(information, context.getFile(), DataFormat.MSZ2,
          true, false, false, 0,
          false, context.getRoot(), null, context.getImportContext(), context.getImportCallback(),
          null, false, null, null, null).execute();
      return information;
    } catch (IOException e) {
      Log.error(e, strings[5]);
      return null;
    }
  }

  private void visit(ZipArchive zipArchive, Path path, Map<Path, Bundle> map) {
    String name = path.getFileName().toString();
    if (name.equals(strings[2])) {
      readIndex(zipArchive, path, map);
    }
    if (name.startsWith(strings[8])) {
      Body object = parseEntry(zipArchive, path, name);
      attach(path, map, object);
      onLoaded(object);
    } else {
      Log.info(strings[7], path);
    }
  }

  private void onLoaded(Body object) {
  }

  private void attach(Path path, Map<Path, Bundle> map, Body object) {
    Path parentPathKey = path.getParent();
    Bundle node = findParent(map, parentPathKey);
    if (node == null || node.getHandler() == null) {
      (node == null ? context.getRoot() : node).getInfo().add(object);
    } else {
      node.getHandler().handle(object, node, null, false, -1, null, null);
    }
  }

  private Body parseEntry(ZipArchive zipArchive, Path path, String name) {
    try {
      int objectId = NumberParser.parseInteger(name.substring(strings[9].length()), Integer.valueOf(-1));
      try (ByteSource stream = new ByteSource(zipArchive.openStream(path))) {
        Body object = FeatureReader.read(stream, null, strings[4], Constants.text, path);
        if (object != null) object.setId(objectId);
        return object;
      }
    } catch (Exception e) {
      Log.error(e, strings[1], path);
      return null;
    }
  }

  private void readIndex(ZipArchive zipArchive, Path path, Map<Path, Bundle> map) {
    Path nodePath = path.getParent();
    try (DataInputStream input = new DataInputStream(zipArchive.openStream(path))) {
      PropertyMap properties = ItemInfo.read(input, strings[4], Constants.text);
      Bundle parent = findParent(map, nodePath);
      map.put(nodePath, Bundle.create(null, properties, context.getOwner(), null,
          null, null, parent, context.getBundleSettings(), context.getBundleCallback()));
    } catch (Exception e) {
      Log.error(e, strings[6], path);
    }
  }

  private Bundle findParent(Map<Path, Bundle> map, Path path) {
    Path pathNode = path.getParent();
    return pathNode == null ? context.getRoot() : map.get(pathNode);
  }

  private final static String[] strings;

  static {
    // XOR-decodes two packed blocks of length-prefixed strings
    String[] decoded = new String[10];
    int count = 0;
    String packed = "v#\u000b\u000c 0\u0008\u0018)E\n=&\\Q\"\u000b\u00052\u0017{#^\u0012+\u007f\u0012W8\u000b\u000c*>\u0018\u0018)E\n=&\\C1\tQ\"O\u001b7q\u0018Y8\u0004H-L\u001b\u0005m\u0018mSw\u001a{#^\u0012+\u007f\u0012W8\u000b\u000c*>\u0018\u00188C\u001bo>\u000e[$B\u0008*\u001b{#^\u0012+\u007f\u0012W8\u000b\u000c*>\u0018\u00188C\u001bo6\u0012\\)S^4\"\u0011k'B\u000e?6\u0012_lN\u0010;-\u0005\u00187V\u0006W.A\u001b,+";
    int packedLength = packed.length();
    int partLength = 19;
    int position = -1;
    int key = 42;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 18; break;
          case 1: mask = 102; break;
          case 2: mask = 1; break;
          case 3: mask = 84; break;
          case 4: mask = 101; break;
          case 5: mask = 117; break;
          default: mask = 86; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += partLength;
      if (position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "?F)sDC";
      packedLength = packed.length();
      partLength = 6;
      position = -1;
      key = 66;
      lastBlock = true;
    }
    strings = decoded;
  }
}
