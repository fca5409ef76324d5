/*
 * Builds one tile of a horizontal list by stacking four children in a frame layout: a thumbnail on
 * top, a name strip along the bottom, a corner badge and a full-tile tint overlay. The constructor
 * casts the spacing config to Makeup1Sizes and builds the children at once, so the styling fields
 * are read with their initial values. setData then fills thumbnail, name and colors from the bound
 * item. Selection shows or hides the overlay, and a click hides the badge.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.widget.recycle.RecommendExAdapter;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class Makeup1Group extends BaseGroup {
    public AbsAlphaFrExAdapter.AlphaFrExGroupItem item;
    /**
     * -1 is opaque white as an ARGB int. It is read once in initViews, so a later change does not
     * reach the label.
     */
    public int textColor = -1;
    public int shadowColor = ImageUtils2.themeColorOr(0x66E75988);
    public int dividerColor = 0x66FFFFFF;
    public float textSize = 9f;
    /**
     * Applied in initViews during construction, so assigning a new id afterwards leaves the badge
     * image unchanged.
     */
    public int badgeResId = R.drawable.sticker_new;
    protected Makeup1Sizes sizes;
    protected ImageView thumbnail;
    protected ImageView newBadge;
    protected ImageView overlay;
    protected TextView label;

    public Makeup1Group(@NonNull Context context, AdapterSpacing configs) {
        super(context);
        sizes = (Makeup1Sizes) configs;
        initViews();
    }

    private void initViews() {
        thumbnail = new ImageView(getContext());
        // Full width and itemWidth tall, so the picture fills the upper part of the tile above the
        // label strip.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sizes.itemWidth);
        addView(thumbnail, params);

        newBadge = new ImageView(getContext());
        newBadge.setVisibility(GONE);
        newBadge.setImageResource(badgeResId);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(newBadge, params);

        // Added after the badge, so when visible it is drawn over both thumbnail and badge; the
        // label, added last, stays on top.
        overlay = new ImageView(getContext());
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(overlay, params);
        overlay.setVisibility(GONE);

        label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(textColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // The label takes the height left below the thumbnail; with Makeup1Sizes that is
        // toPixel(140) minus toPixel(110).
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sizes.itemHeight - sizes.itemWidth);
        params.gravity = Gravity.BOTTOM;
        addView(label, params);
    }

    @Override
    public void onClick() {
        newBadge.setVisibility(GONE);
    }

    @Override
    public void onUnSelected() {
        overlay.setVisibility(GONE);
    }

    @Override
    public void onOpening() {

    }

    @Override
    public void onSelected() {
        overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(AbsAdapter.ItemData data, int position) {
        item = (AbsAlphaFrExAdapter.AlphaFrExGroupItem) data;
        // Only the first thumb and first name are shown, so both arrays need at least one entry.
        Glide.with(getContext()).load(item.thumbs[0]).into(thumbnail);
        label.setText(item.names[0]);
        label.setBackgroundColor(item.style);
        // Keeps the RGB part of style and forces alpha to 0xCC; for example style 0xFF336699 gives
        // an overlay of 0xCC336699.
        overlay.setBackgroundColor((item.style & 0xffffff) | 0xcc000000);
        // Both branches set visibility, so the badge always matches the item just bound, whatever
        // state an earlier binding left.
        if (item.mode == RecommendExAdapter.ItemInfo.Style.NEW) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClose() {

    }
}
