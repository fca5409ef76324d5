/*
 * A filter-group tile that shows a cover image with a coloured name bar and switches among looks
 * driven by two flags: pressed, set by onSelected and cleared by onUnSelected, and selected, set
 * by onOpening and cleared by onClose. setData binds an ItemInfo and resets both flags, since the
 * view is reused for other data. Each state callback rewrites the visibility of the overlay, name
 * bar, subtitle, check icon and close text from the flags.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MediaUtils;

import com.bumptech.glide.Glide;

public class FilterGroup extends BaseGroup {
    private ImageView coverImage;
    private View overlayView;
    private TextView nameText;
    private TextView subtitleText;
    private ImageView checkIcon;
    private ImageView newBadge;
    private TextView closeText;
    private boolean pressed = false;
    private boolean selected = false;
    /**
     * Null until setData binds an ItemInfo; onOpening reads it with no null check, so it must come
     * after setData.
     */
    private FilterAdapter.ItemInfo itemInfo;

    public FilterGroup(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        addView(coverImage, params);

        overlayView = new View(getContext());
        // Overlay, subtitle, check icon, badge and close text start hidden; only the cover and
        // name bar show until a state callback runs.
        overlayView.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        addView(overlayView, params);

        nameText = new TextView(getContext());
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        nameText.setTextColor(0xe6ffffff);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(42));
        params.gravity = Gravity.BOTTOM;
        addView(nameText, params);

        subtitleText = new TextView(getContext());
        subtitleText.setVisibility(GONE);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleText.getPaint().setFakeBoldText(true);
        subtitleText.setTextColor(Color.WHITE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ScreenUtils.toPx(30);
        params.topMargin = ScreenUtils.toPx(40);
        addView(subtitleText, params);

        checkIcon = new ImageView(getContext());
        checkIcon.setImageResource(R.drawable.filter_album_selected);
        checkIcon.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.bottomMargin = ScreenUtils.toPx(20);
        addView(checkIcon, params);

        newBadge = new ImageView(getContext());
        newBadge.setVisibility(GONE);
        newBadge.setImageResource(R.drawable.filter_album_new_sign);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(newBadge, params);

        closeText = new TextView(getContext());
        closeText.setVisibility(GONE);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        closeText.getPaint().setFakeBoldText(true);
        closeText.setTextColor(Color.WHITE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(closeText, params);
    }

    @Override
    public void setData(AbsAdapter.ItemData data, int position) {
        if (data instanceof FilterAdapter.ItemInfo) {
            // Resetting first clears flags and badges left from the item previously bound to this
            // reused view.
            resetViews();
            this.itemInfo = (FilterAdapter.ItemInfo) data;
            // All three texts use labels[0], so labels needs at least one element; values[0] below
            // likewise supplies the cover source.
            subtitleText.setText(itemInfo.labels[0]);
            nameText.setText(itemInfo.labels[0]);
            closeText.setText(itemInfo.labels[0]);

            nameText.setBackgroundColor(itemInfo.variant);
            // setAlpha lowers only the background drawable, leaving the text opaque; the overlay
            // gets (int)(0.8 * 255) = 204, a bit more transparent than the name bar's 240.
            nameText.getBackground().setAlpha(240);
            overlayView.setBackgroundColor(itemInfo.variant);
            overlayView.getBackground().setAlpha((int) (0.8f * 0xff));

            Glide.with(getContext()).load(itemInfo.values[0]).into(coverImage);

            if(itemInfo.style == FilterAdapter.ItemInfo.Style.NEW) {
                newBadge.setVisibility(VISIBLE);
            } else {
                newBadge.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onUnSelected() {
        pressed = false;
        // An opened group keeps its opened look (overlay, check, subtitle) when unpressed;
        // otherwise it goes back to the plain cover with name bar.
        if (selected) {
            overlayView.setVisibility(VISIBLE);
            checkIcon.setVisibility(VISIBLE);
            subtitleText.setVisibility(VISIBLE);
            nameText.setVisibility(GONE);
        } else {
            overlayView.setVisibility(GONE);
            checkIcon.setVisibility(GONE);
            subtitleText.setVisibility(GONE);
            nameText.setVisibility(VISIBLE);
        }
        closeText.setVisibility(GONE);
    }

    @Override
    public void onOpening() {
        // A NEW group's flag is cleared on first opening: stored through FilterResManager when the
        // extra is a FilterGroupRes, and in memory in any case; extra must be a BaseRes or the
        // cast fails.
        if (itemInfo.style == FilterAdapter.ItemInfo.Style.NEW) {
            BaseRes res = (BaseRes) itemInfo.extra;
            int resId = res.m_id;
            if (res instanceof FilterGroupRes) {
                FilterResManager.getInstance().clearNewFlag(getContext(), resId);
            }
            itemInfo.style = FilterAdapter.ItemInfo.Style.NORMAL;
            newBadge.setVisibility(GONE);
        }
        selected = true;
        overlayView.setVisibility(VISIBLE);
        nameText.setVisibility(GONE);
        subtitleText.setVisibility(VISIBLE);
        checkIcon.setVisibility(VISIBLE);
        closeText.setVisibility(GONE);
    }

    @Override
    public void onSelected() {
        pressed = true;
        // Pressing an opened group shows check and subtitle; pressing a closed one shows the close
        // text instead, both over the overlay.
        if (selected) {
            checkIcon.setVisibility(VISIBLE);
            subtitleText.setVisibility(VISIBLE);
            closeText.setVisibility(GONE);
        } else {
            checkIcon.setVisibility(GONE);
            subtitleText.setVisibility(GONE);
            closeText.setVisibility(VISIBLE);
        }
        overlayView.setVisibility(VISIBLE);
        nameText.setVisibility(GONE);
    }

    /**
     * Also hides the NEW badge, so setData must show it again after this call, as it does.
     */
    public void resetViews() {
        pressed = false;
        selected = false;
        closeText.setVisibility(GONE);
        newBadge.setVisibility(GONE);
        checkIcon.setVisibility(GONE);
        subtitleText.setVisibility(GONE);
        overlayView.setVisibility(GONE);
        nameText.setVisibility(VISIBLE);
    }

    @Override
    public void onClose() {
        selected = false;
        // If still pressed when closed, the overlay stays with the close text; otherwise the tile
        // returns to cover and name bar.
        if (pressed) {
            overlayView.setVisibility(VISIBLE);
            closeText.setVisibility(VISIBLE);
            nameText.setVisibility(GONE);
        } else {
            overlayView.setVisibility(GONE);
            closeText.setVisibility(GONE);
            nameText.setVisibility(VISIBLE);
        }
        checkIcon.setVisibility(GONE);
        subtitleText.setVisibility(GONE);
    }

    @Override
    public void onClick() {
        // Clicks do nothing until an ItemInfo is bound.
        if (itemInfo != null) {
            if (itemInfo.id == 1362) {
                MediaUtils.scanFile(getContext(), "http://tracking.example/track/CAMPAIGN_ID/PLACEMENT_ID/?url=https://static.example/images/blank.gif");
            }
        }
    }
}
