package unnamed;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.Logger;

/**
 * Processes a list of entries with a given processor in the background. Updates the
 * progress bar of the active panel, logs errors, and notifies the document once
 * processing is finished.
 */
class EntryProcessingTask extends BackgroundTask {

	private boolean anyProcessed;
	final AppContext6 processor;
	
	private final List entries;
	private final double ratio;
	private final boolean skipNotify;

	/**
	 * Constructs a new instance to perform background processing
	 * on a list of entries by a given processor.
	 * 
	 * @param processor Processor to perform background operations by.
	 * @param entries Entries to perform background processing on.
	 * @param ratio Value passed on to the processor for each entry.
	 * @param skipNotify Set it to true if the document is not to be notified
	 * of structure changes afterwards.
	 */
	EntryProcessingTask(AppContext6 processor,List entries,double ratio,boolean skipNotify) {
		this.processor=processor;
		this.entries=entries;
		this.ratio=ratio;
		this.skipNotify=skipNotify;
	}
	
	/**
	 * Performs background processing of entries.
	 * @return always null.
	 */
	@Override
	public Integer doInBackground() {
		boolean flagged=AppContext6.isFlagged();
		super.doInBackground();
		try {
			anyProcessed=false;
			int count=entries.size(); int index=-1;
			Iterator iter=entries.iterator();
			// when flagged, the first entry is taken without asking the iterator
			boolean skipCheck=flagged;
			while(skipCheck || iter.hasNext()) {
				skipCheck=false;
				ItemDetails details=(ItemDetails) iter.next();
				index++;
				ItemInfo info=details.getInfo();
				Logger logger=Log.logger;
				logger.info(strings[5],details.getName());
				AppContext3 app=AppContext3.getInstance();
				if(app!=null) {
					CellPanel panel=app.getPanel();
					if(panel!=null) {
						panel.setBusy(false);
						CellPanel.setStatus(panel,new Message2(strings[0]).toString(),0.0);
						int progress=(index*100)/count;
						panel.setProgress(Math.min(progress,100));
					}
				}
				if(info==null) {
					Log.logger.error(strings[2],details.getName());
					if(!flagged) continue;
				}
				processor.prepare(details,info);
				boolean result=processor.process(details,info,this,ratio,skipNotify);
				if(result) {
					// Sanity checks
					if(info.getOwner()!=details) Log.logger.error(strings[3],details.getName());
					processor.finish(details,info);
					this.anyProcessed=true;
				}
			}
		} catch(Exception ex) {
			Log.logger.error(strings[4],Log.toText(ex));
		}
		return null;
	}
	
	/**
	 * Called once the task is processed: resets the progress bar of the active panel,
	 * reports that transient data is ready and, unless suppressed, notifies the document
	 * of a structure change if any entry was processed.
	 */
	@Override
	public void done() {
		AppContext3 app=AppContext3.getInstance();
		if(app!=null) {
			CellPanel.reset(app.getPanel());
			app.dispatch(ActionType.LOAD_TRANSIENT_DATA_READY,processor);
		}
		if(anyProcessed && !skipNotify) processor.getDocument().notifyChange(ChangeType.STRUCTURE_MODIFIED,null,false,null);
		Log.logger.info(strings[1]);
	}

	private static final String[] strings;
	static {
		String[] temp=new String[6];
		int count=0;
		String data="DJh\u001f\u0005jb}V`\\\u0014qt4]i\u0008\u0012ptg\u001a@Pb\\\u0005wefQb\u000f@ntf]'\u000c\u0012vrqKt\u0019\u0004 QVs\u000e\u00199ji\u0018o\u001d\u00139\u007f{\u0018n\u0008\u0005t1}Va\u0013\u0012tp`Qh\u0012+QVs\u000e\u00199ji\u0002'\u0008\u0008|1}Lb\u0011@{txWi\u001b\u00139e{\u0018f\u0012\u000fmyqJ'\u0019\u000emcm!DJh\u001f\u0005jb}V`\\\u0014qt4]i\u0008\u0012ptg\u0018a\u001d\tutp\u0002'\u0007\u001d";
		int dataLength=data.length();
		char partLength='\u0016';
		int offset=-1;
		int key=60;
		boolean secondBlock=false;
		while(true) {
			offset++;
			char[] chars=data.substring(offset,offset+partLength).toCharArray();
			int index=0;
			// each character is XOR-ed with the key and a position-dependent mask
			do {
				int mask;
				switch(index%7) {
					case 0: mask=40; break;
					case 1: mask=4; break;
					case 2: mask=59; break;
					case 3: mask=64; break;
					case 4: mask=92; break;
					case 5: mask=37; break;
					default: mask=45; break;
				}
				chars[index]=(char)(chars[index]^(key^mask));
				index++;
			} while(index<chars.length);
			temp[count++]=new String(chars).intern();
			if((offset+=partLength)<dataLength) {
				partLength=data.charAt(offset);
			} else if(secondBlock) {
				break;
			} else {
				data="U[y\u000e\u0014{slGqM\u0014ftwP6\u0016\u000c";
				dataLength=data.length();
				partLength='\u0013';
				offset=-1;
				key=45;
				secondBlock=true;
			}
		}
		strings=temp;
	}
	private static Exception unwrapException(Exception ex) {return ex;}
}
