/*
 * Checks that EcpmManager posts ecpm uploads to the in-process server and posts an
 * EcpmUploadedEvent after each, also when no server was started and the upload fails. The test
 * instance is itself the EventBus subscriber, and uploaded counts the events it hears.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EcpmManagerTest {

    private int uploaded;

    @Subscribe
    public void onUploaded(EcpmUploadedEvent event) {
        uploaded++;
    }

    @Before
    public void register() {
        // Registering here and unregistering after each test keeps instances from earlier tests
        // from hearing and counting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        TestSupport.stopServer();
    }

    @Test
    public void uploadsTheCachedEcpmOnceAndTellsTheMainPage() throws Exception {
        AppServer server = TestSupport.server();
        EcpmManager.getInstance().upload("35.2");
        EcpmManager.getInstance().upload(true, false);
        assertTrue(TestSupport.waitFor(() -> uploaded == 1));
        // The first upload after caching 35.2 sends it with newUser false. This later upload sends
        // an empty ecpm with newUser true, so the cached value goes out only once.
        EcpmManager.getInstance().upload(true);
        assertTrue(TestSupport.waitFor(() -> uploaded == 2));
        assertEquals("35.2", server.received("/api/ecpm/upload").get(0).getString("ecpm"));
        assertFalse(server.received("/api/ecpm/upload").get(0).getBooleanValue("newUser"));
        assertEquals("", server.received("/api/ecpm/upload").get(1).getString("ecpm"));
        assertTrue(server.received("/api/ecpm/upload").get(1).getBooleanValue("newUser"));
    }

    @Test
    public void aFailedUploadStillTellsTheMainPage() {
        // No server is started in this test, so the upload fails, yet one event must still arrive.
        EcpmManager.getInstance().upload("35.2");
        EcpmManager.getInstance().upload(true, false);
        assertTrue(TestSupport.waitFor(() -> uploaded == 1));
    }
}
