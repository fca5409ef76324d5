/*
 * Full-width FrameLayout holding one child container for the camera preview, first sized to a 9:16
 * height from the screen width. changePreviewRatio can change that container's height and returns
 * a two-element top and bottom pixel range for the image area. That range is chosen by the
 * requested height-to-width ratio and the screen sizes read from ShareData.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class NewSurfaceView extends FrameLayout
{
    private Context mContext;

    private LayoutParams rParams;
    public FrameLayout mCameraPreview;              //预览相机所用的容器

    private int mCameraViewHeight;
    public NewSurfaceView(@NonNull Context context) {
        super(context);

        mContext = context;

        initView();
    }

    /**
     * 改变预览的宽高比例
     * @param verRatio
     */
    public int[] changePreviewRatio(float verRatio){
        // A ratio of exactly 1.0 passes 0 as the extra ratio, which keeps the current container
        // height. Any other ratio also becomes the container's new height factor, so 4:3 resizes
        // the container to width times 4/3.
        return changePreviewRatio(verRatio == 1.0f ? 0.0f : verRatio,verRatio);
    }

    private void initView(){

        // Example: a 1080 px wide screen gives (int)(1080 * 16 / 9) = 1920.
        mCameraViewHeight = (int)((float)ShareData.getScreenW() * 16.0f / 9.0f);
        rParams = new LayoutParams(ShareData.getScreenW(),mCameraViewHeight);

        mCameraPreview = new FrameLayout(mContext);
        mCameraPreview.setId(R.id.camera_layout_camera_preview);
        addView(mCameraPreview,rParams);
    }

    public int[] changePreviewRatio(float renderExtraRatio, float verRatio){

        if(renderExtraRatio > 0)
            mCameraViewHeight = (int)((float)ShareData.getScreenW() * renderExtraRatio);

        int imageHeight = (int)((float)ShareData.getScreenW() * verRatio);
        int imageTopBlackBorder = ShareData.m_screenRealHeight - imageHeight;
        int naviBarHeight = ShareData.m_screenRealHeight -  ShareData.m_screenHeight;
        int imageXuNiBlackBorder = ShareData.m_screenRealHeight - mCameraViewHeight - naviBarHeight;
        int topBlackBorder = 0;

        if(topBlackBorder + imageXuNiBlackBorder > imageTopBlackBorder){
            topBlackBorder = 0;
        }
        int[] touchArea = new int[2];//普屏显示位置
        // A square image is centred in the container, then moved up by 20 px at 720P scale.
        // Example: container 1920 and image 1080 give a start of 420 minus that offset. The float
        // comparisons need exact equality.
        if(1.0f == verRatio){
            int rviewY = (mCameraViewHeight - imageHeight) / 2;
            touchArea[0] = rviewY + -ShareData.getRealPixel_720P(20);
            touchArea[1] = touchArea[0] + imageHeight;
        }else if(4.0f / 3.0f == verRatio){
            touchArea[0] =  topBlackBorder;
            touchArea[1] = touchArea[0] + imageHeight;
        }else{
            touchArea[0] = topBlackBorder;
            // Other ratios end 320 px (at 720P scale) short of the image bottom.
            touchArea[1] = touchArea[0] + imageHeight - ShareData.getRealPixel_720P(320);
        }

        if(mCameraPreview != null){
            rParams = (LayoutParams) mCameraPreview.getLayoutParams();

            // Params are only set when the height really changes, so an unchanged ratio does not
            // request another layout.
            if(rParams != null && rParams.height != mCameraViewHeight)
            {
                rParams.height = mCameraViewHeight;
                mCameraPreview.setLayoutParams(rParams);
            }

        }

        return touchArea;
    }
}
