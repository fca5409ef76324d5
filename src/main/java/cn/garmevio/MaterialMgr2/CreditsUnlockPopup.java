/*
 * Builds a full-screen unlock popup in code, then shows and hides it: a background image, two
 * option buttons with an OR badge between them, and a close button. The caller constructs it and
 * may hand it a background bitmap. It then calls initViews once to build the view tree, and
 * show(parent) to attach the tree and slide the buttons in; hide runs the reverse animation. Every
 * position comes from the ScreenUtils screen size and scale values read in initViews, with
 * contentTopY offsetting each element so the block of two frame slots is vertically centred.
 * Clicks go to ResButtonListener or ResClickListener and animation ends go to ResAnimationListener
 * or ResHideAnimationListener, each given this instance. The popup also starts credit purchases
 * through CreditsUtil and shows messages through one reused Toast.
 */
package cn.garmevio.MaterialMgr2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * 订阅解锁弹窗 - 动态构建UI
 */
public class CreditsUnlockPopup {

    // ==================== 回调接口 ====================

    public interface PopupListener {
        void onClose();
        void onLeftClick();
        void onRightClick(String credits);
        void onDismiss();
    }

    /**
     * Receiver of the PopupListener callbacks, fixed at construction; nothing in this class
     * replaces it.
     */
    protected PopupListener listener;

    // ==================== 成员变量 ====================

    protected Activity activity;
    /**
     * Root of the built view tree; it is null until initViews runs, and once set it makes
     * initViews a no-op and lets show proceed.
     */
    protected FrameLayout rootLayout;
    /**
     * Container passed to the last show call; isAttached scans its children for rootLayout.
     */
    protected FrameLayout parentLayout;
    /**
     * Set by show even when the parent is null and cleared by hide; hide does nothing while it is
     * false, so a second hide in a row is ignored.
     */
    protected boolean isShown;
    /**
     * Starts true and is set false by the first show that attaches; nothing in this class sets it
     * back, so later show calls on the same instance return early.
     */
    protected boolean canShow = true;
    /**
     * Created lazily by showToast and then reused for every message.
     */
    protected Toast toast;

    // 背景相关
    protected ImageView bgImage;
    /**
     * Bitmap owned by the popup: setBackgroundBitmap recycles the previous one when replacing it,
     * so a caller must not keep using a bitmap after handing over another.
     */
    protected Bitmap backgroundBitmap;

    // 上下区域
    protected FrameLayout bottomLayout;

    // 文字和控制
    protected String remainingSeconds = "";

    // 下方区域
    protected FrameLayout contentLayout;

    // 布局常量
    protected int screenWidth;
    protected int screenHeight;
    /**
     * frameWidth is the width of contentLayout and therefore of both buttons' rows; frameHeight is
     * the height of one frame slot.
     */
    protected int frameWidth;
    protected int frameHeight;
    /**
     * Two frame slots plus a scaled 30 gap, used only to centre the block vertically through
     * contentTopY.
     */
    protected int contentHeight;

    // 按钮点击监听
    protected View.OnClickListener clickListener = new ResButtonListener(this);

    // SVIP按钮
    protected FrameLayout leftButton;
    /**
     * Label inside leftButton; setLeftButtonText replaces its text and needs initViews to have run
     * first.
     */
    protected TextView leftButtonText;

    // 订阅选项按钮
    protected FrameLayout rightButton;

    // 关闭按钮
    protected ImageView closeButton;

    // 倒计时说明相关
    private TextView countdownText;
    /**
     * Both views sit in the second row of rightButton and are toggled by setRemainingTime and
     * showWaitingHint; they are null before initViews.
     */
    private ImageView clockIcon;

