/*
 * Builds a recycler cell with a thumbnail on top, a name label below it and a tinted overlay
 * covering the thumbnail. setData fills the thumbnail and name from the group item's arrays at the
 * given position and tints the label and overlay from the item's style colour. onSelected and
 * onUnSelected show and hide the overlay.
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

import cn.garmevio.makeup.makeup_abs.AbsAlphaFrExAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;

import com.bumptech.glide.Glide;

/**
 * Recycler cell for one makeup of an opened group (Makeup1ListItem's sub items): the makeup's
 * thumbnail over its name, on the group's mask colour, and that colour laid over the thumbnail
 * while the makeup is selected.
 */
public class Makeup1SubItem extends BaseItem {
    /**
     * offsetLeft is the height of the thumbnail and of the overlay; offsetTop minus offsetLeft is
     * the label's height.
     */
    protected Makeup1Sizes sizes;
    protected ImageView thumbnail;
    protected View overlay;
    protected TextView label;

    public Makeup1SubItem(@NonNull Context context, Makeup1Sizes sizes) {
        super(context);
        this.sizes = sizes;
        // initViews reads sizes, so the field must be set before this call.
        initViews();
    }

    private void initViews() {
        thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sizes.offsetLeft);
        params.gravity = Gravity.TOP;
        addView(thumbnail, params);

        // Added after the thumbnail, so the FrameLayout draws it on top. With the same height, it
        // covers only the thumbnail and not the label.
        overlay = new View(getContext());
        overlay.setVisibility(GONE);
        addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sizes.offsetLeft));

        label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xffffffff);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sizes.offsetTop - sizes.offsetLeft);
        params.gravity = Gravity.BOTTOM;
        addView(label, params);
    }

    /**
     * position is the makeup's index in the group item's arrays (0 is the group itself).
     */
    @Override
    public void setData(AbsAdapter.ItemData data, int position) {
        AbsAlphaFrExAdapter.AlphaFrExGroupItem item = (AbsAlphaFrExAdapter.AlphaFrExGroupItem) data;
        // If an array is null or shorter than position, the cell keeps whatever thumbnail or name
        // it already shows.
        if (item.thumbs != null && position < item.thumbs.length) {
            Glide.with(getContext()).load(item.thumbs[position]).into(thumbnail);
        }
        if (item.names != null && position < item.names.length) {
            label.setText(item.names[position]);
        }
        label.setBackgroundColor(item.style);
        // This keeps the style's RGB and forces alpha to 0xcc, so the overlay is mostly opaque.
        // For example, 0xff336699 becomes 0xcc336699.
        overlay.setBackgroundColor((item.style & 0xffffff) | 0xcc000000);
    }

    @Override
    public void onSelected() {
        overlay.setVisibility(VISIBLE);
    }

    @Override
    public void onUnSelected() {
        overlay.setVisibility(GONE);
    }

    @Override
    public void onClick() {
    }
}
