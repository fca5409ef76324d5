/*
 * Shows a photo page that first displays the first input image plainly and plays an animation over
 * it while a color-converted version is built on a worker thread. It then swaps that version in
 * and lets the user pick a frame and save. Work crosses threads through mUiHandler: the image
 * build posts MSG_INIT, which starts the animation and installs mOrgBmpWithColor 4200 ms later,
 * and the save thread posts MSG_SAVE with the output bitmap for PocoCamera.main.onProcessComplete.
 * mUIEnabled gates every button and frame click, and isFramePage splits the two buttons between a
 * first step (back or open frames) and a frame step (drop frame or save). The page must be built
 * with an Activity context and given images through setImages before any button acts, and onClose
 * frees its bitmaps.
 */
package cn.garmevio.ad24;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD24Page extends FrameLayout implements IPage {
    private WaitAnimDialog m_waitDlg;
    private ImageView mOkBtn;
    private ImageView mCancelBtn;
    private BeautifyViewV3 mView;
    private FrameLayout mViewFr;
    private FastHSV mFrameList;
    private int mViewW;
    private int mViewH;
    private int mViewFrW;
    private int mViewFrH;
    /**
     * Uri of the frame currently applied; OnItemClick skips a click whose uri equals it, and
     * cancelling the frame step sets it to -1 so any later frame choice counts as new.
     */
    private int mFrameUri;
    /**
     * False in the first step and true once OK opens the frame list; onClick reads it to decide
     * what each button does.
     */
    public boolean isFramePage;
    private ImageView mAnimationView;
    private AnimationDrawable mAnimDraw;
    private ArrayList<FastDynamicListV2.ItemInfo> mFrameListRes;
    /**
     * Written on the worker thread started by setImages and read on the UI thread only after
     * MSG_INIT, which is sent after the assignment.
     */
    private Bitmap mOrgBmpWithColor;  //带颜色原图
    /**
     * The validated input; only entry 0 is decoded for display and output.
     */
    public RotationImg[] mInfos;
    public static final int MSG_INIT = 1;
    public static final int MSG_SAVE = 5;
    /**
     * Size passed to GetOutputBmp when saving, read once from the configuration in InitData.
     */
    public	int DEF_IMG_SIZE;
    /**
     * Buttons and frame clicks are ignored while this is false.
     */
    public boolean mUIEnabled;

    public AD24Page(Context context)
    {
        super(context);
        // InitData must run before InitUI because InitUI sizes mViewFr with mViewFrH; each
        // constructor keeps that order.
        InitData();
        InitUI();
    }

    public AD24Page(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitData();
        InitUI();
    }

    public AD24Page(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        InitData();
        InitUI();
    }
    /**
     * Built in InitData with the no-argument Handler constructor, so it binds to the Looper of the
     * thread that constructs the page, and MSG_INIT and MSG_SAVE are handled there.
     */
    private Handler mUiHandler;
    public void InitData()
    {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        ShareData.InitData((Activity)getContext());
        mViewFrW = ShareData.m_screenWidth;
        // Height left above the 122-unit bottom bar that InitUI adds.
        mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);
        mViewW = mViewFrW;
        // Fits a 3:4 portrait box, for example a 1080 wide screen with 1500 free height gives
        // 1080x1440, while 1200 free height clamps the height to 1200 and the width becomes 900.
        mViewH = (int)(mViewW * 4f/ 3f);
        if(mViewH > mViewFrH)
        {
            mViewH = mViewFrH;
            mViewW = (int)(mViewH * 3f/4f);
        }
        // Rounds both sides down to even and then adds 2, so 900x1200 becomes 902x1202; with the
        // -1,-1 margins set in setImages the view overhangs the fitted box by one pixel on each
        // side.
        mViewW -= mViewW%2;
        mViewH -= mViewH%2;
        mViewW += 2;
        mViewH += 2;

        // Stays false until the MSG_INIT animation ends.
        mUIEnabled = false;
        isFramePage = false;
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
        mUiHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Handled once the worker in setImages has stored mOrgBmpWithColor.
                    case MSG_INIT:
                        mAnimationView = new ImageView(getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        mAnimationView.setLayoutParams(lp);
                        mAnimationView.setBackgroundResource(R.drawable.ad24_anim);
                        mViewFr.addView(mAnimationView);
                        mAnimDraw = (AnimationDrawable) mAnimationView.getBackground();
                        mAnimDraw.start();
                        // after the animation, swap in the color-processed image
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // onClose nulls mAnimationView, so if the page closes within the
                                // 4200 ms this runnable skips all its work.
                                if (mAnimationView != null) {
                                    mAnimDraw.stop();
                                    mViewFr.removeView(mAnimationView);
                                    mAnimationView.clearAnimation();
                                    mAnimationView = null;
                                    mAnimDraw = null;
                                    if (mView != null) {
                                        if (mView.m_img != null) {
                                            // Recycles the plain preview bitmap made in setImages
                                            // before pointing the image at the color-processed
                                            // one.
                                            mView.m_img.m_bmp.recycle();
                                            mView.m_img.m_bmp = null;
                                        }
                                        mView.m_img.m_bmp = mOrgBmpWithColor;
                                        mView.UpdateUI(); //update showImage
                                        // First point at which the buttons respond.
                                        mUIEnabled = true;
                                    }
                                }
                            }
                        }, 4200);
                        break;
                    case MSG_SAVE:
                        // Sent by the OK thread in onClick; msg.obj holds the bitmap from
                        // GetOutputBmp at DEF_IMG_SIZE.
                        SetWaitUI(false, null);
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("img", msg.obj);
                        // Hands the result to the host under the key img.
                        PocoCamera.main.onProcessComplete(params);
                        break;
                }
            }
        };
    }

    public void InitUI()
    {

        this.setBackgroundColor(0xFFEDEDE9);
        mViewFr = new FrameLayout(getContext());
        // The image area spans the full width and mViewFrH, the height above the bottom bar.
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mViewFrH);
        fl_lp.gravity = Gravity.TOP | Gravity.LEFT;
        mViewFr.setLayoutParams(fl_lp);
        addView(mViewFr);

        // The frame list starts hidden and is shown only when OK is pressed in the first step; its
        // clicks go to m_listCallback.
        mFrameList = CommonUI.MakeFastDynamicList1((Activity)getContext(), getFrameRess(), false, m_listCallback);
        fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // A 132-unit bottom margin places the list 10 units above the 122-unit bar.
        fl_lp.bottomMargin = ShareData.PxToDpi_xhdpi(132);
        fl_lp.leftMargin = ShareData.PxToDpi_xhdpi(10);
        mFrameList.setLayoutParams(fl_lp);
        addView(mFrameList);
        mFrameList.ScrollToCenter(ShareData.m_screenWidth, false);
        mFrameList.setVisibility(View.GONE);

        FrameLayout mBottomBar = new FrameLayout(getContext());
        BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
        // Repeats the bar background horizontally so it spans the full width.
        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        mBottomBar.setBackgroundDrawable(bmpDraw);
        fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(122));
        fl_lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mBottomBar.setLayoutParams(fl_lp);
        addView(mBottomBar);

        mCancelBtn = new ImageView(getContext());
        mCancelBtn.setImageResource(R.drawable.framework_close_btn);
        mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCancelBtn.setOnClickListener(mOnClickListener);
        fl_lp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100),ShareData.PxToDpi_xhdpi(122));
        fl_lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl_lp.setMargins(ShareData.PxToDpi_xhdpi(21), 0, 0, 0);
        mCancelBtn.setLayoutParams(fl_lp);
        mBottomBar.addView(mCancelBtn);

        mOkBtn = new ImageView(getContext());
        mOkBtn.setImageResource(R.drawable.framework_ok_btn);
        mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mOkBtn.setOnClickListener(mOnClickListener);
        fl_lp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100),ShareData.PxToDpi_xhdpi(122));
        fl_lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        fl_lp.setMargins(0, 0, ShareData.PxToDpi_xhdpi(21), 0);
        mOkBtn.setLayoutParams(fl_lp);
        mBottomBar.addView(mOkBtn);

        // Shown while a save runs and hidden again by MSG_SAVE.
        m_waitDlg = new WaitAnimDialog((Activity)getContext());
    }
    public void setImages(RotationImg[] infos)
    {
        // Rejects a null or empty array and any entry whose pic is null or names a missing file,
        // throwing before any view is built, so a rejected call leaves the page unchanged.
        if(infos == null || infos.length <= 0)
        {
            RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
            throw ex;
        }
        int len = infos.length;
        for (int i=0;i<len;i++)
        {
            if(infos[i].pic == null || !(new File(infos[i].pic)).exists())
            {
                RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
                throw ex;
            }
        }
        mInfos = infos;
        // Each call creates and adds a new BeautifyViewV3; mode 2 is the same mode the frame-step
        // cancel restores, and the first-step OK switches to 4.
        mView = new BeautifyViewV3(getContext(), mViewW, mViewH);
        mView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        mView.InitData(mControlCallback);
        mView.SetOperateMode(2);
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW, mViewH);
        fl_lp.gravity = Gravity.TOP | Gravity.LEFT;
        fl_lp.setMargins(-1, -1, 0, 0);
        mView.setLayoutParams(fl_lp);
        mViewFr.addView(mView);

        // Entry 0 is decoded with its rotation to fit mViewW x mViewH, made into a 3:4 ARGB_8888
        // bitmap of that size, and the decode is recycled once copied.
        Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1f, mViewW, mViewH);
        Bitmap mBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 3f/4f, mViewW, mViewH, Bitmap.Config.ARGB_8888);
        mTempBitmap.recycle();
        mView.SetBkColor(0xFFFFFFFF);

        // This plain bitmap is shown during the animation; MSG_INIT later recycles it and installs
        // mOrgBmpWithColor.
        mView.SetImg(infos, mBmp);
        mView.CreateViewBuffer();
        mView.UpdateUI(); //update show Image
        // Builds the color-processed preview off the UI thread with the same callback the viewer
        // uses, then signals MSG_INIT; the field is set before the message is sent, so the handler
        // sees it.
        new Thread(new Runnable(){
            public void run() {
                mOrgBmpWithColor = mControlCallback.MakeShowImg(mInfos, mViewW, mViewH);
                Message mMsg = mUiHandler.obtainMessage();
                mMsg.what = MSG_INIT;
                mUiHandler.sendMessage(mMsg);
            }
        }).start();
    }
    public void setImages(ImageFile params){
        // A null ImageFile is ignored; otherwise its saved images go through the checks above.
        if(params != null){
            RotationImg[] img =  params.getSavedImage();
            setImages(img);
        }
    }


    /**
     * str is not read; true shows the wait dialog, and false hides it only if it is showing.
     */
    private void SetWaitUI(boolean flag, String str)
    {
        if(flag)
        {
            if(m_waitDlg != null)
            {
                m_waitDlg.show();
            }
        }
        else
        {
            if(m_waitDlg != null && m_waitDlg.isShowing())
                m_waitDlg.hide();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Clicks are dropped while the UI is disabled, which covers the intro animation and
            // the time after OK starts a save.
            if(mUIEnabled)
            {
                if(isFramePage)
                {
                    if(v == mCancelBtn)
                    {
                        // Leaves the frame step by removing the frame and resetting the image to
                        // the viewport origin, default scale and no rotation, then restoring mode
                        // 2.
                        mFrameList.setVisibility(View.GONE);
                        mView.SetFrame2(null);
                        mView.m_img.m_x = mView.m_viewport.m_x;
                        mView.m_img.m_y = mView.m_viewport.m_y;
                        mView.m_img.m_scaleX = mView.m_img.DEF_SCALE;
                        mView.m_img.m_scaleY = mView.m_img.DEF_SCALE;
                        mView.m_img.m_degree = 0;
                        mView.UpdateUI();
                        mView.SetOperateMode(2);
                        mFrameUri = -1;
                        isFramePage = false;
                    }
                    else if(v == mOkBtn)
                    {
                        // Disabling first stops a second OK tap from starting another save thread.
                        mUIEnabled = false;
                        SetWaitUI(true, null);
                        new Thread(new Runnable()
                        {
                            public void run()
                            {
                                Message mMsg = mUiHandler.obtainMessage();
                                mMsg.what = MSG_SAVE;
                                // The output bitmap is built on this worker thread and returned to
                                // the UI through MSG_SAVE.
                                mMsg.obj = mView.GetOutputBmp(DEF_IMG_SIZE);
                                mUiHandler.sendMessage(mMsg);
                            }
                        }).start();
                    }
                }
                else
                {
                    if(v == mCancelBtn)
                    {
                        // In the first step, cancel leaves the page through the host activity.
                        PocoCamera.main.onBackPressed();
                    }
                    else if(v == mOkBtn)
                    {
                        // Enters the frame step and applies the first listed frame by calling the
                        // list callback directly, as if it had been tapped.
                        mFrameList.setVisibility(View.VISIBLE);
                        mView.SetOperateMode(4);
                        isFramePage = true;
                        m_listCallback.OnItemClick(mFrameList.m_view, getFrameRess().get(0), 0);
                    }
                }
            }
        }
    };

    private FastItemList.ControlCallback m_listCallback = new FastItemList.ControlCallback() {

        public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int order) {
        }

        public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int order) {
        }

        public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int order) {
            // Acts only when the UI is enabled and the tapped frame differs from the applied one,
            // so tapping the current frame again does nothing.
            if(mUIEnabled && mFrameUri != info.m_uri)
            {
                mFrameUri = info.m_uri;
                list.SetSelectByIndex(order);
                if(mView.m_frame != null)
                {
                    // Recycles the previous frame bitmap before SetFrame loads the new one.
                    mView.m_frame.m_bmp.recycle();
                    mView.m_frame.m_bmp = null;
                }
                // The FrameInfo that getFrameRess put in m_ex supplies its f3_4 resource.
                mView.SetFrame(((FrameInfo)info.m_ex).res.f3_4, null);
                mView.UpdateUI();
                mUIEnabled = true;
            }
        }
    };

    /**
     * Supplies bitmaps to BeautifyViewV3; only the image and frame are produced, the background
     * and pendant hooks return null, and the touch and selection hooks do nothing.
     */
    private BeautifyViewV3.ControlCallback mControlCallback = new BeautifyViewV3.ControlCallback() {

        public Bitmap MakeShowBK(Object info, int frW, int frH) {
            return null;
        }

        public Bitmap MakeShowFrame(Object info,int frW, int frH) {
            // info is taken as a drawable resource id, decoded to fit frW x frH and copied into an
            // ARGB_8888 bitmap of that size with -1f passed as the ratio instead of 3:4, and the
            // decode is recycled.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1f, frW, frH);
            Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1f, frW, frH, Bitmap.Config.ARGB_8888);
            tempBitmap.recycle();
            return outBitmap;
        }
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            return null;
        }

        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            // Rebuilds the same 3:4 bitmap that setImages makes from entry 0, at whatever size is
            // requested.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1F, frW, frH);
            Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, ((RotationImg[])info)[0].rotation, 0, (3f/4f), frW, frH, Bitmap.Config.ARGB_8888);
            tempBitmap.recycle();
            // A mutable copy goes through ConversionImgColorNew with 8337 and is passed with
            // outBitmap to DrawMask2 with 40; outBitmap is returned and the converted copy
            // recycled, so each call repeats a full decode and conversion.
            tempBitmap = ImageProcessor.ConversionImgColorNew(getContext(), false, outBitmap.copy(Bitmap.Config.ARGB_8888, true), 8337);
            ImageProcessor.DrawMask2(outBitmap, tempBitmap, 40);
            tempBitmap.recycle();
            return outBitmap;
        }
        public void TouchImage(boolean b){
        }

        public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
            return null;
        }

        public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
            // The output frame and image reuse the show versions at the output size, so the saved
            // image gets the same color conversion as the preview.
            return MakeShowFrame(info, outW, outH);
        }

        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            return MakeShowImg(info, outW, outH);
        }

        public Bitmap MakeOutputBK(Object info, int outW, int outH) {
            return null;
        }

        public void SelectPendant(int idx) {
        }

    };

    /**
     * Maps each FrameInfo to a list item: thumb becomes the logo, name the label, id the uri that
     * OnItemClick compares with mFrameUri, and the FrameInfo itself is kept in m_ex.
     */
    private ArrayList<FastDynamicListV2.ItemInfo> getFrameRess()
    {
        ArrayList<FrameInfo> frameInfoList = new ArrayList<FrameInfo>();
        ArrayList<FastDynamicListV2.ItemInfo> out = new ArrayList<FastDynamicListV2.ItemInfo>();
        Iterator iter = frameInfoList.iterator();
        while (iter.hasNext()) {
            FrameInfo frameInfo = (FrameInfo) iter.next();
            FastDynamicListV2.ItemInfo itemInfo = new FastDynamicListV2.ItemInfo();
            itemInfo.m_logo = frameInfo.thumb;
            itemInfo.m_name = frameInfo.name;
            itemInfo.m_uri = frameInfo.id;
            itemInfo.m_ex = frameInfo;
            out.add(itemInfo);
        }
        return out;
    }


    @Override
    public void onRestore() {
    }

    @Override
    public void onClose() {
        // Frees the color bitmap first, then removes and releases the viewer, clears the list
        // items and dismisses the dialog.
        if(mOrgBmpWithColor != null){
            mOrgBmpWithColor.recycle();
            mOrgBmpWithColor = null;
        }
        if(mView != null)
        {
            mViewFr.removeView(mView);
            mView.ReleaseMem();
            mView = null;
        }

        if(mFrameList != null)
        {
            mFrameList.ClearAll();
        }
        if(m_waitDlg != null)
            m_waitDlg.dismiss();

        // Stops the intro animation if the page closes before its 4200 ms run ends.
        if(mAnimationView != null) //release AD24 Animation
        {
            mAnimDraw.stop();
            mViewFr.removeView(mAnimationView);
            mAnimationView.clearAnimation();
            mAnimationView = null;
            mAnimDraw = null;
        }

    }

    /**
     * These remaining IPage callbacks each return false and do no work.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
