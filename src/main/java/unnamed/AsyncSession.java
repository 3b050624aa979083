package unnamed;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

/**
 * A {@code Session} that uses asynchronous communication protocols.
 * Messages sent or received at a time when the communication channel is inactive are queued till it becomes active.
 */
public abstract class AsyncSession {
	protected Client getClient(){
		return client;
	}
	
	protected Client client;
	
	private final List<Runnable> pendingTasks = new LinkedList<>();
	
	private final List<Map<String, String>> pendingMessages = new LinkedList<>();
	
	private final Map<String, CompletableFuture<Map<String, String>>> pendingFutures = new HashMap<>();
	
	private boolean lastReady;
	
	private boolean lastActive;
	
	public AsyncSession() {
		this(Client.getDefault());
	}
		
	public AsyncSession(Client client) {
		setClient(client);
	}
	
	public void setClient(Client client) {
		this.client = client;
		flushPending();
	}

	
	protected abstract boolean isReady();
	
	/**
	 * Notifies the client if the connection state has changed since the last invocation of this method
	 * @param force  notify the client whether the connection state has changed or not
	 */
	protected void publishState(boolean force) {
		boolean d = false;
		boolean v = false;
		
		if (isConnected() != lastReady) {
			lastReady = isConnected();
			d = true;
		}
		if (isActive() != lastActive) {
			lastActive = isActive();
			v = true;
		}
		if (client != null && (force || d || v)) {
			client.onStateChanged(isConnected(), isActive());
		}
	}

	/**
	 * Flush all queued messages and operations whenever the connection is re-established.
	 */
	protected void flushPending() {
		if (isActive()) {
			synchronized(pendingTasks) {
				if (isConnected()) {
					pendingTasks.forEach(Runnable::run);
					pendingTasks.clear();
				}
			}
			synchronized(pendingMessages) {
				if (client != null) {
					pendingMessages.forEach(client::send);
					pendingMessages.clear();
				}
			}
			if (client != null) {
				client.onPendingFlushed();
			}
		}
		
		publishState(true);
	}

	/**
	 * Completes a {@linkplain CompletableFuture<Map>} associated with the specified {@code requestId}
	 * @param requestId  the message unique identifier if any
	 * @param message  the response message sent by the peer
	 */
	public void completeRequest(String requestId, Map<String, String> message) {
		CompletableFuture<Map<String, String>> future;
		synchronized(pendingFutures) {
			future = pendingFutures.get(requestId);
		}
		if (future != null && !future.isDone()) {
			if (message.containsKey(strings[8]))
				future.completeExceptionally(new TimeoutException(message.get(strings[5])));
			else
				future.complete(message);
		}
	}

	/**
	 * Send a message to the peer
	 * @param message  the message to be sent
	 */
	public void sendMessage(Map<String,String> message) {
		if (client != null)
			client.send(message);
		else {
			Log.info(strings[3]);
			synchronized(pendingMessages) {
				pendingMessages.add(message);
			}
		}
	}

	/**
	 * Dispatches a received message to {@link #dispatch(String, Map)}
	 * @param requestId  the message ID if any
	 * @param message  the message sent by the peer or {@code null} if an error occurred
	 */
	public void onMessage(String requestId, Map<String, String> message) {		
		Log.trace(strings[6], requestId);
		if (message != null) {
			for(Map.Entry<String,String> entry : message.entrySet())
				Log.trace(strings[7], requestId, entry.getKey(), entry.getValue());
		} else
			Log.info(strings[2]);
		
		if (client != null && client.isHandlerEnabled()){
			new Thread(() -> {
				try {
					var props = new PropertyMap();
					client.handle(message, props);
					Map<String, String> response = props.toMap();

					if(isConnected())
						dispatch(requestId, response);
				} catch (Throwable ex) {
					Log.error(Log.stackTrace(ex));
				}
					
				}
			).start();
		} else {
			Log.info(strings[1], requestId);
			if(!isConnected())
				return;
			Map<String, String> response = new HashMap<>();
			response.put(strings[4], strings[0]);
			
			dispatch(requestId, response);
		}
	}

	/**
	 * Send a request to the peer and wait for a response
	 * @param message  the message that over to the peer
	 * @param callback  a callback executed when the response is received from the peer
	 * @return  a {@linkplain CompletableFuture} completed once the callback has run
	 */
	public CompletableFuture<Void> requestAsync(Map<String,String> message,
			Consumer<Map<String, String>> callback) {
		var future = new CompletableFuture<Map<String,String>>();

		if (!isConnected()) {
			pendingTasks.add(() -> requestAsync(message, future::complete));
			return future.thenAccept(callback);

		} else {
			synchronized(pendingFutures) {
				var requestId = buildRequestId(message);
				pendingFutures.put(requestId, future);
			}
			sendMessage(message);
			return future.thenAccept(callback);
		}
	}

	/**
	 * Dispatches a message to interested listeners
	 * @param requestId  the message ID if any
	 * @param message  the message to dispatch or {@code null} if an error occurred
	 */
	public abstract void dispatch(String requestId, Map<String,String> message);

	/**
	 * Determines whether the received message can be handled by this session
	 * @param message  the received message
	 * @return  {@code true} if it can be handled or {@code false} otherwise
	 */
	public abstract boolean canHandle(Map<String, String> message);
	
	/**
	 * Establish a communication channel if it's not already active
	 * @throws Exception  if the channel cannot be established
	 */
	public abstract void reconnect() throws Exception;
	

	/**
	 * Build the unique identifier of a message
	 * @param message  the message to build the ID from
	 * @return  the request ID
	 */
	public abstract String buildRequestId(Map<String,String> message);

	/**
	 * Checks whether the communication channel is open or not
	 * @return  {@code true} if connected or {@code false} otherwise
	 */
	public abstract boolean isConnected();

	/**
	 * Checks whether the communication channel is active or not
	 * @return  {@code true} if active or {@code false} otherwise
	 */
	public abstract boolean isActive();

	/**
	 * Sets the timeout of the connection to the peer
	 * @param period  the timeout period
	 */
	public abstract void setTimeout(int period) throws Exception;

	private static final String[] strings;

	// The message texts are stored encoded and decoded when the class is loaded
	static {
		String[] decoded = new String[9];
		int count = decodeStrings("\u0014\u001bdk\u007f2?\u00066ll[e\u001d\u000cd$kZsQ\u001bsuxPr\u0005Imy!\u0015`\u001f\u001aaa\u007f\\o\u0016Iamy]!\u0010\u00076a\u007fGn\u0003\u00164\u0004fpt\u0015l\u0014\u001aeejP!\u0003\u000cuadCd\u0015\u0019?\u00066ga\\d\u001f\u001d,$`Pr\u0002\u0008qa-Dt\u0014\u001cs`\u0006\u0002\u001dwpxF\u0006\u0003\u000cwwb[", '\u0005', 45, decoded, 0);
		decodeStrings("\u001b4MY\\{\\-qCYF~X.4\u000eZZ\u007f\u00192,\u0013\u001b4_IP~Mi*S\u0006\u0015vDil\u000eGH\u0007=8CYZxM", '\u0017', 21, decoded, count);
		strings = decoded;
	}

	private static int decodeStrings(String blob, int length, int key, String[] out, int index) {
		int[] masks = {92, 68, 59, 41, 32, 24, 44};
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ masks[j % 7]));
				j++;
			} while (j < chars.length);
			out[index++] = new String(chars).intern();
			pos += length;
			if (pos >= blob.length()) {
				return index;
			}
			length = blob.charAt(pos);
		}
	}
}
