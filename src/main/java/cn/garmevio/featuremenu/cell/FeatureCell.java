/*
 * Builds a menu cell in code: an icon, title and description stacked in a centered vertical
 * column, with a badge at the top right of an inner frame. setData fills these views from a
 * FeatureItem, sets a pressed/normal background, and picks the badge type from the class of the
 * item's click handler; a hidden item is blanked instead. The inner frame's onMeasure places the
 * badge against the measured column and icon, so the badge follows the content setData supplied.
 * hideBadge needs setData to have stored an item first, because it writes to that item.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.featuremenu.model.FeatureItem;
import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.widget.BadgeView;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

/**
 * 应用功能Cell
 */
public class FeatureCell extends FrameLayout
{
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView descView;

    /**
     * Item from the last non-null setData call. While it is null, setBadgeViewType does nothing
     * and hideBadge cannot clear the flag.
     */
    private FeatureItem data;
    private FrameLayout contentFrame;
    private LinearLayout textLayout;
    private BadgeView badgeView;

    public FeatureCell(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {

        // Badge margins are recomputed after every measure. tY is the gap above the centered text
        // column and tX the gap on each side of the icon. Example: a 200x160 frame with a column
        // 100 tall and an icon 48 wide gives tY 30 and tX 76; for type 2 the badge then gets
        // topMargin 30+dp(4) and rightMargin 76-dp(4). The frame reads these margins when it lays
        // out its children.
        contentFrame = new FrameLayout(getContext()){
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int tY = (getMeasuredHeight() - textLayout.getMeasuredHeight())/2;
                int tX = (getMeasuredWidth() - iconView.getMeasuredWidth()) /2;
                // For types 1 and 0, the badge's left edge sits dp(18) inside the icon's right
                // edge, so a wider badge grows to the right. For type 2, the badge's right edge
                // sits dp(4) past the icon's right edge. Any other type keeps its previous
                // margins.
                if (badgeView.getBadgeType() == 1 ) {
                    ((LayoutParams) badgeView.getLayoutParams()).topMargin = tY - ScreenUtils.dp(17);
                    ((LayoutParams) badgeView.getLayoutParams()).rightMargin = tX - badgeView.getMeasuredWidth() +ScreenUtils.dp(18);
                }else if (badgeView.getBadgeType() == 2) {
                    ((LayoutParams) badgeView.getLayoutParams()).topMargin = tY + ScreenUtils.dp(4);
                    ((LayoutParams) badgeView.getLayoutParams()).rightMargin = tX - ScreenUtils.dp(4);
                }else if (badgeView.getBadgeType() == 0) {
                    ((LayoutParams) badgeView.getLayoutParams()).topMargin = tY - ScreenUtils.dp(9);
                    ((LayoutParams) badgeView.getLayoutParams()).rightMargin = tX - badgeView.getMeasuredWidth() +ScreenUtils.dp(18);
                }
            }
        };
        LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(contentFrame, contentLp);

        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        // The column wraps its height and is centered, so the gap above it equals the gap below;
        // onMeasure relies on this for tY.
        LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        contentFrame.addView(textLayout, textLp);

        iconView = new ImageView(getContext());
        iconView.setId(R.id.featuremenu_cell_icon);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.addView(iconView, iconLp);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setTextColor(0xff333333);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = ScreenUtils.dp(4);
        textLayout.addView(titleView, titleLp);

        descView = new TextView(getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descView.setTextColor(0xff999999);
        descView.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout.addView(descView, descLp);

        badgeView = new BadgeView(getContext(), 1);
        // With Gravity.RIGHT, the rightMargin set in onMeasure is measured from the frame's right
        // edge.
        LayoutParams bLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.RIGHT);
        contentFrame.addView(badgeView, bLp);
    }

    /**
     * Shows the badge with the handler's label when the item wants a badge and the label is
     * non-empty. Type 2 is also shown when there is no label. If showBadge is false, the badge is
     * hidden. Types 1 and 0 with an empty label, a null item and a hidden item all leave
     * visibility as it was. setData calls this only when the action is one of the three handler
     * classes, so the handler is non-null here.
     */
    private void setBadgeViewType(int badgeType) {
        if(data != null && !data.isHidden()) {
            if (data.showBadge) {
                FeatureItem.ClickHandler handler = data.getAction();
                if (!TextUtils.isEmpty(handler.label)) {
                    if (badgeView.getVisibility() != VISIBLE) {
                        badgeView.setVisibility(VISIBLE);
                    }
                    badgeView.setBadgeViewType(badgeType, handler.label);
                }else if (badgeType == 2) {
                    if (badgeView.getVisibility() != VISIBLE) {
                        badgeView.setVisibility(VISIBLE);
                    }
                    badgeView.setBadgeViewType(badgeType, null);
                }
            } else {
                if (badgeView.getVisibility() != GONE) {
                    badgeView.setVisibility(GONE);
                }
            }
        }
    }

    public FeatureItem getData() {
        return data;
    }

    public void setData(FeatureItem item) {
        // A null item is ignored, so the previous item and the views stay as they were.
        if (item == null) return;
        data = item;
        if (!data.isHidden()) {
            iconView.setImageResource(data.getIconRes());
            titleView.setText(data.getTitle());
            descView.setText(data.getDescription());
            // A new background is built on each call: light gray while pressed, white otherwise.
            // The empty state set matches every state, so it must be added last or the pressed
            // entry would never be chosen.
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xfff0f0f0));
            bg.addState(new int[]{}, new ColorDrawable(0xffffffff));
            setBackgroundDrawable(bg);

            // Every type except MM_MOBILE gets the theme tint applied to its icon.
            if (item.getType() != FeatureType.MM_MOBILE) {
                playIconEffect();
            }

            // The handler's class picks the badge type: TextHandler is 1 (this includes
            // NoOpHandler and RedRightHandler), CountHandler is 0 and PlainHandler is 2. Any other
            // action, or a null one, hides the badge.
            if (item.getAction() instanceof FeatureItem.TextHandler) {
                setBadgeViewType(1);
            }else if (item.getAction() instanceof FeatureItem.CountHandler) {
                setBadgeViewType(0);
            }else if (item.getAction() instanceof FeatureItem.PlainHandler) {
                setBadgeViewType(2);
            }else {
                badgeView.setVisibility(GONE);
            }
        }else {
            // A hidden item blanks the text and icon and gets plain white with no pressed state.
            // The badge's visibility is not changed here.
            titleView.setText("");
            iconView.setImageDrawable(null);
            descView.setText("");
            setBackgroundColor(0xffffffff);
        }
    }

    public void playIconEffect(){
        ImageUtils2.applyThemeTint(this.getContext(), iconView);
    }

    /**
     * Also clears the item's showBadge, so a later setData with the same item keeps the badge
     * hidden.
     */
    public void hideBadge() {
        if (badgeView.getVisibility() != GONE) {
            badgeView.setVisibility(GONE);
        }
        data.showBadge = false;
    }
}
