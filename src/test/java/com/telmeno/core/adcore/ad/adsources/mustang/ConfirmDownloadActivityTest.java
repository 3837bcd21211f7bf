/*
 * Checks the mustang confirm screen: cancelling only closes it, confirming closes it, records the
 * plan's package and starts tracking the plan's download, and opening without a plan closes at
 * once. Both screens share one plan and the install tracker singleton, so the cancelled run must
 * leave no tracked download for the confirmed run to be told apart.
 */
package com.telmeno.core.adcore.ad.adsources.mustang;

import android.app.Activity;
import android.content.Intent;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InstallRecordStore;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDownloadActivityTest {

    /**
     * Builds and fully sets up the activity; a null plan leaves the extra out so the no-data path
     * can be reached.
     */
    private static Activity open(AdPlanDto plan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDownloadActivity.class);
        if (plan != null) {
            intent.putExtra(ConfirmDownloadActivity.KEY_DATA, plan);
        }
        return Robolectric.buildActivity(ConfirmDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void okDownloadsAndTracksThePlanCancelDoesNot() {
        AdPlanDto plan = new AdPlanDto();
        plan.setPlanId("plan-3");
        plan.setAppName("Moon Shop");
        plan.setPackageName("com.example.sun");
        plan.setDownloadLink("http://localhost:18080/files/sun.apk");
        // The returned launch string is discarded; the call is made before the plan is handed to
        // the screen, as AppInstallReceiverTest also does before tracking a plan.
        plan.makeDownLoadLaunch();

        Activity cancelled = open(plan);
        cancelled.findViewById(R.id.cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(MustangInstallTracker.getInstance(cancelled).getLatestDownload());

        Activity activity = open(plan);
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(InstallRecordStore.getInstance().hasRecord("com.example.sun"));
        MustangDownloadBean download = MustangInstallTracker.getInstance(activity).getLatestDownload();
        assertEquals("plan-3", download.getAdPlanDto().getPlanId());
        // Reports the package as installed so the tracker singleton does not keep this download
        // into later tests.
        MustangInstallTracker.getInstance(activity).onPackageInstalled("com.example.sun");

        assertTrue(open(null).isFinishing());
    }
}
