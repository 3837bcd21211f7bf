/*
 * Checks that the footer, inflated from its layout, shows exactly one of its three children for
 * each state and hides the other two.
 */
package com.syvetor.business.view;

import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CommonFooterViewTest {

    @Test
    public void showsOnlyTheChildOfItsState() {
        CommonFooterView f = (CommonFooterView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.business_common_footer_view, null);
        // The order matters: the assertion expects only the child at index state % 3 to be
        // visible, so a state valued 4 gives 4 % 3 = 1 and may show only load_more_loading_view.
        int[] ids = {R.id.load_more_load_fail_view, R.id.load_more_loading_view, R.id.load_more_load_end_view};
        int[] states = {CommonFooterView.STATE_FAIL, CommonFooterView.STATE_LOADING, CommonFooterView.STATE_END,
                CommonFooterView.STATE_FAIL_WITH_PROMPT};
        for (int s : states) {
            f.setState(s);
            for (int i = 0; i < ids.length; i++) {
                assertEquals((s % 3) == i, f.findViewById(ids[i]).getVisibility() == View.VISIBLE);
            }
        }
    }
}
