/*
 * Builds an intro screen in code: a top bar with a tinted back icon and title, the logged-in
 * user's avatar and nickname, and two gradient cards with blurred shadows. One touch listener
 * serves the back icon, both cards and the popup buttons. getPopView builds a rules popup with
 * confirm and cancel controls. The constructor registers an EventBus2 listener that onPageShow
 * removes. initData fills in login info and, while the "live_help_tip" flag is new, posts
 * IntroDelayedRunnable to the first card and clears the flag. onBack fades out a showing popup;
 * otherwise it returns through the site.
 */
package cn.garmevio.live;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.campaignCenter.utils.ImageLoader;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.framework.IPage;
import cn.garmevio.live.site.LivePage2;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.utils.CommonUtils;

import java.util.HashMap;

import my.zaldeZo.R;

public class LiveIntroPage extends IPage {
    /**
     * Top-level container, padded by the top inset when the screen has one.
     */
    RelativeLayout rootLayout;
    RoundedImageView avatarView;
    RelativeLayout firstItem;
    RelativeLayout secondItem;
    /**
     * Non-null means a popup is showing; onBack then fades it out instead of leaving the page.
     */
    View popupView = null;
    Button confirmButton;
    TextView cancelView;
    ImageView iconView;
    /**
     * One listener instance serves every touchable view on the page and the popup's two buttons.
     */
    ScaleTouchListener touchListener = new IntroViewClickListener(this);
    private EventBus2.Listener frameworkListener;
    private TextView nameView;
    private TextView titleView;
    private View.OnClickListener popupClickListener = new IntroButtonClickListener(this);
    /**
     * The constructor casts the given site to LivePage2, so any other BaseSite throws
     * ClassCastException there.
     */
    LivePage2 site;

    /**
     * Views are built before the framework listener is registered. The page-start statistic
     * recorded here is ended with the same resource id in onPageShow.
     */
    public LiveIntroPage(Context context, BaseSite site) {
        super(context, site);
        this.site = (LivePage2) site;
        initLayout(context);
        registerFrameworkListener();

        MyBeautyStat.onPageStartByRes(2131823057);
    }

    /**
     * Returns a new full-screen layer holding a centered white card with a title, three rule
     * texts, a confirm button and a cancel text. The layer is neither attached nor stored here.
     * Each call replaces confirmButton and cancelView with fresh views wired to touchListener.
     */
    final View getPopView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout rl = new RelativeLayout(getContext());
        // 0x80000000 is black at about half alpha. Being clickable, the layer takes touches so
        // views beneath it do not receive them.
        rl.setBackgroundColor(0x80000000);
        rl.setLayoutParams(lp);
        rl.setClickable(true);

