package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import testsupport.TestSupport;

import static org.junit.Assert.*;

/** The app info and the account binding that ActionRecordManager's services ask of the app server. */
@RunWith(RobolectricTestRunner.class)
public class ActionRecordManagerTest {

    private final List<Object> answers = new ArrayList<>();

    @After
    public void stop() {
        TestSupport.stopServer();
    }

    private Object requestAppInfo() {
        answers.clear();
        ActionRecordManager.getInstance().getAppInfoRequester().request(new AppInfoCallback() {
            public void onSuccess(AppInfoResult result) { answers.add(result.appInfo); }
            public void onFailure(String message) { answers.add(new VolleyError(message)); }
        });
        assertTrue(TestSupport.waitFor(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    private Object bind(String openId, String aliUserId) throws Exception {
        answers.clear();
        UserService users = ActionRecordManager.getInstance().getUserService();
        if (openId != null || aliUserId == null) {
            WeixinAuthInfo weixin = new WeixinAuthInfo();
            weixin.openId = openId;
            users.bind(weixin, answers::add, answers::add);
        } else {
            AlipayAuthBean alipay = new AlipayAuthBean();
            alipay.setAliUserId(aliUserId);
            users.bind(alipay, answers::add, answers::add);
        }
        assertTrue(TestSupport.waitFor(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    @Test
    public void appInfoIsTheServersData() throws Exception {
        AppServer server = TestSupport.server();
        String data = new String(Files.readAllBytes(Paths.get(AppServer.DATA_FILE)), "UTF-8");
        assertEquals(JSON.parseObject(data).getString("appInfo"), requestAppInfo());
        assertEquals("official", server.received("/api/app/info").get(0).getString("channel"));
    }

    @Test
    public void bindsWeixinAndAlipayAccountsAndRefusesOneWithoutId() throws Exception {
        AppServer server = TestSupport.server();
        assertFalse(bind("wx-open-1", null) instanceof VolleyError);
        assertFalse(bind(null, "ali-user-1") instanceof VolleyError);
        assertEquals("wx-open-1", server.bindings(DeviceUtils.getAndroidID()).get("weixin"));
        assertEquals("ali-user-1", server.bindings(DeviceUtils.getAndroidID()).get("alipay"));
        VolleyError refused = (VolleyError) bind(null, null);
        assertEquals(400, refused.networkResponse.statusCode);
    }

    @Test
    public void withoutServerTheErrorCallbacksAnswer() throws Exception {
        assertTrue(requestAppInfo() instanceof VolleyError);
        assertTrue(bind("wx-open-1", null) instanceof VolleyError);
        assertTrue(bind(null, "ali-user-1") instanceof VolleyError);
    }
}
