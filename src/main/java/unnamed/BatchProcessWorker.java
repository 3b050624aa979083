package unnamed;

import app.calibration.StitchExporter;
import model.AppSettings;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingWorker;

class BatchProcessWorker extends SwingWorker<Boolean, Boolean> {

    final ProcessHost owner;
    private final ExportItem exportItem;
    private static final String[] texts;

    static {
        String[] decoded = new String[4];
        int count = decodePart("\u0013\u0013Gm\\,)\u001b\u0012\u000b.P18_\u0005\u0002`\\*mQ\u0004\u0002}G79P\tGj\u0013q\u0000Vm[~>G\u0008Vm[~(K\u0011M|G(`\u0015KzP6(WAKcR9(@AC|V~/V\u0012KjV~9[\u0004K|\u0013,(P\u000ePj@", '\u0020', 26, decoded, 0);
        decodePart("\rx&\u0017=[I0ko\u00176V\u0000,i,\u000c,WS", '\u0015', 119, decoded, count);
        texts = decoded;
    }

    // The encoded text is a run of chunks: the first chunk's length is given,
    // every later chunk is preceded by a char holding its length.
    private static int decodePart(String encoded, char firstLength, int key, String[] target, int count) {
        int start = 0;
        char length = firstLength;
        while (true) {
            target[count++] = decodeChunk(encoded.substring(start, start + length), key);
            start += length;
            if (start >= encoded.length()) {
                return count;
            }
            length = encoded.charAt(start);
            start++;
        }
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        } while (++index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 41;
            case 1:
                return 123;
            case 2:
                return 56;
            case 3:
                return 20;
            case 4:
                return 41;
            case 5:
                return 68;
            default:
                return 87;
        }
    }

    BatchProcessWorker(ProcessHost owner, ExportItem exportItem) {
	super();
        this.owner = owner;
        this.exportItem = exportItem;
    }

    @Override protected Boolean doInBackground() {
        Boolean success;

	LoadListener listener = AppSettings.getInstance().createListener(Message2.format(texts[1]));
        listener.setDetail(Message2.format(texts[3]));

	int total = exportItem.getCount();
	final String regToken = ProcessHost.getToken();

	final AtomicInteger current = new AtomicInteger(0);
	final AtomicInteger errorCount = new AtomicInteger(0);
	exportItem.process(exportGroup -> {
	    String today = ProcessHost.getToken();
	    Iterator iterator = exportGroup.getDetails().iterator();
	    // with a token set, the first record is taken without checking hasNext
	    boolean checkNext = (today == null);
	    while (true) {
		if (checkNext && ! iterator.hasNext()) {
		    return true;
		}
		boolean exportSuccess = StitchExporter.exportWithLog((DataRecord2) iterator.next(), listener);
		if (! exportSuccess) {
		    errorCount.incrementAndGet();
		}
		listener.setProgress(100f * current.getAndIncrement() / total);
		checkNext = true;
	    }
	});

	int errors = errorCount.get();
	if (errors > 0) {
	    listener.appendNote(errors + texts[0]);
	    if (regToken != null) {
		listener.appendNote(texts[2]);
	    }
	} else {
	    listener.appendNote(texts[2]);
	}
	listener.finish();
	success = Boolean.TRUE;

	String session = Session2.getSessionId();
	if (session != null) {
	    ProcessHost.record("");
	}
	return success;
    }
}
