/*
 * RecyclerView adapter over the editor's shared item list: position 0 binds the title header, and
 * later positions bind an editable text block (count 0) or an image with a remove button (count
 * 1). It tracks the focused text field, its index and the last bound field. It loads images
 * through SEImageLoader with the path as the view tag, and after a removal it merges neighbouring
 * text blocks. Changes go out to the EditStateListener and OnFocusStateListener set by the owner.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter {

    ArrayList<TextPicData> items;
    Context context;
    final int TYPE_HEAD = 0;
    final int TYPE_ITEM = 1;
    /**
     * -1 means none; bind requests focus for the text block at this position and clears focus on
     * the others.
     */
    int focusedPosition = -1;

    MyEditText lastEditText;
    EditText focusedEditText;
    int focusedIndex;
    EditStateListener editFocusListener;
    OnFocusStateListener editStateListener;
    SEImageLoader imageLoader;
    boolean hasPendingFocus = false;

    public RecycleAdapter(Context context, ArrayList<TextPicData> items) {
        this.context = context;
        this.items = items;
        imageLoader = SEImageLoader.getInstance(context);
    }

    /**
     * Notifies before removing from the list, so the changed range is counted on the old size:
     * with 5 items and index 2, that is positions 2 to 4. DelayedRefresh merges the blocks 650 ms
     * later.
     */
    final void removeItem(final View v, int index) {
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, items.size() - index);
        items.remove(index);

        v.postDelayed(new DelayedRefresh(this), 650);
    }

    /**
     * Packs the cursor into an ImageInfo: height holds the selection start, width the focused
     * position, label the text. Needs focusedEditText to be set first.
     */
    public ImageInfo currentEditState() {
        ImageInfo info = new ImageInfo();
        info.height = focusedEditText.getSelectionStart();
        info.width = focusedPosition;
        info.label = focusedEditText.getText().toString();
        return info;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    /**
     * Also points focusedPosition at the last item, so the next bind gives that row focus.
     */
    public EditText getLastEditText() {
        focusedPosition = items.size() - 1;
        return lastEditText;
    }

    /**
     * Needs at least two items. Keeps items 0 and 1, then images and any non-empty text that
     * follows an image; other non-empty text is appended to the last kept text, and empty text is
     * dropped. E.g. [T, 'a', 'b', img, '', 'c'] becomes [T, 'ab', img, 'c'].
     */
    public void mergeItems() {
        ArrayList<TextPicData> tmp = new ArrayList<TextPicData>();
        tmp.add(items.get(0));
        tmp.add(items.get(1));

        // tag holds the type of the last kept item, so an image at item 1 makes the next text a
        // new block.
        int tag = items.get(1).count;

        for (int i = 2; i < items.size(); i++) {
            if (items.get(i).count == 1) {
                tmp.add(items.get(i));
                tag = 1;
            } else if (items.get(i).count == 0 && items.get(i).value.length() > 0) {
                if (tag == 1) {
                    tmp.add(items.get(i));
                } else {
                    // append to the last kept text item
                    TextPicData preItem = tmp.get(tmp.size() - 1);
                    preItem.value += items.get(i).value;
                }
                tag = 0;
            }
        }

        // Guarantees a trailing text block, e.g. [T, img] gains an empty one.
        if (tmp.get(tmp.size() - 1).count != 0) {
            TextPicData edtItem = new TextPicData();
            edtItem.count = 0;
            edtItem.value = "";
            tmp.add(edtItem);
        }

        // The same list object is refilled rather than replaced, since the owner holds a reference
        // to it.
        items.clear();
        items.addAll(tmp);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.titleEdit.setText(items.get(0).value);
            headHolder.titleEdit.setTag(0);
            headHolder.titleEdit.setOnFocusChangeListener(new AdapterFocusListener(this));
            // The previous watcher is detached so each header carries a single watcher for the
            // current position.
            headHolder.titleEdit.removeTextChangedListener(headHolder.titleWatcher);
            headHolder.titleWatcher = new HeadTextWatcher(this, holder, position);
            headHolder.titleEdit.addTextChangedListener(headHolder.titleWatcher);
        } else {
            if (items.get(position).count == 0) {
                // The hint shows only when the body has a single block.
                if (position == 1 && items.size() == 2) {
                    ((ItemViewHolder) holder).editText.setHint("添加的第一张图片将作为该帖子的封面");
                } else
                    ((ItemViewHolder) holder).editText.setHint("");
                // The old watcher is removed before setText so loading stored text does not
                // trigger it; the new one is added last.
                if (((ItemViewHolder) holder).textWatcher != null) {
                    ((ItemViewHolder) holder).editText.removeTextChangedListener(((ItemViewHolder) holder).textWatcher);
                }
                ((ItemViewHolder) holder).editText.setText(items.get(position).value);
                ((ItemViewHolder) holder).editText.setTag(R.id.ViewTag, position);
                ((ItemViewHolder) holder).editText.setOnFocusChangeListener(focusChangeListener);
                ((ItemViewHolder) holder).editText.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).picView.setVisibility(View.GONE);

                ((ItemViewHolder) holder).editText.setOnTouchListener(new SelectPositionTouchListener(this, position));

                if (focusedPosition == position) {
                    ((ItemViewHolder) holder).editText.requestFocus();
                } else {
                    ((ItemViewHolder) holder).editText.clearFocus();
                }
                ((ItemViewHolder) holder).removeButton.setVisibility(View.INVISIBLE);
                ((ItemViewHolder) holder).textWatcher = new ItemTextWatcher(this, holder, position);
                ((ItemViewHolder) holder).editText.addTextChangedListener(((ItemViewHolder) holder).textWatcher);
            } else {
                ((ItemViewHolder) holder).editText.setVisibility(View.GONE);
                ((ItemViewHolder) holder).picView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).removeButton.setOnClickListener(new DeleteImageClickListener(this, holder, position));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ItemViewHolder) holder).picView.getLayoutParams();
                // Fits the picture to the short screen side minus two margins: with 1080 and
                // margins of 45, the width is 990, and a 1980×1000 image scales by 0.5 to a height
                // of 500.
                float scale = (float) (CommonUtils.getShortSide() - CommonUtils.scaleBaseWidth(30) * 2) * 1.0f / ShareCardRenderer.readImageSize(items.get(position).name).width;
                params.height = (int) (ShareCardRenderer.readImageSize(items.get(position).name).height * scale);
                ((ItemViewHolder) holder).picView.setLayoutParams(params);

                ((ItemViewHolder) holder).picView.setTag(items.get(position).name);
                // BitmapDisplayHandler compares the path tag set just above, so a recycled view
                // skips a late bitmap for another path.
                imageLoader.display(items.get(position).name, ((ItemViewHolder) holder).picView);
            }

            // Records the last row's field even when that row is an image and the field is hidden.
            if (position == items.size() - 1) {
                lastEditText = ((ItemViewHolder) holder).editText;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int type) {
        // Any other view type yields a null holder.
        RecyclerView.ViewHolder holder;
        View view;
        if (type == TYPE_HEAD) {
            view = LayoutInflater.from(context).inflate(R.layout.head_view, null);
            holder = new HeadViewHolder(view);
        } else if (type == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.fulltextv7_list_item, null);
            holder = new ItemViewHolder(view);
        } else {
            holder = null;
        }
        return holder;
    }

    public void setOnEditFocusListener(EditStateListener listener) {
        editFocusListener = listener;
    }

    public void setOnEditStateListener(OnFocusStateListener listener) {
        editStateListener = listener;
    }

    /**
     * One focus listener instance is shared by all body text fields.
     */
    View.OnFocusChangeListener focusChangeListener = new ItemFocusListener(this);

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        EditText titleEdit;
        HeadTextWatcher titleWatcher;

        public HeadViewHolder(View view) {
            super(view);
            titleEdit = view.findViewById(R.id.titleedt);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        MyEditText editText;
        ImageView picView;
        ImageView removeButton;
        ItemTextWatcher textWatcher;

        public ItemViewHolder(View view) {
            super(view);
            editText = (MyEditText) view.findViewById(R.id.tvTitle);
            picView = (ImageView) view.findViewById(R.id.picRes);
            removeButton = (ImageView) view.findViewById(R.id.click_remove);
        }
    }

    /**
     * Receives title-state changes; the owner treats true as a non-empty title.
     */
    public interface OnFocusStateListener {
        public void onFocusStateChanged(boolean isTitleFocused);
    }
}
