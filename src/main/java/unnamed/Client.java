package unnamed;

import java.util.Map;

/**
 * The local end of an {@link AsyncSession}: sends messages to the peer, handles the peer's requests
 * and is told when the connection state changes.
 */
public interface Client {

	/**
	 * @return the client a session starts with; none is registered by default, so a new session
	 *         queues its messages until {@link AsyncSession#setClient(Client)} is called
	 */
	static Client getDefault() {
		return null;
	}

	void send(Map<String, String> message);

	/**
	 * @return {@code true} if this client answers the peer's requests itself
	 */
	boolean isHandlerEnabled();

	/**
	 * Handles a request of the peer, writing the answer into {@code response}.
	 */
	void handle(Map<String, String> message, PropertyMap response);

	void onStateChanged(boolean connected, boolean active);

	void onPendingFlushed();
}
