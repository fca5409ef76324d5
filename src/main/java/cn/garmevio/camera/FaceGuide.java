/*
 * Draws face-marker images over a camera preview FrameLayout from detected face rectangles.
 * init_face must run first, because it supplies the Context used to build ImageViews and the
 * layout they are added to. onFaceDetection removes all earlier markers and rebuilds two per face.
 * onFaceDetectionV2 instead keeps up to five markers in place, hiding them all and then re-showing
 * and moving only those that receive a face. Both decode the marker bitmap chosen by
 * setFaceFocusType, rotate it by the angle from setFaceRotate, and record that angle in lastRotate
 * so the next pass can tell whether the rotation changed.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

public class FaceGuide
{

    static public  int topoffset = 0;

    private Context         mContext;
    /**
     * Marker views owned by this guide. onFaceDetection sizes the array at two per face and
     * onFaceDetectionV2 at five, and slots for skipped faces stay null.
     */
    private ImageView[]		mFaceImageViews;
    private FrameLayout 	mSurface;
    /**
     * 0 selects the camera_face_rect drawable and 1 selects focus_face. Any other value decodes
     * nothing, so no marker gets a drawable and none is positioned.
     */
    private int mFaceType;
    private int 			mCameraViewHeight;
    private int 			mCameraViewWidth;
    private boolean 		mWaitForFaceShooter = false;//标记是否等待 多脸头像的选择
    private int					faceRotate;
    /**
     * Rotation used by the previous detection pass. It is -1 after release, so the next
     * onFaceDetection pass counts as a rotation change.
     */
    private int					lastRotate = -1;


    public FaceGuide()
    {
    }

    /**
     * Drops the Context and resets lastRotate. Views already added to the preview stay there, and
     * mFaceImageViews is kept.
     */
    public void release(){
        mContext = null;
        lastRotate = -1;
    }

    public void init_face(Context context,FrameLayout previewLayout,SurfaceView camera_view)
    {
        mContext = context;
        mSurface = previewLayout;
    }

    /**
     * Hides every marker without removing it from the layout, so onFaceDetectionV2 can reuse the
     * views later.
     */
    public void clear_image()
    {
        for(int i = 0; mFaceImageViews != null && i < mFaceImageViews.length; i++)
        {
            if(mFaceImageViews[i]!=null){
                mFaceImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setFaceFocusType(int type){
        mFaceType = type;
    }

    public void setFaceRotate(int rotate){
        faceRotate = rotate;
    }

    public void onFaceDetection(Rect face)
    {
        onFaceDetection(new Rect[]{face});
    }

    public void onFaceDetection(Rect[] faces)
    {
        // Removes every marker from the previous pass before rebuilding, so views never pile up in
        // the preview layout.
        for(int i = 0; mFaceImageViews != null && i < mFaceImageViews.length; i++)
        {
            if(mFaceImageViews[i] != null)
            {
                mSurface.removeView(mFaceImageViews[i]);
            }

        }
        mFaceImageViews = null;

        // A null or empty array leaves the preview with no markers and leaves lastRotate
        // unchanged.
        if(faces != null && faces.length > 0)
        {
            mCameraViewWidth = mSurface.getWidth();

            boolean need_take_pic = false;
            // Two slots per face: i*2 holds the marker at the detected rectangle and i*2+1 an
            // enlarged copy. A face rejected below leaves both of its slots null.
            mFaceImageViews = new ImageView[faces.length*2];
            for(int i = 0; i < faces.length; i++)
            {
                Rect face = faces[i];
                // 只有人脸宽度不超过预览宽度的3/4，且高度大于0才认为是成立的人脸
                if(face != null)
                {
                    // Example: with a 1080 px preview the limit is 810 px, so a face 800 px wide
                    // passes and one 820 px wide is skipped.
                    if(face.right - face.left <= mCameraViewWidth / 4.0f*3 && face.bottom - face.top >0)
                    {
                        for(int j=0;j<2;j++){
                            int l = face.left;
                            int r = face.right;
                            int t = face.top;
                            int b = face.bottom;

                            // Each of the two views decodes its own bitmap, so recycling one
                            // source after rotation never affects the other view.
                            ImageView image = new ImageView(mContext);
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                            mFaceImageViews[i*2+j] = image;
                            Bitmap f_bmp = null;
                            if(mFaceType == 0){
                                f_bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.camera_face_rect);
                            }else if(mFaceType ==1 ){
                                f_bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.focus_face);
                            }
                            // Rotates when either this pass or the previous one used a nonzero
                            // angle. The source bitmap is recycled once the rotated copy exists.
                            if((faceRotate!=0 || lastRotate != 0) && f_bmp != null && !f_bmp.isRecycled()){
                                Matrix matrix = new Matrix();
                                matrix.postRotate(faceRotate,f_bmp.getWidth()/2,f_bmp.getHeight()/2);
                                Bitmap bmp = Bitmap.createBitmap(f_bmp,0,0,f_bmp.getWidth(),f_bmp.getHeight(),matrix,true);
                                f_bmp.recycle();
                                f_bmp = bmp;
                            }
                            if(j==0){
                                if(f_bmp != null && !f_bmp.isRecycled()){
                                    mFaceImageViews[i*2+j].setImageBitmap(f_bmp);
                                }
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                                // The view is added before make_face_things because that method
                                // casts getLayoutParams to FrameLayout.LayoutParams, and those
                                // params are set by addView.
                                if(mFaceImageViews[i*2+j] != null && mFaceImageViews[i*2+j].getDrawable() != null){
                                    mSurface.addView(mFaceImageViews[i*2+j], lp);
                                    make_face_things(mFaceImageViews[i*2+j],new int[]{l,t,r,b},mCameraViewWidth,mCameraViewHeight);
                                }
                            }else{
                                if(f_bmp != null && !f_bmp.isRecycled()){
                                    mFaceImageViews[i*2+j].setImageBitmap(f_bmp);
                                }
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                                if(mFaceImageViews[i*2+j] != null && mFaceImageViews[i*2+j].getDrawable() != null){
                                    mSurface.addView(mFaceImageViews[i*2+j], lp);
                                    int ww = r-l;
                                    int hh = b-t;
                                    // The two top shifts cancel, so only the bottom grows, by 20%
                                    // in all; each float result is narrowed to int by the compound
                                    // assignment. Example: l=100, t=100, r=300, b=300 becomes
                                    // l=80, t=100, r=320, b=340.
                                    t -= hh*0.1f;
                                    b += hh*0.1f;

                                    t += hh*0.1f;
                                    b += hh*0.1f;

                                    l-= ww*0.1f;
                                    r+=ww*0.1f;
                                    make_face_things(mFaceImageViews[i*2+j],new int[]{l,t,r,b},mCameraViewWidth,mCameraViewHeight);

                                }
                            }

                        }

                    }
                }
            }
            // Remembered so the next pass knows whether the marker still needs rotating.
            lastRotate = faceRotate;
            if(need_take_pic && !mWaitForFaceShooter)
            {
                mWaitForFaceShooter = true;
            }
        }
    }

    public void onFaceDetectionV2(Rect[] faces)
    {
        // Hides all existing markers first. Those matched to a face below are made visible again,
        // so markers for faces that have gone stay hidden.
        for(int i = 0; mFaceImageViews != null && i < mFaceImageViews.length; i++)
        {
            if(mFaceImageViews[i] != null)
            {
                mFaceImageViews[i].setVisibility(View.INVISIBLE);
            }

        }
        if(faces != null && faces.length>0)
        {

            if(mFaceImageViews == null){
                // Fixed capacity of five, so faces past the fifth are ignored.
                mFaceImageViews = new ImageView[5];
            }

            mCameraViewWidth = mSurface.getWidth();
            boolean need_take_pic = false;
            for(int i=0; i<5 && i <faces.length; i++){
                Rect face = faces[i];
                // A face whose right or bottom edge is not positive is skipped, and the view in
                // that slot stays hidden.
                if(face != null && face.right>0 && face.bottom>0){
                    ImageView image = null;
                    if(mFaceImageViews[i] == null){
                        image = new ImageView(mContext);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);

                        mFaceImageViews[i] = image;
                        // A new view is added to the layout once and then reused on later calls.
                        mSurface.addView(mFaceImageViews[i]);
                    }else{
                        image = mFaceImageViews[i];
                    }

                    // Decodes only for a view without a drawable or when the rotation changed
                    // since the last pass, rather than once per frame.
                    if((image!=null&& image.getDrawable() == null) || lastRotate != faceRotate){
                        Bitmap f_bmp = null;
                        if(mFaceType == 0){
                            f_bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.camera_face_rect);
                        }else if(mFaceType ==1 ){
                            f_bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.focus_face);
                        }
                        // The freshly decoded bitmap is rotated whenever faceRotate is nonzero.
                        if(faceRotate != 0 && f_bmp != null && !f_bmp.isRecycled()){
                            Matrix matrix = new Matrix();
                            matrix.postRotate(faceRotate,f_bmp.getWidth()/2,f_bmp.getHeight()/2);
                            Bitmap bmp = Bitmap.createBitmap(f_bmp,0,0,f_bmp.getWidth(),f_bmp.getHeight(),matrix,true);
                            f_bmp.recycle();
                            f_bmp = bmp;
                        }
                        if(f_bmp != null && !f_bmp.isRecycled()){
                            image.setImageBitmap(f_bmp);
                        }
                    }

                    if(image != null && image.getDrawable() != null){
                        // The existing params are read back because the view was already added to
                        // mSurface.
                        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                        if(fParams == null){
                            fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // 只有位置和大小都变化超过阈值时才更新布局，避免抖动
                        int space = 3;
                        // right and bottom are compared with, and stored as, width and height.
                        // Example: a margin of 100 and a new left of 102 differ by less than 3, so
                        // the layout is kept.
                        boolean left = changeValue(fParams.leftMargin,face.left,space);
                        boolean top = changeValue(fParams.topMargin,face.top,space);
                        boolean right = changeValue(fParams.width,face.right,space);
                        boolean bottom = changeValue(fParams.height,face.bottom,space);
                        if(left && top && right && bottom){
                            fParams.leftMargin = face.left;
                            fParams.topMargin = face.top;

                            fParams.width = face.right;
                            fParams.height = face.bottom;

                            image.setLayoutParams(fParams);
                        }
                        image.setVisibility(View.VISIBLE);
                    }
                }
            }
            lastRotate = faceRotate;
            if(need_take_pic && !mWaitForFaceShooter)
            {
                mWaitForFaceShooter = true;
            }


        }
    }

    /**
     * True when value lies at least space away from origin. With origin 100 and space 3, 97 and
     * 103 give true, and 98 to 102 give false.
     */
    private boolean changeValue(int origin,int value,int space){
        if(value <= origin-space ||  value>=origin+space){
            return true;
        }
        return false;
    }

    /**
     * Sets the view's margins and size from an l,t,r,b array, shifting the box back inside the
     * screen size reported by ShareData. The view must already sit in a FrameLayout so that the
     * cast below holds.
     */
    public static void make_face_things(ImageView face_img,int[] ltrb,int dis_w,int dis_h)
    {
        int w = ltrb[2] - ltrb[0];
        int h = ltrb[3] - ltrb[1];

        int tx = ltrb[0];
        int ty = ltrb[1];
        // Negative edges go to 0 first, then any overhang past the screen is pulled back. Example:
        // screen width 1080, tx 1000 and w 200 give tx 880.
        if(tx<0){
            tx = 0;
        }
        if(ty <0){
            ty = 0;
        }
        if(ShareData.getScreenW()<tx + w){
            tx = ShareData.getScreenW() - w;
        }
        if(ShareData.getScreenH()<ty + h){
            ty = ShareData.getScreenH() - h;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) face_img.getLayoutParams();
        lp.leftMargin = tx;
        lp.topMargin = ty;
        lp.width = w;
        lp.height = h;
        face_img.setLayoutParams(lp);
    }
}
