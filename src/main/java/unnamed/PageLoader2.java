package unnamed;

import app.image.AbstractResource;
import app.image.ArgBinding;
import app.image.ImageFuture;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.Logger;

/**
 * Holds resource handles for a document and materialises {@link RenderedPage}s from
 * the thumbnail / preview / original images. On memory exhaustion it evicts and retries.
 */
class PageLoader2 {

  private boolean running;
  private ImageFuture thumbnails;
  private ImageFuture previews;
  private ImageFuture originals;
  private ArgBinding<BufferedImage> runningCheck;

  private final Settings2 sizeProvider;
  private final InputState imageSource;
  private final Semaphore permits;
  private final Consumer messageSink;
  private final AtomicInteger retryCount;
  private final AtomicLong totalBytes;
  private final List pending;
  
  DataRecord2 document;

  public PageLoader2(DataRecord2 document, Settings2 sizes, InputState im,
                     Semaphore semaphore, Consumer consumer, AtomicInteger integer,
                     AtomicLong al, List list) {
    
    this.sizeProvider = sizes;
    this.imageSource = im;
    this.permits = semaphore;
    this.messageSink = consumer;
    this.retryCount = integer;
    this.totalBytes = al;
    this.pending = list;
    this.running = true;
    
    OutputPaths outputs = document.getOutputPaths();
    
    if (outputs == null) {
      Logger logger = Log.logger;
      logger.error(messages[0] + document.getName());
      return;
    }
    
    this.thumbnails = outputs.getImages(NameFormat.THUMBNAIL);
    this.previews = outputs.getImages(NameFormat.PREVIEW);
    this.originals = outputs.getImages(NameFormat.ORIGINAL);
 
    this.runningCheck = this::isRunning;
    this.document = document;
  }

  public void runWithRetry() throws InterruptedException {
    boolean writes = ThreadPolicy.bytesWritten();
    permits.acquire();
    Log.logger.debug(messages[9] + document.toString());
    messageSink.accept(messages[18] + document.toString());
    document.addRetainCheck(runningCheck);
    thumbnails.addRetainCheck(runningCheck);
    originals.addRetainCheck(runningCheck);
    previews.addRetainCheck(runningCheck);
    
    boolean done = false;
    while (!done) {
      
      try {
        if (thumbnails.isAvailable() && thumbnails.getImage() == null) {
          throw new ExecutionException(new OutOfMemoryError(messages[7]));
        }
        
        if (originals.isAvailable() && originals.getImage() == null) {
          throw new ExecutionException(new OutOfMemoryError(messages[10]));
        }
        
        if (previews.isAvailable() && previews.getImage() == null) {
          throw new ExecutionException(new OutOfMemoryError(messages[2]));
        }
        
        done = true;
        Log.logger.debug(messages[4] + document.toString());
      } catch (ExecutionException | CompletionException e) {
        
        if (e.getCause() instanceof OutOfMemoryError) {
          long before = thumbnails.getByteCount() +
              previews.getByteCount() + originals.getByteCount();
          
          originals.removeRetainCheck(runningCheck);
          previews.removeRetainCheck(runningCheck);
          thumbnails.removeRetainCheck(runningCheck);
          
          originals.evict();
          previews.evict();
          thumbnails.evict();
          
          long after = thumbnails.getByteCount() + 
              previews.getByteCount() + originals.getByteCount();
          
          int remaining = retryCount.decrementAndGet();
          Log.logger.debug(messages[6]
              + CollectionUtil.formatSize(before - after));
          
          if (remaining > 0) {
            Log.logger.debug(messages[19] + remaining + messages[1]);
            messageSink.accept(messages[3] + remaining + messages[20]);
            permits.acquire();
            if (writes) {
              continue;
            }
          }
          
          Log.logger.debug(messages[15]);
          System.gc();
          Thread.sleep(1000);
        }
      }
    }
    
    Log.logger.debug(messages[11] + document.toString());
  }

  public List<RenderedPage> buildPages(List<PageRequest> list) {
    boolean evicted = ThreadPolicy.bytesEvicted();
    CopyOnWriteArrayList copy = new CopyOnWriteArrayList(list);
    Log.logger.debug(messages[16] + document.toString());
    messageSink.accept(messages[17] + document.toString());
    long startTime = System.currentTimeMillis();
  
    Stream stream = copy.stream();
    Settings2 sizes = sizeProvider;
    InputState input = imageSource;
    
    Stream pages = (Stream) stream
        .map(request -> createPage(sizes, input, (PageRequest) request)).filter(Objects::nonNull).parallel();
    
    boolean imagesAvailable = thumbnails.isAvailable() && originals.isAvailable();
    if (imagesAvailable) {
      pages = pages.peek(page -> ((RenderedPage) page).prepare());
      if (evicted) {
        FlowGuard.mark(new int[1]);
      }
    }
    
    // Without the source images every page gets an equal share of the document's size as its limit
    if (!imagesAvailable || evicted) {
      Log.logger.error(messages[5] + document.getName() + messages[22]);
      messageSink.accept(messages[14] + document.getName() + messages[13]);
      long perPage = (long) ((double) (document.getSizeFor(new NameFormat[]{NameFormat.SOURCE}) / 4L) / copy.size());
      messageSink.accept(messages[23] + perPage);
      pages = pages.peek(page -> ((RenderedPage) page).prepareWithLimit(perPage));
    }

    AtomicLong totalBytesRef = totalBytes;
    List result = (List) ((Stream) pages.peek(page -> totalBytesRef.addAndGet(((RenderedPage) page).getMemoryUsage())).sequential()).collect(Collectors.toList());
    long endTime = System.currentTimeMillis();
    String format = messages[12];
    Log.logger.debug(MessageFormat.format(format, pending.size(), document.getName(), endTime - startTime));
    messageSink.accept(MessageFormat.format(format, pending.size(), document.getName(), endTime - startTime));
    releaseAll();
    return result;
  }

