package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.EventStatistics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    private final List<Object> answers = new ArrayList<>();

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void uploadsEventsToTheServer() throws Exception {
        AppServer server = TestSupport.server();
        EventUploader.getInstance().upload(new JSONObject().put("event", "ad_click"), answers::add, answers::add);
        EventStatistics.trackEnterMainPage();
        assertTrue(TestSupport.waitFor(() -> server.received("/api/event/upload").size() == 2 && !answers.isEmpty()));
        assertFalse(answers.get(0) instanceof VolleyError);
        assertEquals("ad_click", server.received("/api/event/upload").get(0).getString("event"));
        assertEquals("enter_main_page", server.received("/api/event/upload").get(1).getString("event"));
        assertEquals("official", server.received("/api/event/upload").get(1).getString("channel"));
    }

    @Test
    public void withoutServerTheUploadFails() throws Exception {
        EventUploader.getInstance().upload(new JSONObject().put("event", "ad_click"), answers::add, answers::add);
        assertTrue(TestSupport.waitFor(() -> !answers.isEmpty()));
        assertTrue(answers.get(0) instanceof VolleyError);
    }
}
