/*
 * Shows a full-screen overlay that combines a reward-style dialog (logo, title, coin amounts,
 * buttons) with a banner ad loaded into its own container. A caller attaches it to an Activity's
 * content view with attachTo, then calls bind with a bean and a ButtonClickListener. bind fills
 * each widget, hiding any whose data is empty or not positive, starts the rotation and pulse
 * animations, requests the banner and makes the view visible. canClose decides whether the dialog
 * can be dismissed, and a Handler countdown can turn it on after a delay. Banner AdWorkers are
 * cached per position, and the flags adLoading, adLoaded and loadedScene stop repeated requests
 * from reloading the same banner.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AdLogger;
import com.syvetor.business.utils.ImageLoader;
import com.syvetor.vipgift.StringDecryptor;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

/**
 * 用于弹窗+banner广告2合一类型弹窗，Dialog作为一个独立的View执行
 */
public class AdDialogView extends FrameLayout {

    /**
     * Host view handed to AdWorkerParams. loadBannerAd sets its height to 0 before a load, and
     * onAdLoaded changes it to WRAP_CONTENT.
     */
    private FrameLayout bannerContainer;
    private FrameLayout bgShadow;
    private RelativeLayout dialogLayout;
    
    private ImageView bgImage;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout beanAndCashLayout;
    private TextView beanAndCashView;
    private TextView buttonView;
    private TextView tagView;

    private TextView subButtonView;
    private View closeView;
    private TextView countdownView;
    private ImageView titleLogoView;
    
