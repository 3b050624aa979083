package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class AsyncSessionTest {

    static class RecordingClient implements Client {
        final List<Map<String, String>> sent = new ArrayList<>();
        int flushes;

        @Override public void send(Map<String, String> message) { sent.add(message); }
        @Override public boolean isHandlerEnabled() { return false; }
        @Override public void handle(Map<String, String> message, PropertyMap response) { }
        @Override public void onStateChanged(boolean connected, boolean active) { }
        @Override public void onPendingFlushed() { flushes++; }
    }

    static class Session extends AsyncSession {
        boolean connected;
        final Map<String, Map<String, String>> dispatched = new HashMap<>();

        Session() { super(null); connected = true; }

        @Override protected boolean isReady() { return connected; }
        @Override public void dispatch(String requestId, Map<String, String> message) { dispatched.put(requestId, message); }
        @Override public boolean canHandle(Map<String, String> message) { return true; }
        @Override public void reconnect() { }
        @Override public String buildRequestId(Map<String, String> message) { return message.get("id"); }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isActive() { return connected; }
        @Override public void setTimeout(int period) { }
    }

    @Test
    void queuesMessagesUntilAClientIsSet() {
        Session session = new Session();
        Map<String, String> message = Map.of("id", "1");
        session.sendMessage(message);

        RecordingClient client = new RecordingClient();
        session.setClient(client);

        assertEquals(List.of(message), client.sent);
        assertEquals(1, client.flushes);
    }

    @Test
    void completesRequestsAndFailsThoseAnsweredWithATimeout() {
        Session session = new Session();
        List<Map<String, String>> answers = new ArrayList<>();
        session.requestAsync(Map.of("id", "7"), answers::add);
        CompletableFuture<Void> late = session.requestAsync(Map.of("id", "8"), answers::add);

        session.completeRequest("7", Map.of("value", "42"));
        session.completeRequest("8", Map.of("timeout", "", "reason", "no answer in 5 s"));

        assertEquals(List.of(Map.of("value", "42")), answers);
        CompletionException ex = assertThrows(CompletionException.class, late::join);
        assertInstanceOf(TimeoutException.class, ex.getCause());
        assertEquals("no answer in 5 s", ex.getCause().getMessage());
    }

    @Test
    void answersWithAnErrorStatusWhenTheClientHandlesNothing() {
        Session session = new Session();
        session.setClient(new RecordingClient());

        session.onMessage("9", Map.of("op", "ping"));

        assertEquals(Map.of("status", "error"), session.dispatched.get("9"));
    }
}
