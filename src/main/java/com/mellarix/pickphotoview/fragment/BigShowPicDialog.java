/*
 * Shows one picture full-screen and lets the user add it to or remove it from the selection list
 * of the owning PickParentActivity, capped at nine paths. A label and the upload button follow the
 * size of that list. View lookups, initial state and the image load all run once, inside a global
 * layout listener, so the image view already has a measured size when the scale type is chosen.
 * Back only dismisses, while cancel and upload also finish the activity.
 */
package com.mellarix.pickphotoview.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mellarix.pickphotoview.R;
import com.mellarix.pickphotoview.activity.PickParentActivity;

import java.util.ArrayList;

/**
 * Function：大图show dialog
 */

public class BigShowPicDialog extends AppCompatDialog implements View.OnClickListener {

    private static final String TAG = "BigShowPicDialog";
    /**
     * Every use casts this to PickParentActivity, and the one-argument constructor is the only
     * place it is assigned.
     */
    private Context mContext;
    private View mIvBackToolBar;
    private View mTvCancelToolBar, mBtnUploadPhoto;
    private TextView mTvHasSelect;
    private ImageView mIvBigShow;
    private ImageView mIvSelectOptions;
    private String path;
    private LinearLayout mInflatelayout;

    public BigShowPicDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
        mContext = context;
    }

    public BigShowPicDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    private void initListener() {
        mIvBackToolBar.setOnClickListener(this);
        mTvCancelToolBar.setOnClickListener(this);
        mBtnUploadPhoto.setOnClickListener(this);
        mIvSelectOptions.setOnClickListener(this);
    }

    /**
     * Sets the tick icon from whether the current path is already in the activity's list; if the
     * list is null the icon keeps its layout default.
     */
    private void initSelectOptions() {
        PickParentActivity activity = (PickParentActivity) mContext;
        ArrayList<String> selectPath = activity.getSelectPath();
        if (selectPath != null) {
            if (selectPath.contains(path)) {
                mIvSelectOptions.setImageResource(R.drawable.mh_pp_bigshow_selected);
            } else {
                mIvSelectOptions.setImageResource(R.drawable.mh_pick_photo_big_show_unselected);
            }
        }
    }

    private void onBackToolbar() {
        dismiss();
    }

    /**
     * Toggles the path in the list returned by getSelectPath, then refreshes the count and upload
     * button; a null list makes the click do nothing.
     */
    private void onBigShowSelectOptions() {
        PickParentActivity activity = (PickParentActivity) mContext;
        ArrayList<String> selectPath = activity.getSelectPath();
        if (selectPath != null) {
            // The contains check keeps a path from being added twice; with nine paths already
            // chosen, a tenth is refused with a toast and the icon stays unselected.
            if (selectPath.contains(path)) {
                // 取消选择
                mIvSelectOptions.setImageResource(R.drawable.mh_pick_photo_big_show_unselected);
                selectPath.remove(path);
                setTvHasSelet();
            } else {
                // 选择
                if (selectPath.size() >= 9) {
                    Toast.makeText(activity, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                mIvSelectOptions.setImageResource(R.drawable.mh_pp_bigshow_selected);
                selectPath.add(path);
                setTvHasSelet();
            }
        }
    }

    /**
     * Discards the whole selection before finishing the activity, unlike upload, which finishes
     * with the list untouched.
     */
    private void onCancelToolbar() {
        dismiss();
        ((PickParentActivity) mContext).getSelectPath().clear();
        ((PickParentActivity) mContext).finish();
    }

    /**
     * Finishes without clearing the list, so the chosen paths remain in it.
     */
    private void onUploadPhoto() {
        dismiss();
        PickParentActivity activity = (PickParentActivity) mContext;
        activity.finish();
    }

    private void setBigShowPhoto() {

        // Taken once before the load, from the sizes measured in the layout pass. For a 1080x1920
        // view ivMax is 1920, so a 3000x2000 bitmap (curMax 3000) gets FIT_CENTER and shrinks into
        // the view, while an 800x600 one gets CENTER and is shown unscaled.
        final int ivMax = Math.max(mIvBigShow.getMeasuredWidth(), mIvBigShow.getMeasuredHeight());
        // A null or empty path skips the load, and the image view keeps whatever the layout gave
        // it.
        if (!TextUtils.isEmpty(path)) {
            Glide
                    .with(mContext.getApplicationContext())
                    .load(path)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                int curMax = Math.max(w, h);
                                if (curMax > ivMax) {
                                    mIvBigShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                } else {
                                    mIvBigShow.setScaleType(ImageView.ScaleType.CENTER);
                                }
                                mIvBigShow.setImageBitmap(resource);
                            }
                        }

                    });
        }
    }

    /**
     * Shows the count; with zero paths it disables the upload button and gives it the pressed-look
     * background, and a null list leaves both unchanged.
     */
    private void setTvHasSelet() {
        PickParentActivity activity = (PickParentActivity) mContext;
        ArrayList<String> selectPath = activity.getSelectPath();
        if (selectPath != null) {
            mTvHasSelect.setText("已选择" + selectPath.size() + "张照片");
            if (selectPath.size() == 0) {
                mBtnUploadPhoto.setEnabled(false);
                mBtnUploadPhoto.setBackgroundResource(R.drawable.has_selected_bg_pressed_pickphoto_shape);
            } else {
                mBtnUploadPhoto.setEnabled(true);
                mBtnUploadPhoto.setBackgroundResource(R.drawable.has_selected_bg_pickphoto_selector);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_toolbar) {    // 返回
            onBackToolbar();
        } else if (v.getId() == R.id.tv_cancel_toolbar) {   // 取消
            onCancelToolbar();
        } else if (v.getId() == R.id.btn_upload_pickphoto) {    // 上传
            onUploadPhoto();
        } else if (v.getId() == R.id.iv_big_show_select_options_pick_photo) {
            onBigShowSelectOptions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflatelayout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.mh_pick_photo_big_show_pic, null, false);
        setContentView(mInflatelayout);

        // Stretches the window to full width and to the display's full pixel height, anchored at
        // the start edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels;
        lp.gravity = Gravity.START;
        getWindow().setAttributes(lp);

        // Runs after the first layout, so findViewById finds the inflated views and mIvBigShow
        // reports a measured size to setBigShowPhoto.
        mInflatelayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIvBackToolBar = findViewById(R.id.iv_back_toolbar);
                mTvCancelToolBar = findViewById(R.id.tv_cancel_toolbar);
                mBtnUploadPhoto = findViewById(R.id.btn_upload_pickphoto);
                mTvHasSelect = (TextView) findViewById(R.id.tv_photo_has_select);
                // Needs mBtnUploadPhoto and mTvHasSelect, both found just above.
                setTvHasSelet();

                mIvSelectOptions = (ImageView) findViewById(R.id.iv_big_show_select_options_pick_photo);
                initSelectOptions();
                mIvBigShow = (ImageView) findViewById(R.id.iv_big_show_pick_photo_mh);
                setBigShowPhoto();
                // Comes last because it sets listeners on four views that must all be found by
                // now.
                initListener();
                // Removing the listener keeps later relayouts from looking up the views again,
                // restarting the Glide load and resetting the icon.
                mInflatelayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Must be called before the dialog's first layout; a later call changes neither the picture
     * nor the icon.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
