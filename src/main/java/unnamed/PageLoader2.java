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
    String[] sources = {"", ""};
    char[] firstLengths = {'"', '\f'};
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
