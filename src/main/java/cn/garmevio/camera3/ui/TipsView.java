/*
 * An overlay that shows a hint image with a line of text near the bottom. Its contentView starts
 * fully transparent. setTabType makes the overlay visible for any type except 1, and shows the
 * content for type 8. A finger lift calls autoHide, which runs a shrinking animation only for type
 * 8. The animating flag stops a second animation from starting while it is set.
 */
package cn.garmevio.camera3.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;

import my.zaldeZo.R;

public class TipsView extends FrameLayout {
    FrameLayout contentView;
    private float previewRatio;
    private long animDuration = 300;
    /**
     * Set true in animateScale and checked by autoHide. It is package-private so other classes in
     * the package can reach it.
     */
    boolean animating;
    private int tabType;
    private final boolean isTablet;
    private float screenRatio;

    public TipsView(Context context) {
        super(context);
        // Being clickable lets the overlay take the touches that reach it.
        setClickable(true);
        setLongClickable(true);
        isTablet = DeviceUtils2.isTablet(context);
        screenRatio = ScreenUtils.screenHeight * 1.f / ScreenUtils.screenWidth;
        initViews();
    }

    private void initViews() {
        contentView = new FrameLayout(getContext());
        // Hidden until animateScale sets the alpha to 1.
        contentView.setAlpha(0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = ScreenAdapter.scaleFor1280(250);
        addView(contentView, params);

        ImageView handView = new ImageView(getContext());
        // Tablets get a different drawable from other devices.
        handView.setImageResource(isTablet ? R.drawable.camera_shutter_tips_bk : R.drawable.camera_shutter_tips_bk_en);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        contentView.addView(handView, params1);
        ImageUtils2.applyThemeTint(getContext(), handView);

        TextView textView = new TextView(getContext());
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTablet ? 14 : 12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Text is kept to a single line only on tablets. Elsewhere it may wrap.
        textView.setSingleLine(isTablet);
        textView.setText(R.string.camera_tips_text);
        textView.setGravity(Gravity.CENTER);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.bottomMargin = ScreenAdapter.scaleFor1280(11);
        params2.leftMargin = ScreenAdapter.scaleFor720(1);
        contentView.addView(textView, params2);
    }

    public void autoHide() {
        if (animating) return;
        // Types 2 and 4 do nothing, and only type 8 shrinks the content away.
        switch (tabType) {
            case 4:
            case 2:
                break;
            case 8:
                animateScale(1, 0);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True only when the gesture's last finger lifts. Every event is still consumed.
        if ((event.getActionMasked() & event.getAction()) == MotionEvent.ACTION_UP) {
            autoHide();
        }
        return true;
    }

    public void setPreviewRatio(float previewRatio) {
        this.previewRatio = previewRatio;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
        if (this.tabType != 1) {
            setVisibility(VISIBLE);
        }
        if (this.tabType == 8) {
            contentView.setVisibility(VISIBLE);
        }
    }

    public boolean isTipsVisible() {
        // Counts as visible only at full view alpha, not merely when set VISIBLE.
        return getVisibility() == VISIBLE && getAlpha() == 1;
    }

    public void animateScale(float fromScale, float toScale) {
        animating = true;
        // The pivot is the bottom centre, so the content scales toward its bottom edge.
        float px = contentView.getMeasuredWidth() / 2f;
        float py = contentView.getMeasuredHeight();
        ScaleAnimation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, px, py);
        animation.setDuration(animDuration);
        // The listener receives fromScale, which lets it tell a grow from a shrink.
        animation.setAnimationListener(new TipsViewFadeListener(this, fromScale));
        // Content still at alpha 0 is made opaque so the animation can be seen.
        if (contentView.getAlpha() == 0) contentView.setAlpha(1);
        contentView.startAnimation(animation);
    }
}
