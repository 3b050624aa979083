package unnamed;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * Repaint manager that reports dirty regions added by threads other than
 * the event dispatch thread. The check can be switched off for components
 * that are not showing.
 */
public class ThreadCheckingRepaintManager extends RepaintManager {

	private boolean checkEnabled = true;

	public boolean isChecking() {
		return checkEnabled;
	}

	public void setChecking(boolean checkEnabled) {
		this.checkEnabled = checkEnabled;
	}

	@Override
	public synchronized void addInvalidComponent(JComponent component) {
		super.addInvalidComponent(component);
	}

	@Override
	public void addDirtyRegion(JComponent component,int x,int y,int w,int h) {
		checkOffEdt(component);
		super.addDirtyRegion(component,x,y,w,h);
	}
	
	/**
	 * Prints a stack trace if called outside the event dispatch thread, unless the
	 * call stack contains the expected method and no matching class is found after it.
	 * 
	 * @param component Component whose region is being marked dirty.
	 */
	private void checkOffEdt(JComponent component) {
		util.path();
		if(!SwingUtilities.isEventDispatchThread() && (checkEnabled || component.isShowing())) {
			Exception ex = new Exception();
			boolean methodSeen=false; boolean classSeenAfter=false;
			for(StackTraceElement st:ex.getStackTrace()) {
				if(methodSeen && st.getClassName().startsWith(strings[0])) {
					classSeenAfter = true;
				}
				if(strings[1].equals(st.getMethodName())) {
					methodSeen=true;
				}
			}
			if(methodSeen && !classSeenAfter) return;
			ex.printStackTrace();
		}
	}
	private static final String[] strings;
	static {
		String[] temp=new String[2];
		int count=0;
		String data="Mb+3n8QPj358\u0007Uf-3\u007fxV";
		int dataLength=data.length();
		char partLength='\f';
		int offset=-1;
		while(true) {
			offset++;
			char[] chars=data.substring(offset,offset+partLength).toCharArray();
			int index=0;
			// each character is XOR-ed with the key and a position-dependent mask
			do {
				int mask;
				switch(index%7) {
					case 0: mask=120; break;
					case 1: mask=92; break;
					case 2: mask=2; break;
					case 3: mask=13; break;
					case 4: mask=73; break;
					case 5: mask=73; break;
					default: mask=125; break;
				}
				chars[index]=(char)(chars[index]^(95^mask));
				index++;
			} while(index<chars.length);
			temp[count++]=new String(chars).intern();
			if((offset+=partLength)>=dataLength) break;
			partLength=data.charAt(offset);
		}
		strings=temp;
	}
}
