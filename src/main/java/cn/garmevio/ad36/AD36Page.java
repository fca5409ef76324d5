/*
 * Shows the first of a set of saved photos in a 3:4 editing view and plays three scripted
 * frame-animation dialogs in turn. Between them it blends a color-converted copy of the photo into
 * the shown image, first at strength 30 and then at 60. setImages decodes the photo, builds the
 * view and starts a background thread for the color conversion; that thread posts back to the UI
 * thread, which starts showAnim01, and each animation's end callback schedules the next one 2
 * seconds later. Only the end of showAnim03 sets mUiEnabled, so the buttons do nothing until then.
 * After that, OK opens a two-item frame strip, a second OK hands the view's output bitmap to
 * PocoCamera.main.onProcessComplete, and cancel either leaves frame mode or goes back.
 * animFinished is shared by the animation chain, the background thread and onClose, so closing the
 * page stops the chain and discards late results.
 */
package cn.garmevio.ad36;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD36Page extends FrameLayout implements IPage {

    /**
     * Shown from InitUI onward and hidden only when the background color conversion posts its
     * result back.
     */
    private WaitAnimDialog m_waitDialog;

    /**
     * Gate for both button clicks and frame-strip clicks; false until the last animation ends,
     * cleared while a frame is being switched and when the page closes.
     */
    private boolean mUiEnabled;

    private FrameLayout mViewFr;

    /**
     * Area reserved for the editor: full screen width by screen height minus 122 xhdpi units left
     * for the bottom bar.
     */
    private int mViewFrW;
    private int mViewFrH;

    /**
     * Largest 3:4 rectangle that fits mViewFrW by mViewFrH, rounded down to even values.
     */
    private int mViewW;
    private int mViewH;

    private RotationImg[] mInfos;
    private int DEF_IMG_SIZE;
    private Bitmap mOrgBmp;
    private BeautifyViewV3 mView;

    private ImageView mCancelBtn;
    private ImageView mOkBtn;

    private FastHSV mFrameList;
    /**
     * Uri of the frame now applied, or -1 for none; OnItemClick skips an item whose uri equals it.
     */
    private int mFrameUri;

    /**
     * True while the frame strip is showing; it decides what both buttons do.
     */
    private boolean isFramePage;

    /**
     * Color-converted photo from the background thread, used as the second input of both DrawMask2
     * calls.
     */
    private Bitmap mOrgColorBmp;

    /**
     * Set when showAnim03 ends or the page closes; the background thread and every animation
     * callback check it before touching the view.
     */
    private boolean animFinished;

    /**
     * Each constructor runs InitData before InitUI because InitUI sizes its layouts from the
     * values InitData computes; the context must be an Activity, since both cast it.
     */
    public AD36Page(Context context)
    {
        super(context);

        InitData(context);
        InitUI(context);
    }

    public AD36Page(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        InitData(context);
        InitUI(context);
    }

    public AD36Page(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        InitData(context);
        InitUI(context);
    }

    public void InitData(Context context)
    {
        ShareData.InitData((Activity)context);

        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

        mFrameUri = -1;
        mViewFrW = ShareData.m_screenWidth;
        mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);
        mViewW = mViewFrW;
        // If the 3:4 height for the full width does not fit, the height is capped and the width
        // derived from it; for a frame height of 1300 the width becomes 975, and the even rounding
        // below makes it 974.
        mViewH = (int)(mViewW * 4.0f / 3.0f);
        if(mViewH > mViewFrH)
        {
            mViewH = mViewFrH;
            mViewW = (int)(mViewH * 3.0f / 4.0f);
        }
        // Subtracting the remainder by 2 rounds each side down to an even value, e.g. 975 becomes
        // 974 and 1440 stays 1440.
        mViewW = mViewW - (mViewW % 2);
        mViewH = mViewH - (mViewH % 2);

        // Input stays disabled until the animation chain finishes.
        mUiEnabled = false;
        animFinished = false;
    }
    public void InitUI(Context context)
    {
        mViewFr = new FrameLayout(context);
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
        fl_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mViewFr.setLayoutParams(fl_lp);
        addView(mViewFr);

        // The frame strip is built from getFrameRess and stays hidden until OK is pressed outside
        // frame mode.
        mFrameList = CommonUI.MakeFastItemList1((Activity)this.getContext(), getFrameRess(), false, mFrameListCallback);
        mFrameList.ScrollToCenter(ShareData.m_screenWidth, false);
        FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_lp1.gravity = Gravity.BOTTOM;
        // The 132 xhdpi bottom margin puts the strip just above the bottom bar.
        fl_lp1.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
        mFrameList.setLayoutParams(fl_lp1);
        this.addView(mFrameList);
        mFrameList.setVisibility(View.GONE);

        FrameLayout mBottomBar = new FrameLayout(this.getContext());
        BitmapDrawable bmpDraw = (BitmapDrawable)this.getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        mBottomBar.setBackgroundDrawable(bmpDraw);
        FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_lp2.gravity = Gravity.BOTTOM;
        mBottomBar.setLayoutParams(fl_lp2);
        this.addView(mBottomBar);

        mCancelBtn = new ImageView(this.getContext());
        mCancelBtn.setImageResource(R.drawable.framework_close_btn);
        mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCancelBtn.setOnClickListener(mBtnListener);
        FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
        fl_lp3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mCancelBtn.setLayoutParams(fl_lp3);
        mBottomBar.addView(mCancelBtn);

        mOkBtn = new ImageView(this.getContext());
        mOkBtn.setImageResource(R.drawable.framework_ok_btn);
        mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mOkBtn.setOnClickListener(mBtnListener);
        FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
        fl_lp4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mOkBtn.setLayoutParams(fl_lp4);
        mBottomBar.addView(mOkBtn);

        m_waitDialog = new WaitAnimDialog((Activity)this.getContext());
        // Shows the wait dialog at once; the background thread started in setImages hides it.
        SetWaitUI(true, "");
    }

    /**
     * Cancel leaves frame mode, or leaves the page if not in it; OK opens frame mode, or returns
     * the finished image if already in it.
     */
    private OnClickListener mBtnListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(mUiEnabled)
            {
                if(v == mCancelBtn)
                {
                    if(isFramePage)
                    {
                        // Removes the frame and resets mFrameUri to -1, so the next OK can apply
                        // frame 0 again instead of being skipped as a repeat.
                        mFrameList.setVisibility(View.GONE);
                        mView.SetFrame2(null);
                        mView.UpdateUI();
                        isFramePage = false;
                        mFrameUri = -1;
                    }
                    else
                    {
                        // Disabling first ignores further taps while the host goes back.
                        mUiEnabled = false;
                        PocoCamera.main.onBack();
                    }
                }
                if(v == mOkBtn)
                {
                    if(isFramePage)
                    {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        // The host receives the framed output bitmap under the key "img".
                        params.put("img", mView.GetOutputBmp());

                        PocoCamera.main.onProcessComplete(params);
                    }
                    else
                    {
                        mFrameList.setVisibility(View.VISIBLE);
                        // Entering frame mode applies the first frame at once by simulating a
                        // click on index 0; mUiEnabled is already true here, so the click is not
                        // ignored.
                        mFrameListCallback.OnItemClick(mFrameList.m_view, getFrameRess().get(0), 0);
                        isFramePage = true;
                    }
                }
            }
        }
    };

    /**
     * Only clicks matter to the strip; a frame is applied only when it differs from the current
     * one.
     */
    private FastItemList.ControlCallback mFrameListCallback = new FastItemList.ControlCallback()
    {
        @Override
        public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
        {

        }

        @Override
        public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
        {

        }

        @Override
        public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
        {
            if(mUiEnabled)
            {
                if(mFrameUri != info.m_uri)
                {
                    mUiEnabled = false;
                    mFrameUri = info.m_uri;
                    list.SetSelectByIndex(index);

                    // The previous frame bitmap is recycled before the new frame replaces it.
                    if(mView.m_frame != null)
                    {
                        mView.m_frame.m_bmp.recycle();
                        mView.m_frame.m_bmp = null;
                    }
                    // m_ex holds the drawable resource id that MakeShowFrame casts back to
                    // Integer.
                    mView.SetFrame(info.m_ex, null);
                    mView.UpdateUI();

                    mUiEnabled = true;
                }
            }
        }
    };

    /**
     * Builds a new list on each call with two frames whose uri equals their index; the OK branch
     * relies on index 0 existing.
     */
    public ArrayList<FastItemList.ItemInfo> getFrameRess(){
        ArrayList<FastItemList.ItemInfo> out = new ArrayList<FastItemList.ItemInfo>();
        {
            FastItemList.ItemInfo info = new FastItemList.ItemInfo();
            info.m_uri = 0;
            info.m_name = "frame01";
            info.m_logo = R.drawable.ad36_frame_thumb01;
            info.m_ex = R.drawable.ad36_frame_bmp01;
            out.add(info);
        }
        {
            FastItemList.ItemInfo info = new FastItemList.ItemInfo();
            info.m_uri = 1;
            info.m_name = "frame02";
            info.m_logo = R.drawable.ad36_frame_thumb02;
            info.m_ex = R.drawable.ad36_frame_bmp02;
            out.add(info);
        }
        return out;
    }

    /**
     * A null ImageFile is ignored and leaves the page unchanged.
     */
    public void setImages(ImageFile params)
    {
        if(params != null)
        {
            RotationImg[] img = params.getSavedImage();
            setImages(img);
        }
    }

    /**
     * Throws if the array is null or empty, or if any entry's path is null or names no existing
     * file; only the first entry is displayed.
     */
    public void setImages(RotationImg[] infos)
    {
        if(infos == null || infos.length <= 0)
        {
            RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
            throw ex;
        }
        int len = infos.length;
        for(int i = 0; i < len; i++)
        {
            if(infos[i].pic == null || !new File(infos[i].pic).exists())
            {
                RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
                throw ex;
            }
        }

        mInfos = infos;

        // Decodes within DEF_IMG_SIZE on each side, rebuilds the result as an ARGB_8888 bitmap,
        // then frees the temporary decode.
        Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(this.getContext(), infos[0].pic, infos[0].rotation, -1.0f, DEF_IMG_SIZE, DEF_IMG_SIZE);
        mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 0.75f, DEF_IMG_SIZE, DEF_IMG_SIZE, Bitmap.Config.ARGB_8888);
        mTempBitmap.recycle();

        // The page background is made from the same photo and covers the full screen.
        Bitmap bk = BeautifyResMgr2.MakeBkBmp(mOrgBmp, ShareData.m_screenWidth, ShareData.m_screenHeight, 0x90ffffff);
        setBackgroundDrawable(new BitmapDrawable(getResources(),bk));

        // The view is 2 pixels larger than mViewW by mViewH and shifted up by 1 pixel through the
        // -1 top margin.
        mView = new BeautifyViewV3(this.getContext(), mViewW + 2, mViewH + 2);
        mView.m_bkColor = 0xffffffff;
        mView.InitData(mFrameViewCallback);
        mView.SetOperateMode(4);

        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW + 2, mViewH + 2);
        fl_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        fl_lp.setMargins(0, -1, 0, 0);
        mView.setLayoutParams(fl_lp);
        mViewFr.addView(mView);

        // The same bitmap is passed as both images; later the animation callbacks replace
        // m_img.m_bmp with blended copies.
        mView.SetImg(mOrgBmp, mOrgBmp);
        mView.CreateViewBuffer();
        mView.UpdateUI();

        // build the color-converted image in the background, then start the animations
        final Bitmap orgCopy = mOrgBmp.copy(Bitmap.Config.ARGB_8888, true);
        // The thread works on its own copy, so recycling mOrgBmp in onClose cannot pull the bitmap
        // out from under the conversion.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                final Bitmap colorBmp = ImageProcessor.ConversionImgColorNew(getContext(), false, orgCopy, 0x2080);

                // The dialog and the animation dialogs must be touched on the UI thread, so the
                // result is handed back through runOnUiThread.
                ((Activity)getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        SetWaitUI(false, "");
                        // If the page has already closed, the converted bitmap is recycled rather
                        // than stored.
                        if(!animFinished)
                        {
                            mOrgColorBmp = colorBmp;
                            showAnim01();
                        }
                        else
                        {
                            colorBmp.recycle();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only the frame methods produce bitmaps; all others return null, and the output frame is
     * built the same way as the shown frame at the requested size.
     */
    private BeautifyViewV3.ControlCallback mFrameViewCallback = new BeautifyViewV3.ControlCallback()
    {
        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH)
        {
            // The frame is decoded to fit frW by frH, rebuilt as ARGB_8888, and the temporary
            // decode is recycled.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1.0f, frW, frH);
            Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1.0f, frW, frH, Bitmap.Config.ARGB_8888);
            tempBitmap.recycle();
            return outBitmap;
        }

        @Override
        public Bitmap MakeShowBK(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int frW, int frH)
        {
            return MakeShowFrame(info, frW, frH);
        }

        @Override
        public Bitmap MakeOutputBK(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeOutputPendant(Object info, int frW, int frH)
        {
            return null;
        }

        @Override
        public void TouchImage(boolean isTouch)
        {

        }

        @Override
        public void SelectPendant(int index)
        {

        }
    };

    /**
     * Six frames: five at 300 ms and one at 500 ms, 2000 ms in all. When they end, the view shows
     * the photo blended with the color version at 30, and showAnim02 follows 2 seconds later
     * unless the page has closed.
     */
    public void showAnim01()
    {
        ArrayList<AnimationDialog.AnimFrameData> mAnimFrameDatas = new ArrayList<AnimationDialog.AnimFrameData>();
        AnimationDialog.AnimFrameData mAnimFrameData = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim01, 300, false);
        mAnimFrameDatas.add(mAnimFrameData);
        AnimationDialog.AnimFrameData mAnimFrameData1 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim02, 300, false);
        mAnimFrameDatas.add(mAnimFrameData1);
        AnimationDialog.AnimFrameData mAnimFrameData2 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim03, 300, false);
        mAnimFrameDatas.add(mAnimFrameData2);
        AnimationDialog.AnimFrameData mAnimFrameData3 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim04, 300, false);
        mAnimFrameDatas.add(mAnimFrameData3);
        AnimationDialog.AnimFrameData mAnimFrameData4 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim05, 300, false);
        mAnimFrameDatas.add(mAnimFrameData4);
        AnimationDialog.AnimFrameData mAnimFrameData5 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim06, 500, false);
        mAnimFrameDatas.add(mAnimFrameData5);
        showAnimtaion(mAnimFrameDatas, new AnimationDialog.Callback()
        {
            @Override
            public void OnClick()
            {
            }

            @Override
            public void OnAnimationEnd()
            {
                if(animFinished) return;
                // DrawMask2 receives a fresh copy of the original, so mOrgBmp itself is never
                // changed by the blend.
                mView.m_img.m_bmp = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 30);
                mView.UpdateUI();
                // Checked again before scheduling, and again inside the delayed runnable, because
                // onClose can set animFinished at any point in between.
                if(!animFinished)
                {
                    postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            if(!animFinished) showAnim02();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Three frames of 500, 500 and 1500 ms, 2500 ms in all. When they end, the current shown
     * bitmap is recycled, the blend is redone at 60, and showAnim03 is scheduled 2 seconds later.
     */
    public void showAnim02()
    {
        ArrayList<AnimationDialog.AnimFrameData> mAnimFrameDatas = new ArrayList<AnimationDialog.AnimFrameData>();
        AnimationDialog.AnimFrameData mAnimFrameData = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim07, 500, false);
        mAnimFrameDatas.add(mAnimFrameData);
        AnimationDialog.AnimFrameData mAnimFrameData1 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim08, 500, false);
        mAnimFrameDatas.add(mAnimFrameData1);
        AnimationDialog.AnimFrameData mAnimFrameData2 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim09, 1500, false);
        mAnimFrameDatas.add(mAnimFrameData2);
        showAnimtaion(mAnimFrameDatas, new AnimationDialog.Callback()
        {
            @Override
            public void OnClick()
            {
            }

            @Override
            public void OnAnimationEnd()
            {
                if(animFinished) return;
                if(mView.m_img != null)
                {
                    mView.m_img.m_bmp.recycle();
                }
                mView.m_img.m_bmp = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 60);
                mView.UpdateUI();
                if(!animFinished)
                {
                    postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            if(!animFinished) showAnim03();
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Two frames of 1500 and 2000 ms; their end is the only place that enables the buttons and
     * marks the chain finished.
     */
    public void showAnim03()
    {
        ArrayList<AnimationDialog.AnimFrameData> mAnimFrameDatas = new ArrayList<AnimationDialog.AnimFrameData>();
        AnimationDialog.AnimFrameData mAnimFrameData = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim10, 1500, false);
        mAnimFrameDatas.add(mAnimFrameData);
        AnimationDialog.AnimFrameData mAnimFrameData1 = new AnimationDialog.AnimFrameData(R.drawable.ad36_anim11, 2000, false);
        mAnimFrameDatas.add(mAnimFrameData1);
        showAnimtaion(mAnimFrameDatas, new AnimationDialog.Callback()
        {
            @Override
            public void OnClick()
            {
            }

            @Override
            public void OnAnimationEnd()
            {
                mUiEnabled = true;
                animFinished = true;
            }
        });
    }

    /**
     * Each call creates and shows a new centered dialog; the callback receives the end of the
     * sequence.
     */
    public void showAnimtaion(ArrayList<AnimationDialog.AnimFrameData> animDatas, AnimationDialog.Callback callback)
    {
        AnimationDialog animDialog = new AnimationDialog((Activity)getContext(), callback);
        animDialog.SetData_xhdpi(animDatas);
        animDialog.SetGravity(Gravity.CENTER);
        animDialog.show();
    }

    /**
     * With flag true the dialog shows, and the text is set only when non-blank; with flag false
     * the dialog is hidden, not dismissed, so it can be shown again.
     */
    public void SetWaitUI(boolean flag, String text)
    {
        if(flag)
        {
            if (text != null && !text.equals("") && text.trim().length() > 0)
                m_waitDialog.SetText(text);
            if (m_waitDialog != null)
                m_waitDialog.show();
        }
        else
        {
            if (m_waitDialog != null && m_waitDialog.isShowing())
                m_waitDialog.hide();
        }
    }

    /**
     * animFinished is set before anything is released, so pending delayed runnables, animation
     * callbacks and the background result all see it and skip their work.
     */
    @Override
    public void onClose()
    {
        mUiEnabled = false;
        animFinished = true;

        if(m_waitDialog != null)
        {
            m_waitDialog.dismiss();
        }

        if(mOrgBmp != null)
        {
            mOrgBmp.recycle();
            mOrgBmp = null;
        }
        if(mOrgColorBmp != null)
        {
            mOrgColorBmp.recycle();
            mOrgColorBmp = null;
        }

        if(mView != null)
        {
            removeView(mView);
            mView.ReleaseMem();
            mView = null;
        }

        if(mFrameList != null)
        {
            mFrameList.ClearAll();
            mFrameList = null;
        }

        // After the individual releases, every remaining child view, including the bottom bar and
        // the editor frame, is detached.
        this.removeAllViews();
    }

    @Override
    public void onRestore()
    {

    }

    @Override
    public boolean onStart()
    {
        return false;
    }

    @Override
    public boolean onStop()
    {
        return false;
    }

    @Override
    public boolean onResume()
    {
        return false;
    }

    @Override
    public boolean onPause()
    {
        return false;
    }

    /**
     * The back key takes the same path as the cancel button and is always reported as handled,
     * even while input is disabled and the click does nothing.
     */
    @Override
    public boolean onBack()
    {
        mBtnListener.onClick(mCancelBtn);
        return true;
    }

    @Override
    public boolean onDestroy()
    {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }
}
