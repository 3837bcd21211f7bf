/*
 * Builds a matching pair of dialog animations sharing one 200 ms duration: entry scales from 80%
 * to full size around the view centre while fading in, slowing down; exit runs the reverse,
 * speeding up.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * dialog 进出动画：缩放 + 渐变
 */
public class DialogAnimationUtils {

    private static final long DURATION = 200;

    public static AnimationSet getInAnimation(Context context) {
        // true makes the set's interpolator apply to both the scale and the fade.
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(DURATION);
        return in;
    }

    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setInterpolator(new AccelerateInterpolator());
        out.setDuration(DURATION);
        // Fill-after keeps the view shrunk and transparent once the exit ends, so it does not
        // flash back to full size before being dismissed.
        out.setFillAfter(true);
        return out;
    }
}
