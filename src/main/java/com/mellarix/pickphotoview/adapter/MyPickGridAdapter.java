/*
 * Backs a RecyclerView grid of photo paths for a pick-photo fragment, with an optional camera cell
 * at position 0 that starts an image-capture activity. Tapping a photo toggles its path in a
 * selection list, up to maxSelectSize. Each change is mirrored into the hosting
 * PickParentActivity's list and the fragment's selection count text. The constructor needs a
 * PickPhotoFragment whose activity is a PickParentActivity, because both casts fail otherwise.
 * Image loads are posted to the main thread and cleared when a holder is recycled.
 */
package com.mellarix.pickphotoview.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellarix.pickphotoview.R;
import com.mellarix.pickphotoview.activity.PickParentActivity;
import com.mellarix.pickphotoview.fragment.IMHPickPhotoManager;
import com.mellarix.pickphotoview.fragment.PickPhotoFragment;
import com.mellarix.pickphotoview.util.PickUtils_mh;
import com.mellarix.pickphotoview.view.MySeletedView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyPickGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "MyPickGridAdapter";

    /**
     * Cast from the constructor's Fragment argument; it starts camera capture, updates the count
     * text and supplies the activity used for resources and the selection list.
     */
    private PickPhotoFragment fragment;
    private List<String> imagePaths;
    /**
     * Replaced in the constructor by the list returned from PickParentActivity.getSelectPath();
     * bound rows read it to decide whether a path is selected.
     */
    private List<String> selectPath;
    private boolean isShowCamera;
    private int spanCount;
    private int maxSelectSize;
    private View.OnClickListener imgClick;
    /**
     * Side length in pixels of the square camera cell, computed by buildScaleSize.
     */
    private int scaleSize;
    private DisplayMetrics displayMetrics;
    private float density;
    private int widthPixels;
    private float spacing;
    /**
     * Height in pixels given to each photo view and its selection overlay.
     */
    private int picWidth;


    /**
     * Bound to the main looper so Glide loads queued from bindItem run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public MyPickGridAdapter(Fragment fragment, List<String> imagePaths, boolean isShowCamera, int spanCount,
                             int maxSelectSize, View.OnClickListener imgClick) {
        this.fragment = (PickPhotoFragment) fragment;
        this.imagePaths = imagePaths;
        this.isShowCamera = isShowCamera;
        this.spanCount = spanCount;
        this.maxSelectSize = maxSelectSize;
        this.imgClick = imgClick;
        this.selectPath = new ArrayList<>();
        // Must run after fragment and spanCount are assigned above, since buildScaleSize reads
        // both.
        buildScaleSize();
        selectPath.clear();
        selectPath = ((PickParentActivity)fragment.getActivity()).getSelectPath();
        displayMetrics = fragment.getContext().getResources().getDisplayMetrics();
        density = displayMetrics.density;
        widthPixels = displayMetrics.widthPixels;
        // With density 3.0 this gives 4.5 px, and with widthPixels 1080 the next line gives (1080
        // - 9) / 3 = 357.
        spacing = 1.5f * density;
        // three pictures per row, separated by two spacings
        picWidth = (int) ((widthPixels - spacing * 2) / 3);
    }

    private void buildScaleSize() {
        // Splits screen width into spanCount columns less the gaps between them, then enlarges the
        // result by 5%. Example: width 1080, a 12 px gap (if dp2px(4f) gives 12) and spanCount 3
        // give (1080 - 24) / 3 = 352. Multiplying by 1.05 gives 369.6, which the compound
        // assignment truncates to 369.
        int screenWidth = PickUtils_mh.getInstance(fragment.getActivity().getApplicationContext()).getWidthPixels();
        int spacing = PickUtils_mh.getInstance(fragment.getActivity().getApplicationContext()).dp2px(4f);
        scaleSize = (screenWidth - ((spanCount - 1) * spacing)) / spanCount;
        scaleSize *= 1.05f;
    }


    @Override
    public int getItemCount() {
        // The camera cell adds one slot ahead of the image paths.
        if (isShowCamera) {
            return imagePaths.size() + 1;
        } else {
            return imagePaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the camera slot gets -1, which onCreateViewHolder maps to the camera layout. Every
        // other position reports its own index as its view type, and all of those get the grid
        // layout.
        if (isShowCamera && position == 0) {
            return -1;
        } else {
            return position;
        }
    }

    public List<String> getSelectPath() {
        return selectPath;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GridImageViewHolder) {
            String path;
            // Shifts the adapter position back by one so that position 1 maps to imagePaths index
            // 0 when the camera cell occupies position 0.
            if (isShowCamera) {
                path = imagePaths.get(position - 1);
            } else {
                path = imagePaths.get(position);
            }
            ((GridImageViewHolder) holder).bindItem(path, position);
            ((GridImageViewHolder)holder).setOnItemClickListener(path);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == -1){
            return new CameraViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pick_item_camera_layout, parent, false));
        } else {
            return new GridImageViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pick_item_grid_layout_new, parent, false));
         }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder instanceof GridImageViewHolder){
            // Cancels any pending or finished Glide request on the recycled image view so a late
            // load cannot land in a reused row.
            Glide.clear(((GridImageViewHolder)holder).weekImage);
        }
        super.onViewRecycled(holder);
    }


    private class CameraViewHolder extends RecyclerView.ViewHolder {

        CameraViewHolder(View itemView) {
            super(itemView);
            // Forces the camera cell into a scaleSize square; this relies on inflate(..., parent,
            // false) having set layout params.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = scaleSize;
            layoutParams.height = scaleSize;
            itemView.setOnClickListener(cameraClick);
        }

        View.OnClickListener cameraClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File takePictureFile;

                try {
                    // Deletes any existing photo file so that createNewFile can succeed. If
                    // createNewFile still returns false, no camera intent is sent. An IOException
                    // is only printed, and nothing is shown to the user.
                    takePictureFile = PickUtils_mh.getInstance(fragment.getActivity().getApplicationContext()).getPhotoFile();
                    // delete history file
                    if(takePictureFile.exists()){takePictureFile.delete();}
                    if (takePictureFile.createNewFile()) {
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The "output" extra asks the camera app to write the full-size image to
                        // this file's URI; the fragment later receives the result under the
                        // request code below.
                        getImageByCamera.putExtra("output", PickUtils_mh.getInstance(fragment.getActivity().getApplicationContext()).getUri(takePictureFile));
                        // request code of the camera capture result
                        fragment.startActivityForResult(getImageByCamera, 39241);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Holds one photo row: the thumbnail, the select indicator, a selection overlay and a trigger
     * that opens a large preview.
     */
    private class GridImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView gridImage;
        private ImageView selectImage;
        private FrameLayout selectLayout;
        private ImageView weekImage;
        public MySeletedView mySelectedView;
        private ImageView mIvBigShowPicTrigger;

        GridImageViewHolder(View itemView) {
            super(itemView);
            gridImage = (ImageView) itemView.findViewById(R.id.iv_grid);
            selectImage = (ImageView) itemView.findViewById(R.id.iv_select);
            selectLayout = (FrameLayout) itemView.findViewById(R.id.frame_select_layout);
            mySelectedView = (MySeletedView) itemView.findViewById(R.id.my_selected_view);
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams)gridImage.getLayoutParams();
            // The thumbnail and overlay are sized to full screen width by picWidth; the row layout
            // is what clips or arranges them.
            rParams.width = widthPixels;
            rParams.height = picWidth;

            RelativeLayout.LayoutParams rParams1 = (RelativeLayout.LayoutParams)mySelectedView.getLayoutParams();
            rParams1.width = widthPixels;
            rParams1.height = picWidth;

            // get() runs while gridImage still holds the view, so weekImage is the same ImageView
            // as gridImage.
            weekImage = new WeakReference<ImageView>(gridImage).get();

            mIvBigShowPicTrigger = (ImageView) itemView.findViewById(R.id.iv_big_show_trigger_pick_photo);
        }

        void bindItem(final String path, int position) {
            // Sets the indicator drawable and its pick_is_select tag from the shared selection
            // before the image loads.
            if (selectPath.contains(path)) {
                select();
            } else {
                unSelect();
            }
            if(weekImage != null){
                // The load is posted rather than run at once, so it happens on a later main-thread
                // pass after binding returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(fragment.getActivity().getApplicationContext())
                                .load(path)
                                .into(weekImage);
                    }
                });

                // The path is stored as a tag so the shared moreClick listener can tell which
                // photo was tapped.
                selectLayout.setTag(R.id.pick_image_path, path);
                weekImage.setTag(R.id.pick_image_path, path);
                weekImage.setOnClickListener(moreClick);

                if(selectPath.contains(path)){
                    mySelectedView.setVisibility(View.VISIBLE);
                } else {
                    mySelectedView.setVisibility(View.GONE);
                }
            }
        }

        void select() {
            selectImage.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.mipmap.pick_ic_select));
            selectImage.setTag(R.id.pick_is_select, true);
        }

        void unSelect() {
            selectImage.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.mipmap.pick_ic_un_select));
            selectImage.setTag(R.id.pick_is_select, false);
        }
        /**
         * Does nothing for a path that is already selected. Otherwise it adds the path to
         * selectPath and, if it is missing, to the activity's list, then refreshes the count text
         * and shows the overlay.
         */
        void addPath(String path){
            if(!selectPath.contains(path)){
                selectPath.add(path);
                PickParentActivity pickParentActivity = (PickParentActivity) fragment.getActivity();
                List<String> pathList = pickParentActivity.getSelectPath();
                if(!pathList.contains(path)){
                    pathList.add(path);
                }
                fragment.updateSelectText(selectPath.size());
                mySelectedView.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Removes the path from both lists. It still refreshes the count and hides the overlay
         * when the path was not selected.
         */
        void removePath(String path){
            selectPath.remove(path);
            PickParentActivity pickParentActivity = (PickParentActivity) fragment.getActivity();
            List<String> pathList = pickParentActivity.getSelectPath();
            pathList.remove(path);

            fragment.updateSelectText(selectPath.size());
            mySelectedView.setVisibility(View.GONE);
        }

        View.OnClickListener singleClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = (String) view.getTag(R.id.pick_image_path);
                select();
                addPath(path);
                fragment.select();
            }
        };

        View.OnClickListener moreClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = (String) view.getTag(R.id.pick_image_path);
                // A tap toggles: selected paths are removed, others are added while fewer than
                // maxSelectSize are selected.
                if(selectPath.contains(path)){
                    unSelect();
                    removePath(path);
                } else {
                    if (selectPath.size() < maxSelectSize) {
                        if(!selectPath.contains(path)){
                            select();
                            addPath(path);
                        }
                    } else {
                        // At maxSelectSize selected, further taps only show the size limit message
                        // and add nothing.
                        Toast.makeText(fragment.getActivity(), String.format(fragment.getActivity().getString(R.string.pick_photo_size_limit), String.valueOf(maxSelectSize)), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };

        public void setOnItemClickListener(final String picPath) {
            mIvBigShowPicTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads a static callback on each tap; if none has been registered, the tap
                    // does nothing.
                    IMHPickPhotoManager.IBigShowPic mIBigShowPic = IMHPickPhotoManager.mIBigShowPic;
                    if (mIBigShowPic != null) {
                        mIBigShowPic.onBigShowPic(picPath);
                    }
                }
            });
        }

    }
}
