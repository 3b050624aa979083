package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RemoteViewerRegistrationTest {

    @Test
    void aSecondStartHandsItsArgumentsToTheFirst() throws Exception {
        AppContext3 first = new AppContext3();
        RemoteViewerRegistration server = new RemoteViewerRegistration();
        server.setHandler(new AppContext7(first));
        assertFalse(server.registerOrConnect());
        assertTrue(server.isRunning());
        try {
            RemoteViewerRegistration second = new RemoteViewerRegistration();
            assertTrue(second.registerOrConnect());
            assertTrue(second.call(Map.of("-project", "/data/site-1")));
            assertEquals(Map.of("-project", "/data/site-1"), first.getReceivedArguments().get(0));
            // without a handler the arguments are not taken
            server.setHandler(null);
            assertFalse(second.call(Map.of("-project", "/data/site-2")));
        } finally {
            server.unregister();
        }
        assertFalse(server.isRunning());
    }
}
