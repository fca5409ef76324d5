/*
 * Builds a photo-picking panel: an action bar sits over a four-column grid in which photo tiles
 * always come before a single add tile, kept as the grid's last child. Photos arrive through
 * addPhotos (initial paths) or handleActivityResult (picker output, which replaces every tile).
 * Each path becomes a PhotoItem inserted just before the add tile. Several methods find the photos
 * by skipping that last child. After each change, the add tile's visibility and icon are
 * recomputed from the child count, and submitSelection collects the tile paths in grid order for
 * the registered listener.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ImageChangeListener;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelecteImage extends RelativeLayout {
    /**
     * Cap on photos. The grid's child count includes the add tile, so a count greater than
     * maxCount means nine photos are shown.
     */
    private final int maxCount = 9;
    private Bitmap bitmap = null;
    GridLayout gridLayout;
    /**
     * The add tile. buildLayout adds it first, and it stays last because every photo is inserted
     * at childCount - 1. Hiding it with GONE leaves it in the grid, so that position still holds.
     */
    FrameLayout addContainer;
    ImageView addButton;
    private ImageView backButton;
    private TextView actionButton;

    /**
     * Receives the path array from submitSelection. While it is null, paths are gathered but not
     * reported.
     */
    private ImageChangeListener listener;

    public SelecteImage(Context context) {
        super(context);
        init(context);
    }

    public void setOnImageChangeListener(ImageChangeListener listener) {
        this.listener = listener;
    }

    public SelecteImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SelecteImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        buildLayout(context);
    }

    /**
     * Gathers the PhotoItems before removing any, because removing while indexing the grid would
     * shift later children down and skip some. Each removal updates the add tile, and the final
     * updateAddButton sets it for the emptied grid.
     */
    private void removeAllPhotos() {
        int i = gridLayout.getChildCount();
        List<View> views = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            View child = gridLayout.getChildAt(j);
            if (child != null && child instanceof PhotoItem) {
                views.add(child);
            }
        }

        for (int j = 0; j < views.size(); j++) {
            PhotoItem item = (PhotoItem) views.get(j);
            item.remove();
        }
        updateAddButton();
    }

    /**
     * One grid tile: a padded wrapper holding a 156-unit centre-cropped image and a close icon
     * that starts as GONE.
     */
    class PhotoItem extends FrameLayout {
        final SelecteImage outer = SelecteImage.this, selecteImage = SelecteImage.this;
        private String path;
        private ImageView imageView;
        private ImageView closeButton;

        public PhotoItem(Context context) {
            super(context);
            buildLayout(context);
        }

        public void buildLayout(Context context) {
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setPadding(0, 0, CommonUtils.scaleBaseWidth(12), CommonUtils.scaleBaseWidth(12));
            wrapper.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            addView(wrapper);
            imageView = new ImageView(context);
            imageView.setBackgroundColor(Color.GRAY);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageViewLayoutParams = new LayoutParams(
                    CommonUtils.scaleBaseWidth(156), CommonUtils.scaleBaseWidth(156));
            imageViewLayoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageViewLayoutParams);
            wrapper.addView(imageView);
            closeButton = new ImageView(context);
            closeButton.setOnClickListener(new PhotoRemoveListener(this));
            closeButton.setVisibility(View.GONE);
            closeButton.setImageResource(R.drawable.imagelayout_btn_puzzle_choose_close);
            FrameLayout.LayoutParams closeButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            closeButtonParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeButton.setLayoutParams(closeButtonParams);
            wrapper.addView(closeButton);
        }

        /**
         * Applies the same rule as updateAddButton after this tile leaves the grid. For example,
         * removing one of two photos leaves two children (one photo plus the add tile), so the
         * tile stays visible with the added-photo icon.
         */
        public void remove() {
            gridLayout.removeView(this);
            if (gridLayout.getChildCount() > maxCount) {
                addContainer.setVisibility(View.GONE);
            } else {
                addContainer.setVisibility(View.VISIBLE);
                if (gridLayout.getChildCount() > 1) {
                    addButton.setImageResource(R.drawable.create_post_page_added_photo_icon);
                } else {
                    addButton.setImageResource(R.drawable.create_post_page_add_photo_icon);
                }
            }
        }

        /**
         * Stores the path for later collection, decodes the file through decodeSampledBitmap with
         * a scaled width of 200, and makes the image open a PhotoDeleteClickListener.
         */
        public void bind(String path, int index) {
            this.path = path;
            Bitmap bmp = CommonUtils.decodeSampledBitmap(this.path, CommonUtils.scaleBaseWidth(200));
            imageView.setImageBitmap(bmp);
            imageView.setOnClickListener(new PhotoDeleteClickListener(this));
        }
    }

    /**
     * Field initialisers run before the constructor body calls init, so this listener already
     * exists when buildLayout attaches it to the add button.
     */
    private View.OnClickListener addClickListener = new SelectImageDoneListener(this);


    /**
     * Sends the paths currently shown to the picker, together with the nine-photo limit. The
     * result comes back to handleActivityResult, which accepts only request code 1.
     */
    final void openPicker() {

        HashMap<String, Object> params = new HashMap<>();
        ArrayList<String> selectedList = new ArrayList<>();
        // the last child of the grid is the add button
        int count = gridLayout.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View child = gridLayout.getChildAt(i);
            if (child != null && child instanceof PhotoItem) {
                selectedList.add(((PhotoItem) child).path);
            }
        }
        params.put("choose_max_key", maxCount);
        params.put("choose_model_key", 1);
        params.put("choose_video_key", false);
        params.put("isContinue", false);
        params.put("isDialogAtQuite", true);
        params.put("isLimit", false);
        params.put("selected_list", selectedList);
        ActivityLoader.startActivityWithAnim(getContext(), "1280021111", params, 1, 0);
    }

    /**
     * Runs once from each constructor through init. The grid has twelve cells, enough for nine
     * photos plus the add tile, and it ends with the add tile as its only child.
     */
    public void buildLayout(Context context) {
        this.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout vBox = new LinearLayout(context);
        vBox.setOrientation(LinearLayout.VERTICAL);
        vBox.setLayoutParams(layoutParams);
        this.addView(vBox);

        FrameLayout actionbar = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.action_bar, null);
        vBox.addView(actionbar);
        FrameLayout anchor = new FrameLayout(context);
        vBox.addView(anchor, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View seplinev = new View(context);
        seplinev.setBackgroundColor(0xfff0f0f0);
        anchor.addView(seplinev, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtils.scaleBaseWidth(1)));
        TextView titlev = (TextView) actionbar.findViewById(R.id.action_bar_title);
        // The shared action-bar layout's title and action button are hidden; only the back button
        // is used, with a SelectImageClickListener.
        titlev.setVisibility(GONE);

        actionButton = (TextView) actionbar.findViewById(R.id.action_bar_btn);
        actionButton.setVisibility(View.GONE);
        backButton = (ImageView) actionbar.findViewById(R.id.action_bar_back);
        CommonUtils.applyDefaultFilter(context, backButton);
        backButton.setOnClickListener(new SelectImageClickListener(this));

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.topMargin = CommonUtils.scaleBaseWidth(40);
        LinearLayout hBox = new LinearLayout(context);
        hBox.setOrientation(LinearLayout.VERTICAL);
        hBox.setLayoutParams(ll);
        vBox.addView(hBox);

        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ll1.setMargins(CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(30), 0);
        gridLayout = new GridLayout(context);
        gridLayout.setColumnCount(4);
        gridLayout.setRowCount(3);
        gridLayout.setLayoutParams(ll1);
        hBox.addView(gridLayout);

        addContainer = new FrameLayout(context);
        addContainer.setBackgroundColor(Color.WHITE);
        GridLayout.LayoutParams gridItem = new GridLayout.LayoutParams();
        addContainer.setLayoutParams(gridItem);
        gridLayout.addView(addContainer);

        addButton = new ImageView(context);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(CommonUtils.scaleBaseWidth(156),
                CommonUtils.scaleBaseWidth(156));
        addButton.setImageResource(R.drawable.create_post_page_add_photo_icon);
        addButton.setOnClickListener(addClickListener);
        addContainer.addView(addButton, imageLayoutParams);
    }

    /**
     * Inserts at childCount - 1, so the new photo lands just before the add tile. For example,
     * with two photos the grid has three children and the new tile goes to index 2; an index of -1
     * passes that position to bind. The fresh GridLayout.LayoutParams on the add tile leave its
     * row and column undefined, so GridLayout places it automatically.
     */
    private void addPhoto(String path, int index) {
        PhotoItem photo = new PhotoItem(getContext());
        GridLayout.LayoutParams gridItem = new GridLayout.LayoutParams();
        addContainer.setLayoutParams(gridItem);
        int addIndex = gridLayout.getChildCount() - 1;
        if (index == -1) {
            photo.bind(path, addIndex);
        } else {
            photo.bind(path, index);
        }
        gridLayout.addView(photo, addIndex);
    }

    /**
     * The add tile is hidden when there are more than maxCount children (nine photos plus the tile
     * makes ten). Otherwise it is shown, with the add icon when the tile is alone and the
     * added-photo icon once any photo exists.
     */
    private void updateAddButton() {
        if (gridLayout.getChildCount() > maxCount) {
            addContainer.setVisibility(View.GONE);
        } else {
            addContainer.setVisibility(View.VISIBLE);
            if (gridLayout.getChildCount() > 1) {
                addButton.setImageResource(R.drawable.create_post_page_added_photo_icon);
            } else {
                addButton.setImageResource(R.drawable.create_post_page_add_photo_icon);
            }
        }
    }

    /**
     * Reads paths from every child except the last (the add tile), in grid order, so an empty grid
     * yields an empty array. Returns true in every case.
     */
    public boolean submitSelection() {
        int count = gridLayout.getChildCount() - 1;

        List<String> selectedList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = gridLayout.getChildAt(i);
            if (child != null && child instanceof PhotoItem) {
                selectedList.add(((PhotoItem) child).path);
            }
        }
        if (listener != null) {
            String[] paths = new String[selectedList.size()];
            selectedList.toArray(paths);

            listener.onImageChanged(paths);
        }
        return true;
    }

    /**
     * Appends each path before the add tile in list order, without capping at maxCount. For
     * example, twelve paths give thirteen children and the add tile is hidden.
     */
    public void addPhotos(List<String> photos) {

        int count = photos.size();

        for (int i = 0; i < count; i++) {
            PhotoItem photoItem = new PhotoItem(getContext());
            GridLayout.LayoutParams gridItem = new GridLayout.LayoutParams();
            addContainer.setLayoutParams(gridItem);
            int addIndex = gridLayout.getChildCount() - 1;
            photoItem.bind(photos.get(i), i);
            gridLayout.addView(photoItem, addIndex);
        }

        if (gridLayout.getChildCount() > maxCount) {
            addContainer.setVisibility(View.GONE);
        } else {
            addContainer.setVisibility(View.VISIBLE);
            if (gridLayout.getChildCount() > 1) {
                addButton.setImageResource(R.drawable.create_post_page_added_photo_icon);
            } else {
                addButton.setImageResource(R.drawable.create_post_page_add_photo_icon);
            }
        }
    }

    /**
     * Expects non-null data when request code 1 arrives with RESULT_OK. Only the first path is
     * checked for existence and non-zero length. If that check fails, a tip is shown and the
     * current photos stay. Otherwise every tile is replaced by the returned paths in order; for
     * example, three paths leave four children, and the add tile shows the added-photo icon.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String[] paths = data.getStringArrayExtra("path");
            if (paths == null || paths.length == 0) {
                DialogUtils.showTips(getContext(), "选图异常！", 0, 0);
                return;
            }
            File file = new File((paths)[0]);
            if (!file.exists() || file.length() == 0) {
                DialogUtils.showTips(getContext(), "无法加载此图！", 0, 0);
            } else {
                removeAllPhotos();

                int j = paths.length;
                for (int i = 0; i < j; i++) {
                    addPhoto(paths[i], i);
                }
                updateAddButton();
            }
        }
    }
}
