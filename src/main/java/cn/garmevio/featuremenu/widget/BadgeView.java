/*
 * A small badge built in code as a FrameLayout that holds a text label and an icon, with one of
 * them visible at a time. Types 0 and 1 show text on a hot or new background, and type 2 shows the
 * VIP icon. The constructor sets only visibility for the starting type, while setBadgeViewType
 * applies the background, text or image and then re-lays out the parent.
 */
package cn.garmevio.featuremenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

public class BadgeView extends FrameLayout {
    private TextView badgeText;
    private ImageView iconView;

    /**
     * Expected values are 0, 1 or 2. The constructor stores any other value as given, and then
     * both children stay visible.
     */
    private int badgeType;

    public BadgeView(@NonNull Context context, int type) {
        super(context);

        this.badgeType = type;

        initViews(context);
    }

    private void initViews(Context context) {
        badgeText = new TextView(context);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        badgeText.setTextColor(Color.WHITE);
        // 超出的部分省略号代替
        badgeText.setEllipsize(TextUtils.TruncateAt.END);

        // The label height is fixed at ScreenUtils.toPx(34), and its width follows the text, which
        // is ellipsized at the end when it is too long.
        LayoutParams btLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtils.toPx(34));
        badgeText.setLayoutParams(btLp);
        addView(badgeText);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams ivLp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(ivLp);
        addView(iconView);

        // Only visibility is set here; no background, text or image is applied until
        // setBadgeViewType is called.
        switch (badgeType) {
            case 0:
                iconView.setVisibility(GONE);
                break;
            case 1:
                iconView.setVisibility(GONE);
                break;
            case 2:
                badgeText.setVisibility(GONE);
                break;
        }
    }

    public int getBadgeType() {
        return badgeType;
    }

    public void setBadgeViewType(int type, String text) {
        // A type outside 0 to 2 leaves badgeType and both children unchanged but still requests
        // layout from the parent.
        switch (type) {
            case 0:
                this.badgeType = type;
                if (badgeText.getVisibility() != VISIBLE) {
                    badgeText.setVisibility(VISIBLE);
                }
                iconView.setVisibility(GONE);

                // Types 0 and 1 differ only in the background drawable, hot or new, behind the
                // same text label.
                badgeText.setBackgroundResource(R.drawable.badge_hot);
                badgeText.setText(text);
                break;
            case 1:
                this.badgeType = type;
                if (badgeText.getVisibility() != VISIBLE) {
                    badgeText.setVisibility(VISIBLE);
                }
                iconView.setVisibility(GONE);

                badgeText.setBackgroundResource(R.drawable.badge_new);
                badgeText.setText(text);
                break;
            case 2:
                this.badgeType = type;
                badgeText.setVisibility(GONE);
                if (iconView.getVisibility() != VISIBLE) {
                    iconView.setVisibility(VISIBLE);
                }

                iconView.setImageResource(R.drawable.badge_vip);
                break;
        }
        // The badge must already have a parent, because getParent() is dereferenced. The parent is
        // re-laid out because switching between text and icon can change the badge's size.
        getParent().requestLayout();
    }
}
