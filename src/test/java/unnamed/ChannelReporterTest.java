/*
 * Checks that the channel reporter posts the install channel and the channel recorded through
 * ActionRecordManager to the in-process server.
 */
package unnamed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelReporterTest {

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void reportsInstallAndAttributedChannel() throws Exception {
        AppServer server = TestSupport.server();
        ActionRecordManager.getInstance().getChannelRecorder().record("partner-7");
        ChannelReporter.getInstance().report();
        StatusProvider status = ActionRecordManager.getInstance().getStatusProvider();
        // The wait on a non-null status lets the report be sent and answered before the server's
        // record is read.
        assertTrue(TestSupport.waitFor(() -> status.getStatus() != null));
        assertEquals("official", server.received("/api/channel/report").get(0).getString("channel"));
        assertEquals("partner-7", server.received("/api/channel/report").get(0).getString("activityChannel"));
    }
}