    private AdDialogBean bean;
    private LinearLayout addBeanLayout;
    private TextView addBeanView;
    /**
     * Set by bind. Every click handler null-checks it, so before bind the close button only hides
     * the view and the other buttons do nothing.
     */
    private ButtonClickListener listener;
    private final Context context;

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this FrameLayout before initViews, because the findViewById
     * calls need the inflated children. The view starts GONE, so nothing appears until bind calls
     * show.
     */
    public AdDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this);
        initViews();
        initListeners();
        setVisibility(GONE);
    }

    private void initViews() {
        bannerContainer = findViewById(R.id.fl_banner_container);
        bgShadow = findViewById(R.id.bg_shadow);
        dialogLayout = findViewById(R.id.layout_dialog);
        
        bgImage = findViewById(R.id.iv_img_bg);
        contentLayout = findViewById(R.id.rl_content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        beanAndCashLayout = findViewById(R.id.ll_bean_and_cash);
        beanAndCashView = findViewById(R.id.tv_bean_and_cash);
        buttonView = findViewById(R.id.tv_btn);
        tagView = findViewById(R.id.tv_tag);
        subButtonView = findViewById(R.id.tv_subbtn);
        titleLogoView = findViewById(R.id.iv_title_logo);
        countdownView = findViewById(R.id.tv_countdown);
        closeView = findViewById(R.id.view_close);
        addBeanLayout = findViewById(R.id.ll_add_bean);
        addBeanView = findViewById(R.id.tv_add_bean);
    }

    private void initListeners() {
        // An empty handler on the root makes the overlay consume taps, so views beneath it in the
        // Activity never receive them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 禁止穿透
            }
        });
        // Close hides the view first, then reports a fixed decrypted label. The two buttons report
        // their currently displayed text instead, so a listener can tell which control was
        // pressed.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onButtonClick(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }
            }
        });

        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(buttonView.getText().toString());
                }
            }
        });

        subButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(subButtonView.getText().toString());
                }
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Clearing adLoaded and loadedScene makes the next loadBannerAd call for the same position
     * load again. Removing the pending what==1 messages stops the countdown from showing closeView
     * after the view is hidden. adLoading is left as it is, so a load already in flight still
     * blocks new requests until one of its callbacks clears the flag.
     */
    public void hide() {
        adLoaded = false;
        loadedScene = "";
        setVisibility(GONE);
        cancelAnimations();
        handler.removeMessages(1);
        countdownView.setVisibility(GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops the animations and the countdown so neither keeps running on a view that is no longer
     * in a window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
        handler.removeMessages(1);
    }

    /**
     * Returns true whenever the dialog is visible, even when it stays open because canClose is
     * false, so the caller treats the event as handled. Returns false only when the dialog is not
     * showing.
     */
    public boolean dismissIfCloseable() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        if (canClose) {
            hide();
        }
        return true;
    }

    /**
     * 停止动画
     */
    private void cancelAnimations() {
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    private final int mode = 1;
    /**
     * Set by setCloseConfig and switched to true by the handler when a countdown reaches zero.
     * dismissIfCloseable reads it.
     */
    private boolean canClose = false;
    private boolean adLoaded = false;
    private String loadedScene = "";

    /**
     * Attaching is posted to the content root, so it runs after the current message. If the
     * content view is not a ViewGroup, nothing is attached.
     */
    public void attachTo(Activity activity) {
        //找到Activity的内容根View
        final View rootView = activity.findViewById(android.R.id.content);
        final String tag = this.getClass().getName();
        if (rootView instanceof ViewGroup) {
            rootView.post(() -> attachToContainer(rootView, tag));
        }
    }

    /**
     * The class name serves as the tag. If this instance is already present, nothing changes. A
     * different instance carrying the tag is removed first, so the content view holds at most one
     * such overlay. The view is added at MATCH_PARENT and brought to front so it covers its
     * siblings.
     */
    private void attachToContainer(View v, String tag) {
        AdDialogView child = v.findViewWithTag(tag);
        if (child != null) {
            if (child == this) {
                return;
            }
            ((ViewGroup) v).removeView(child);
        }
        this.setTag(tag);
        ((ViewGroup) v).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.bringToFront();
    }

    /**
     * Requests only the banner and leaves the dialog's visibility unchanged. The banner therefore
     * stays hidden unless bind has already shown this view.
     */
    public void showBanner(String position) {
        loadBannerAd(position);
    }

    /**
     * Each setter hides its widget when its value is empty or not positive. For example, a bean
     * with only a title shows just the title and, if a position is set, the banner. The banner
     * load and the close setup both run before show.
     */
    public void bind(AdDialogBean bean, ButtonClickListener listener) {
        this.bean = bean;
        this.listener = listener;
        setTitleLogo(bean.getTitleLogo());
        updateBgImage(bean.getTitleLogoAnim());
        setTitle(bean.getTitle());
        setSubtitle(bean.getSubTitle());
        setAddBean(bean.getAddGold());
        setBeanAndCash(bean.getCurrentGold(), bean.getCurrentGoldToMoney());
        setButtonText(bean.getBtnTopText());
        setButtonBackground(bean.getBtnTopColor());
        setTagText(bean.getBtnTopTagText());
        setSubButtonText(bean.getBtnBottomText());
        loadBannerAd(bean.getAdPosition());
        setCloseConfig(bean.getCanClose(), bean.getDelayCloseSecond());
        show();
    }

    private void setTitleLogo(String titleLogo) {
        if (!TextUtils.isEmpty(titleLogo)) {
            ImageLoader.load(context, titleLogoView, titleLogo);
            titleLogoView.setVisibility(VISIBLE);
        } else {
            titleLogoView.setVisibility(GONE);
        }
    }

    /**
     * Type 1 shows bgImage and rotates it. Any other value, including 0, cancels both animations,
     * including the tag pulse. It also clears the rotation from bgImage and nulls rotateAnimation,
     * so the next startRotate builds a fresh animation and attaches it again.
     */
    private void updateBgImage(int bgImageType) {
        switch (bgImageType) {
            case 1:
                bgImage.setVisibility(VISIBLE);
                startRotate(bgImage);
                break;
            case 0:
            default:
                cancelAnimations();
                if (rotateAnimation != null) {
                    bgImage.clearAnimation();
                    rotateAnimation = null;
                }
                bgImage.setVisibility(GONE);
                break;
        }
    }

    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    private void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    /**
     * Prefixes a decrypted label to the amount, so 50 becomes that label followed by "50". Zero or
     * a negative amount hides the whole row.
     */
    private void setAddBean(int addBean) {
        if (addBean > 0) {
            addBeanView.setText(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + addBean);
            addBeanLayout.setVisibility(VISIBLE);
        } else {
            addBeanLayout.setVisibility(GONE);
        }
    }

    /**
     * The text is the bean count, a decrypted separator, then the cash value and a decrypted
     * suffix. The span starts at total length minus cashText length, so only the cash part and its
     * suffix turn yellow (0xFFFFEF00). For example, with bean 1200 and cash "1.2", the bean count
     * and separator keep the default color. A bean count of zero or less hides the row whatever
     * the cash value.
     */
    private void setBeanAndCash(int bean, String cash) {
        if (bean > 0) {
            String cashText = cash + StringDecryptor.decrypt(new byte[]{},new byte[]{});
            String beanAndCashText = bean + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                    + cashText;
            SpannableString spannable = new SpannableString(beanAndCashText);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFFEF00);
            spannable.setSpan(span, beanAndCashText.length() - cashText.length(), beanAndCashText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            beanAndCashView.setText(spannable);
            beanAndCashLayout.setVisibility(VISIBLE);
        } else {
            beanAndCashLayout.setVisibility(GONE);
        }
    }

    private void setButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            buttonView.setText(text);
            buttonView.setVisibility(VISIBLE);
        } else {
            buttonView.setVisibility(GONE);
        }
    }

    /**
     * Each non-empty tag restarts the pulse through startPulse. An empty tag only hides the view.
     */
    private void setTagText(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            tagView.setText(tag);
            tagView.setVisibility(VISIBLE);
            startPulse(tagView);
        } else {
            tagView.setVisibility(GONE);
        }
    }

    /**
     * An empty value leaves the current background in place. If the value contains a marker
     * character, it is split into several colour strings, each parsed by Color.parseColor, which
     * throws IllegalArgumentException on an unknown format. Those colours become a left-to-right
     * gradient with 21dp corners. Otherwise the value is parsed as a single colour and set as a
     * plain background without rounded corners.
     */
    private void setButtonBackground(String buttonBackground) {
        if (TextUtils.isEmpty(buttonBackground)) {
            return;
        }            // 2. 判断颜色数量
        if (buttonBackground.contains(StringDecryptor.decrypt(new byte[]{(byte)0xC7},new byte[]{}))) {
            // 3. 渐变色处理
            String[] colors = buttonBackground.split(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            int[] colorArray = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                colorArray[i] = Color.parseColor(colors[i]);
            }
            // 4. 创建渐变 GradientDrawable
            GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colorArray
            );
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(21));
            buttonView.setBackground(gradientDrawable);
        } else {
            // 单色处理
            int color = Color.parseColor(buttonBackground);
            buttonView.setBackgroundColor(color);
        }
    }

    private void setSubButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            subButtonView.setText(text);
            subButtonView.setVisibility(VISIBLE);
        } else {
            subButtonView.setVisibility(GONE);
        }
    }

    /**
     * Pending ticks are removed first, so a second bind restarts the countdown instead of running
     * two at once. With canClose 1 and delay 0, the close button shows at once. With canClose 1
     * and delay 3, the button is hidden and a 3-second countdown starts. Any other canClose value
     * means no close button and no countdown.
     */
    private void setCloseConfig(int canClose, int delaySeconds) {
        handler.removeMessages(1);
        countdownView.setVisibility(GONE);
        this.canClose = (canClose == 1);
        if (this.canClose && delaySeconds > 0) {
            this.canClose = false;
            startCountdown(delaySeconds);
        }
        if (this.canClose) {
            closeView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(GONE);
        }
    }
    private int countdownSeconds = 0;
    /**
     * Shows the starting number with its decrypted suffix and schedules the first tick one second
     * later.
     */
    private void startCountdown(int duration) {
        countdownSeconds = duration;
        closeView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(countdownSeconds + StringDecryptor.decrypt(new byte[]{},new byte[]{}));
    }
    private RotateAnimation rotateAnimation;
    private ObjectAnimator pulseAnimator;
    private boolean adLoading = false;
    /**
     * One AdWorker per position, reused by later loads of that position so load() is called again
     * on the same worker.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<String, AdWorker>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, normally the
     * main thread. Each what==1 message lowers the count by one and schedules the next tick while
     * the count stays above zero. At zero it hides the countdown, shows close and sets canClose.
     * For example, with duration 3 the ticks fall at 1s (2), 2s (1) and 3s (0, close shown).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    handler.removeMessages(1);
                    countdownView.setVisibility(GONE);
                    closeView.setVisibility(View.VISIBLE);
                    canClose = true;
                }
                countdownView.setText(countdownSeconds + StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                // 倒计时结束后不再继续计时
                if (countdownSeconds > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * VIP users return before the container is touched. A request is skipped if the same position
     * is already loaded, or if any load is in flight, whatever its position. An empty position
     * hides the container. Otherwise the container is emptied and held at height 0 until an ad
     * loads. The context must be an Activity, since it is cast for AdWorker.
     */
    private void loadBannerAd(String position) {
        if (AppConfig.getInstance().isVip()) {
            return;
        }
        if ((adLoaded && loadedScene.equals(position)) || adLoading) {
            return;
        }
        if (TextUtils.isEmpty(position)) {
            bannerContainer.setVisibility(GONE);
            return;
        }
        bannerContainer.setVisibility(VISIBLE);
        bannerContainer.removeAllViewsInLayout();
        final ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = 0;
        AdWorker adWorker = adWorkers.get(position);
        if (adWorker == null) {
            AdWorkerParams adParams = new AdWorkerParams();
            adParams.setBannerContainer(bannerContainer);
            adWorker = new AdWorker((Activity) context, new SceneAdRequest(position), adParams, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the cached worker for this position, records the position as loaded so
                    // rebinding it does not reload, and lets the container wrap the ad.
                    if (adWorkers != null && adWorkers.get(position) != null) {
                        adWorkers.get(position).show((Activity) context);
                        adLoaded = true;
                        loadedScene = position;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adLoading = false;
                    }
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onAdFailed(String msg) {
                    // Only the in-flight flag is cleared, so a later call for this position
                    // retries with the cached worker.
                    adLoading = false;
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + msg);
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    adLoading = false;
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onAdShowFailed() {
                    adLoading = false;
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onAdClosed() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onVideoFinish() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onStimulateSuccess() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }

                @Override
                public void onRewardFinish() {
                    AdLogger.log(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                }
            });
            if (adWorkers != null) {
                adWorkers.put(position, adWorker);
            }
        }
        adWorker.load();
        adLoading = true;
    }

    /**
     * Built only once: a full turn around the view's centre every 2 seconds, linear and repeating
     * forever. It is restarted only when it has not started or has ended, so repeated binds do not
     * reset the angle.
     */
    private void startRotate(View rotateView) {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            );
            LinearInterpolator interpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(interpolator);
            rotateAnimation.setDuration(2 * 1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10);
            rotateView.setAnimation(rotateAnimation);
        }
        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }
    }

    /**
     * The animator is created once, on the first view passed in, and later calls only restart it
     * when it is not running.
     */
    private void startPulse(View pulseView) {
        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator(pulseView);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setStartDelay(100);
        }
        if (!pulseAnimator.isStarted() || !pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    /**
     * Each 1-second cycle holds the scale at 1 until 30%, grows it to 1.15 by 70%, then returns it
     * to 1. The pivot is the left edge, 20dp down, so the tag swells rightward from that point.
     * Rotation stays at 0 throughout.
     */
    private ObjectAnimator createPulseAnimator(View pulseView) {
        Keyframe kf0 = Keyframe.ofFloat(0.f, 1);
        Keyframe kf1 = Keyframe.ofFloat(.30f, 1f);
        kf1.setInterpolator(new LinearInterpolator());

        Keyframe kf2 = Keyframe.ofFloat(.70f, 1.15f);
        kf2.setInterpolator(new LinearInterpolator());

        Keyframe kf3 = Keyframe.ofFloat(1f, 1);
        PropertyValuesHolder pvhX=PropertyValuesHolder.ofKeyframe(View.SCALE_X,kf0,kf1,kf2,kf3);
        PropertyValuesHolder pvhY=PropertyValuesHolder.ofKeyframe(View.SCALE_Y,kf0,kf1,kf2,kf3);
        PropertyValuesHolder pvhRotate=PropertyValuesHolder.ofKeyframe(View.ROTATION,Keyframe.ofFloat(0f,0),Keyframe.ofFloat(1f,0));
        pulseView.setPivotX(0);
        pulseView.setPivotY(SizeUtils.dp2px(20));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(pulseView,pvhX,pvhY,pvhRotate);
        animator.setDuration(1000);
        return animator;
    }

    /**
     * Receives the pressed button's displayed text, or the fixed close label when the close view
     * is tapped.
     */
    public interface ButtonClickListener {
        void onButtonClick(String buttonText);
    }
}