    /**
     * Only stores the activity and listener; no views exist until initViews is called.
     */
    public CreditsUnlockPopup(Activity activity, PopupListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // ==================== 公共方法 ====================

    /**
     * 设置背景图
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Detaches the current drawable before recycling, so the view never keeps a drawable
        // backed by a recycled bitmap.
        if (bgImage != null) {
            bgImage.setBackgroundDrawable(null);
        }
        // Recycling frees the old bitmap's pixels, so it must not be drawn anywhere else
        // afterwards.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundBitmap = bitmap;
        // Before initViews bgImage is null, so the bitmap is only stored here and initViews
        // applies it later.
        if (bgImage != null) {
            if (backgroundBitmap != null) {
                bgImage.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
            } else {
                // A null bitmap, as passed by clearBackground, falls back to the tint colour
                // resource.
                bgImage.setBackgroundResource(R.color.res_credits_unlock_bg_tint);
            }
        }
    }

    /**
     * 初始化UI布局
     */
    public void initViews() {
        // The guard makes the build run once; later calls keep the existing views and metrics.
        if (rootLayout != null) return;

        // ScreenUtils must be initialised before any scale call below, since every size in this
        // method comes from it.
        ScreenUtils.init(activity);
        screenWidth = ScreenUtils.screenWidth;
        screenHeight = ScreenUtils.screenHeight;
        frameWidth = ScreenUtils.scale(611);   // 相框宽度
        frameHeight = ScreenUtils.scale(236);  // 相框单格高度

        // contentHeight: 两格高度 + 间距(30)
        contentHeight = frameHeight * 2 + ScreenUtils.scale(30);

        // 1. 根容器
        rootLayout = new FrameLayout(activity);

        // 2. 背景图
        bgImage = new ImageView(activity);
        // Uses a bitmap set before initViews, or otherwise the same tint colour fallback as
        // setBackgroundBitmap.
        if (backgroundBitmap != null) {
            bgImage.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        } else {
            bgImage.setBackgroundResource(R.color.res_credits_unlock_bg_tint);
        }
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        bgParams.gravity = Gravity.LEFT | Gravity.TOP;
        bgImage.setLayoutParams(bgParams);
        rootLayout.addView(bgImage);
        // Taps on the background go to ResClickListener, a different listener from the one the
        // buttons share.
        bgImage.setOnClickListener(new ResClickListener(this));

        // 3. 底部布局
        bottomLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                screenWidth, screenHeight);
        bottomParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // bottomLayout is screen-sized and pinned to the bottom with a scaled 50 margin, so
        // everything inside it sits that much higher than in screen coordinates.
        bottomParams.bottomMargin = ScreenUtils.scale(50);  // 向上偏移
        bottomLayout.setLayoutParams(bottomParams);
        rootLayout.addView(bottomLayout);

        // 计算contentLayout的Y位置：居中显示
        int contentTopY = (screenHeight - contentHeight) / 2;

        // 3.2 下方区域
        contentLayout = new FrameLayout(activity);
        contentLayout.setVisibility(View.VISIBLE);
        // contentLayout is frameWidth wide and a full screen tall, centred in bottomLayout, and
        // its children are placed by top margins that each include contentTopY. For example, if
        // scale returned its input unchanged and screenHeight were 1920, contentHeight would be
        // 236*2+30 = 502 and contentTopY (1920-502)/2 = 709.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                frameWidth, screenHeight);
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        bottomLayout.addView(contentLayout);

        // 3.2.1 占位图：在 contentLayout 中高度为 frameHeight
        ImageView placeholder = new ImageView(activity);
        FrameLayout.LayoutParams phParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, frameHeight);
        phParams.gravity = Gravity.TOP;
        // The placeholder only reserves the first frame slot starting at contentTopY; no image is
        // set on it here.
        phParams.topMargin = contentTopY;  // 相对contentLayout的Y偏移
        placeholder.setLayoutParams(phParams);
        contentLayout.addView(placeholder);

        // 按钮布局参数：按钮高度、按钮宽度、图标宽度
        int resPaddingTop = ScreenUtils.scale(220);
        // resBtnMargin serves as the width of both option buttons and resPaddingTop as their
        // height; resIconSize is the width of the icon column inside each button.
        int resBtnMargin = ScreenUtils.scale(606);
        int resIconSize = ScreenUtils.scale(110);

        // 3.2.2 SVIP按钮：放在占位图中间
        leftButton = new FrameLayout(activity);
        leftButton.setOnClickListener(clickListener);
        leftButton.setBackgroundResource(R.drawable.res_cloud_download_credits_btn_bg);
        FrameLayout.LayoutParams svipBtnParams = new FrameLayout.LayoutParams(
                resBtnMargin, resPaddingTop);
        svipBtnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // 垂直居中：距离占位图顶部 = (frameHeight - resPaddingTop) / 2
        // 加上 contentTopY 使按钮在contentLayout中正确定位
        svipBtnParams.topMargin = (frameHeight - resPaddingTop) / 2 + contentTopY;
        // With the example numbers the margin is (236-220)/2+709 = 717, so this button spans 717
        // to 937 within contentLayout.
        leftButton.setLayoutParams(svipBtnParams);
        contentLayout.addView(leftButton);

