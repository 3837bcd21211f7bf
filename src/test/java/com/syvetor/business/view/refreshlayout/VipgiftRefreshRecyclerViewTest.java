/*
 * Drives VipgiftRefreshRecyclerView in a Robolectric activity through a full cycle. The cycle
 * covers the built-in empty page during a first refresh, the error page and its retry, and
 * load-more on reaching the end. It also covers the fail and no-more footers and the scroll
 * callback that reports position in the list. Listener calls are collected so their order can be
 * asserted. A second test checks that a list built in code passes its adapter on.
 */
package com.syvetor.business.view.refreshlayout;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipgiftRefreshRecyclerViewTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Minimal string adapter that also implements LoadMoreModule, so the list's load-more footer
     * can be driven through it.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        Adapter() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void emptyPageLoadsFailsRetriesThenListLoadsMoreToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set supplies the no-more hint text that is later read back from the end
        // footer.
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.common_no_more_hint, "That's all").build());
        list.onFinishInflate(); // as the layout inflater does
        activity.setContentView(list);
        List<String> calls = new ArrayList<>();
        list.setOnVipgiftRefreshLoadMoreListener(new OnVipgiftRefreshLoadMoreListener() {
            @Override
            public void onRefresh(VipgiftRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(VipgiftRefreshLayout l) {
                calls.add("more");
            }
        });
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        idle();
        RecyclerView rv = list.getRecyclerView();
        // The empty page is reached through the parent of its error-content view inside the
        // RecyclerView.
        View empty = (View) rv.findViewById(R.id.ll_error_content).getParent();

        list.autoRefresh();
        idle();
        assertEquals(List.of("refresh"), calls);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pb_error_loading).getVisibility());
        // Switching to the error state shows the error content in place of the spinner.
        list.showErrorPage("offline");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_error_content).getVisibility());
        // Retry both calls onRefresh again and puts the empty page back into its loading look.
        empty.findViewById(R.id.tv_error_retry).performClick();
        assertEquals(List.of("refresh", "refresh"), calls);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pb_error_loading).getVisibility());

        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) items.add("item " + i);
        // Thirty rows and a finished refresh hide the empty page. Scrolling to position 30, one
        // past the last row, then brings the footer into view and fires onLoadMore as entry 2.
        adapter.setList(items);
        list.finishRefresh();
        idle();
        assertEquals(View.GONE, empty.getVisibility());
        rv.scrollToPosition(30);
        idle();
        assertEquals("more", calls.get(2));
        // The failure text given here is shown in the footer, and clicking the footer's outer view
        // retries, firing onLoadMore again as entry 3.
        list.showLoadMoreFail("Tap to retry");
        idle();
        TextView fail = rv.findViewById(R.id.tv_fail_prompt);
        assertEquals("Tap to retry", fail.getText().toString());
        ((View) fail.getParent().getParent()).performClick();
        idle();
        assertEquals("more", calls.get(3));
        // The end footer shows the hint passed in through the attribute set.
        list.showNoMoreData();
        idle();
        assertEquals("That's all", ((TextView) rv.findViewById(R.id.load_more_load_end_view)).getText().toString());
        assertEquals(View.VISIBLE, rv.findViewById(R.id.load_more_load_end_view).getVisibility());

        List<String> flow = new ArrayList<>();
        list.setUpdateFlowNumCallback(new VipgiftRefreshRecyclerView.UpdateFlowNumCallback() {
            public void onScrolledUp() { flow.add("up"); }
            public void onFlowNumChanged(int n, int total) { flow.add(n + "/" + total); }
            public void onFlowNumReset() { flow.add("reset"); }
        });
        // A small upward scroll reports up, and a scroll far past the top resets. A 300-pixel
        // downward scroll then reports 7 against a total of 30, as the expected list spells out.
        rv.scrollBy(0, -50);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 300);
        assertEquals(List.of("up", "reset", "7/30"), flow);
    }

    @Test
    public void listMadeInCodeTakesItsAdapter() {
        // Built in code with no attributes and no inflation; setAdapter must still reach the inner
        // RecyclerView.
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
        Adapter adapter = new Adapter();
        list.setAdapter(adapter);
        assertSame(adapter, list.getRecyclerView().getAdapter());
    }
}