  private void releaseAll() {
    running = false;
    document.removeRetainCheck(runningCheck);
    originals.removeRetainCheck(runningCheck);
    previews.removeRetainCheck(runningCheck);
    thumbnails.removeRetainCheck(runningCheck);
    originals.evict();
    previews.evict();
    thumbnails.evict();
    Log.logger.debug(messages[21] + document.toString());
    messageSink.accept(messages[8] + document.toString());
    System.gc();
    permits.release();
  }
  
  private boolean isRunning(AbstractResource resource) {
    return running;
  }
  
  private RenderedPage createPage(Settings2 sizes, InputState input, PageRequest request) {
      int limit = sizes.getPageLimit(document.getCategory());
      
      if (limit <= 0) {
        limit = 132;
      }
      
      if (limit <= request.getStart()) {
        return null;
      }
  
      double min = Math.min(request.getEnd(), limit);
      return new RenderedPage(document, input, document.getSource(),
          request.getStart(), min, RenderedPage.DEFAULT_MODE);
  }
  
  private static final String[] messages;

  // Decodes the message table: each source holds length-prefixed chunks XOR-ed with a seed and a 7-value key
  static {
    String[] decoded = new String[24];
    int count = 0;
    String[] sources = {"\r\u0016\u000e`\u000bG\u001a6\r\u000e\u007f\u001fG\u00020YH`\u000c\u0013\rc\u000bK{\u000cZ\u000f0YBj\u0018G!\u0013\u000bKy\u0017V\u001dc\u0010Cn\u0019VJ \u0016[c\u001a\u0013\u0004,\r\u000em\u001b\u0013\u0006,\u0018Jj\u001a\u001b\u000e\u001cC`\u000cJJ*\n\u000e|\u0016\\\u00187B\u000e}\u001bG\u0018:\u0010@h^\u001b\u0012\n\u0014Oh\u001b@J/\u0016Ok\u001bWJ%\u0016\\/\u0013\n\u0014Oh\u001b@J.\u0010]|\u0017]\rc\u001fA}^\u0006\u0005\u000bKj\u001a\u0013#\u0017\u0011[b\u001c]\u000b*\u0015\u000ef\u0013R\r&YM`\u000b_\u000ec\u0017A{^Q\u000fc\u0015An\u001aV\u000e\t\u0011\u001cBj\u001f@\u000f'Y\u0013\u000f\u0016Ok\u0017]\rc\u0010Cn\u0019V\u0019c\u001fA}^\"\u000c\u000bGh\u0017]\u000b/YGb\u001fT\u000fc\u001aAz\u0012WJ-\u0016Z/\u001cVJ/\u0016Ok\u001bW\u0011\n\u0014Oh\u001b@J1\u001cOk\u0007\u0013\u000c,\u000b\u000e58IS/\u000eR\r&\n\u000e|\nZ\u0006/YYn\u0017G\u0003-\u001e\u0015/\u000eR\r&\n\u000e`\u0018\u0013\u0011r\u0004\u000em\u000bZ\u00067YGa^HX>YC|(yY^n\u0019V\u0019c\u001eK{^R\u0004c\u001c_z\u001f_J0\u0011O}\u001b\u0013\u0005%YZg\u001b\u0013\u0007&\u0014A}\u0007\u000e\r\u0016\u000ef\u0013R\r&\n\u000ei\u0011AJ&\u0000\u0016Bc\u001bP\u001e*\u0017I/\u0019R\u0018!\u0018Ij^Q\u000f%\u0016\\j^G\u0002&Y@j\u0006GJ7\u000bW\u0013\u0001\u000cGc\u001aZ\u0004$Y^n\u0019V\u0019c\u001fA}^\u0013\u0001\u000cGc\u001aZ\u0004$Y^n\u0019V\u0019c\u001fA}^\u0008\u000f\u0016Ok\u0017]\rc\u000f\u000c\u000cZ/\u0011UJ.\u001cC`\u000cJFc\u0006c\u0015Ki\n\u001a\u0013\u0011\u001cBj\u001f@\u000f'YGb\u001fT\u000f0YAi^\u001doY]\u007f\u0012Z\u001e7\u0010@h^G\u0002&YCj\u0013\\\u0018:YKy\u001b]\u0006:", "*8gD(nn\u00178x\u000b*v)\u0002g*"};
    char[] firstLengths = {'\u0014', '\u0011'};
    int[] seeds = {22, 50};
    for (int part = 0; part < sources.length; part++) {
      String source = sources[part];
      int length = source.length();
      char chunkLength = firstLengths[part];
      int seed = seeds[part];
      int offset = -1;
      while (true) {
        offset++;
        char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
        int pos = 0;
        do {
          int key;
          switch (pos % 7) {
            case 0:
              key = 85;
              break;
            case 1:
              key = 111;
              break;
            case 2:
              key = 56;
              break;
            case 3:
              key = 25;
              break;
            case 4:
              key = 104;
              break;
            case 5:
              key = 37;
              break;
            default:
              key = 124;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ (seed ^ key));
          pos++;
        } while (pos < chars.length);
        decoded[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset >= length) {
          break;
        }
        chunkLength = source.charAt(offset);
      }
    }
    messages = decoded;
  }

}
