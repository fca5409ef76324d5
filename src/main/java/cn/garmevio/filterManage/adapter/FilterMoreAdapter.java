/*
 * Lists filter groups as full-width 374 dp banners, each a darkened image with a centred white
 * title, or a placeholder message when the list is null or empty. On each bind the banner's image
 * shift is set from the item's stored scroll offset, so the parallax state lives in FilterItem2
 * rather than in the recycled view. Clicks pass through ItemClickListener to the
 * OnItemClickListener set with setListener.
 */
package cn.garmevio.filterManage.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filterManage.FilterMorePage;
import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import my.zaldeZo.R;

public class FilterMoreAdapter extends RecyclerView.Adapter<FilterMoreAdapter.ViewHolder> {
    /**
     * May be null, which is treated as empty.
     */
    private List<FilterItem2> items;
    private Context context;
    /**
     * Package-private so ItemClickListener can read it.
     */
    OnItemClickListener listener;

    public FilterMoreAdapter(Context context, List<FilterItem2> items) {
        this.context = context;
        this.items = items;
    }

    private boolean hasNoItems() {
        return items == null || items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // One placeholder row is shown when there is nothing to list.
        if (hasNoItems()) {
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasNoItems()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only type 1 holders are ItemView banners. The placeholder TextView is left as built.
        if (getItemViewType(position) == 1) {
            ItemView v = (ItemView) holder.itemView;

            final FilterItem2 item = items.get(position);

            // The offset is restored from the item on each bind, so a recycled banner shows this
            // item's shift instead of the previous one's.
            v.setDy(item.getScrollOffset());

            Glide.with(context).load(item.imageUrl)
                    .centerCrop()
                    .into(v.thumb);
            v.title.setText(item.name);

            // A new listener is set on each bind. It looks up the position at click time, not at
            // bind time.
            v.setOnClickListener(new ItemClickListener(this, holder));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // placeholder shown when there is nothing to list
            TextView textView = new TextView(parent.getContext());
            textView.setText(R.string.filter_more_empty);
            textView.setTextColor(0x99000000);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            ));
            return new ViewHolder(textView);
        }

        // The banner is 374 dp tall while its thumbnail is 720 dp tall and centred. The (720 −
        // 374) / 2 = 173 dp hidden above and below is what the parallax shift can reveal.
        ItemView v = new ItemView(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp(374)
        );
        v.setLayoutParams(lp);

        return new ViewHolder(v);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View v, int position);
    }

    public static class ItemView extends FrameLayout {
        public ImageView thumb;
        public TextView title;
        /**
         * Vertical shift of the thumbnail in pixels, as passed to Canvas.translate.
         */
        private float dy = 0;

        public ItemView(@NonNull Context context) {
            super(context);
            buildLayout();
        }

        private void buildLayout() {
            thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp(720)
            );
            lp.gravity = Gravity.CENTER;
            addView(thumb, lp);

            // A 40% black layer over the image keeps the white title readable.
            View mask = new View(getContext());
            mask.setBackgroundColor(0xff000000);
            mask.setAlpha(0.4f);
            addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            title.setTextColor(0xffffffff);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;
            addView(title, lp);
        }

        /**
         * The thumbnail is added first, so it is drawn first, under the mask and title.
         */
        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            // shift only the thumbnail vertically (parallax effect)
            if (child == thumb) {
                // save and restore limit the translation to the thumbnail. Without restore, the
                // mask and title drawn after it would shift too.
                canvas.save();
                canvas.translate(0, dy);
                boolean result = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
                return result;
            }
            return super.drawChild(canvas, child, drawingTime);
        }

        /**
         * Uses the same plus or minus FilterMorePage.maxParallaxOffset bound as FilterItem2.scrollBy; invalidate
         * redraws with the new shift.
         */
        public void setDy(float dy) {
            this.dy = dy;
            if (dy > FilterMorePage.maxParallaxOffset) {
                this.dy = FilterMorePage.maxParallaxOffset;
            } else if (dy < -FilterMorePage.maxParallaxOffset) {
                this.dy = -FilterMorePage.maxParallaxOffset;
            }
            // drawChild reads dy only while drawing, and the view's size does not change, so a
            // redraw is enough and no layout pass is needed.
            invalidate();
        }
    }
}
