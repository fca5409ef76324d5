/*
 * Binds a list of FilterItem2 entries to views built in code, with the first entry as a header and
 * all later entries as filter rows. getItemViewType marks position 0 as type 0, and
 * onCreateViewHolder builds the view for that type. Only the header view gets an introduction
 * label and a taller picture. Each bind sets the texts, hides the picture, and starts a Glide load
 * into it with a listener that is given this adapter and the view.
 */
package cn.garmevio.filterManage.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The filter theme's detail list: the theme's cover with its name and its introduction first,
 * then one row for each of its filters (the filter's picture, faded in once loaded, over a name
 * bar in the theme's mask colour).
 */
public class FilterDetailAdapter extends RecyclerView.Adapter<FilterDetailAdapter.ViewHolder> {
    private final Context context;
    private final List<FilterItem2> items;
    /**
     * Colour of the name bar under each filter row; 0 falls back to grey 0xff666666 in
     * FilterItemView.
     */
    private final int maskColor;

    public FilterDetailAdapter(Context context, List<FilterItem2> items, int maskColor) {
        this.context = context;
        this.items = items;
        this.maskColor = maskColor;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the header view from being reused for a row, since only the header
        // has a label and a 300-unit picture.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FilterItemView v = new FilterItemView(parent.getContext(), viewType == 0, maskColor);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterItemView v = (FilterItemView) holder.itemView;
        FilterItem2 item = items.get(position);
        v.name.setText(item.name);
        // Only header views have a label, so row views skip it.
        if (v.label != null) {
            v.label.setText(item.label);
        }
        // The picture is made invisible on each bind, so a reused view does not show the previous
        // filter's picture while the new one loads.
        v.image.setAlpha(0f);
        // The adapter's stored context is used for Glide, not the view's; centerCrop matches the
        // view's own scale type.
        Glide.with(context).load(item.imageUrl)
                .listener(new FadeInRequestListener(this, v))
                .centerCrop()
                .into(v.image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FilterItemView extends LinearLayout {
        public ImageView image;
        public TextView name;
        public TextView label;

        public FilterItemView(Context context, boolean header, int maskColor) {
            super(context);
            setOrientation(VERTICAL);

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The header picture is 300 units high and each row's is 240, converted by
            // ScreenUtils.dp.
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp(header ? 300 : 240)));

            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, header ? 20 : 15);
            name.setPadding(0, ScreenUtils.dp(10), 0, ScreenUtils.dp(10));
            // The header name is dark text on no background, while rows get white text on the mask
            // colour bar.
            if (header) {
                name.setTextColor(0xff333333);
            } else {
                name.setTextColor(0xffffffff);
                name.setBackgroundColor(maskColor != 0 ? maskColor : 0xff666666);
            }
            addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The label exists only for the header; rows leave it null, which onBindViewHolder
            // checks.
            if (header) {
                label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                label.setTextColor(0xff999999);
                label.setPadding(ScreenUtils.dp(20), 0, ScreenUtils.dp(20), ScreenUtils.dp(16));
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
