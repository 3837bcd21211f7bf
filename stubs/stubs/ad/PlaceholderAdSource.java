package stubs.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad networks behind the app's own ad core (not rebuilt; no revenue, no network):
 * every load gives a plain placeholder ad view, a coloured box with the word "AD".
 */
public class PlaceholderAdSource {

    public interface Callback {
        void onLoaded(View adView);

        void onFailed(String msg);
    }

    private static final int AD_COLOR = 0xFFFFC107;
    private static final int MIN_HEIGHT_DP = 100;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads the ad of a position; the callback hears the result on the main thread, as a network's would.
     */
    public static void load(final Context ctx, final String position, final Callback cb) {
        mainHandler.post(() -> cb.onLoaded(createAdView(ctx, position)));
    }

    private static View createAdView(Context ctx, String position) {
        TextView view = new TextView(ctx);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(AD_COLOR);
        view.setMinHeight((int) (MIN_HEIGHT_DP * ctx.getResources().getDisplayMetrics().density));
        view.setContentDescription("AD " + position);
        return view;
    }
}
