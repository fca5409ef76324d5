/*
 * Lists filter items as white rounded cards, each with a thumbnail, a name and a checked or
 * unchecked mark. A null or empty list shows a single placeholder row instead. Binding loads the
 * thumbnail through Glide, sets the marks from item.selected and attaches an ItemTouchListener. A
 * tap on a card reports the requested state through the OnItemSelectListener set by setListener.
 * The adapter never changes item.selected itself, so the listener's owner must update the item and
 * rebind if the flag should follow the tap.
 */
package cn.garmevio.filterManage.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

import com.elnenor.musictemplate.previewEdit.view.adjustPicture.RoundedCornerTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import my.zaldeZo.R;

public class FilterManageAdapter extends RecyclerView.Adapter<FilterManageAdapter.ViewHolder> {
    /**
     * May be null, which is treated the same as empty. The caller's list is kept by reference, not
     * copied.
     */
    private List<FilterItem2> items;
    /**
     * Package-private so ItemTouchListener can read it. While it is null, a tap only flips the
     * marks on screen.
     */
    OnItemSelectListener listener;
    private Context context;

    public FilterManageAdapter(Context context, List<FilterItem2> items) {
        this.context = context;
        this.items = items;
    }

    private boolean hasNoItems() {
        return items == null || items.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (hasNoItems()) {
            // An empty list still counts one row so the placeholder message appears. For example,
            // a null list gives a count of 1 and view type 0.
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position: 0 is the
        // placeholder and 1 is a card.
        if (hasNoItems()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The placeholder has nothing to bind. The cast below relies on onCreateViewHolder always
        // building an ItemView for type 1.
        if (getItemViewType(position) == 1) {
            ItemView v = (ItemView) holder.itemView;

            final FilterItem2 item = items.get(position);

            // CenterCrop runs first to fill the frame, then the corners are rounded at 10 dp. In
            // the other order, the crop could cut away the rounded corners.
            Glide.with(context).load(item.imageUrl)
                    .bitmapTransform(
                            new CenterCrop(context),
                            new RoundedCornerTransformation(context,
                                    ScreenUtils.dp(10))
                    )
                    .into(v.thumb);
            v.title.setText(item.name);
            // Both marks are set on every bind because card views are recycled. Without the else
            // branch, a reused card would keep the previous item's mark.
            if (item.selected) {
                v.selectedMark.setVisibility(View.VISIBLE);
                v.unselectedMark.setVisibility(View.INVISIBLE);
            } else {
                v.selectedMark.setVisibility(View.INVISIBLE);
                v.unselectedMark.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each bind so the tap uses this item and holder,
            // replacing the listener from the view's earlier item.
            v.setOnTouchListener(new ItemTouchListener(this, item, v, holder));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder fills the whole RecyclerView so its centred text sits in the middle of
        // the list area.
        if (viewType == 0) {
            // placeholder shown when there is nothing to list
            TextView textView = new TextView(parent.getContext());
            textView.setText(R.string.sticker_label_empty);
            textView.setTextColor(0x99000000);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            ));
            return new ViewHolder(textView);
        }

        // Each card is 116 dp tall with 22 dp side margins, which leaves room for the vertically
        // centred 88 dp thumbnail.
        ItemView v = new ItemView(parent.getContext());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp(116)
        );
        lp.leftMargin = lp.rightMargin = ScreenUtils.dp(22);
        v.setLayoutParams(lp);
        return new ViewHolder(v);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A plain holder: its views are reached by casting itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * selected is the requested new state, the opposite of the item's selected flag at the time of
     * the tap.
     */
    public interface OnItemSelectListener {
        void onItemChecked(View v, int position, boolean selected);
    }

    /**
     * Card view whose child views are public so that binding and ItemTouchListener can change them
     * directly.
     */
    static class ItemView extends FrameLayout {
        public ImageView thumb;
        public TextView title;
        public FrameLayout selectedMark;
        public ImageView unselectedMark;
        private Context context;

        public ItemView(@NonNull Context context) {
            super(context);
            this.context = context;
            buildLayout();
        }

        /**
         * The thumbnail sits 14 dp from the left and is 88 dp wide. The title starts at 128 dp,
         * which leaves a 26 dp gap after the thumbnail. Both marks share one frame at the right
         * end, so they overlap and only one is meant to be visible at a time.
         */
        private void buildLayout() {
            DrawableUtils.applyBackground(this, DrawableUtils.createRoundRect(0xffffffff, ScreenUtils.dp(10)));

            thumb = new ImageView(context);

            LayoutParams lp = new LayoutParams(
                    ScreenUtils.dp(88), ScreenUtils.dp(88)
            );
            lp.leftMargin = ScreenUtils.dp(14);
            lp.gravity = Gravity.CENTER_VERTICAL;

            addView(thumb, lp);

            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            title.setTextColor(0xcc000000);

            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.leftMargin = ScreenUtils.dp(128);
            lp.gravity = Gravity.CENTER_VERTICAL;

            addView(title, lp);

            FrameLayout markLayout = new FrameLayout(context);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
            addView(markLayout, lp);

            selectedMark = new FrameLayout(context);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;
            markLayout.addView(selectedMark, lp);

            ImageView bg = new ImageView(context);
            bg.setImageResource(R.drawable.material_item_checked_bg);
            // Only the round background takes the theme tint. The check icon is drawn untinted on
            // top of it.
            ImageUtils2.applyThemeTint(context, bg);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;
            selectedMark.addView(bg, lp);

            ImageView selectedIcon = new ImageView(context);
            selectedIcon.setImageResource(R.drawable.material_item_checked);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;
            selectedMark.addView(selectedIcon, lp);

            // Starts hidden to match an unselected item. onBindViewHolder sets both marks again
            // anyway.
            selectedMark.setVisibility(INVISIBLE);

            unselectedMark = new ImageView(context);
            unselectedMark.setImageResource(R.drawable.material_item_unchecked);
            lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            lp.gravity = Gravity.CENTER;
            markLayout.addView(unselectedMark, lp);
        }
    }
}