        // 3.2.3 SVIP按钮图标 - 王冠图标
        ImageView resIcon = new ImageView(activity);
        resIcon.setScaleType(ImageView.ScaleType.CENTER);
        resIcon.setImageResource(R.drawable.res_credits_svip_crow_icon);
        ImageUtils2.applyThemeTint(activity, resIcon);
        FrameLayout.LayoutParams svipIconParams = new FrameLayout.LayoutParams(
                resIconSize, resPaddingTop);
        // The icon is as tall as the button and drawn unscaled at its centre, so it fills a left
        // column resIconSize wide.
        svipIconParams.gravity = Gravity.LEFT;
        svipIconParams.leftMargin = ScreenUtils.scale(10); // 图标往左移贴近边缘
        resIcon.setLayoutParams(svipIconParams);
        leftButton.addView(resIcon);

        // 3.2.4 SVIP按钮文字
        leftButtonText = new TextView(activity);
        leftButtonText.setTextColor(ImageUtils2.themeColorOr(0xffE75988));
        leftButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        leftButtonText.setText(R.string.res_credits_unlock_paid_btn);

        // 文字在按钮中左对齐，起始位置 = 图标宽度 + 图标右边距
        FrameLayout.LayoutParams svipTextViewParams = new FrameLayout.LayoutParams(
                ScreenUtils.scale(380), FrameLayout.LayoutParams.WRAP_CONTENT);
        svipTextViewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // With unscaled example values the text starts at 110+32 = 142 from the button's left
        // edge.
        svipTextViewParams.leftMargin = resIconSize + ScreenUtils.scale(32); // 图标宽度 + 图标右边距
        leftButtonText.setLayoutParams(svipTextViewParams);
        leftButton.addView(leftButtonText);

        // 3.2.4.1 SVIP按钮右侧箭头
        ImageView svipArrowIcon = new ImageView(activity);
        svipArrowIcon.setImageResource(R.drawable.res_credits_equal_arrow_icon);
        ImageUtils2.applyThemeTint(activity, svipArrowIcon);
        FrameLayout.LayoutParams svipArrowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        svipArrowParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        svipArrowParams.rightMargin = ScreenUtils.scale(34); // 往左移
        svipArrowIcon.setLayoutParams(svipArrowParams);
        leftButton.addView(svipArrowIcon);

        // 3.2.5 OR标识圆圈（在两个按钮之间）
        TextView orLabel = new TextView(activity);
        orLabel.setGravity(Gravity.CENTER);
        orLabel.setBackgroundResource(R.drawable.res_default_bottom_bg);
        orLabel.setTextColor(ImageUtils2.themeColorOr(0xffE75988));
        orLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        orLabel.setText("OR");
        FrameLayout.LayoutParams orParams = new FrameLayout.LayoutParams(
                ScreenUtils.scale(40), ScreenUtils.scale(40));
        orParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // With the example numbers the margin is 220-4+709 = 925, so the 40-tall badge runs from
        // 925 to 965 and straddles the gap below the first button. Because the badge is added
        // before rightButton, the right button draws on top where the two overlap.
        orParams.topMargin = resPaddingTop - ScreenUtils.scale(4) + contentTopY;
        orLabel.setLayoutParams(orParams);
        contentLayout.addView(orLabel);

