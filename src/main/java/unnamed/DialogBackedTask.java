package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class DialogBackedTask<T> {
	
		final FileChooserDialog context;
		private final Callable<T> callable;
	
		private static final String[] messages;
		// decodes the message strings
		static {
			String[] decoded = new String[2];
			int index = 0;
			String packed = "=\u0005{IUN\r\u0008+FIkN\u0008\u0002Mz\u0000{\u000f\u0015\u0006\u0019>\u001akN\t\u001dMw\u0007?[\u0012\u0004\u0008\u0014<\u0003{\u0011oJ\u0018\u001d\u0008zIkG\t\u0006\u001a\u007f\u000bsJ";
			int packedLength = packed.length();
			int chunkLength = 37;
			int pos = -1;
			while (true) {
				pos++;
				char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
				int n = 0;
				do {
					int mask;
					switch (n % 7) {
						case 0: mask = 89; break;
						case 1: mask = 93; break;
						case 2: mask = 46; break;
						case 3: mask = 89; break;
						case 4: mask = 47; break;
						case 5: mask = 31; break;
						default: mask = 75; break;
					}
					chars[n] = (char) (chars[n] ^ (48 ^ mask));
					n++;
				} while (n < chars.length);
				decoded[index++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= packedLength)
					break;
				chunkLength = packed.charAt(pos);
			}
			messages = decoded;
		}
	
		public DialogBackedTask(FileChooserDialog context, Callable callable) {
			this.context = context;
			this.callable = callable;
		}
	
		public T runWithTimeout(long timeout, TimeUnit unit) throws Exception {
			boolean restoreModal = FileChooserDialog.enterModal();
			
			CountDownLatch started = new CountDownLatch(1);
			AtomicBoolean cancelled = new AtomicBoolean(false);
			
			javax.swing.JDialog dialog = new JDialog();
			dialog.setModal(true);
			dialog.setUndecorated(true);
			if (!TransparencySupport.isSupported())
				dialog.setOpacity(0);
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			
			CountDownLatch done = new CountDownLatch(1);
			
			java.util.concurrent.FutureTask<T> taskSubmitted = new java.util.concurrent.FutureTask<>(() -> {
				synchronized(started) {
					if (cancelled.get())
						return null;
					started.countDown();
				}
				try {
					return callable.call();
				} finally {
					done.await();
					SwingUtilities.invokeLater(() -> dialog.setVisible(false));
				}
			});
			
			Platform.runLater(taskSubmitted);
			if (!started.await(timeout, unit)) {
				synchronized(started) {
					if (!started.await(0, TimeUnit.MILLISECONDS)) {
						cancelled.set(true);
						throw new IllegalStateException(messages[0]);
					}
				}
			}
			
			// block on the hidden modal dialog until the task hides it
			SwingUtilities.invokeLater(done::countDown);
			dialog.setVisible(true);
			dialog.dispose();
			T ret;
			try {
				ret = taskSubmitted.get();
			} catch (java.util.concurrent.ExecutionException e) {
				Throwable cause = e.getCause();
				if (cause instanceof Exception)
					throw (Exception)cause;
				if (cause instanceof Error)
					throw (Error)cause;
				throw new AssertionError(messages[1], cause);
			}
			if (Session2.getError() != null)
				FileChooserDialog.restoreModal(!restoreModal);
			return ret;
		}
	}
