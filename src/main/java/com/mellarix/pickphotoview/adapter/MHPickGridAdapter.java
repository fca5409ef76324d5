/*
 * Shows image paths as a tappable RecyclerView grid for picking photos, with an optional camera
 * tile placed before the images. The constructor takes its selection list from the host
 * PickParentActivity; tapping a thumbnail adds or removes that path, up to nine paths, and passes
 * the new count to PickPhotoFragment.updateSelectCount. Each bind sets a tile's selection marks,
 * tags the views with the path and starts a Glide load through the main-thread handler.
 * onViewRecycled clears that load. The camera tile creates a fresh file and starts an
 * image-capture activity from the fragment.
 */
package com.mellarix.pickphotoview.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mellarix.pickphotoview.R;
import com.mellarix.pickphotoview.activity.PickParentActivity;
import com.mellarix.pickphotoview.fragment.PickFragmentHolder;
import com.mellarix.pickphotoview.fragment.PickPhotoFragment;
import com.mellarix.pickphotoview.util.PhotoUtil;
import com.mellarix.pickphotoview.view.MySeletedView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MHPickGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MHPickGridAdapter";

    private PickPhotoFragment fragment;
    private List<String> imagePaths;
    private View.OnClickListener itemClickListener;

    /**
     * When true, adapter position 0 is the camera tile and image positions are shifted by one.
     */
    private boolean showCamera = false;
    private int spanCount;
    private int spacing;
    /**
     * Side length in pixels of the square camera tile, set by computeItemSize.
     */
    private int itemSize;
    /**
     * Paths currently picked; the click listeners check this list against the nine-path limit.
     */
    private List<String> selectPath;
    private float density;
    private DisplayMetrics metrics;
    private int screenWidth;
    private float margin;
    /**
     * Height in pixels of each grid image; the constructor sets it.
     */
    private int imageSize;
    /**
     * Glide loads in bind are posted through this handler, so they run on a later pass of the main
     * loop.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    public MHPickGridAdapter(Fragment fragment,
                             List<String> imagePaths,
                             boolean showCamera,
                             int spanCount,
                             int spacing,
                             View.OnClickListener itemClickListener) {
        // The fragment is cast because the adapter calls PickPhotoFragment methods on it; other
        // fragment types fail here with a ClassCastException.
        this.fragment = (PickPhotoFragment) fragment;
        this.imagePaths = imagePaths;
        this.showCamera = showCamera;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.itemClickListener = itemClickListener;
        selectPath = new ArrayList<>();
        // Runs after fragment and spanCount are assigned, because computeItemSize reads both.
        this.computeItemSize();
        selectPath.clear();
        // The empty list created above is dropped and replaced by the list the activity returns.
        selectPath = ((PickParentActivity) fragment.getActivity()).getSelectPath();

        metrics = fragment.getContext().getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        margin = (density * 1.5f);
        // Two 1.5 dp margins are taken off the width and the rest divided by three; at 1080 px and
        // density 3, margin is 4.5 and imageSize is (1080 - 9) / 3 = 357.
        imageSize = (int) ((screenWidth - margin * 2) / 3);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only getItemViewType returns -1, and only for the camera tile.
        if (viewType == -1) {
            return new CameraViewHolder(LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.pick_item_camera_layout, parent, false));

        } else {
            return new GridViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pick_item_grid_layout_new, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridViewHolder){
            String imagePath ;
            // Position 0 is the camera tile, so with the camera shown, position 1 reads imagePaths
            // index 0.
            if (showCamera) {
                imagePath = imagePaths.get(position - 1);
            } else {
                imagePath = imagePaths.get(position);
            }

            GridViewHolder gridViewHolder = ((GridViewHolder)holder);
            gridViewHolder.bind(imagePath, position);
            gridViewHolder.bindBigShowTrigger(imagePath);
        }
    }

    // View type -1 marks the camera item shown at position 0
    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            if (position == 0) {
                return -1;
            }
            // Each other position is returned as its own view type; onCreateViewHolder only checks
            // for -1.
            return position;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {

        if (showCamera) {
            // The extra slot is the camera tile, so an empty path list still shows one item.
            return imagePaths.size() + 1;
        } else {
            return imagePaths.size();
        }
    }


    private class GridViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        private ImageView selectIcon;
        private FrameLayout selectLayout;
        
        public MySeletedView selectedView;
        private ImageView weakImageView;
        private ImageView bigShowTrigger;

        GridViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_grid);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            selectLayout = itemView.findViewById(R.id.frame_select_layout);
            selectedView = itemView.findViewById(R.id.my_selected_view);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Image and overlay get the full screen width and the height computed in the
            // constructor.
            layoutParams1.width = screenWidth;
            layoutParams1.height = imageSize;

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) selectedView.getLayoutParams();
            layoutParams2.width = screenWidth;
            layoutParams2.height = imageSize;
            
            // bind loads into this view, and onViewRecycled clears it.
            weakImageView = new WeakReference<ImageView>(imageView).get();
            
            bigShowTrigger = itemView.findViewById(R.id.iv_big_show_trigger_pick_photo);
        }

        void bind(final String path, int position) {
            // The icon shows whether the path is in the selection list at bind time, because
            // holders are reused for other paths.
            if (selectPath.contains(path)) {
                showSelected();
            } else {
                showUnselected();
            }

            if(null != weakImageView){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(fragment.getActivity().getApplicationContext())
                                .load(path)
                                .into(weakImageView);
                    }
                });
                // The path is stored as a tag so the click listener, which is shared by all
                // positions, can tell which image was tapped.
                selectLayout.setTag(R.id.pick_image_path, path);
                weakImageView.setTag(R.id.pick_image_path, path);
                weakImageView.setOnClickListener(selectClickListener);

                // The overlay follows the same selection test as the icon above.
                if (selectPath.contains(path)) {
                    selectedView.setVisibility(View.VISIBLE);
                }else {
                    selectedView.setVisibility(View.GONE);
                }
            }
        }

        public void bindBigShowTrigger(final String path) {
            bigShowTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static listener is read at click time, so nothing happens if none is
                    // registered then.
                    PickFragmentHolder.BigShowListener bigShowListener = PickFragmentHolder.bigShowListener;
                    if (bigShowListener != null) {
                        bigShowListener.showBigImage(path);
                    }
                }
            });
        }

        void showSelected() {
            selectIcon.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.mipmap.pick_ic_select));
            // The tag stores the selection state on the icon next to its drawable.
            selectIcon.setTag(R.id.pick_is_select, true);
        }

        void showUnselected() {
            selectIcon.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.mipmap.pick_ic_un_select));
            selectIcon.setTag(R.id.pick_is_select, false);
        }

        void select(String path) {            
            // Tapping a path already in the list leaves the list and count unchanged.
            if (!selectPath.contains(path)) {
                selectPath.add(path);

                List<String> pathList = ((PickParentActivity) fragment.getActivity()).getSelectPath();
                // The contains check stops the path being added a second time if the activity
                // returns the same list.
                if (!pathList.contains(path)) {
                    pathList.add(path);
                }

                fragment.updateSelectCount(selectPath.size());
                selectedView.setVisibility(View.VISIBLE);
            }
        }

        void deselect(String path) {
            // Removing a path that is not in the list changes nothing, but the count is still
            // reported again.
            selectPath.remove(path);
            ((PickParentActivity) fragment.getActivity()).getSelectPath().remove(path);
            fragment.updateSelectCount(selectPath.size());
            selectedView.setVisibility(View.GONE);
        }


        private View.OnClickListener selectClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                String imagePath = (String) v.getTag(R.id.pick_image_path);
                // Deselecting is always allowed, even when nine paths are picked.
                if (selectPath.contains(imagePath)) {
                    deselect(imagePath);

                } else {
                    // With 9 paths picked, tapping a tenth shows the toast instead of selecting
                    // it.
                    if (selectPath.size() < 9) {
                        if(!selectPath.contains(imagePath)){
                            select(imagePath);
                        }
                        
                    } else {
                        // The limit is passed as text to fill the format string.
                        Toast.makeText(fragment.getActivity(), String.format(fragment.getActivity().getString(R.string.pick_photo_size_limit), String.valueOf(9)), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        /**
         * Selects the path tagged on the view, then calls fragment.onPickFinished to end picking.
         */
        View.OnClickListener selectAndFinishClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String imagePath = (String) v.getTag(R.id.pick_image_path);
                showSelected();
                select(imagePath);
                fragment.onPickFinished();
            }
        };


    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {

        CameraViewHolder(View itemView) {
            super(itemView);
            // The layout params come from inflating with the RecyclerView as parent, which is what
            // makes them non-null here.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;

            itemView.setOnClickListener(cameraClickListener);
        }

        View.OnClickListener cameraClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File cameraFile = PhotoUtil.getInstance(fragment.getActivity().getApplicationContext()).getCameraFile();
                    // An earlier file is deleted first; createNewFile returns false when the file
                    // exists, and in that case no capture would start.
                    if (cameraFile.exists()) {
                        cameraFile.delete();
                    }
                    if (cameraFile.createNewFile()) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes the photo to the URI that PhotoUtil builds for the
                        // fresh file.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtil.getInstance(fragment.getActivity().getApplicationContext()).getUri(cameraFile));
                        // request code for the camera result
                        fragment.startActivityForResult(intent, 39241);
                    }
                } catch (IOException e) {
                    // If the file cannot be created, the trace is printed and no camera activity
                    // starts.
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        if (holder instanceof GridViewHolder){
            GridViewHolder gridViewHolder = ((GridViewHolder) holder);
            // Clearing cancels any pending Glide load so the old image does not land in a reused
            // view.
            Glide.clear(gridViewHolder.weakImageView);
        }

        super.onViewRecycled(holder);
    }

    private void computeItemSize() {
        // A local spacing of 4 dp shadows the spacing field passed to the constructor.
        int screenWidth = PhotoUtil.getInstance(fragment.getActivity().getApplicationContext()).getScreenWidth();
        int spacing = PhotoUtil.getInstance(fragment.getActivity().getApplicationContext()).dpToPx(4);
        itemSize = (screenWidth - ((spanCount - 1) * spacing)) / spanCount;
        // Example: width 1080, spanCount 3 and 12 px spacing give (1080 - 24) / 3 = 352, and 352 ×
        // 1.05 is 369.6, truncated to 369.
        itemSize = (int) (itemSize * 1.05f);
    }

    public List<String> getSelectPath2(){
        // Returns the list itself, so changes made by the caller also affect the selection checks
        // here.
        return selectPath;
    }
}
