/*
 * Shows one transition as an icon above its title. The icon, selected icon and title all come from
 * TransitionFilterUtils, keyed by the transition id that setData stores. onSelected and
 * onUnSelected then swap the icon and recolor the title, so they rely on setData having run first.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

class TransitionItem extends BaseItem {
    protected ImageView iconView;
    private TextView nameView;
    private int transitionId;
    private int normalColor;
    private int selectedColor;

    public TransitionItem(@NonNull Context context) {
        super(context);
        // Both colors are computed once per item at 60% alpha: white becomes 0x99FFFFFF and
        // 0xffffc433 becomes 0x99FFC433.
        normalColor = withAlpha(Color.WHITE, 0.6f);
        selectedColor = withAlpha(0xffffc433, 0.6f);

        iconView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleSizeAlt(72), ScreenUtils.scaleSizeAlt(72));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(iconView, params);

        nameView = new TextView(getContext());
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        nameView.setSingleLine();
        // Long titles stay on one line and are cut with an ellipsis at the end.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is pinned to the bottom center, 20 scaled units up, while the 72-square icon
        // sits at the top center.
        nameParams.bottomMargin = ScreenUtils.scaleSizeAlt(20);
        nameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(nameView, nameParams);
    }

    @Override
    public void setData(AbsAdapter.ItemData itemData, int position) {
        transitionId = ((TransitionAdapter.TransitionItemData) itemData).transitionId;
        iconView.setImageResource(TransitionFilterUtils.getTransitionIcon(transitionId));
        nameView.setText(TransitionFilterUtils.getTransitionTitle(transitionId));
    }

    @Override
    public void onSelected() {
        iconView.setImageResource(TransitionFilterUtils.getTransitionSelectedIcon(transitionId));
        nameView.setTextColor(selectedColor);
    }

    @Override
    public void onUnSelected() {
        iconView.setImageResource(TransitionFilterUtils.getTransitionIcon(transitionId));
        nameView.setTextColor(normalColor);
    }

    @Override
    public void onClick() {

    }

    public static int withAlpha(int color, float percent) {
        // Keeps the RGB bits and replaces the alpha byte: 0.6 gives (int)(0.6*255) = 153, which is
        // shifted into the top eight bits.
        int alpha = (int) (percent * 255);
        return (color & 0xFFFFFF) | (alpha << 24);
    }
}
