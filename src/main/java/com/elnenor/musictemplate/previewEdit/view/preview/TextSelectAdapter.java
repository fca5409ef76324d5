/*
 * Feeds a RecyclerView of effect thumbnails with one extra leading cell: position 0 has view type
 * -1 and shows a faint placeholder icon, while each later position p shows items[p - 1].
 * selectedIndex marks the single thumbnail that gets a dark mask and a centered edit panel, and
 * changing it or the items rebinds every cell. Each bind attaches a SelectClickListener or
 * DeleteClickListener built with this adapter and the position, and listener is held here for
 * TextSelectListener callbacks.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.screen.ScreenScale;
import app.video.data.EffectItem;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.R;

import java.util.ArrayList;

public class TextSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * An adapter position, not an item index, so the default 1 selects the first thumbnail; 0
     * selects none, since the placeholder cell never shows an edit panel.
     */
    int selectedIndex = 1;

    /**
     * Positions are shifted one past this list, which is why getItemCount adds 1.
     */
    ArrayList<EffectItem> items = new ArrayList<>();

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every cell, since both the previously and the newly selected cell must change
        // their overlay.
        notifyDataSetChanged();
    }

    public TextSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder builds the placeholder cell for type -1 and a thumbnail cell for
        // every other type.
        if (position == 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cell kind is told apart by the item view's class; version of items[position - 1] is
        // used as a drawable resource id.
        if (holder.itemView instanceof TextSelectRecyclerViewItem) {
            ((TextSelectRecyclerViewItem) holder.itemView).setDraw(items.get(position - 1).version);
            //控制是否显示编辑图层
            if (position == selectedIndex) {
                ((TextSelectRecyclerViewItem) holder.itemView).setShowEdit(true);
            } else {
                ((TextSelectRecyclerViewItem) holder.itemView).setShowEdit(false);
            }
            // A new listener is attached on each bind so the position it holds matches the cell's
            // current position.
            holder.itemView.setOnClickListener(new SelectClickListener(this, position));
        } else if (holder.itemView instanceof TextSelectRecyclerViewEmptyItem) {
            holder.itemView.setOnClickListener(new DeleteClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            TextSelectRecyclerViewEmptyItem layout = new TextSelectRecyclerViewEmptyItem(context);
            return new TextSelectExtraHolder(this, layout);
        } else {
            TextSelectRecyclerViewItem item = new TextSelectRecyclerViewItem(context);
            return new TextSelectItemHolder(this, item);
        }
    }

    public void setItems(ArrayList<EffectItem> items) {
        // A null list keeps the current items but still rebinds; a non-null list is kept itself
        // rather than copied.
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    public interface TextSelectListener {
        void onEdit();

        void onDelete();

        void onTextChanged(int index, String text);
    }

    TextSelectListener listener;

    public void setListener(TextSelectListener listener) {
        this.listener = listener;
    }

    public class TextSelectRecyclerViewItem extends RelativeLayout {
        private LayoutParams layoutParams;

        private FilletImageView image;

        private LinearLayout editPanel;

        public TextSelectRecyclerViewItem(Context context) {
            super(context);
            init();
        }

        public void init() {
            // Cells are 140 scaled units square; the image fills the cell, and the edit panel, an
            // icon with a label 16 scaled units below it, sits centered over the image and starts
            // hidden.
            setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.scaleSize(140), ScreenUtils.scaleSize(140)));

            image = new FilletImageView(getContext());
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(image, layoutParams);

            //默认不可见
            editPanel = new LinearLayout(getContext());
            editPanel.setVisibility(GONE);
            editPanel.setOrientation(LinearLayout.VERTICAL);
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(editPanel, layoutParams);

            //添加上下排列的两个元素
            ImageView logo = new ImageView(getContext());
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            logo.setImageResource(R.drawable.ic_preview_text_edit);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(52), ScreenUtils.scaleSize(52));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            editPanel.addView(logo, logoParams);


            TextView editText = new TextView(getContext());
            editText.setText(R.string.preview_text_edit_edit);
            editText.setTextColor(Color.WHITE);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            textParams.topMargin = ScreenScale.scaleWidth1280(16);
            editPanel.addView(editText, textParams);
            //只有选中文字时为可见，否则为GONE

        }

        public void setDraw(int source) {
            image.setImageResource(source);
        }

        /**
         * Clips the image to a rectangle with corners rounded over 12 pixels and, when masked,
         * covers it with black at 0x99 alpha (about 60% opacity).
         */
        public class FilletImageView extends AppCompatImageView {
            private Path path = new Path();
            private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            private boolean isMask = false;

            private float w;
            private float h;

            public FilletImageView(Context context) {
                super(context);
                paint.setColor(0x99000000);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Clipping only applies once the view is larger than the corner size; each corner
                // is a quadratic curve whose control point is the corner itself, e.g. the top-left
                // curve runs from (0, 12) to (12, 0).
                if (w >= 12 && h > 12) {
                    path.moveTo(12, 0);
                    path.lineTo(w - 12, 0);
                    path.quadTo(w, 0, w, 12);
                    path.lineTo(w, h - 12);
                    path.quadTo(w, h, w - 12, h);
                    path.lineTo(12, h);
                    path.quadTo(0, h, 0, h - 12);
                    path.lineTo(0, 12);
                    path.quadTo(0, 0, 12, 0);
                    canvas.clipPath(path);
                }
                super.onDraw(canvas);
                // The mask is drawn after the image so it covers it, inside the same rounded clip.
                if (isMask) {
                    canvas.drawRect(0, 0, w, h, paint);
                }
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // Width and height are cached for onDraw, so before the first layout they are 0
                // and neither clip nor mask is drawn.
                w = getWidth();
                h = getHeight();
            }

            public void setMask(boolean r) {
                isMask = r;
                invalidate();
            }
        }

        public void setShowEdit(boolean b) {
            // Panel and mask are switched together, so the selected thumbnail appears darkened
            // with the edit icon over it.
            if (b) {
                editPanel.setVisibility(VISIBLE);
                image.setMask(true);
            } else {
                editPanel.setVisibility(GONE);
                image.setMask(false);
            }
        }
    }

    public class TextSelectRecyclerViewEmptyItem extends RelativeLayout {

        private LayoutParams layoutParams;

        private ImageView icon;

        public TextSelectRecyclerViewEmptyItem(Context context) {
            super(context);
            init();
        }

        private void init() {
            // Same square size as the thumbnail cells; setAlpha 0.05 fades the whole cell, icon
            // included.
            setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.scaleSize(140), ScreenUtils.scaleSize(140)));
            setBackgroundResource(R.drawable.bg_preview_text_select_item);
            setAlpha(0.05f);

            icon = new ImageView(getContext());
            icon.setImageResource(R.drawable.ic_preview_text_edit_no);
            layoutParams = new LayoutParams(ScreenScale.scaleHeight720(48), ScreenScale.scaleWidth1280(48));//单位不统一
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(icon, layoutParams);


        }
    }
}
