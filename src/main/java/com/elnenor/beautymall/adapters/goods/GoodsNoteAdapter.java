/*
 * Binds a RecyclerView of beauty notes, each showing a masked user name, SKU, expandable body
 * text, up to three thumbnails and an optional reply line. Rows are reused, so every image view
 * and the body view are tagged with the bound position. Asynchronous Glide results and expand
 * events check that tag before they write anything back. Expand states are kept per position in
 * expandStates, which survives appends but is cleared on replace. Thumbnail clicks go to
 * NoteImageClickListener with the drawable already loaded for that slot, and each thumbnail's
 * transition name is its image URL.
 */
package com.elnenor.beautymall.adapters.goods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.utils.BeautyNoteTimeUtils;
import com.elnenor.beautymall.views.transformation.AvatarTransformation;
import com.elnenor.beautymall.views.note.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class GoodsNoteAdapter extends BaseAdapter {
    private List<GoodsBeautyNote.RowsBean> notes;
    private Context context;
    private LayoutInflater inflater;

    private NoteImageClickListener clickListener;
    /**
     * Maps a note position to its ExpandableTextView state, so a recycled row restores the
     * expanded or collapsed state of the note it now shows.
     */
    private SparseArray<Integer> expandStates;

    /**
     * A null list becomes an empty one, so notes is non-null from here on.
     */
    public GoodsNoteAdapter(List<GoodsBeautyNote.RowsBean> notes, Context context) {
        expandStates = new SparseArray<>();
        if (notes == null) {
            this.notes = new ArrayList<>();
        } else {
            this.notes = notes;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return notes != null ? notes.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Positions of existing notes do not change, so expandStates stays valid and is not cleared. A
     * null argument does nothing.
     */
    public void appendNotes(List<GoodsBeautyNote.RowsBean> newNotes) {
        if (newNotes != null){
            notes.addAll(newNotes);
            notifyDataSetChanged();
        }
    }

    public void setOnNoteImageClickListener(NoteImageClickListener listener){
        clickListener = listener;
    }

    private void fillNoteItem(CommonViewHolder viewHolder, int position) {
        ImageView headView = (ImageView) viewHolder.getView(R.id.img_head_goods_note);
        TextView nameView = (TextView) viewHolder.getView(R.id.txt_name_goods_note);
        TextView skuView = (TextView) viewHolder.getView(R.id.txt_sku_goods_note);
        LinearLayout picsLayout = (LinearLayout) viewHolder.getView(R.id.layout_pics);
        ImageView oneView = (ImageView) viewHolder.getView(R.id.img_one_goods_note);
        ImageView twoView = (ImageView) viewHolder.getView(R.id.img_two_goods_note);
        ImageView threeView = (ImageView) viewHolder.getView(R.id.img_three_goods_note);
        TextView timeView = (TextView) viewHolder.getView(R.id.txt_time_goods_note);
        TextView replyView = (TextView) viewHolder.getView(R.id.txt_president_replied_goods_note);
        ExpandableTextView bodyView = (ExpandableTextView) viewHolder.getView(R.id.txt_note_goods_note);

        // Tags are set before any loading starts, so Glide callbacks and expand listeners can tell
        // whether this view still shows the same position. All three thumbnails start hidden and
        // are shown only for images that exist.
        bodyView.setTag(position);
        setVisibilityAndTag(oneView, View.GONE, position);
        setVisibilityAndTag(twoView, View.GONE, position);
        setVisibilityAndTag(threeView, View.GONE, position);

        GoodsBeautyNote.RowsBean note = notes.get(position);
        String headUrl = note.getUserProfilePhoto();
        String name = note.getUserName();
        // A name with one character "A" becomes "A**", "Ann" becomes "A*n", and "Alice" becomes
        // "A**e".
        String name1 = maskUserName(name);

        Glide.with(BeautyMallConfig.mApplication).load(headUrl).transform(new AvatarTransformation(BeautyMallConfig.mApplication)).into(headView);
        nameView.setText(name1);
        skuView.setText(note.getGoodsInfo().getSku());
        // The note text is URL-decoded before display.
        String text = URLDecoder.decode(note.getText());
        setExpandableText(bodyView, text, position);
        // A comment time of 0 hides the time view.
        timeView.setVisibility(note.getCommentTime() == 0 ? View.GONE : View.VISIBLE);
        setCommentTime(timeView, note);
        List<String> imgs = note.getImgs();
        //保存已经加载的 Drawable 缓存，点击的时候能够直接展示 PhotoView 而不用总是从 Glide 加载
        Drawable[] drawableCaches = new Drawable[3];
        // Holds one slot per thumbnail. It is new on every bind, so a click never gets a drawable
        // left over from another note; a slot stays null until its image has loaded.
        picsLayout.setVisibility(imgs == null || imgs.size() == 0 ? View.GONE : View.VISIBLE);
        if (imgs != null) {
            // Only indexes 0 to 2 have a view, so images after the third are not shown.
            for (int i = 0; i < imgs.size(); i++) {
                if (i == 0) {
                    loadNoteImage(position, oneView, imgs, drawableCaches, i);
                } else if (i == 1) {
                    loadNoteImage(position, twoView, imgs, drawableCaches, i);
                } else if (i == 2) {
                    loadNoteImage(position, threeView,imgs, drawableCaches, i);
                }
            }
        }

        setImageClicks(oneView, twoView, threeView, imgs, position,bodyView ,drawableCaches);
        String replyText = note.getReplyText();
        String replyName = note.getReplyUserName();
        // The reply line shows only when both the reply text and the reply author are present.
        if (replyText != null && replyName != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(replyName + "回复：" + replyText);
            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan replyColorSpan = new ForegroundColorSpan(Color.parseColor("#7b7b7b"));
            // The separator string is 3 characters long. With replyName "Tom" and replyText "ok",
            // the first span covers 0..6 (name and separator) and the second covers 6..8 (the
            // reply).
            builder.setSpan(nameColorSpan, 0, 3 + replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(replyColorSpan, replyName.length() + 3, replyName.length() + replyText.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyView.setText(builder);
            replyView.setVisibility(View.VISIBLE);
            // The bottom margin under the pictures is 0 when there are no images. Otherwise it is
            // x43 when a reply follows and x50 when none does.
            if (imgs == null || imgs.size() == 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picsLayout.getLayoutParams();
                lp.bottomMargin = 0;
                picsLayout.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picsLayout.getLayoutParams();
                lp.bottomMargin = (int) context.getResources().getDimension(R.dimen.x43);
                picsLayout.setLayoutParams(lp);
            }
        } else {
            if (imgs == null || imgs.size() == 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picsLayout.getLayoutParams();
                lp.bottomMargin = 0;
                picsLayout.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picsLayout.getLayoutParams();
                lp.bottomMargin = (int) context.getResources().getDimension(R.dimen.x50);
                picsLayout.setLayoutParams(lp);
            }
            replyView.setVisibility(View.GONE);
        }
    }

    /**
     * Positions now refer to new notes, so the saved expand states are dropped. A null argument
     * keeps the current list.
     */
    public void replaceNotes(List<GoodsBeautyNote.RowsBean> newNotes) {
        if (newNotes != null) {
            notes.clear();
            expandStates.clear();
            notes.addAll(newNotes);
            notifyDataSetChanged();
        }
    }

    @NonNull
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_beauty_notes, parent, false);
        return CommonViewHolder.create(view);
    }

    /**
     * The super call runs before the row is filled with this note's data.
     */
    public void bindHolder(CommonViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        fillNoteItem(viewHolder, position);
    }

    private void loadNoteImage(int position, ImageView imageView, List<String> imgs, Drawable[] drawableCaches, int drawableIndex) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The transition name is the image URL, the same name the photo pager gives its
            // PhotoView for that URL, so a shared-element transition can pair the two.
            imageView.setTransitionName(imgs.get(drawableIndex));
        }
        setVisibilityAndTag(imageView, View.VISIBLE, position);
        // The placeholder is set at once, so a recycled view does not keep showing the previous
        // note's image while the new one loads.
        imageView.setImageResource(R.drawable.bm_place_holder);
        Glide.with(BeautyMallConfig.mApplication).load(imgs.get(drawableIndex)).placeholder(R.drawable.bm_place_holder).into(new SimpleTarget() {
            public void showDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                applyLoadedImage(resource, imageView, position, drawableCaches, drawableIndex);
            }

            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                // The target is raw, so the resource arrives as Object and is cast to
                // GlideDrawable here.
                showDrawable((GlideDrawable) resource, glideAnimation);
            }
        });
    }

    private void applyLoadedImage(GlideDrawable resource, ImageView imageView, int position, Drawable[] drawableCaches, int drawableIndex) {
        // The view's tag is the position it was last bound to. If the row was rebound before
        // loading finished, the tags differ and the result is dropped rather than shown on the
        // wrong note.
        int preIndex = (int) imageView.getTag();
        if (preIndex == position) {
            // The loaded drawable is cached for the click handler, which passes it on so the
            // viewer can show it without reloading.
            drawableCaches[drawableIndex] = (Drawable) resource;
            imageView.setImageDrawable((Drawable) resource);
        }
    }

    private void setCommentTime(TextView timeView, GoodsBeautyNote.RowsBean note) {
        long commentTime = note.getCommentTime();
        String time = BeautyNoteTimeUtils.formateTime(commentTime);
        timeView.setText(time);
    }

    private void setExpandableText(ExpandableTextView bodyView, String text, int position) {
        // The text width passed is x720 minus two x28 margins. The expand state defaults to 0 when
        // none was saved for this position.
        if ((Integer) bodyView.getTag() == position) {
            Integer expandState = expandStates.get(position);
            bodyView.updateText(text, (int) (context.getResources().getDimension(R.dimen.x720) - context.getResources().getDimension(R.dimen.x28) * 2), expandState == null ? 0 : expandState);
            ViewGroup.LayoutParams bodyViewLp = bodyView.getLayoutParams();
            bodyViewLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bodyViewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bodyView.setLayoutParams(bodyViewLp);
        }
    }

    private String maskUserName(String name) {
        StringBuilder builder = new StringBuilder();
        if (name.length() == 1) {
            builder.append(name.charAt(0));
            builder.append("**");
        } else if (name.length() == 2 || name.length() == 3) {
            builder.append(name.charAt(0));
            builder.append("*");
            builder.append(name.charAt(name.length() - 1));
        } else {
            builder.append(name.charAt(0));
            builder.append("**");
            builder.append(name.charAt(name.length() - 1));
        }
        return builder.toString();
    }

    /**
     * All three views go to the listener in fixed order, so photoPosition 0..2 indexes both imgs
     * and this list.
     */
    private void setImageClicks(ImageView oneView, ImageView twoView, ImageView threeView, List<String> imgs, int position, ExpandableTextView bodyView, Drawable[] drawableCaches) {
        final ArrayList<View> views = collectViews(oneView, twoView, threeView);

        // Click listeners are set only when the note has images; hidden thumbnails cannot be
        // tapped.
        if (imgs != null && imgs.size() > 0) {
            oneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onImageClick(v,position, 0, imgs, drawableCaches[0], views);
                }
            });

            twoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onImageClick(v,position, 1, imgs, drawableCaches[1], views);
                }
            });

            threeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onImageClick(v,position, 2, imgs, drawableCaches[2], views);
                }
            });
        }

        // Both expanding and collapsing save the new state under the view's tag, so fillNoteItem
        // can restore it when the row is bound again.
        bodyView.setExpandListener(new ExpandableTextView.ExpandStateListener() {
            @Override
            public void onExpand(ExpandableTextView expandableTextView) {
                Object tag = expandableTextView.getTag();
                if (tag != null && tag instanceof Integer) {
                    expandStates.put((Integer) tag, expandableTextView.getExpandState());
                }
            }

            @Override
            public void onCollapse(ExpandableTextView expandableTextView) {
                Object tag = expandableTextView.getTag();
                if (tag != null && tag instanceof Integer) {
                    expandStates.put((Integer) tag, expandableTextView.getExpandState());
                }
            }
        });
    }

    @NonNull
    private ArrayList<View> collectViews(ImageView oneView, ImageView twoView, ImageView threeView) {
        final ArrayList<View> views = new ArrayList<>();
        views.add(oneView);
        views.add(twoView);
        views.add(threeView);
        return views;
    }

    private void setVisibilityAndTag(View view, int visibility, int position) {
        view.setVisibility(visibility);
        view.setTag(position);
    }


    /**
     * notePosition is the adapter position, photoPosition is 0 to 2, and drawable may be null when
     * that image has not loaded yet.
     */
    public interface NoteImageClickListener {
        void onImageClick(View view,int notePosition, int photoPosition, List<String> imgs, Drawable drawable, List<View> images);
    }
}