        // The card is scaleSize(568) wide, centered, and its height wraps the rule texts and
        // buttons.
        RelativeLayout.LayoutParams container_params = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(568), ViewGroup.LayoutParams.WRAP_CONTENT);
        container_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout contentCon = new LinearLayout(getContext());
        contentCon.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtils.scaleSize(30));
        drawable.setColor(0xFFFFFFFF);
        contentCon.setBackground(drawable);
        rl.addView(contentCon, container_params);

        LinearLayout.LayoutParams titlelp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlelp.gravity = Gravity.CENTER_HORIZONTAL;
        titlelp.topMargin = ScreenUtils.scaleSize(52);

        TextView title = new TextView(getContext());
        title.getPaint().setFakeBoldText(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        title.setTextColor(0xFF333333);
        title.setText(R.string.live_rules_title);

        contentCon.addView(title, titlelp);

        LinearLayout.LayoutParams firstRuleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstRuleLp.topMargin = ScreenUtils.scaleSize(32);
        firstRuleLp.leftMargin = firstRuleLp.rightMargin = ScreenUtils.scaleSize(60);

        TextView firstRule = new TextView(getContext());
        firstRule.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        firstRule.setTextColor(0xFF333333);
        firstRule.setText(R.string.live_rules_1);
        firstRule.setLineSpacing(ScreenUtils.scaleSize(13), 1.0f);
        contentCon.addView(firstRule, firstRuleLp);

        LinearLayout.LayoutParams secondRuleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondRuleLp.topMargin = ScreenUtils.scaleSize(40);
        secondRuleLp.leftMargin = secondRuleLp.rightMargin = ScreenUtils.scaleSize(60);

        TextView secondRule = new TextView(getContext());
        secondRule.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        secondRule.setTextColor(0xFF333333);
        secondRule.setText(R.string.live_rules_2);
        secondRule.setLineSpacing(ScreenUtils.scaleSize(13), 1.0f);
        contentCon.addView(secondRule, secondRuleLp);

        LinearLayout.LayoutParams thirdRuleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        thirdRuleLp.topMargin = ScreenUtils.scaleSize(40);
        thirdRuleLp.leftMargin = thirdRuleLp.rightMargin = ScreenUtils.scaleSize(60);

        TextView thirdRule = new TextView(getContext());
        thirdRule.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        thirdRule.setTextColor(0xFF333333);
        thirdRule.setText(R.string.live_rules_3);
        thirdRule.setLineSpacing(ScreenUtils.scaleSize(13), 1.0f);
        contentCon.addView(thirdRule, thirdRuleLp);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(ImageUtils2.getThemeColor());
        bgDrawable.setCornerRadius(ScreenUtils.scaleSize(39));

        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(418), ScreenUtils.scaleSize(78));
        btnLp.gravity = Gravity.CENTER_HORIZONTAL;
        btnLp.topMargin = ScreenUtils.scaleSize(38);

        confirmButton = new Button(getContext());
        // setStateListAnimator exists from API 21. Clearing it removes the button's default press
        // elevation so it stays flat on the card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            confirmButton.setStateListAnimator(null);
        }
        confirmButton.setBackground(bgDrawable);
        confirmButton.setTextColor(0xFFFFFFFF);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        confirmButton.getPaint().setFakeBoldText(true);
        confirmButton.setText(R.string.live_rules_confirm);
        confirmButton.setOnTouchListener(touchListener);

        contentCon.addView(confirmButton, btnLp);

        // The cancel area is a fixed scaleSize(300) by scaleSize(120) box with centered text,
        // which gives a tap target larger than the text itself.
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(300), ScreenUtils.scaleSize(120));
        cancelLp.gravity = Gravity.CENTER_HORIZONTAL;
        cancelView = new TextView(getContext());
        cancelView.setText(R.string.live_rules_cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        cancelView.setTextColor(0xFF999999);
        contentCon.addView(cancelView, cancelLp);
        cancelView.setOnTouchListener(touchListener);

        return rl;
    }

    /**
     * The listener is kept in a field so onPageShow can remove the same instance.
     */
    private void registerFrameworkListener() {
        frameworkListener = new IntroLoginListener(this);
        EventBus2.addListener(frameworkListener);
    }

    /**
     * With no logged-in user this does nothing, so the default avatar stays and the name is empty.
     * Otherwise the nickname is set at once and the icon URL is handed to ImageLoader with
     * IntroImageCallback as the receiver.
     */
    void loadLoginInfo() {
        UserInfo2 userInfo2 = LoginChecker.getUserInfo(getContext());
        if (userInfo2 != null) {
            String nickname = userInfo2.nickname;
            nameView.setText(nickname);

            ImageLoader.loadBitmap(getContext(), userInfo2.userIcon, new IntroImageCallback(this));
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The null check and reset mean the listener is removed on the first show only; later
        // shows skip this.
        if (frameworkListener != null) {
            EventBus2.removeListener(frameworkListener);
            frameworkListener = null;
        }

        MyBeautyStat.onPageEndByRes(2131823057);
    }

    @Override
    public void onBack() {
        // A showing popup consumes the back press and is faded; the page is left and the back
        // statistic recorded only when no popup is up.
        if (popupView != null) {
            fadeOutPopup();
            return;
        }
        MyBeautyStat.onClickByRes(2131823060);
        if (site != null) {
            site.goBack(getContext());
        }
    }

    /**
     * Fades popupView from opaque to transparent over 300 ms at a constant rate. setFillAfter
     * keeps it transparent after the animation ends, and PopViewAnimListener handles the end.
     * popupView must be non-null when this is called.
     */
    public void fadeOutPopup() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(false);
        alphaAnimation.setAnimationListener(new PopViewAnimListener(this));
        popupView.startAnimation(alphaAnimation);
    }

    @Override
    public void onPageResult(int type, HashMap<String, Object> params) {
        super.onPageResult(type, params);
        // Only result type 9 ends this statistic; other types are passed to the superclass alone.
        if (type == 9) {
            MyBeautyStat.onPageEndByRes(2131823061);
        }
    }

    /**
     * Stacks views with RelativeLayout BELOW and RIGHT_OF rules. Each anchor gets a generated id
     * from CommonUtils.nextRequestId before a later rule reads it with getId.
     */
    private void initLayout(Context context) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(0xFFFFFFFF);
        if (ScreenUtils.hasTopInset) {
            rootLayout.setPadding(0, ScreenUtils.topInsetHeight, 0, 0);
        }
        addView(rootLayout, lp);

        // The bar is scaleSize(90) tall at the top, and main_Layout is placed below it.
        RelativeLayout.LayoutParams bar_rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90));
        bar_rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout rl_bar = new RelativeLayout(context);
        rl_bar.setBackgroundColor(0xFFFFFFFF);
        rootLayout.addView(rl_bar, bar_rl);
        // This id must be set before main_rl_lp reads it below, or the BELOW rule would not anchor
        // on the bar.
        rl_bar.setId(CommonUtils.nextRequestId());

        RelativeLayout.LayoutParams iconlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconlp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconlp.topMargin = ScreenUtils.scaleSize(5);
        iconlp.leftMargin = ScreenUtils.scaleSize(2);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(R.drawable.framework_back_btn);
        rl_bar.addView(iconView, iconlp);
        // The back icon is tinted with the theme color after it is added.
        ImageUtils2.applyThemeTint(getContext(), iconView);
        iconView.setOnTouchListener(touchListener);

        RelativeLayout.LayoutParams titlelp = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlelp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(getContext());
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setText(R.string.live_intro_title);
        rl_bar.addView(titleView, titlelp);

        RelativeLayout.LayoutParams main_rl_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // main_Layout fills everything under the bar, so both cards scroll with nothing; they are
        // simply laid out in its space.
        main_rl_lp.addRule(RelativeLayout.BELOW, rl_bar.getId());
        RelativeLayout main_Layout = new RelativeLayout(context);
        rootLayout.addView(main_Layout, main_rl_lp);


        RelativeLayout.LayoutParams avatarlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarlp.topMargin = ScreenUtils.scaleSize(92);
        avatarlp.leftMargin = ScreenUtils.scaleSize(36);
        RelativeLayout avatar_rl = new RelativeLayout(context);
        main_Layout.addView(avatar_rl, avatarlp);
        avatar_rl.setId(CommonUtils.nextRequestId());

        RelativeLayout.LayoutParams avatar_avatar_lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(120), ScreenUtils.scaleSize(120));
        avatarView = new RoundedImageView(context);
        avatarView.setOval(true);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setImageResource(R.drawable.live_intro_avatar);
        avatar_rl.addView(avatarView, avatar_avatar_lp);
        // The avatar needs an id because the name's RIGHT_OF rule references it.
        avatarView.setId(CommonUtils.nextRequestId());

        RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
        nameLp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        nameLp.leftMargin = ScreenUtils.scaleSize(28);
        nameLp.rightMargin = ScreenUtils.scaleSize(20);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        nameView.setTextColor(0xFF000000);
        // A single line with an end ellipsis keeps long nicknames from wrapping past the avatar
        // row.
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        avatar_rl.addView(nameView, nameLp);

        // Each card is scaleSize(424) tall. Inside ItemView the visible container is
        // scaleSize(372) tall with a top margin of scaleSize(26), which leaves scaleSize(26) below
        // it for the blurred shadow.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(424));
        relativeLayoutParams.addRule(RelativeLayout.BELOW, avatar_rl.getId());
        relativeLayoutParams.topMargin = ScreenUtils.scaleSize(24);
        relativeLayoutParams.leftMargin = relativeLayoutParams.rightMargin = ScreenUtils.scaleSize(10);
        ItemView itemView = new ItemView(context);
        itemView.setId(CommonUtils.nextRequestId());
        itemView.setGradientColors(new int[]{0xFFCC93EE, 0xFFF49DC8});
        itemView.setTitle(R.string.live_intro_help_title);
        itemView.setSubtitle(R.string.live_intro_help_subtitle);
        itemView.setBottomImage(R.drawable.live_intro_card_help);
        main_Layout.addView(itemView, relativeLayoutParams);
        firstItem = itemView;
        // The second card's BELOW rule reads firstItem's id after this call, so it anchors on this
        // id.
        firstItem.setId(CommonUtils.nextRequestId());
        firstItem.setOnTouchListener(touchListener);

        RelativeLayout.LayoutParams secondLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(424));
        secondLayoutParams.addRule(RelativeLayout.BELOW, firstItem.getId());
        // The negative margin pulls the second card up. The gap between the two visible containers
        // is then 26 + 26 - 14 = 38 scaled units, instead of 52.
        secondLayoutParams.topMargin = ScreenUtils.scaleSize(-14);
        secondLayoutParams.leftMargin = secondLayoutParams.rightMargin = ScreenUtils.scaleSize(10);
        ItemView secondItemView = new ItemView(context);
        secondItemView.setId(CommonUtils.nextRequestId());
        secondItemView.setGradientColors(new int[]{0xFFFD9C8F, 0xFFFDCBA7});
        secondItemView.setTitle(R.string.live_intro_start_title);
        secondItemView.setSubtitle(R.string.live_intro_start_subtitle);
        secondItemView.setBottomImage(R.drawable.live_intro_card_start);
        main_Layout.addView(secondItemView, secondLayoutParams);
        secondItem = secondItemView;
        secondItem.setOnTouchListener(touchListener);
    }

    /**
     * Login info is loaded first. The help tip is posted only if firstItem exists and the flag is
     * new, and the flag is cleared right away, so the runnable is posted at most once until the
     * flag is set again.
     */
    @Override
    public void initData(HashMap<String, Object> params) {
        loadLoginInfo();
        if (firstItem != null && PreferenceUtils.isNewFlag(getContext(), "live_help_tip")) {
            firstItem.post(new IntroDelayedRunnable(this));
            PreferenceUtils.clearNewFlag(getContext(), "live_help_tip");
        }
    }

    /**
     * One card: a MaskView shadow filling the whole view, then a rounded gradient container inset
     * by scaleSize(26) at the top, left and right. The container holds a title, a short white
     * line, a subtitle, a top-right image and a bottom-right image. Each setter does nothing if
     * its target view is null.
     */
    private class ItemView extends RelativeLayout {
        public RelativeLayout container;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView bottomImage;

        public ItemView(Context context) {
            super(context);
            buildLayout(context);
        }

        private void buildLayout(Context context) {
            RelativeLayout.LayoutParams maskLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The mask is added first so it draws beneath the container as its shadow.
            addView(new MaskView(context), maskLp);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(372));
            lp.topMargin = ScreenUtils.scaleSize(26);
            lp.leftMargin = lp.rightMargin = ScreenUtils.scaleSize(26);
            container = new RelativeLayout(context);
            container.setId(CommonUtils.nextRequestId());
            addView(container, lp);

            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.leftMargin = ScreenUtils.scaleSize(44);
            titleLp.topMargin = ScreenUtils.scaleSize(33);

            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setId(CommonUtils.nextRequestId());

            container.addView(titleView, titleLp);

            // A white bar scaleSize(56) by scaleSize(4), placed under the title; the subtitle is
            // anchored below it.
            RelativeLayout.LayoutParams view_line_Lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(56), ScreenUtils.scaleSize(4));
            view_line_Lp.addRule(RelativeLayout.BELOW, titleView.getId());
            view_line_Lp.leftMargin = ScreenUtils.scaleSize(44);
            view_line_Lp.topMargin = ScreenUtils.scaleSize(20);

            View view_line = new View(context);
            view_line.setBackgroundColor(Color.WHITE);
            view_line.setId(CommonUtils.nextRequestId());

            container.addView(view_line, view_line_Lp);

            RelativeLayout.LayoutParams subtitleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            subtitleLp.addRule(RelativeLayout.BELOW, view_line.getId());
            subtitleLp.leftMargin = ScreenUtils.scaleSize(44);
            subtitleLp.topMargin = ScreenUtils.scaleSize(24);

            subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.WHITE);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            container.addView(subtitleView, subtitleLp);

            RelativeLayout.LayoutParams topImageLp = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(110), ScreenUtils.scaleSize(110));
            // The top image sits in the container's top-right corner, and the bottom image in the
            // bottom-right.
            topImageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            topImageLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ImageView topImage = new ImageView(context);
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topImage.setImageResource(R.drawable.live_intro_card_top);
            container.addView(topImage, topImageLp);

            RelativeLayout.LayoutParams bottomImageLp = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(280), ScreenUtils.scaleSize(190));
            bottomImageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomImageLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomImage = new ImageView(context);
            bottomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bottomImage, bottomImageLp);
        }

        public void setBottomImage(int res) {
            if (bottomImage != null) {
                bottomImage.setImageResource(res);
            }
        }

        public void setTitle(int res) {
            if (titleView != null) {
                titleView.setText(res);
            }
        }

        /**
         * Builds a new drawable on each call, with colors running left to right and scaleSize(30)
         * corners. A null array or missing container leaves the background unchanged.
         */
        public void setGradientColors(int[] colors) {
            if (container == null || colors == null) return;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtils.scaleSize(30));
            drawable.setColors(colors);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            container.setBackground(drawable);
        }

        public void setSubtitle(int subtitle) {
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
    }

    /**
     * Draws a blurred, translucent black rectangle that acts as a card's shadow.
     */
    private class MaskView extends View {
        Paint paint = new Paint();
        /**
         * Black with alpha 0x24, which is about 14% opacity.
         */
        int maskColor = 0x24000000;
        Path maskPath = new Path();

        public MaskView(Context context) {
            super(context);
            // Hardware-accelerated drawing ignores BlurMaskFilter on many Android versions, so
            // this view renders into a software layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The rectangle runs from scaleSize(26) to scaleSize(674) across and from 26 to 398
            // down. The vertical range matches the container's 26 top margin plus its 372 height.
            // The right edge is fixed and not taken from the view's width.
            maskPath.addRect(ScreenUtils.scaleSize(26), ScreenUtils.scaleSize(26), ScreenUtils.scaleSize(674), ScreenUtils.scaleSize(398), Path.Direction.CW);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The paint is reset and rebuilt, and a new BlurMaskFilter is created, on every draw.
            // A blur radius of scaleSize(26) equals the rectangle's inset, so the blur spreads
            // into that margin.
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setMaskFilter(new BlurMaskFilter(ScreenUtils.scaleSize(26), BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(maskPath, paint);
        }
    }
}