        // 3.2.6 底部占位图：在SVIP按钮下方
        ImageView bottomFrameImage = new ImageView(activity);
        FrameLayout.LayoutParams bottomFrameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, frameHeight);

        bottomFrameParams.gravity = Gravity.TOP;
        // Example: 220+15+709 = 944, the top of the second frame slot.
        bottomFrameParams.topMargin = resPaddingTop + ScreenUtils.scale(15) + contentTopY;
        bottomFrameImage.setLayoutParams(bottomFrameParams);
        contentLayout.addView(bottomFrameImage);

        // 3.2.7 订阅选项按钮（底部占位图中间）
        rightButton = new FrameLayout(activity);
        rightButton.setOnClickListener(clickListener);
        rightButton.setBackgroundResource(R.drawable.res_cloud_download_subscribe_btn_bg);
        FrameLayout.LayoutParams subBtnParams = new FrameLayout.LayoutParams(
                resBtnMargin, resPaddingTop);
        subBtnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // 垂直居中：距离底部占位图顶部 = (frameHeight - resPaddingTop) / 2
        // + 上方按钮高度(resPaddingTop) + 间距 + contentTopY
        subBtnParams.topMargin = resPaddingTop + ScreenUtils.scale(19) + (frameHeight - resPaddingTop) / 2 - ScreenUtils.scale(3) + contentTopY;
        // Example margin: 220+19+(236-220)/2-3+709 = 953, so the second button spans 953 to 1173,
        // 16 below the end of the first.
        rightButton.setLayoutParams(subBtnParams);
        contentLayout.addView(rightButton);

        // 3.2.7.1 订阅按钮图标 - 皇冠图标
        ImageView subIcon = new ImageView(activity);
        subIcon.setScaleType(ImageView.ScaleType.CENTER);
        subIcon.setImageResource(R.drawable.res_subscribe_crow_icon);
        ImageUtils2.applyThemeTint(activity, subIcon);
        FrameLayout.LayoutParams subIconParams = new FrameLayout.LayoutParams(
                resIconSize, resPaddingTop);
        subIconParams.gravity = Gravity.LEFT;
        subIconParams.leftMargin = ScreenUtils.scale(10); // 图标往左移贴近边缘
        subIcon.setLayoutParams(subIconParams);
        rightButton.addView(subIcon);

        // 3.2.7.2 订阅按钮文字（2行：标题 + 副标题+时钟图标）
        LinearLayout subTextLayout = new LinearLayout(activity);
        subTextLayout.setOrientation(LinearLayout.VERTICAL);
        subTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams subTextLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                resPaddingTop);
        subTextLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        subTextLayoutParams.leftMargin = resIconSize; // 从图标右侧开始
        // The text column starts just after the icon column at resIconSize and is centred
        // vertically within the full button height.
        rightButton.addView(subTextLayout, subTextLayoutParams);

        // 订阅标题（直接添加到subTextLayout）
        TextView subTitleText = new TextView(activity);
        subTitleText.setTextColor(ImageUtils2.themeColorOr(0xffE75887));
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        subTitleText.setText(R.string.res_credits_unlock_subscribe_btn);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(
                ScreenUtils.scale(400), LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleParams.gravity = Gravity.CENTER_VERTICAL;
        subTitleParams.leftMargin = ScreenUtils.scale(42);  // 整体向左移
        // The title and the clock row use the same scaled 42 left margin, so their left edges line
        // up.
        subTextLayout.addView(subTitleText, subTitleParams);

        // 副标题+时钟图标水平布局（直接添加到subTextLayout）
        LinearLayout subRowLayout = new LinearLayout(activity);
        subRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams subRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subRowParams.gravity = Gravity.CENTER_VERTICAL;
        subRowParams.leftMargin = ScreenUtils.scale(42);  // 整体向左移
        subTextLayout.addView(subRowLayout, subRowParams);

        // 时钟图标
        clockIcon = new ImageView(activity);
        clockIcon.setImageResource(R.drawable.res_clock_icon);
        LinearLayout.LayoutParams clockParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        clockParams.gravity = Gravity.CENTER_VERTICAL;
        subRowLayout.addView(clockIcon, clockParams);

        // 订阅副标题（显示免费使用或倒计时）
        countdownText = new TextView(activity);
        countdownText.setTextColor(ImageUtils2.themeColorOr(0xffE75887));
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The free label stays until setRemainingTime or showWaitingHint replaces it.
        countdownText.setText(R.string.res_credits_unlock_free_btn);  // 默认显示免费
        LinearLayout.LayoutParams countdownTextParams = new LinearLayout.LayoutParams(
                ScreenUtils.scale(400), LinearLayout.LayoutParams.WRAP_CONTENT);
        countdownTextParams.gravity = Gravity.CENTER_VERTICAL;
        subRowLayout.addView(countdownText, countdownTextParams);

        // 订阅按钮右侧箭头（直接添加到rightButton）
        ImageView subArrowIcon = new ImageView(activity);
        subArrowIcon.setImageResource(R.drawable.res_credits_equal_arrow_icon);
        FrameLayout.LayoutParams subArrowParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        subArrowParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        subArrowParams.rightMargin = ScreenUtils.scale(34); // 往左移
        ImageUtils2.applyThemeTint(activity, subArrowIcon);
        rightButton.addView(subArrowIcon, subArrowParams);

        // 3.3 关闭按钮（屏幕底部）
        closeButton = new ImageView(activity);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        closeButton.setImageResource(R.drawable.res_close_round_btn);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.scale(80));
        // The close button spans the full width of bottomLayout, is 80 scaled units tall and sits
        // a further scaled 50 above the already raised bottom edge of bottomLayout.
        closeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        closeParams.bottomMargin = ScreenUtils.scale(50);  // 向上偏移
        closeButton.setLayoutParams(closeParams);
        bottomLayout.addView(closeButton);
        // The close button shares the same clickListener instance with leftButton and rightButton.
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * 检查弹窗是否已显示
     */
    public boolean isAttached() {
        // The null checks cover calls made before initViews or show; the scan compares by
        // identity, so only this popup's rootLayout counts.
        if (parentLayout == null || rootLayout == null) return false;
        int childCount = parentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (parentLayout.getChildAt(i) == rootLayout) return true;
        }
        return false;
    }

    /**
     * 显示时钟图标及提示文字
     */
    public void showWaitingHint() {
        int iconSize = ScreenUtils.scale(110);  // SVIP按钮图标尺寸
        // Requires initViews to have run first. It shows the clock, sets the subtitle from a
        // resource given by a raw numeric id, and reapplies the same 400-wide, centred parameters
        // used at build time.
        clockIcon.setVisibility(View.VISIBLE);
        countdownText.setText(2131822292);
        LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(ScreenUtils.scale(400), LinearLayout.LayoutParams.WRAP_CONTENT);
        countdownParams.gravity = Gravity.CENTER_VERTICAL;
        countdownText.setLayoutParams(countdownParams);
    }

    /**
     * 设置左侧按钮文字
     */
    public void setLeftButtonText(int resId) {
        leftButtonText.setText(resId);
    }

    /**
     * 设置剩余时间文字（秒数）
     */
    public void setRemainingTime(String seconds) {
        int iconSize = ScreenUtils.scale(110);  // SVIP按钮图标尺寸

        // The raw string is stored before it is parsed, so it is kept even if parsing fails.
        this.remainingSeconds = seconds;  // 保存秒数
        // Null input and values below 60 take the free branch, while a non-numeric string makes
        // Integer.parseInt throw NumberFormatException before any view changes. For example "90"
        // hides the clock and shows the per-hour text followed by 90, while "30" shows the clock
        // and the free label.
        if (seconds != null && Integer.parseInt(seconds) >= 60) {
            clockIcon.setVisibility(View.GONE);
            countdownText.setText(activity.getString(R.string.res_credits_unlock_try_per_hour) + seconds);

            // Both branches rebuild the same width and centring, so only the text and the clock's
            // visibility differ between them.
            LinearLayout.LayoutParams tryPerHour = new LinearLayout.LayoutParams(ScreenUtils.scale(400), LinearLayout.LayoutParams.WRAP_CONTENT);
            tryPerHour.gravity = Gravity.CENTER_VERTICAL;
            countdownText.setLayoutParams(tryPerHour);
        } else {
            clockIcon.setVisibility(View.VISIBLE);
            countdownText.setText(R.string.res_credits_unlock_free_btn);
            LinearLayout.LayoutParams freeBnt = new LinearLayout.LayoutParams(ScreenUtils.scale(400), LinearLayout.LayoutParams.WRAP_CONTENT);
            freeBnt.gravity = Gravity.CENTER_VERTICAL;
            countdownText.setLayoutParams(freeBnt);
        }
    }

    /**
     * 显示弹窗（带动画）
     */
    public void show(FrameLayout parent) {
        // Returns without attaching before initViews, or after an earlier show has attached the
        // popup, because canShow is false then.
        if (!canShow || rootLayout == null) return;
        parentLayout = parent;
        // isShown is set before the parent check, so a null parent leaves the popup marked shown
        // without anything being attached.
        isShown = true;
        if (parentLayout == null) return;
        // Removing first avoids the IllegalStateException that Android throws when a view that
        // already has a parent is added again.
        parentLayout.removeView(rootLayout);
        // The root is sized to the screen from ScreenUtils rather than to the parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        rootLayout.setLayoutParams(lp);
        parentLayout.addView(rootLayout);
        canShow = false;
        // The buttons slide in and the background fades in; ResAnimationListener gets the end of
        // the right button's animation.
        animateButtons(true, true, new ResAnimationListener(this));
    }

    /**
     * 左右按钮动画
     */
    protected void animateButtons(boolean show, boolean animate, Animation.AnimationListener listener) {
        // bottomLayout is created in initViews, so this returns before the build; past this check
        // every view used below is non-null.
        if (bottomLayout == null) return;

        // Clearing first cancels any running slide or fade, so a new transition never stacks on
        // one still in progress.
        leftButton.clearAnimation();
        rightButton.clearAnimation();
        bgImage.clearAnimation();
        closeButton.clearAnimation();

        TranslateAnimation leftTrans = null;
        TranslateAnimation rightTrans = null;
        AlphaAnimation alphaAnim = null;  // 背景淡入淡出动画
        AlphaAnimation closeAlphaAnim = null;  // 关闭按钮淡出动画

        if (show) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            if (animate) {
                // TranslateAnimation takes X from/to, then Y from/to. X stays fixed and Y starts
                // one parent height above, so the left button drops into place.
                leftTrans = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0);
                // The right button rises into place from one parent height below.
                rightTrans = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0);
                alphaAnim = new AlphaAnimation(0f, 1f);  // 淡入
            }
        } else {
            // Without animation the hide path only sets both buttons and the close button to GONE;
            // the background is left as it is.
            if (!animate) {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            } else {
                // Hide reverses the show: the left button moves up one parent height and the right
                // button moves down one.
                leftTrans = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, -1.0f);
                rightTrans = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, 1.0f);
                alphaAnim = new AlphaAnimation(1f, 0f);  // 淡出（背景完全透明）
                closeAlphaAnim = new AlphaAnimation(1f, 0f);  // 关闭按钮淡出更快
            }
        }

        // Non-animated calls report completion at once with a null Animation. Show with animate
        // false creates no animation objects, so returning here keeps the setDuration calls below
        // from running on null.
        if (!animate) {
            if (listener != null) listener.onAnimationEnd(null);
            return;
        }
        // Only the right button's set carries the listener; the left button and background use the
        // same 350 ms, so its end marks the end of the whole transition.
        AnimationSet setA = new AnimationSet(true);
        rightTrans.setDuration(350);
        setA.addAnimation(rightTrans);
        setA.setAnimationListener(listener);
        rightButton.startAnimation(setA);

        leftTrans.setDuration(350);
        leftButton.startAnimation(leftTrans);

        // 背景淡入淡出动画
        alphaAnim.setDuration(350);
        bgImage.startAnimation(alphaAnim);

        // 关闭按钮淡出动画 - 更快淡出
        if (closeAlphaAnim != null) {
            // Only the hide path creates this fade; at 200 ms the close button is gone before the
            // 350 ms slides finish.
            closeAlphaAnim.setDuration(200);  // 更快淡出
            closeButton.startAnimation(closeAlphaAnim);
        }
    }

    /**
     * 隐藏弹窗
     * @param animate 是否播放动画
     */
    public void hide(boolean animate) {
        // The guard makes repeated hides no-ops, and isShown is cleared before animating.
        if (!isShown) return;
        isShown = false;
        // Both branches hand completion to ResHideAnimationListener; only the animate flag
        // differs.
        if (!animate) {
            // 不播放动画
            animateButtons(false, false, new ResHideAnimationListener(this));
        } else {
            // 播放动画
            animateButtons(false, true, new ResHideAnimationListener(this));
        }
    }

    /**
     * SVIP 积分购买（结果用 ResultListener 回调）
     */
    public void payForCredits(int index, CreditsUtil.ResultListener resultListener) {
        // The product ID is a fixed prefix with the index appended, so index 3 gives the prefix
        // followed by 3. The other arguments pass through unchanged, and the result arrives on
        // resultListener.
        String productID = "beauty_camera14t" + index;
        CreditsUtil.fetchCreditsWithCallback(productID, activity, 1049, resultListener);
    }

    /**
     * 清除背景图
     */
    public void clearBackground() {
        // Passing null to setBackgroundBitmap recycles the held bitmap and restores the tint
        // colour.
        setBackgroundBitmap(null);
    }

    public void showToast(String text) {
        // The Toast is built only on the first call; later calls just replace its text and show it
        // again.
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }
}
