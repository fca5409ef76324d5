/*
 * Builds an album tile as a vertical stack: an overlap image on top, a square cover picture with
 * the photo count drawn over its bottom-left corner, and a grey title underneath. The cover, count
 * and title views are public fields, so content is written into them directly. The three private
 * fields only hold the album's count, name and cover address through plain getters and setters,
 * and no view here is filled from them.
 */
package cn.garmevio.cloudAlbum.page.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import com.nostra13.universalimageloader.core.imageaware.ImageViewX;

import my.zaldeZo.R;

public class AlbumView extends LinearLayout {

    /**
     * These are set only through the setters below, and none of the child views is updated from
     * them, so the tile shows whatever was written to photoNumber, titleView and coverView.
     */
    private int photoCount;
    private String albumName;
    private String coverPhotoUrl;

    private FrameLayout coverContainer;
    private ImageView overlapView;

    public TextView photoNumber;
    public TextView titleView;
    public ImageViewX coverView;

    public AlbumView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 重影层
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(202), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        overlapView = new ImageView(context);
        overlapView.setImageResource(R.drawable.beauty_cloudalbum_overlap);
        overlapView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(overlapView, lp);
        // 封面
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.topMargin = ShareData.PxToDpi_xhdpi(2);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        coverContainer = new FrameLayout(context);
        addView(coverContainer, lp);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(210), ShareData.PxToDpi_xhdpi(210), Gravity.CENTER_HORIZONTAL);
        coverView = new ImageViewX(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added first so that the count label added next is drawn on top of it,
        // because FrameLayout draws its children in the order they were added.
        coverContainer.addView(coverView, lp2);
        // 相片数量
        lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        lp2.leftMargin = ShareData.PxToDpi_xhdpi(10);
        lp2.bottomMargin = ShareData.PxToDpi_xhdpi(10);
        photoNumber = new TextView(context);
        photoNumber.setTextColor(Color.WHITE);
        // The count shows "0" until a count is written to this public view.
        photoNumber.setText("0");
        photoNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        photoNumber.setGravity(Gravity.CENTER);
        coverContainer.addView(photoNumber, lp2);
        // 相册标题
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ShareData.PxToDpi_xhdpi(12);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#5c5c5c"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, lp);
    }

    public String getCoverPhotoUrl() {
        return coverPhotoUrl;
    }

    public void setCoverPhotoUrl(String coverPhotoUrl) {
        this.coverPhotoUrl = coverPhotoUrl;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
