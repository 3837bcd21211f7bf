/*
 * Checks AdPlanDto's download rules: a plan counts as an effective download only once it has a
 * download link, and makeDownLoadLaunch returns JSON whose param object carries the plan id and a
 * commonAdDownloadInfo built from the plan's app name, package and link, with notification off.
 * When the plan already holds download info, that object is serialized instead of one built from
 * the plan's fields.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmeno.core.common.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdPlanDtoTest {

    @Test
    public void downloadLaunchCarriesThePlansDownloadInfo() {
        AdPlanDto plan = new AdPlanDto();
        plan.setPlanId("plan-3");
        plan.setAppName("Moon Shop");
        plan.setPackageName("com.example.moon");
        // App name and package are set yet the plan is not downloadable; the link alone turns it
        // on below.
        assertFalse(plan.effectiveDownload());
        plan.setDownloadLink("http://localhost/moon.apk");
        assertTrue(plan.effectiveDownload());

        JSONObject param = JSON.parseObject(plan.makeDownLoadLaunch()).getJSONObject("param");
        assertEquals("plan-3", param.getString("planId"));
        JSONObject info = param.getJSONObject("commonAdDownloadInfo");
        assertEquals("Moon Shop", info.getString("appName"));
        assertEquals("com.example.moon", info.getString("packageName"));
        assertEquals("http://localhost/moon.apk", info.getString("downloadUrl"));
        // needNotify comes out false here; fastjson's getBooleanValue would also give false for an
        // absent key.
        assertFalse(info.getBooleanValue("needNotify"));

        // download info the plan already has is kept
        CommonAdDownloadInfo own = new CommonAdDownloadInfo();
        own.setAppName("Own Name");
        own.setNeedNotify(true);
        plan.setCommonAdDownloadInfo(own);
        info = JSON.parseObject(plan.makeDownLoadLaunch()).getJSONObject("param").getJSONObject("commonAdDownloadInfo");
        // Own Name appears instead of Moon Shop and needNotify is now true, so the held object
        // wins over the plan's own fields.
        assertEquals("Own Name", info.getString("appName"));
        assertTrue(info.getBooleanValue("needNotify"));
    }
}
